package eu.torlavex.kostenrechner.view.forderungen;

import eu.torlavex.beschriftungen.controller.BeschriebeneAktion;
import eu.torlavex.beschriftungen.controller.BeschrifteterDialogLieferant;
import eu.torlavex.beschriftungen.model.Beschriftung;
import eu.torlavex.beschriftungen.model.LangBeschriftung;
import eu.torlavex.beschriftungen.model.NameContainerSammlung;
import eu.torlavex.beschriftungen.model.UnBeschriftung;
import eu.torlavex.beschriftungen.view.PopupMenuBuilder;
import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.controller.forderungen.ForderungsStaffelungTenorAction;
import eu.torlavex.kostenrechner.data.forderungen.Forderung;
import eu.torlavex.kostenrechner.data.forderungen.ForderungsStaffelung;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.interfaces.WerteLesbar;
import eu.torlavex.kostenrechner.model.forderungen.ForderungenTableModel;
import eu.torlavex.kostenrechner.view.KostenJPanel;
import eu.torlavex.kostenrechner.view.baumbach.BeteiligtenCellEditor;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * {@link KostenJPanel} für die Forderungsstaffelung: die Klageforderungen und danach die
 * Hilfsaufrechnungen in der Reihenfolge, in der über sie zu entscheiden ist.
 */
public class ForderungsStaffelungPanel extends KostenJPanel implements WerteLesbar<ForderungsStaffelung> {

	private static final long serialVersionUID = -7702311806040591358L;

	/**
	 * The single instance is created when the class loads, but the combos, the table and its
	 * model stay null until buildPanel() has run.
	 */
	private static final ForderungsStaffelungPanel instance = new ForderungsStaffelungPanel();

	/** Bezeichnung des Klägers (Angreifer der Klage, Gegner der Aufrechnung) */
	public JComboBox<Beteiligter> cbAngriffsKlaeger;

	/** Bezeichnung des Beklagten (Verteidiger gegen die Klage, Angreifer der Aufrechnung) */
	public JComboBox<Beteiligter> cbVerteidigungsBeklagter;

	/** TABELLE Forderungen */
	public JTable tbForderungen;

	/** T-MODEL Forderungen */
	public ForderungenTableModel ftm;

	/**
	 * Null until setKostenrechner runs. forderungNeuAction hands this to every new dialog, so it
	 * has to be set before a claim is added.
	 */
	private Kostenrechner kostenrechner;

	/**
	 * Fragt eine Klageforderung oder eine Hilfsaufrechnung ab und hängt sie an die Tabelle an.
	 */
	private final Action forderungNeuAction = new BeschrifteterDialogLieferant<ForderungHinzufuegenDialog>(
			(LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(42021)) {

		private static final long serialVersionUID = 3306213618413734045L;
		private ForderungHinzufuegenDialog dialog = null;

		@Override
		public void actionPerformed(ActionEvent ae) {
			dialog = new ForderungHinzufuegenDialog(getKostenrechner());
			Forderung forderung = dialog.showDialogAndAsk();
			// The reference is held only while the dialog is shown, so getDialog returns null
			// afterwards.
			dialog = null;
			// A null result means the dialog was cancelled, so no row is added.
			if (forderung != null) {
				ftm.addRow(forderung);
			}
		}

		@Override
		public ForderungHinzufuegenDialog getDialog() {
			return dialog;
		}
	};

	/**
	 * Built while the single instance is initialised, so the action receives this panel before
	 * buildPanel has created the combos and the table model.
	 */
	private final Action tenorErmittelnAction = new ForderungsStaffelungTenorAction(this,
			(LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(43001));

	private ForderungsStaffelungPanel() {
		super();
	}

	public static ForderungsStaffelungPanel getInstance() {
		return instance;
	}

	@Override
	public void buildPanel() {
		JPanel pnParteien = super.addNewPanel((Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(41000), new GridBagLayout());

		cbAngriffsKlaeger = new JComboBox<Beteiligter>(Beteiligter.getBeteiligtenAuswahlListe(Beteiligter.BeteiligtenTyp.KLAEGER, true));
		beschrifter.beschrifteGemeinsam(new JLabel(), (Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(41001), cbAngriffsKlaeger,
				(UnBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(41005), pnParteien);
		cbAngriffsKlaeger.setRenderer(BeteiligtenCellEditor.BETEILIGTEN_RENDERER_OHNE_LFDNR);

		cbVerteidigungsBeklagter = new JComboBox<Beteiligter>(Beteiligter.getBeteiligtenAuswahlListe(Beteiligter.BeteiligtenTyp.BEKLAGTE, true));
		beschrifter.beschrifteGemeinsam(new JLabel(), (Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(41011), cbVerteidigungsBeklagter,
				(UnBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(41015), pnParteien);
		cbVerteidigungsBeklagter.setRenderer(BeteiligtenCellEditor.BETEILIGTEN_RENDERER_OHNE_LFDNR);

		JPanel pnForderungen = super.addNewPanel((Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(42000), new GridBagLayout());
		ftm = new ForderungenTableModel();
		tbForderungen = (JTable) beschrifter.beschrifte(new JTable(ftm), NameContainerSammlung.BESCHRIFTUNGEN.get(42011));
		tbForderungen.setDefaultRenderer(Forderung.class, new ForderungenRenderer());
		tbForderungen.setDefaultEditor(Forderung.class, new ForderungsArtEditor());
		// Double and Euro columns share one renderer and editor.
		tbForderungen.setDefaultRenderer(Double.class, EURO_RENDERER);
		tbForderungen.setDefaultRenderer(Euro.class, EURO_RENDERER);
		tbForderungen.setDefaultEditor(Double.class, EURO_EDITOR);
		tbForderungen.setDefaultEditor(Euro.class, EURO_EDITOR);
		// Removing an entry works on getSelectedRow, which yields just one row.
		tbForderungen.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tbForderungen.getTableHeader().setDefaultRenderer(HEADER_RENDERER);
		entferneTastaturFalle(tbForderungen);
		baueEditModeEin(tbForderungen);
		beschrifter.beschrifteVergittert(new JScrollPane(tbForderungen), NameContainerSammlung.BESCHRIFTUNGEN.get(42010), pnForderungen);
		beschrifter.add((BeschriebeneAktion) forderungNeuAction, pnForderungen);

		beschrifter.add((BeschriebeneAktion) tenorErmittelnAction, this);

		// The popup is named "44000"; EintragEntfernenAktion finds the table by that name.
		new PopupMenuBuilder().build((Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(44000), tbForderungen,
				new Integer[] { 1 }, (BeschriebeneAktion) forderungNeuAction, (BeschriebeneAktion) eintragEntfernenAktion);
		logDauer();
	}

	/**
	 * Leert die Tabelle der Forderungen; die Auswahl der Parteien bleibt.
	 */
	@Override
	public void leereWerte() {
		// A new list, so a container that still holds the old one keeps its claims.
		ftm.setAllValues(new ArrayList<Forderung>());
	}

	/**
	 * Setzt die Parteien und die Forderungen, etwa aus einer gespeicherten Berechnung.
	 */
	@Override
	public void setzeWerte(ForderungsStaffelung staffelung) {
		// A file without both parties leaves the combos as they are.
		if (staffelung.parteien != null && staffelung.parteien.size() > 1) {
			// Index 0 is the plaintiff and index 1 the defendant, the order baueRueckgabewert
			// writes. With a single party neither combo changes.
			cbAngriffsKlaeger.setSelectedItem(staffelung.parteien.get(0));
			cbVerteidigungsBeklagter.setSelectedItem(staffelung.parteien.get(1));
		}
		// The claims go to the model whatever the party check decided.
		ftm.setAllValues(staffelung.forderungen);
		Kostenrechner.getLogger().info("Fertig!");
	}

	/**
	 * Liefert die Parteien (erst Kläger, dann Beklagter) und die Forderungen der Tabelle; prüft
	 * nichts, auch eine leere Tabelle ist in Ordnung.
	 */
	@Override
	public ForderungsStaffelung baueRueckgabewert() {
		ForderungsStaffelung staffelung = new ForderungsStaffelung();
		// parteien is added to directly, so a new ForderungsStaffelung must start with a non-null
		// list. Plaintiff first, then defendant, is the order setzeWerte reads.
		staffelung.parteien.add((Beteiligter) cbAngriffsKlaeger.getSelectedItem());
		staffelung.parteien.add((Beteiligter) cbVerteidigungsBeklagter.getSelectedItem());
		staffelung.forderungen = ftm.getAllValues();
		return staffelung;
	}

	@Override
	public void setKostenrechner(Kostenrechner kostenrechner) {
		this.kostenrechner = kostenrechner;
	}

	public Kostenrechner getKostenrechner() {
		return kostenrechner;
	}

	/**
	 * Wählt in der Tabelle die Art einer Forderung. Every edit gets fresh prototypes, so no two
	 * rows ever share one object; the table model carries the amounts over to the new object.
	 */
	private static class ForderungsArtEditor extends DefaultCellEditor {

		private static final long serialVersionUID = -2389870646361590270L;

		@SuppressWarnings("unchecked")
		ForderungsArtEditor() {
			// The combo starts empty. getTableCellEditorComponent fills it anew on every edit.
			super(new JComboBox<Forderung>());
			((JComboBox<Forderung>) getComponent()).setRenderer(new ForderungenRenderer());
		}

		@Override
		@SuppressWarnings("unchecked")
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			JComboBox<Forderung> comboBox = (JComboBox<Forderung>) super.getTableCellEditorComponent(table, value, isSelected, row, column);
			Forderung[] arten = ForderungHinzufuegenDialog.sammleForderungen();
			// A new DefaultComboBoxModel selects its first entry, so a row whose kind has no match
			// in the list shows the first kind.
			comboBox.setModel(new DefaultComboBoxModel<Forderung>(arten));
			// The entry of the row's own kind is preselected.
			for (Forderung art : arten) {
				// Classes must match exactly, so a subclass does not match its parent's entry. If
				// two entries share a class, the later one stays selected. A null value keeps the
				// first entry.
				if (value != null && art.getClass().equals(value.getClass())) {
					comboBox.setSelectedItem(art);
				}
			}
			return comboBox;
		}
	}

}
