/*
 * Edits the parties of a Baumbach cost calculation in three Swing tables: plaintiffs, defendants
 * and third-party counter-defendants, each backed by a replaceable BeteiligtenTableModel. Actions
 * on the panel add rows, build joint-debtor entries through dialogs, split such entries back out,
 * load parties from an XJustiz file or a wizard, and start the calculation through BaumbachFormel.
 * The widerKlageAnzeigen flag is shared state: it decides whether the counterclaim table and its
 * buttons are visible, and each model is built with it. buildPanel must run before setzeWerte,
 * because setzeWerte calls setModel on the tables without null checks. baueRueckgabewert reads the
 * current models through the tables and hands them to StreitgenossenPruefer.
 */
package eu.torlavex.kostenrechner.view.baumbach;

import eu.torlavex.beschriftungen.controller.BeschriebeneAktion;
import eu.torlavex.beschriftungen.controller.BeschrifteterDialogLieferant;
import eu.torlavex.beschriftungen.model.Beschriftung;
import eu.torlavex.beschriftungen.model.LangBeschriftung;
import eu.torlavex.beschriftungen.model.NameContainerSammlung;
import eu.torlavex.beschriftungen.view.PopupMenuBuilder;
import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.controller.DefaultBuilder;
import eu.torlavex.kostenrechner.controller.EintragEntfernenAktion;
import eu.torlavex.kostenrechner.controller.TenorAction;
import eu.torlavex.kostenrechner.controller.baumbach.StreitgenossenBeteiligterNeuAction;
import eu.torlavex.kostenrechner.controller.files.XjustizContentHandler;
import eu.torlavex.kostenrechner.controller.files.XmlTransferHandler;
import eu.torlavex.kostenrechner.controller.system.FehlerHelper;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligtenListe;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachGesamtschuldnerschaft;
import eu.torlavex.kostenrechner.data.baumbach.Streitgenossen;
import eu.torlavex.kostenrechner.data.baumbach.Widerklage;
import eu.torlavex.kostenrechner.data.tenordaten.Allgemein;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.BeteiligtenTyp;
import eu.torlavex.kostenrechner.data.tenordaten.TenorDatenContainer;
import eu.torlavex.kostenrechner.data.tenordaten.VerfahrensDatenContainer;
import eu.torlavex.kostenrechner.interfaces.ParsendUndBauend;
import eu.torlavex.kostenrechner.interfaces.StreitgenossenTabellenBehandelnd;
import eu.torlavex.kostenrechner.interfaces.WerteLesbar;
import eu.torlavex.kostenrechner.logic.baumbach.BaumbachFormel;
import eu.torlavex.kostenrechner.model.baumbach.BeteiligtenTableModel;
import eu.torlavex.kostenrechner.util.baumbach.StreitgenossenPruefer;
import eu.torlavex.kostenrechner.view.KostenFileChooser;
import eu.torlavex.kostenrechner.view.KostenJPanel;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.nio.file.Path;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * Implements WerteLesbar to exchange a Streitgenossen value with the rest of the program, and
 * StreitgenossenTabellenBehandelnd so that the actions built here can reach its tables, models and
 * flags.
 */
public class StreitgenossenPanel extends KostenJPanel
	implements WerteLesbar<Streitgenossen>, StreitgenossenTabellenBehandelnd {

	private static final long serialVersionUID = 1265694381131490890L;

	/** Singleton-Instanz dieses Panels. */
	private static final StreitgenossenPanel instance = new StreitgenossenPanel();

	/**
	 * Set through setKostenrechner and handed to the dialogs. requestFocusInWindow dereferences
	 * it, so it must be set before any import or wizard action runs.
	 */
	private Kostenrechner kostenrechner;

	/** Ob die Angaben zur Widerklage angezeigt werden. */
	private boolean widerKlageAnzeigen;

	/** TABELLE Klaeger. */
	public JTable tabKlaeger;
	/** T-MODEL Klaeger. */
	public BeteiligtenTableModel btmKlaeger;
	/** TABELLE Beklagte. */
	public JTable tabBeklagte;
	/** T-MODEL Beklagte. */
	public BeteiligtenTableModel btmBeklagte;

	/** Aktion zum Hinzufügen eines Eintrags für die Klägertabelle. */
	private final Action neuerKlaegerAction = new StreitgenossenBeteiligterNeuAction(this,
		BeteiligtenTyp.KLAEGER, (LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(31021));
	/** Aktion zum Hinzufügen eines Eintrags für die Beklagtentabelle. */
	private final Action neuerBeklagterAction = new StreitgenossenBeteiligterNeuAction(this,
		BeteiligtenTyp.BEKLAGTE, (LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(32021));
	/** Aktion zum Hinzufügen eines Eintrags für die Drittwiderbeklagtentabelle. */
	private final Action neuerDrittwiderbeklagterAction = new StreitgenossenBeteiligterNeuAction(this,
		BeteiligtenTyp.DRITTWIDERBEKLAGTE, (LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(33121));

	/** TABELLE DrittWiderBeklagte. */
	public JTable tabDrittwiderbeklagte;
	/** T-MODEL DrittWiderbeklagte. */
	public BeteiligtenTableModel btmDrittwiderbeklagte;

	/** Scrollpane mit der Drittwiderbeklagtentabelle */
	private JScrollPane scpDwbk;
	/** Button für das Anzeigen der Widerklage*/
	private JButton btnWiderklageAnzeigen;

	/** Button für das Anlegen einee neuen Drittwiderbeklagten */
	private JButton btnDrittwiderbeklagterNeu;

	/** Button für das Anlegen einer Gesamtschuldnerschaft im Verhältnis Widerklage*/
	private JButton btnKlDwblGesamtsch;
	/** Aktion für die Gesamtschuldnerschaft auf Beklagtenseite.*/
	private Action bkGesamtschuldnerAction = new BeschrifteterDialogLieferant<GesamtschuldnerDialog>((LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(32031)) {
	// Refers to the dialog only while it is open, so that getDialog can expose it to callers.
	private GesamtschuldnerDialog dialog = null;

		// Builds the dialog from every current defendant row and passes it the defendant
		// extraction action. A confirmed result is appended to the defendants model as a row of
		// its own.
		public void actionPerformed(ActionEvent ae) {
			try {
				setDialog(new GesamtschuldnerDialog(getKostenrechner(),
					getTableModel(BeteiligtenTyp.BEKLAGTE.ordinal()).getAllValues(),
					getExtrahierenAktion(BeteiligtenTyp.BEKLAGTE)));
				BaumbachGesamtschuldnerschaft bt = getDialog().showDialogAndAsk();

				if(bt != null) {
					getTableModel(BeteiligtenTyp.BEKLAGTE.ordinal()).addRow(bt);
				}
			} catch (IllegalArgumentException iae) {
				// An IllegalArgumentException raised while the dialog is built or answered is
				// shown to the user instead of being propagated.
				FehlerHelper.zeigeFehler(iae.getLocalizedMessage(), iae);
			} finally {
				// Runs on both the normal and the exception path, so getDialog returns null once
				// the dialog has closed.
				setDialog(null);
			}
		};

		@Override
		public GesamtschuldnerDialog getDialog() {
			return dialog;
		}

		private void setDialog(GesamtschuldnerDialog dialog) {
			this.dialog = dialog;
		};
	};

	/** Aktivierungs-Action für die Widerklage. */
	private final Action widerKlageAktivierenAction = new BeschrifteterDialogLieferant<WiderklageHinzufuegenDialog>((LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(33001)) {
		// Non-null only between creating the dialog and receiving its answer.
		private WiderklageHinzufuegenDialog dialog = null;

		@Override
		public void actionPerformed(ActionEvent ae) {
			dialog = new WiderklageHinzufuegenDialog(getKostenrechner());
			Widerklage widerklage = dialog.showDialogAndAsk();
			// Cleared before the answer is evaluated, so getDialog no longer exposes the closed
			// dialog.
			dialog = null;

			// A null answer means nothing was chosen, and every flag and model stays as it was.
			if(widerklage == null) {
				return;
			}
			// Updates the panel flag first; this also toggles the counterclaim scroll pane and
			// buttons. The three models are then given the same flag, so their columns match what
			// is shown.
			setWiderKlageAnzeigen(widerklage.isVorhanden());
			getTableModel(BeteiligtenTyp.KLAEGER.ordinal()).setWiderKlageAnzeigen(widerklage.isVorhanden());
			getTableModel(BeteiligtenTyp.DRITTWIDERBEKLAGTE.ordinal()).setWiderKlageAnzeigen(widerklage.isVorhanden());
			getTableModel(BeteiligtenTyp.BEKLAGTE.ordinal()).setWiderKlageAnzeigen(widerklage.isVorhanden());
			// The economic-identity flag is kept only on the panel and is later copied into the
			// return value by pruefer.
			setWirtschaftlichIdentisch(widerklage.isWirtschaftlichIdentisch());
		};

		@Override
		public WiderklageHinzufuegenDialog getDialog() {
			return dialog;
		}
	};

	/** Aktion für die Gesamtschuldnerschaft auf Drittwiderbeklagtenseite.*/
	private final Action klDwbkGesamtschAction = new BeschrifteterDialogLieferant<GesamtschuldnerDialog>((LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(33131)) {
		// Dialog reference for the counterclaim joint-debtor action, held only while the dialog is
		// open.
		private GesamtschuldnerDialog dialog = null;

		@Override
		public void actionPerformed(ActionEvent ae) {
			// Unlike the defendant variant, this dialog receives both the plaintiff rows and the
			// third-party counter-defendant rows, because a joint liability on the counterclaim
			// side can combine parties from both tables. The result always goes into the
			// counter-defendants model.
			try {
				setDialog(new GesamtschuldnerDialog(getKostenrechner(),
					btmKlaeger.getAllValues(),
					btmDrittwiderbeklagte.getAllValues(),
					getExtrahierenAktion(BeteiligtenTyp.DRITTWIDERBEKLAGTE)));
				BaumbachGesamtschuldnerschaft bt = getDialog().showDialogAndAsk();

				if (bt != null) {
					btmDrittwiderbeklagte.addRow(bt);
				}
			} catch (IllegalArgumentException iae) {
				FehlerHelper.zeigeFehler(iae.getLocalizedMessage(), iae);
			} finally {
				// Clears the reference even when the dialog constructor or the answer threw.
				setDialog(null);
			}
		};

		@Override
		public GesamtschuldnerDialog getDialog() {
			return dialog;
		}

		private void setDialog(GesamtschuldnerDialog dialog) {
			this.dialog = dialog;
		};
	};

	/** Action für das Auslösen der Berechnung. */
	private final Action baumbachAction = new TenorAction((LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(34001)) {
		// Reports missing parties by throwing the long message instead of returning false, so the
		// caller receives a text it can display.
		@Override
		protected boolean allesOk() throws IllegalArgumentException {
			if (pruefeTabellen() == false) {
				throw new IllegalArgumentException(FEHLER_NIX_PARTEIEN_LANG);
			}

			return true;
		}

		@Override
		protected TenorDatenContainer tenorDaten(VerfahrensDatenContainer container)
			throws IllegalArgumentException {
			// The procedure data container supplied by TenorAction is passed to BaumbachFormel,
			// which builds the tenor container.
			return new BaumbachFormel(container).erzeugeContainer();
		}
	};

	/**
	 * Action für das Extrahieren einer Gesamtschuldnerschaft aus der DWBK-Tabelle.
	 * Ruft sich selbst auf, bis keine Gesamtschuldnerschaft mehr gefunden wird.
	 */
	public final Action gesamtschuldnerschaftDwbkExtrahierenAction = new BeschriebeneAktion((LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(39111)) {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Collects the plaintiffs and the counter-defendants into one fresh list, because
			// joint liabilities on the counterclaim side may span both tables.
			BaumbachBeteiligtenListe beteiligte = new BaumbachBeteiligtenListe();
			BeteiligtenTableModel btmKlaeger = getTableModel(BeteiligtenTyp.KLAEGER.ordinal());
			BeteiligtenTableModel btmDrittwiderbeklagte = getTableModel(BeteiligtenTyp.DRITTWIDERBEKLAGTE.ordinal());

			beteiligte.addAll(btmKlaeger.getAllValues());
			beteiligte.addAll(btmDrittwiderbeklagte.getAllValues());

			// With fewer than two parties no joint liability can be formed, and the action ends
			// before calling extract.
			if(beteiligte == null || beteiligte.size() < 2) {
				return;
			}

			// The extraction is told the counter-defendant type, so a joint-liability entry it
			// finds is typed for the table it is added to.
			BaumbachGesamtschuldnerschaft gesamtschuldnerschaft =
				beteiligte.extrahiereGesamtschuldnerschaft(btmDrittwiderbeklagte.getBeteiligtenTyp());
			if(gesamtschuldnerschaft != null) {
				btmDrittwiderbeklagte.addRow(gesamtschuldnerschaft);
				Kostenrechner.getLogger().info("Schleife");
				// Recurses: each call rebuilds the list from the models, now including the newly
				// added row, and stops when extract returns null. For example, with two
				// extractable groups the calls nest three deep.
				actionPerformed(e);
			// Runs as the recursion unwinds, so each level that added a row notifies both tables
			// once.
			btmKlaeger.fireTableDataChanged();
			btmDrittwiderbeklagte.fireTableDataChanged();
			} else {
				Kostenrechner.getLogger().info("Schleife endet!");
			}
		}
	};

	/**
	 * Action für das Extrahieren einer Gesamtschuldnerschaft aus der Beklagtentabelle.
	 * Ruft sich selbst auf, bis keine Gesamtschuldnerschaft mehr gefunden wird.
	 */
	public final Action gesamtschuldnerschaftExtrahierenAction = new BeschriebeneAktion((LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(39211)) {
		@Override
		public void actionPerformed(ActionEvent event) {
			// Works on the defendants model alone, because joint liabilities on the defendant side
			// involve only defendants.
			BeteiligtenTableModel btm = getTableModel(BeteiligtenTyp.BEKLAGTE.ordinal());
			BaumbachBeteiligtenListe beteiligte = btm.getAllValues();

			// Fewer than two defendants leaves nothing to extract.
			if(beteiligte == null || beteiligte.size() < 2) {
				return;
			}

			BaumbachGesamtschuldnerschaft gesamtschuldnerschaft =
				beteiligte.extrahiereGesamtschuldnerschaft(btm.getBeteiligtenTyp());
			if(gesamtschuldnerschaft != null) {
				// The extracted entry is added to the same model it was taken from.
				btm.addRow(gesamtschuldnerschaft);
				// Recurses until no further joint liability is found; the table is refreshed as
				// each call returns.
				actionPerformed(event);
			btm.fireTableDataChanged();
			} else {
				Kostenrechner.getLogger().info("Schleife endet!");
			}
		}
	};

	/** Action für das Einlesen der Streitgenossen aus einer XJustiz-Datei. */
	public Action xmlLesenAction = new BeschrifteterDialogLieferant<JDialog>(
		(LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(61031)) {
		// Non-null only while the file chooser is open, so that getDialog can hand out its dialog.
		private KostenFileChooser fileChooser = null;

		@Override
		public void actionPerformed(ActionEvent ae) {
			Path auswahl = null;
			VerfahrensDatenContainer container = null;

			// The chooser is limited by the XJustiz filter and labelled from the shared label
			// collection.
			fileChooser = new KostenFileChooser(XjustizContentHandler.XJUSTIZ_FILTER,
				(Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(75000));
			// The chooser is parented to the main window instance.
			int ergebnis = fileChooser.showOpenDialog(Kostenrechner.getInstance());

			if (ergebnis == JFileChooser.APPROVE_OPTION) {
				auswahl = fileChooser.getSelectedPath();
				// The chooser is released as soon as the path is known, before the file is read.
				fileChooser = null;

				// A RuntimeException while reading is shown to the user. The container then stays
				// null, and the next check ends the action.
				try {
					container = XmlTransferHandler.xJustizLesen(auswahl);
				} catch (RuntimeException runtex) {
					FehlerHelper.zeigeFehler("Fehler beim Lesen der XJustiz-Datei: "
						+ runtex.getLocalizedMessage(), runtex);
				}

				// A file without a parties section leaves the tables untouched.
				if (container == null || container.streitgenossen == null) {
					return;
				} else {
					// Replaces all three models and the counterclaim flags, then switches to this
					// panel's tab.
					setzeWerte(container.streitgenossen);
					requestFocusInWindow();
				}
			} else {
				// When the dialog is cancelled, only the chooser reference is cleared.
				fileChooser = null;
			}
		}

		@Override
		public JDialog getDialog() {
			return fileChooser != null ? fileChooser.getDialog() : null;
		}
	};

	/** Action für den Assistenten zur Eingabe einer Baumbach-Berechnung. */
	public Action baumbachAssistentAction = new BeschrifteterDialogLieferant<BaumbachAssistentDialog>((LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(62051)) {
		// Dialog reference for the wizard, held only while the wizard is open.
		private BaumbachAssistentDialog dialog = null;

		@Override
		public void actionPerformed(ActionEvent ae) {
			// The wizard starts with the current counterclaim flag, so it can offer counterclaim
			// input to match.
			setDialog(new BaumbachAssistentDialog(Kostenrechner.getInstance(),
				isWiderKlageAnzeigen()));
			// showDialogAndAsk blocks until the wizard closes, and the reference is dropped
			// straight afterwards.
			VerfahrensDatenContainer container = getDialog().showDialogAndAsk();
			setDialog(null);

			// A null container, returned for example when the wizard is cancelled, leaves the
			// current input unchanged.
			if (container == null) {
				return;
			}

			// Only the parties part of the wizard's container is used here.
			setzeWerte(container.streitgenossen);
			requestFocusInWindow();
		}

		@Override
		public BaumbachAssistentDialog getDialog() {
			return dialog;
		}

		public BaumbachAssistentDialog setDialog(BaumbachAssistentDialog dialog) {
			this.dialog = dialog;
			return dialog;
		}
	};

	/** Ob Klage und Widerklage wirtschaftlich identisch sind. */
	private boolean wirtschaftlichIdentisch = false;

	/** Meldung bei auftauchenden Fehlern während der Berechnung durch die Formel. */
	public static final String FEHLER_BERECHNUNG = "Fehler bei der Berechnung! ";
	/** Meldung für den Fall, dass beliebige Eintraäge gelöscht werden wollen,
	* wenn diese in einer Gesamtschuldnerschaft erfasst sind. */
	private static final String FEHLER_GESAMTSCHULD_NIX_LOESCHEN =
		"Eintr\u00e4ge k\u00f6nnen nicht entfernt werden, wenn bereits eine Gesamtschuldnerschaft vorhanden ist.";
	/** Meldung für den Fall, dass das Anlegen einer Gesamtschuldnerschaft mißlungen ist. */
	public static final String FEHLER_GESAMTSCHULDNERSCHAFT =
		"Fehler beim Hinzuf\u00fcgen einer Gesamtschuldnerschaft";
	/** Meldung für den Fall, das nicht alle notwendigen Parteien angegeben wurden. */
	public static final String FEHLER_NIX_PARTEIEN = "Fehler: Keine Kl\u00e4ger und/oder Beklagten vorhanden";
	/** Meldung für den Fall, das nicht alle notwendigen Parteien angegeben wurden. */
	public static final String FEHLER_NIX_PARTEIEN_LANG =
		"Die Berechnung erfordert einen Kl\u00e4ger und mindestens einen Beklagten.";

	/**
	 * One shared renderer-editor instance serves the Boolean columns of all three tables.
	 */
	private static final WiderklageTableRendererEditor WIDERKLAGE_RENDERER_EDITOR =
		new WiderklageTableRendererEditor();

	/**
	 * One shared renderer for Beteiligter cells, used by every table through
	 * setzeBeteiligtenRenderer.
	 */
	public static final BeteiligtenTableRenderer BETEILIGTEN_RENDERER = new BeteiligtenTableRenderer();

	/**
	 * Rückgabewertobjekt dieser Komponente. Enthält die Rückgabeoperationen
	 * und Prüfungen.
	 */
	private ParsendUndBauend<Streitgenossen> pruefer =
		new DefaultBuilder<Streitgenossen>(true,
			() -> {
				// Builds a fresh return value on each request from the panel flags and the models
				// currently installed in the tables.
				Streitgenossen rueckgabewert = new Streitgenossen();

				// The counterclaim state is taken from the displayed flag and the
				// economic-identity flag.
				Widerklage mitWiderklage = new Widerklage(isWiderKlageAnzeigen(), isWirtschaftlichIdentisch());
				rueckgabewert.widerklage = mitWiderklage.isVorhanden();
				rueckgabewert.wirtschaftlichIdentisch = mitWiderklage.isWirtschaftlichIdentisch();

				// The model is read through the table instead of the field. After setzeWerte or
				// leereWerte both point to the same model.
				BeteiligtenTableModel btmKlaeger = (BeteiligtenTableModel) tabKlaeger.getModel();
				rueckgabewert.klaeger = btmKlaeger.getAllValues();

				BeteiligtenTableModel btmBeklagte = (BeteiligtenTableModel) tabBeklagte.getModel();
				rueckgabewert.beklagte = btmBeklagte.getAllValues();

				// Counter-defendants are passed on only while the counterclaim is shown. Otherwise
				// an empty list is returned, so hidden rows never reach the calculation.
				if(mitWiderklage.isVorhanden()) {
					BeteiligtenTableModel btmDrittwiderbeklagte = (BeteiligtenTableModel) tabDrittwiderbeklagte.getModel();
					rueckgabewert.drittwiderbeklagte = btmDrittwiderbeklagte.getAllValues();
				} else {
					rueckgabewert.drittwiderbeklagte = new BaumbachBeteiligtenListe();
				}

				return rueckgabewert;
		}, new StreitgenossenPruefer());

	// Konstruktor

	/**
	 * Standardkonstruktor.
	 */
	private StreitgenossenPanel() {
	}

	/**
	 * Returns the single instance created when the class loads; the constructor is private.
	 */
	public static StreitgenossenPanel getInstance() {
		return instance;
	}

	@Override
	public void buildPanel() {
		// Clears the flag before the models are built, so they start without counterclaim columns.
		// The buttons do not exist yet, so only the field changes.
		setWiderKlageAnzeigen(false);
		// Must run before the tables are created, because each JTable below is built from the btm
		// field that this call fills.
		leereWerte();

		//	-----------------------------TOP-----------------------------------------------------

		//	Panel für Angaben zu den Klägern.
		JPanel pnKlaeger = addNewPanel((Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(31000), new GridBagLayout());

		//	Table für vorhandene Kläger.
		tabKlaeger = (JTable) beschrifter.beschrifte(new JTable(btmKlaeger),
							NameContainerSammlung.BESCHRIFTUNGEN.get(31011));

		// Reads the party type from the table's model, so it must run after the JTable exists and
		// has its model.
		setzeBeteiligtenRenderer(tabKlaeger);

		beschrifter.beschrifteVergittert(
			new JScrollPane(tabKlaeger), NameContainerSammlung.BESCHRIFTUNGEN.get(31010), pnKlaeger);

		entferneTastaturFalle(tabKlaeger);
		baueEditModeEin(tabKlaeger);

		//---------------------------BKLGT-------------------------------------------------------------

		//	Panel für Angaben zu den Beklagten.
		JPanel pnBeklagte = addNewPanel((Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(32000), new GridBagLayout());

		tabBeklagte = (JTable) beschrifter.beschrifte(new JTable(btmBeklagte),
				NameContainerSammlung.BESCHRIFTUNGEN.get(32011));

		setzeBeteiligtenRenderer(tabBeklagte);

		beschrifter.beschrifteVergittert(
			new JScrollPane(tabBeklagte), NameContainerSammlung.BESCHRIFTUNGEN.get(32010), pnBeklagte);

		entferneTastaturFalle(tabBeklagte);
		baueEditModeEin(tabBeklagte);

		//	-----------------------------NEUER KLAGER-BUTTON------------------------------------------------------

		//	Button für das Hinzufügen eines Klägers.
		beschrifter.add((BeschriebeneAktion) neuerKlaegerAction, pnKlaeger);

		//	-----------------------------DRITTWIDERBEKLAGTE-------------------------------------------------------------

		JPanel pnWiderklage = addNewPanel((Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(33000), new GridBagLayout());

		tabDrittwiderbeklagte = (JTable) beschrifter.beschrifte(new JTable(btmDrittwiderbeklagte),
			NameContainerSammlung.BESCHRIFTUNGEN.get(33111));

		setzeBeteiligtenRenderer(tabDrittwiderbeklagte);

		// The scroll pane is kept in a field so that setWiderKlageAnzeigen can show or hide the
		// whole counterclaim table.
		scpDwbk = (JScrollPane) beschrifter.beschrifteVergittert(
			new JScrollPane(tabDrittwiderbeklagte),
			NameContainerSammlung.BESCHRIFTUNGEN.get(33110),
			pnWiderklage);

		entferneTastaturFalle(tabDrittwiderbeklagte);
		baueEditModeEin(tabDrittwiderbeklagte);

		//	-----------------------------NEUER DRITTWIDERBEKLAGTER-BUTTON------------------------------------------------------

		//	Button für das Hinzufügen eines Drittwiderbeklagten.
		btnDrittwiderbeklagterNeu = (JButton) beschrifter.add(
			(BeschriebeneAktion) neuerDrittwiderbeklagterAction, pnWiderklage);

		//	-----------------------------NEUER BEKLAGTE-BUTTON------------------------------------------------------

		//	Button für das Hinzufügen eines neuen Beklagten.
		beschrifter.add((BeschriebeneAktion) neuerBeklagterAction, pnBeklagte);

		//	-----------------------------DRITTWIDERBEKLAGTEN GESAMTSCHULD ANLEGEN------------------------------------------------------

		//	Button für das Anlegen einer Gesamtschuldnerschaft im Verhältnis Widerklage.
		btnKlDwblGesamtsch = (JButton) beschrifter.add((BeschriebeneAktion) klDwbkGesamtschAction, pnWiderklage);

		//	-----------------------------WIDERKLAGE-BUTTON------------------------------------------------------

		btnWiderklageAnzeigen = (JButton) beschrifter.add((BeschriebeneAktion) widerKlageAktivierenAction, pnWiderklage);
		//------------------------------BEKLAGTEN-GESAMTSCHULD-ANLEGEN-----------------------------------------------------

		beschrifter.add((BeschriebeneAktion) bkGesamtschuldnerAction, pnBeklagte);

		//	-----------------------------TENOR-BUTTON------------------------------------------------------

		//	Button für das Auslösen der Berechnung.
		beschrifter.add((BeschriebeneAktion) baumbachAction, this);

		// Repeated now that the scroll pane and the buttons exist: it hides the counterclaim area
		// and shows only the button that activates it.
		setWiderKlageAnzeigen(false);

		// Gives each table a context menu with the add, joint-liability, extraction and remove
		// actions. The plaintiff table reuses the counterclaim joint-liability actions, because
		// plaintiffs take part in joint liabilities on the counterclaim side.
		PopupMenuBuilder builder = new PopupMenuBuilder();
		// Kläger-Tabelle
		builder.build(
			(Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(39100),
			tabKlaeger, new Integer[]{1},
			(BeschriebeneAktion) neuerKlaegerAction,
			(BeschriebeneAktion) klDwbkGesamtschAction,
			(BeschriebeneAktion) gesamtschuldnerschaftDwbkExtrahierenAction,
			(BeschriebeneAktion) eintragEntfernenAktion);

		// Beklagen-Tabelle
		builder.build(
			(Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(39200),
			tabBeklagte,
			new Integer[]{1},
			(BeschriebeneAktion)neuerBeklagterAction,
			(BeschriebeneAktion)bkGesamtschuldnerAction,
			(BeschriebeneAktion)gesamtschuldnerschaftExtrahierenAction,
			(BeschriebeneAktion) eintragEntfernenAktion);

		// DrittwiderBekl.-Tabelle
		builder.build(
			(Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(39300),
			tabDrittwiderbeklagte, new Integer[]{1},
			(BeschriebeneAktion)neuerDrittwiderbeklagterAction,
			(BeschriebeneAktion)klDwbkGesamtschAction,
			(BeschriebeneAktion)gesamtschuldnerschaftDwbkExtrahierenAction,
			(BeschriebeneAktion) eintragEntfernenAktion);

		// ------------------------------------------------------------------------------------------

		logDauer();
	}

	/**
	 * Sets the flags first, so each new model is built with the matching counterclaim setting.
	 * Then it replaces all three models. Renderers and editors are registered on the tables by
	 * column class, so they carry over to the new models.
	 */
	public void setzeWerte(Streitgenossen container) {
		// Angaben zur Widerklage.
		setWiderKlageAnzeigen(container.widerklage);
		setWirtschaftlichIdentisch(container.wirtschaftlichIdentisch);

		// Angaben zu den Klägern.
		btmKlaeger = new BeteiligtenTableModel(BeteiligtenTyp.KLAEGER,
			isWiderKlageAnzeigen(), container.klaeger);

		// The table must already exist, which ties this method to a preceding buildPanel call.
		tabKlaeger.setModel(btmKlaeger);

		btmDrittwiderbeklagte = new BeteiligtenTableModel(BeteiligtenTyp.DRITTWIDERBEKLAGTE,
			isWiderKlageAnzeigen(), container.drittwiderbeklagte);

		tabDrittwiderbeklagte.setModel(btmDrittwiderbeklagte);

		// Angaben zu den Beklagten.
		btmBeklagte = new BeteiligtenTableModel(BeteiligtenTyp.BEKLAGTE,
			isWiderKlageAnzeigen(), container.beklagte);

		tabBeklagte.setModel(btmBeklagte);

		Kostenrechner.getLogger().info("Fertig!");
	}

	/**
	 * Füllt die Werte aus den Tabellen in den Rückgabewert, um sich für die
	 * Formel zur Verfügung zu stellen. Führt zusätzlich auch Prüfungen durch.
	 *
	 * @return Streitgenossen-Instanz
	 */
	public Streitgenossen baueRueckgabewert() {
		// Delegates to the DefaultBuilder, which runs the lambda below together with
		// StreitgenossenPruefer.
		return pruefer.getRueckgabewert();
	}

	/**
	 * Setzt den Anzeigewert der Widerklageangaben auf <code>widerKlageAnzeigen</code>.
	 *
	 * @param widerKlageAnzeigen true zur Anzeige der Widerklage.
	 */
	@Override
	public void setWiderKlageAnzeigen(boolean widerKlageAnzeigen) {
		// Stores the flag, then adjusts whichever components already exist; the null checks allow
		// calls before buildPanel. The add and joint-liability buttons follow the flag, while the
		// activation button shows the opposite. The models are not touched here, so callers update
		// them separately.
		this.widerKlageAnzeigen = widerKlageAnzeigen;
		if (scpDwbk != null) {
			scpDwbk.setVisible(widerKlageAnzeigen);
		}
		if(btnDrittwiderbeklagterNeu != null) {
			btnDrittwiderbeklagterNeu.setVisible(widerKlageAnzeigen);
		}
		if(btnKlDwblGesamtsch != null) {
			btnKlDwblGesamtsch.setVisible(widerKlageAnzeigen);
		}
		if(btnWiderklageAnzeigen != null) {
			btnWiderklageAnzeigen.setVisible(!widerKlageAnzeigen);
		}
	}

	/**
	 * Löscht alle eingegebenen Werte, indem leere Tabellenmodelle gesetzt werden.
	*/
	@Override
	public void leereWerte() {
		// Installs new empty models. The counter-defendants model is built through the
		// two-argument constructor.
		btmKlaeger = new BeteiligtenTableModel(BeteiligtenTyp.KLAEGER,
			isWiderKlageAnzeigen(), new BaumbachBeteiligtenListe());

		btmDrittwiderbeklagte = new BeteiligtenTableModel(BeteiligtenTyp.DRITTWIDERBEKLAGTE,
			isWiderKlageAnzeigen());

		btmBeklagte = new BeteiligtenTableModel(BeteiligtenTyp.BEKLAGTE,
			isWiderKlageAnzeigen(), new BaumbachBeteiligtenListe());

		// Each table receives its new model only if it has been created, which allows the call at
		// the start of buildPanel.
		if (tabKlaeger != null) {
			tabKlaeger.setModel(btmKlaeger);
		}

		if (tabBeklagte != null) {
			tabBeklagte.setModel(btmBeklagte);
		}

		if(tabDrittwiderbeklagte != null) {
			tabDrittwiderbeklagte.setModel(btmDrittwiderbeklagte);
		}
	}

	/**
	 * Registers renderers and editors by column class. Double and Euro columns share the same euro
	 * renderer and editor.
	 */
	private void setzeBeteiligtenRenderer(JTable table) {
		table.setDefaultRenderer(Beteiligter.class, BETEILIGTEN_RENDERER);
		// The party editor is created per table and bound to that table's party type.
		table.setDefaultEditor(Beteiligter.class, new BeteiligtenCellEditor(
			((BeteiligtenTableModel) table.getModel()).getBeteiligtenTyp()));

		table.setDefaultRenderer(Double.class, EURO_RENDERER);
		table.setDefaultRenderer(Euro.class, EURO_RENDERER);
		table.setDefaultEditor(Double.class, EURO_EDITOR);
		table.setDefaultEditor(Euro.class, EURO_EDITOR);

		table.setDefaultRenderer(Boolean.class, WIDERKLAGE_RENDERER_EDITOR);
		table.setDefaultEditor(Boolean.class, WIDERKLAGE_RENDERER_EDITOR);

		// Single selection, because removing a row and the context menu both act on one selected
		// row.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		table.getTableHeader().setDefaultRenderer(HEADER_RENDERER);
	}

	/**
	 * Prüft die Eingabetabellen auf ausreichende Angaben für eine Berechnung.
	 *
	 * @return true für brauchbare Daten.
	 */
	@Override
	public boolean pruefeTabellen() {
		// Requires at least one plaintiff and one defendant; the counter-defendants table is not
		// checked. For example, two plaintiffs and no defendants give false.
		if (btmKlaeger.getRowCount() > 0 && btmBeklagte.getRowCount() > 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void setKostenrechner(Kostenrechner kostenrechner) {
		// Stores the main window reference for later dialog and tab access.
		this.kostenrechner = kostenrechner;
	}

	/**
	 * Nimmt den in der Tabelle selektierten Wert aus dem TableModel.
	 *
	 * @param table Tabelle, aus der entfernt werden soll.
	 * @param model  Tabellenseitiges Datenmodell.
	 */
	public void entferneBeteiligtenEintrag(JTable table, BeteiligtenTableModel model) {
		// A null model ends the call without removing anything.
		if(model == null) {
			return;
		}
		// Once a model holds a joint-liability entry, only joint-liability rows may be removed
		// from it. Selecting an ordinary party shows an error, while an empty selection (-1) goes
		// on to the remove action.
		if(model.getAllValues() != null && model.getAllValues().enthaeltGesamtschuldner()) {
			if(table.getSelectedRow() > -1 && !model.getRow(table.getSelectedRow()).isGesamtschuldnerschaft()) {
				FehlerHelper.zeigeFehler(FEHLER_GESAMTSCHULD_NIX_LOESCHEN,
					new IllegalArgumentException(FEHLER_GESAMTSCHULD_NIX_LOESCHEN));
				return;
			}
		} else if(model.getBeteiligtenTyp() == BeteiligtenTyp.KLAEGER
			&& btmDrittwiderbeklagte.getAllValues() != null
			&& btmDrittwiderbeklagte.getAllValues().enthaeltGesamtschuldner()
			&& table.getSelectedRow() > -1
			&& !model.getRow(table.getSelectedRow()).isGesamtschuldnerschaft()) {

			// Removing an ordinary plaintiff is refused while the counter-defendants table holds a
			// joint liability, because such an entry can include plaintiffs.
			FehlerHelper.zeigeFehler(FEHLER_GESAMTSCHULD_NIX_LOESCHEN,
				new IllegalArgumentException(FEHLER_GESAMTSCHULD_NIX_LOESCHEN));
			return;
		}
		((EintragEntfernenAktion) eintragEntfernenAktion).entferneTabellenEintrag(table, model);
	}

	/* (non-Javadoc)
	 * @see eu.torlavex.kostenrechner.interfaces.StreitgenossenTabellenBehandelnd#getKostenrechner()
	 */
	@Override
	public Kostenrechner getKostenrechner() {
		// Returns the reference from setKostenrechner, or null before that call.
		return kostenrechner;
	}

	// Getter & Setter.

	/* (non-Javadoc)
	 * @see eu.torlavex.kostenrechner.interfaces.StreitgenossenTabellenBehandelnd#isWirtschaftlichIdentisch()
	 */
	@Override
	public boolean isWirtschaftlichIdentisch() {
		// Read by pruefer and updated by the counterclaim dialog and by setzeWerte.
		return wirtschaftlichIdentisch;
	}

	@Override
	public void setWirtschaftlichIdentisch(boolean wirtschaftlichIdentisch) {
		// Stores the value only; unlike the counterclaim flag, this flag changes no visible
		// component.
		this.wirtschaftlichIdentisch = wirtschaftlichIdentisch;
	}

	/* (non-Javadoc)
	 * @see eu.torlavex.kostenrechner.interfaces.StreitgenossenTabellenBehandelnd#isWiderKlageAnzeigen()
	 */
	@Override
	public boolean isWiderKlageAnzeigen() {
		// The same flag is used to build each model and to decide whether counter-defendants go
		// into the return value.
		return widerKlageAnzeigen;
	}

	/* (non-Javadoc)
	 * @see eu.torlavex.kostenrechner.interfaces.StreitgenossenTabellenBehandelnd#getTableModel(int)
	 */
	@Override
	public BeteiligtenTableModel getTableModel(int index) {
		// Converts an ordinal into a party type only when it lies within the enum's range. Callers
		// here pass BeteiligtenTyp ordinals.
		BeteiligtenTyp typ =
			(index >= 0 && index < BeteiligtenTyp.values().length
				? BeteiligtenTyp.of(index)
				: null
			);
		// Returns the model currently in the field, which setzeWerte or leereWerte may have
		// replaced since the last call.
		switch (typ) {
		case KLAEGER:
			return btmKlaeger;
		case DRITTWIDERBEKLAGTE:
			return btmDrittwiderbeklagte;
		case BEKLAGTE:
			return btmBeklagte;
		default:
			return null;
		}
	}

	@Override
	public boolean requestFocusInWindow() {
		// Switches the main window to the parties tab first, so that loading from a file or from
		// the wizard brings this panel into view.
		getKostenrechner().getTabbedPane().setSelectedIndex(Allgemein.TabID.STREITGENOSSEN.ordinal());
		return super.requestFocusInWindow();
	}

	@Override
	public BeschriebeneAktion getExtrahierenAktion(BeteiligtenTyp beteiligtenTyp)
		throws IllegalArgumentException {
		// Supplies the extraction action handed to GesamtschuldnerDialog. Only the defendant and
		// counter-defendant types have one; any other type, such as plaintiffs, throws.
		if (BeteiligtenTyp.BEKLAGTE == beteiligtenTyp) {
			return (BeschriebeneAktion) gesamtschuldnerschaftExtrahierenAction;
		} else if (BeteiligtenTyp.DRITTWIDERBEKLAGTE == beteiligtenTyp) {
			return (BeschriebeneAktion) gesamtschuldnerschaftDwbkExtrahierenAction;
		} else {
			throw new IllegalArgumentException(
				String.format("Unbekannter Beteiligtentyp: %s", beteiligtenTyp));
		}
	}
}
