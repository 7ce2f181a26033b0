package eu.torlavex.kostenrechner.view.baumbach;

import eu.torlavex.beschriftungen.model.Beschriftung;
import eu.torlavex.beschriftungen.model.NameContainer;
import eu.torlavex.beschriftungen.model.NameContainerSammlung;
import eu.torlavex.beschriftungen.model.UnBeschriftung;
import eu.torlavex.calculations.controller.NumberExtractor;
import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.controller.DefaultBuilder;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligtenListe;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligter;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachGesamtschuldnerschaft;
import eu.torlavex.kostenrechner.data.baumbach.Streitgenossen;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.BeteiligtenTyp;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.GenusNumerus;
import eu.torlavex.kostenrechner.data.tenordaten.VerfahrensDatenContainer;
import eu.torlavex.kostenrechner.interfaces.ParsendUndBauend;
import eu.torlavex.kostenrechner.model.baumbach.BeteiligtenTableModel;
import eu.torlavex.kostenrechner.model.baumbach.ProtoBeteiligtenWerte;
import eu.torlavex.kostenrechner.util.baumbach.StreitgenossenPruefer;
import eu.torlavex.kostenrechner.view.HinzufuegenDialog;
import eu.torlavex.kostenrechner.view.KostenJPanel;

import java.awt.Dimension;

import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;

/**
 * Assistent für die Angaben zu den Streitgenossen. Mit einem Container (etwa aus einer
 * XJustiz-Datei) zeigt er dessen Beteiligte zur Durchsicht, sodass Streitwerte und Verurteilungen
 * eingetragen werden können; ohne baut er die Listen aus der Zahl der Beteiligten und einheitlichen
 * Beträgen. Der Rückgabewert enthält vollständige, geprüfte {@link Streitgenossen}.
 */
public class BaumbachAssistentDialog extends HinzufuegenDialog<VerfahrensDatenContainer> {

	private static final long serialVersionUID = -3029567443613437905L;

	/** Die durchzusehenden Verfahrensdaten, oder null, wenn die Listen erst gebaut werden */
	private final VerfahrensDatenContainer container;
	/** Die Vorgaben und Antworten, wenn die Listen gebaut werden */
	private final ProtoBeteiligtenWerte werte = new ProtoBeteiligtenWerte();
	private JSpinner spBeklagtenZahl;
	private JFormattedTextField ftfBkStreitwert;
	private JFormattedTextField ftfBkUnterliegen;
	private JCheckBox chbBkGesamt;
	private JSpinner spDwbkZahl;
	private JFormattedTextField ftfWkStreitwert;
	private JFormattedTextField ftfWkUnterliegen;
	private JCheckBox chbKlWk;
	private JCheckBox chbWkGesamt;

	/**
	 * The lambda runs on each parse and builds the result from the tables or the fields; the
	 * check is the one the Tenor runs, so the tab only receives usable parties.
	 */
	private final ParsendUndBauend<VerfahrensDatenContainer> pruefer = new DefaultBuilder<VerfahrensDatenContainer>(this,
			true, () -> {
				// With a container the tables have already written into its lists, so it is
				// returned as is. Otherwise the fields are read anew on every parse.
				if (getContainer() != null) {
					return getContainer();
				}
				return baueContainer();
			}, verfahrensDaten -> new StreitgenossenPruefer().pruefeEingabe(verfahrensDaten.streitgenossen));

	/**
	 * Baut die Listen aus Anzahlen und einheitlichen Beträgen.
	 *
	 * @param owner          das Hauptfenster
	 * @param mitWiderklage  ob auch nach der Widerklage gefragt wird
	 */
	public BaumbachAssistentDialog(JFrame owner, boolean mitWiderklage) {
		// Both constructors use Beschriftung 38000 as the title.
		super(owner, (Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(38000));
		// A null container selects the counting mode in fuelleContentPane and in the builder.
		this.container = null;
		// fuelleAnzahlen and baueContainer read this flag to decide whether the Widerklage inputs
		// exist and are read.
		werte.mitWiderklage = mitWiderklage;
	}

	/**
	 * Zeigt die Beteiligten des Containers zur Durchsicht.
	 *
	 * @param owner     das Hauptfenster
	 * @param container Verfahrensdaten mit vollständigen Beteiligtenlisten
	 */
	public BaumbachAssistentDialog(JFrame owner, VerfahrensDatenContainer container) {
		super(owner, (Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(38000));
		// Here werte stays unused; the result is this container with the edits made in the tables.
		this.container = container;
	}

	@Override
	public boolean parseEingabe() {
		return pruefer.parseEingabe();
	}

	@Override
	protected VerfahrensDatenContainer baueRueckgabewert() {
		return pruefer.getRueckgabewert();
	}

	@Override
	protected void fuelleContentPane() {
		if (container != null) {
			fuelleDurchsicht();
		} else {
			fuelleAnzahlen();
		}
	}

	private VerfahrensDatenContainer getContainer() {
		return container;
	}

	/**
	 * Je eine Tabelle für Kläger, Beklagte und (mit Widerklage) Drittwiderbeklagte; die Zellen
	 * schreiben unmittelbar in die Listen des Containers.
	 */
	private void fuelleDurchsicht() {
		Streitgenossen streit = container.streitgenossen;
		beschrifter.beschrifteVergittert(new JLabel(), NameContainerSammlung.BESCHRIFTUNGEN.get(38001), contentPanel);
		// The Kläger and Beklagte tables get the container's widerklage flag. The
		// Drittwiderbeklagte table gets true, because it is built only with a Widerklage.
		togetherToContentPanel(new JScrollPane(baueTabelle(BeteiligtenTyp.KLAEGER, streit.widerklage, streit.klaeger,
				NameContainerSammlung.BESCHRIFTUNGEN.get(38111))),
				(UnBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(38110));
		togetherToContentPanel(new JScrollPane(baueTabelle(BeteiligtenTyp.BEKLAGTE, streit.widerklage, streit.beklagte,
				NameContainerSammlung.BESCHRIFTUNGEN.get(38211))),
				(UnBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(38210));
		if (streit.widerklage) {
			togetherToContentPanel(new JScrollPane(baueTabelle(BeteiligtenTyp.DRITTWIDERBEKLAGTE, true, streit.drittwiderbeklagte,
					NameContainerSammlung.BESCHRIFTUNGEN.get(38311))),
					(UnBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(38310));
		}
	}

	private JTable baueTabelle(BeteiligtenTyp typ, boolean widerklage, BaumbachBeteiligtenListe liste,
			NameContainer beschriftung) {
		JTable table = (JTable) beschrifter.beschrifte(new JTable(new BeteiligtenTableModel(typ, widerklage, liste)),
				beschriftung);
		table.setDefaultRenderer(Beteiligter.class, new BeteiligtenTableRenderer());
		table.setDefaultEditor(Beteiligter.class, new BeteiligtenCellEditor(typ));
		table.setDefaultRenderer(Euro.class, KostenJPanel.EURO_RENDERER);
		table.setDefaultEditor(Euro.class, KostenJPanel.EURO_EDITOR);
		// A single instance serves as both renderer and editor for the Boolean column.
		WiderklageTableRendererEditor widerklageRendererEditor = new WiderklageTableRendererEditor();
		table.setDefaultRenderer(Boolean.class, widerklageRendererEditor);
		table.setDefaultEditor(Boolean.class, widerklageRendererEditor);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getTableHeader().setDefaultRenderer(KostenJPanel.HEADER_RENDERER);
		// An edit still in progress ends when the table loses focus, so a value typed just before
		// OK reaches the list.
		table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		// The viewport is sized for all rows plus one. For example, 3 parties at row height 16
		// give 64 pixels, with the width fixed at 600.
		table.setPreferredScrollableViewportSize(new Dimension(600, table.getRowHeight() * (liste.size() + 1)));
		return table;
	}

	/**
	 * Felder für die Zahl der Beklagten (und der Drittwiderbeklagten) mit einheitlichen Beträgen.
	 */
	private void fuelleAnzahlen() {
		// At least one Beklagter and at most 99, starting from the value in werte.
		spBeklagtenZahl = (JSpinner) togetherToContentPanel(new JSpinner(new SpinnerNumberModel(werte.beklagtenZahl, 1, 99, 1)),
				(UnBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(38405));
		ftfBkStreitwert = betragsFeld(werte.bkStreitwert, (UnBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(38415));
		ftfBkUnterliegen = betragsFeld(werte.bkUnterliegen, (UnBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(38425));
		chbBkGesamt = (JCheckBox) beschrifter.beschrifteVergittert(new JCheckBox(), NameContainerSammlung.BESCHRIFTUNGEN.get(38431),
				contentPanel);
		chbBkGesamt.setSelected(werte.bkGesamt);
		if (!werte.mitWiderklage) {
			return;
		}
		// Unlike the Beklagte, the number of Drittwiderbeklagte may be 0.
		spDwbkZahl = (JSpinner) togetherToContentPanel(new JSpinner(new SpinnerNumberModel(werte.dwbkZahl, 0, 99, 1)),
				(UnBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(38445));
		ftfWkStreitwert = betragsFeld(werte.wkStreitwert, (UnBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(38455));
		ftfWkUnterliegen = betragsFeld(werte.wkUnterliegen, (UnBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(38465));
		chbKlWk = (JCheckBox) beschrifter.beschrifteVergittert(new JCheckBox(), NameContainerSammlung.BESCHRIFTUNGEN.get(38471),
				contentPanel);
		// The Kläger starts out as part of the Widerklage, whatever werte.klWk holds.
		chbKlWk.setSelected(true);
		chbWkGesamt = (JCheckBox) beschrifter.beschrifteVergittert(new JCheckBox(), NameContainerSammlung.BESCHRIFTUNGEN.get(38481),
				contentPanel);
		chbWkGesamt.setSelected(werte.wkGesamt);
	}

	private JFormattedTextField betragsFeld(Euro wert, UnBeschriftung beschriftung) {
		JFormattedTextField ftf = (JFormattedTextField) togetherToContentPanel(new JFormattedTextField(formatter), beschriftung);
		// The preset text is parsed again in baueContainer through euro.
		ftf.setText(wert.toString());
		ftf.setColumns(10);
		ftf.addFocusListener(BEI_FOCUS_MARKIEREN);
		// Enter in an amount field triggers OK.
		setEnterAction(ftf, getOkAction());
		return ftf;
	}

	/**
	 * Liest die Felder in die {@link ProtoBeteiligtenWerte} und baut daraus die Listen: einen
	 * Kläger, die Beklagten (der erste ist mit Widerklage der Widerkläger) und die
	 * Drittwiderbeklagten; gesamtschuldnerische Verurteilungen werden herausgezogen.
	 */
	private VerfahrensDatenContainer baueContainer() {
		werte.beklagtenZahl = (Integer) spBeklagtenZahl.getValue();
		werte.bkStreitwert = euro(ftfBkStreitwert);
		werte.bkUnterliegen = euro(ftfBkUnterliegen);
		werte.bkGesamt = chbBkGesamt.isSelected();
		if (werte.mitWiderklage) {
			// With a Widerklage the first Beklagter is always the Widerkläger.
			werte.bkWiderklaegerIndex = 0;
			// These components exist only with a Widerklage, so they are read only then.
			werte.dwbkZahl = (Integer) spDwbkZahl.getValue();
			werte.wkStreitwert = euro(ftfWkStreitwert);
			werte.wkUnterliegen = euro(ftfWkUnterliegen);
			werte.klWk = chbKlWk.isSelected();
			werte.wkGesamt = chbWkGesamt.isSelected();
		}

		VerfahrensDatenContainer verfahrensDaten = new VerfahrensDatenContainer();
		Streitgenossen streit = verfahrensDaten.streitgenossen;
		streit.widerklage = werte.mitWiderklage;
		// The Kläger takes the Widerklage amounts only when klWk is set. Otherwise both amounts
		// are zero and the flag is false.
		streit.klaeger.add(new BaumbachBeteiligter(BeteiligtenTyp.KLAEGER, GenusNumerus.WEIBLICH_SINGULAR,
				werte.klWk ? werte.wkStreitwert : Euro.ZERO_CENTS, werte.klWk ? werte.wkUnterliegen : Euro.ZERO_CENTS, werte.klWk));
		for (int i = 0; i < werte.beklagtenZahl; i++) {
			// All Beklagte get the same amounts. For example, 3 Beklagte with Streitwert 1000 give
			// three entries of 1000 each.
			streit.beklagte.add(new BaumbachBeteiligter(BeteiligtenTyp.BEKLAGTE, GenusNumerus.WEIBLICH_SINGULAR,
					werte.bkStreitwert, werte.bkUnterliegen, i == werte.bkWiderklaegerIndex));
		}
		// A count of 0 leaves the list empty. Every Drittwiderbeklagter takes part in the
		// Widerklage.
		for (int i = 0; i < werte.dwbkZahl; i++) {
			streit.drittwiderbeklagte.add(new BaumbachBeteiligter(BeteiligtenTyp.DRITTWIDERBEKLAGTE, GenusNumerus.WEIBLICH_SINGULAR,
					werte.wkStreitwert, werte.wkUnterliegen, true));
		}
		// Joint liabilities are extracted only after the individual parties are in the lists they
		// are drawn from.
		if (werte.bkGesamt) {
			fuegeGesamtschuldnerschaftHinzu(streit.beklagte, streit.beklagte, BeteiligtenTyp.BEKLAGTE);
		}
		if (werte.mitWiderklage && werte.wkGesamt) {
			// The Kläger and Drittwiderbeklagte are searched together, but the result goes into
			// the Drittwiderbeklagte list only.
			fuegeGesamtschuldnerschaftHinzu(new BaumbachBeteiligtenListe(streit.klaeger, streit.drittwiderbeklagte),
					streit.drittwiderbeklagte, BeteiligtenTyp.DRITTWIDERBEKLAGTE);
		}
		return verfahrensDaten;
	}

	/**
	 * Extracts the joint liability of typ from aus and appends it to nach; the two may be the same
	 * list.
	 */
	private void fuegeGesamtschuldnerschaftHinzu(BaumbachBeteiligtenListe aus, BaumbachBeteiligtenListe nach, BeteiligtenTyp typ) {
		BaumbachGesamtschuldnerschaft gesamtschuldnerschaft = aus.extrahiereGesamtschuldnerschaft(typ);
		// Fewer than two parties with an Unterliegen give no joint liability.
		if (gesamtschuldnerschaft != null) {
			nach.add(gesamtschuldnerschaft);
		}
	}

	private Euro euro(JFormattedTextField ftf) {
		return new NumberExtractor(ftf, ftf.getAccessibleContext().getAccessibleName()).extractEuro();
	}

}
