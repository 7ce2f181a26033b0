package eu.torlavex.kostenrechner.view.helpanderror;

import eu.torlavex.beschriftungen.model.Beschriftung;
import eu.torlavex.beschriftungen.model.LangBeschriftung;
import eu.torlavex.beschriftungen.model.NameContainerSammlung;
import eu.torlavex.kostenrechner.controller.system.DatenschutzAblehnungAktion;
import eu.torlavex.kostenrechner.controller.system.DatenschutzZustimmungAktion;
import eu.torlavex.kostenrechner.view.TabbedPaneFactory;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Window;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Dieser Dialog zeigt die Datenschutzerklärung an und fordert zur Akzeptanz auf.
 * 
 * Hier kann die Datenschutzerklärung angezeigt werden und gegebenenfalls nach erfolgter Prüfung
 * durch den Benutzer durch das Drücken des darauf hinweisenden Buttons akzeptiert werden.
 * 
 */
public class DatenschutzZustimmungDialog extends AkzeptanzDialog<List<Boolean>> {
	/**
	 * Ressource mit den Angaben für den Abschnitt zum Datenschutz.
	 */
	private static final String RESOURCES_DSGVO_BASIS = "resources/dsgvo-basis.html";
	/**
	 * Ressource mit den Angaben für den Abschnitt zum Datenschutz in der Anlage.
	 */
	private static final String RESOURCES_DSGVO_ANHANG = "resources/dsgvo-anhang.html";
	private static final long serialVersionUID = 5974122103013004015L;
	/**
	 * This is set only after super(...) returns. fuelleContentPane therefore sees it only if it
	 * runs after this constructor.
	 */
	private final String htmlfile;
	/**
	 * This field has no initializer because it is set in baueContentPane. An initializer would run
	 * after the super constructor and would overwrite that value.
	 */
	private JTabbedPane tabbedPane;
	/**
	 * Hält die Antworten: Stufe 0 die E-Mail selbst, Stufe 1 den Anhang.
	 */
	private final DatenschutzZustimmungAktion zustimmungAktion;

	/**
	 * Baut den Datenschutz-Akzeptanz-Dialog für den gegebenen Parent Frame auf und fordert zur Akzeptanz auf.
	 * 
	 * @param parent
	 *            Der Hauptframe, vor dem der Dialog angezeigt werden soll.
	 * @param index
	 *            bestimmt den aktiven Reiter und die angezeigte Ressource (34 für die Anlage)
	 * @throws HeadlessException
	 *             falls Grafik nicht geht
	 */
	public DatenschutzZustimmungDialog(Window parent, int index) throws HeadlessException {
		this(parent, true, index);
	}

	/**
	 * Baut den Datenschutz-Akzeptanz-Dialog für den gegebenen Parent Frame auf und zeigt je nach erster Option entweder Befehl zur Akzeptanz oder
	 * einen Button zum Schließen an.
	 * 
	 * @param parent
	 *            Der Hauptframe, vor dem der Dialog angezeigt werden soll.
	 * @param zustimmungNoetig
	 *            entscheidet, ob eine Zustimmung erst erfolgen muss
	 * @param index
	 *            bestimmt den aktiven Reiter und die angezeigte Ressource (34 für die Anlage)
	 * @throws HeadlessException
	 *             falls Grafik nicht geht
	 */
	public DatenschutzZustimmungDialog(Window parent, boolean zustimmungNoetig, int index) throws HeadlessException {
		super(parent, (Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(74000));
		// baueTabbedPane needs tabbedPane to be set already, and only baueContentPane assigns it.
		baueTabbedPane(index);

		// OK stores the consent for the level asked here (34: the attachment), the extra button the
		// refusal.
		zustimmungAktion = new DatenschutzZustimmungAktion(
				(LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(74051), this, 34 == index ? 1 : 0);
		// The OK button runs zustimmungAktion, so closing with OK stores consent in its answer
		// list.
		zustimmungAktion.toButton(super.getOkButton());
		if (!zustimmungNoetig) {
			// Without a request for consent the OK button keeps the base class label.
			beschrifter.beschrifte(super.getOkButton(), NameContainerSammlung.BESCHRIFTUNGEN.get(70001));
		}
		// The refusal action gets the same zustimmungAktion, so both buttons write into the
		// answers that baueRueckgabewert returns.
		getButtonPane().add(new DatenschutzAblehnungAktion(
				(LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(74052), this, zustimmungAktion).toButton());
		// This test must match the one in baueTabbedPane, so that the chosen resource belongs to
		// the enabled tab.
		if (34 == index) {
			htmlfile = RESOURCES_DSGVO_ANHANG;
		} else {
			htmlfile = RESOURCES_DSGVO_BASIS;
		}

		super.setOkButtonToBeFocussed(true);
	}

	@Override
	protected void baueContentPane() {
		GridBagLayout gbl_contentPanel = new GridBagLayout();

		tabbedPane = new JTabbedPane();
		// The tabs fill the centre of the content pane.
		getContentPane().add(tabbedPane, BorderLayout.CENTER);

		// contentPanel gets only its border and layout here. baueTabbedPane later places it into
		// one of the tabs.
		contentPanel.setBorder(BORDER);
		contentPanel.setLayout(gbl_contentPanel);
	}

	private void baueTabbedPane(int index) {
		int activeTab;
		// Index 34 opens the annex. The tab order stays the same in both branches (74100 first,
		// 74200 second). Only contentPanel moves, and the other tab holds a disabled empty
		// placeholder.
		if (34 == index) {
			activeTab = 1;
			TabbedPaneFactory.intoTabbedPane(tabbedPane, new JPanel(), (Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(74100));
			// setEnabledAt takes a tab index, so each call comes after that tab is inserted.
			// Called earlier, index 1 would not exist yet.
			tabbedPane.setEnabledAt(0, false);
			TabbedPaneFactory.intoTabbedPane(tabbedPane, contentPanel, (Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(74200));
			tabbedPane.setEnabledAt(1, true);
		} else {
			activeTab = 0;
			TabbedPaneFactory.intoTabbedPane(tabbedPane, contentPanel, (Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(74100));
			tabbedPane.setEnabledAt(0, true);
			TabbedPaneFactory.intoTabbedPane(tabbedPane, new JPanel(), (Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(74200));
			tabbedPane.setEnabledAt(1, false);
		}
		// The selected tab is always the enabled one that holds contentPanel: 1 for index 34,
		// otherwise 0.
		tabbedPane.setSelectedIndex(activeTab);
	}

	@Override
	protected List<Boolean> baueRueckgabewert() {
		// The answers as the consent and refusal buttons left them in zustimmungAktion.
		return zustimmungAktion.getRueckgabewert();
	}

	@Override
	protected void fuelleContentPane() {
		baueTextPane(htmlfile);
	}

	/**
	 * Gibt den Button zurück, mit dem man den Dialog beenden und akzeptieren kann.
	 * 
	 * @return den Button
	 */
	public AbstractButton getButton() {
		// This is the OK button that zustimmungAktion was bound to in the constructor.
		return super.getOkButton();
	}
}
