/*
 * Swing panel that collects the inputs for a cost decision when the value in dispute is reduced.
 * These inputs are a claimant and a defendant, the value before and after the reduction with a fee
 * table for each phase, and the amount finally won. The panel hands them to tenor calculations.
 * One shared instance comes from getInstance, and buildPanel must run before any field, table or
 * label is read. setzeWerte fills the widgets from a Teilklageruecknahme, and baueRueckgabewert
 * reads them back through the pruefer lambda. The index constants 0, 1 and 2 are shared by the
 * table, text-field and label accessors, so each index picks the same phase in all of them.
 */
package eu.torlavex.kostenrechner.view.gebuehren;

import eu.torlavex.beschriftungen.controller.BeschriebeneAktion;
import eu.torlavex.beschriftungen.controller.BooleanConfigAction;
import eu.torlavex.beschriftungen.model.Beschriftung;
import eu.torlavex.beschriftungen.model.LangBeschriftung;
import eu.torlavex.beschriftungen.model.NameContainerSammlung;
import eu.torlavex.beschriftungen.model.SchluesselBeschriftung;
import eu.torlavex.beschriftungen.model.UnBeschriftung;
import eu.torlavex.beschriftungen.view.PopupMenuBuilder;
import eu.torlavex.calculations.controller.NumberExtractor;
import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.controller.DefaultBuilder;
import eu.torlavex.kostenrechner.controller.TenorAction;
import eu.torlavex.kostenrechner.controller.gebuehren.GebuehrNeuAction;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligter;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenAuflistung;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenGesetzesSammlung;
import eu.torlavex.kostenrechner.data.gebuehren.Teilklageruecknahme;
import eu.torlavex.kostenrechner.data.tenordaten.Allgemein;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.TenorDatenContainer;
import eu.torlavex.kostenrechner.data.tenordaten.VerfahrensDatenContainer;
import eu.torlavex.kostenrechner.interfaces.GebuehrenTableTextfieldHandler;
import eu.torlavex.kostenrechner.interfaces.ParsendUndBauend;
import eu.torlavex.kostenrechner.interfaces.WerteLesbar;
import eu.torlavex.kostenrechner.logic.gebuehren.GetrennteQuotenInstanzweise;
import eu.torlavex.kostenrechner.logic.gebuehren.MehrkostenMethode;
import eu.torlavex.kostenrechner.logic.gebuehren.QuotenMethode;
import eu.torlavex.kostenrechner.model.gebuehren.GebuehrenTableModel;
import eu.torlavex.kostenrechner.util.gebuehren.TeilklageruecknahmePruefer;
import eu.torlavex.kostenrechner.view.HinzufuegenDialog;
import eu.torlavex.kostenrechner.view.KostenJPanel;
import eu.torlavex.kostenrechner.view.baumbach.BeteiligtenCellEditor;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;

/**
 * {@link KostenJPanel} zur Ermittlung der Kostenentscheidung bei
 * Teil(-klage)rücknahme
 */
public class TeilklageruecknahmePanel extends KostenJPanel implements WerteLesbar<Teilklageruecknahme>, GebuehrenTableTextfieldHandler {

    private static final long serialVersionUID = 1618328009895591401L;
    /**
     * Created during class initialisation through the no-op constructor, so every widget field
     * stays null until buildPanel is called on this instance.
     */
    private static final TeilklageruecknahmePanel instance = new TeilklageruecknahmePanel();

    JComboBox<Beteiligter> cbBeklagte;

    JComboBox<Beteiligter> cbKlaeger;

    private Kostenrechner kostenrechner;

    private JFormattedTextField ftfStreitwertVorher;

    public JTable tabVorher;

    private GebuehrenTableModel gttmVorher;

    /**
     * The trailing 0 and 1 match TABLE_FTF_VORHER and TABLE_FTF_NACHHER, so each action targets
     * the table with that index through getTableModel.
     */
    private final AbstractAction neueGebuehrVorherAction = new GebuehrNeuAction(this, (LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(12021), 0);

    private final AbstractAction neueGebuehrNachherAction = new GebuehrNeuAction(this, (LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(13021), 1);

    private final BooleanConfigAction berechnungsMethodeAction =
	    new BooleanConfigAction((SchluesselBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(15001));

    /**
     * Computes the tenor from both fee tables, using the method chosen by the toggle button.
     */
    private final AbstractAction tenorErmittelnAction = new TenorAction((LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(15005)) {

        @Override
        protected boolean allesOk() throws IllegalArgumentException {
	    // The check passes if either table has at least one row, so a tenor can be computed with
	    // only pre- or only post-reduction fees.
	    if (!pruefeTabellen()) {
		throw new IllegalArgumentException(FEHLER_KEINE_GEBUEHREN_LANG);
	    }
	    return true;

        }

	@Override
	protected TenorDatenContainer tenorDaten(VerfahrensDatenContainer container) throws IllegalArgumentException {
	    // The quota method is used when the toggle is selected, and also before buildPanel has
	    // created the button, because isQuotenMethodeVorziehen then returns true.
	    if (isQuotenMethodeVorziehen()) {
		return new QuotenMethode(container).erzeugeContainer();
	    }
	    return new MehrkostenMethode(container).erzeugeContainer();
	}

    };

    /**
     * Computes separate quotas per instance from the three value fields, using fixed fee lists
     * instead of the panel's tables.
     */
    private final AbstractAction getrennteQuotenAction = new TenorAction((LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(15015)) {

	@Override
	protected boolean allesOk() throws IllegalArgumentException {
	    // Only checks that the three fields exist. The values themselves are checked below.
	    if (!pruefeTextfelder()) {
		throw new IllegalArgumentException("Probleme mit den Streitwerten");
	    }
	    // Field 1 (after reduction) and field 0 (before reduction) must both be non-zero. An
	    // unparsable entry makes extractLong throw NumberFormatException, which is an
	    // IllegalArgumentException, so it leaves allesOk within its declared contract.
	    if (new NumberExtractor(getFormattedTextField(1), getLabelText(1)).extractLong() == 0
		    || new NumberExtractor(getFormattedTextField(0), getLabelText(0)).extractLong() == 0) {
		throw new IllegalArgumentException("Der alte und der neue Streitwert müssen größer als 0 sein!");
	    }
	    return true;
	}

	@Override
	protected TenorDatenContainer tenorDaten(VerfahrensDatenContainer container) throws IllegalArgumentException {
	    // Overwrites the vorher and nachher lists in the container passed in with fixed entries
	    // looked up by key. Whatever the user put into tabVorher and tabNachher is not used here,
	    // and the tables themselves are left untouched.
	    GebuehrenAuflistung ersteInstanz = container.teilklageruecknahme.vorher = new GebuehrenAuflistung();
	    ersteInstanz.addAll(GebuehrenGesetzesSammlung.getGkg().getVerzeichnis().getAll("1210 KV"));
	    // Keys are passed to getAll as given, including the repeated ones.
	    ersteInstanz.addAll(GebuehrenGesetzesSammlung.getRvg().getVerzeichnis().getAll("3100 VV", "3104 VV", "7002 VV",
		    "3100 VV", "3104 VV", "7002 VV", "7008 (R) VV"));
	    GebuehrenAuflistung berufungsInstanz = container.teilklageruecknahme.nachher = new GebuehrenAuflistung();
	    berufungsInstanz.addAll(GebuehrenGesetzesSammlung.getGkg().getVerzeichnis().getAll("1220 KV"));
	    berufungsInstanz.addAll(GebuehrenGesetzesSammlung.getRvg().getVerzeichnis().getAll("3200 VV", "3202 VV", "7002 VV",
		    "7008 (R) VV", "3200 VV", "3202 VV", "7002 VV", "7008 (R) VV"));

	    return new GetrennteQuotenInstanzweise(container).erzeugeContainer();
	}

    };

    /**
     * Moves the selected fee row from one table to the other. It can be triggered from a popup
     * menu item or directly from a table.
     */
    private final AbstractAction gebuehrenTbVerschiebenAction = new BeschriebeneAktion((LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(17111)) {

	@Override
	public void actionPerformed(ActionEvent event) {
	    // The source component decides the direction. For a menu item, the name of its parent
	    // popup is used; for a table, the table's own name. Any other source is reported on stderr
	    // and ignored.
	    Object o = event.getSource();
	    String source = null;
	    if (o instanceof JMenuItem) {
		JPopupMenu popup = (JPopupMenu) ((JMenuItem) o).getParent();
		source = popup.getName();

	    } else if (o instanceof JTable) {
		JTable table = (JTable) o;
		source = table.getName();

	    } else {
		System.err.printf("Kein JMenuItem: %s!%n", o.getClass().toString());
		return;
	    }
	    // Before buildPanel both models are null, so the action does nothing.
	    if (getTableModel(TABLE_FTF_VORHER) == null || getTableModel(TABLE_FTF_NACHHER) == null) {
		return;
	    } else if (source.equals("17100") || source.equals("12011")) {
		verschiebeGebuehrenTatbestand(getTableModel(TABLE_FTF_VORHER), getTableModel(TABLE_FTF_NACHHER), getSelectedRow(TABLE_FTF_VORHER));
	    } else if (source.equals("17200") || source.equals("13011")) {
		verschiebeGebuehrenTatbestand(getTableModel(TABLE_FTF_NACHHER), getTableModel(TABLE_FTF_VORHER), getSelectedRow(TABLE_FTF_NACHHER));
	    }

	}

	// The row is added to the target before it is removed from the source. A null model or a
	// selectedRow of -1 (no selection) makes this a no-op. Example: selected row 2 in the vorher
	// table is appended to nachher, and then vorher row 2 is removed.
	protected void verschiebeGebuehrenTatbestand(GebuehrenTableModel ausgang, GebuehrenTableModel ziel, int selectedRow) {
	    if (ausgang == null || ziel == null || selectedRow < 0) {
		return;
	    }

	    ziel.addRow(ausgang.getRow(selectedRow));
	    ausgang.removeRow(selectedRow);
	}

    };

    /**
     * Replaces the contents of both fee tables with fixed key lists. It then switches the tabbed
     * pane to this panel through requestFocusInWindow. The three value fields are not changed.
     */
    public AbstractAction klageruecknahmeTerminAction =
	    new BeschriebeneAktion((LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(17121)) {

		@Override
		public void actionPerformed(ActionEvent event) {
		    GebuehrenTableModel gttm = getTableModel(TABLE_FTF_VORHER);
		    // clear() mutates the current model, so the JTable showing it updates without a
		    // setModel call.
		    gttm.clear();
		    gttm.addAll(GebuehrenGesetzesSammlung.getGkg().getVerzeichnis().getAll("1210 KV"));
		    gttm.addAll(GebuehrenGesetzesSammlung.getRvg().getVerzeichnis().getAll("3100 VV", "3100 VV"));
		    gttm = getTableModel(TABLE_FTF_NACHHER);
		    gttm.clear();
		    gttm.addAll(GebuehrenGesetzesSammlung.getRvg().getVerzeichnis().getAll("3104 VV", "3104 VV"));
		    // Goes through the overridden requestFocusInWindow, which needs setKostenrechner to
		    // have been called first.
		    requestFocusInWindow();
		}

	    };

    private JFormattedTextField ftfStreitwertNachher;

    private JFormattedTextField ftfObsiegen;

    /**
     * Übernimmt einen geänderten Streitwert nach der Reduktion in das Feld für
     * das letztliche Obsiegen
     */
    private final FocusListener streitwertListener = new FocusListener() {

	// Holds the post-reduction value read when the field gains focus. -1 marks "unknown" when the
	// field could not be parsed.
	private long alterStreitwert = -1;

	@SuppressWarnings("synthetic-access")
	@Override
	public void focusGained(FocusEvent fe) {
	    // Field 1 is the post-reduction value. The listener is only attached to that field in
	    // buildPanel.
	    if (getFormattedTextField(1) == null) {
		return;
	    }
	    alterStreitwert = -1;
	    try {
		alterStreitwert = new NumberExtractor(getFormattedTextField(1), getLabelText(1)).extractLong();
	    } catch (NumberFormatException nfe) {
		alterStreitwert = -1;
	    }
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public void focusLost(FocusEvent fe) {
	    // Field 2 is the finally-won amount. The listener copies into it only when the
	    // post-reduction value actually changed during this focus.
	    if (getFormattedTextField(1) == null || getFormattedTextField(2) == null) {
		return;
	    }
	    // If parsing fails, the old value is kept, so nothing is copied. Example: focus gained at
	    // 5000, user types 3000, focus lost, and field 2 gets field 1's value. If the user leaves
	    // 5000 unchanged, field 2 keeps whatever it held, even if it was edited by hand.
	    long neuerStreitwert = alterStreitwert;
	    try {
		neuerStreitwert = new NumberExtractor(getFormattedTextField(1), getLabelText(1)).extractLong();
	    } catch (NumberFormatException nfe) {
		neuerStreitwert = alterStreitwert;
	    }
	    if (neuerStreitwert != alterStreitwert) {
		getFormattedTextField(2).setValue(getFormattedTextField(1).getValue());
	    }
	}

    };

    public JTable tabNachher;

    private GebuehrenTableModel gttmNachher;

    /**
     * Public messages used by the tenor action and by callers outside this panel.
     */
    public static final String FEHLER_KEINE_GEBUEHREN = "Fehler: Keine Gebühren angefallen!";

    public static final String FEHLER_KEINE_GEBUEHREN_LANG =
	    "Bitte geben Sie zunächst ein welche Gebühren vor und/oder nach der Streitwertreduktion angefallen waren.";

    /**
     * Index constants shared by getTableModel, getSelectedRow, getFormattedTextField and
     * getLabelText. FTF_OBSIEGEN is only valid for the text-field and label accessors, because the
     * table accessors throw for 2.
     */
    public static final int TABLE_FTF_VORHER = 0;

    public static final int TABLE_FTF_NACHHER = 1;

    public static final int FTF_OBSIEGEN = 2;

    private JToggleButton btnBerechnungsMethode;

    private JLabel lblStreitwertVorReduktion;

    private JLabel lblStreitwertNachReduktion;

    private JLabel lblLetztlichObsiegt;

    /**
     * Builds a Teilklageruecknahme from the widgets when baueRueckgabewert is called. It only
     * works after buildPanel, because the lambda dereferences the combo boxes, fields and tables.
     */
    private ParsendUndBauend<Teilklageruecknahme> pruefer =
	    new DefaultBuilder<Teilklageruecknahme>(() -> {
		Teilklageruecknahme rueckgabewert = new Teilklageruecknahme();
		// The order matters: parteien index 0 is the claimant and index 1 is the defendant.
		// setzeWerte reads them back at the same indices.
		rueckgabewert.parteien.add((Beteiligter) cbKlaeger.getSelectedItem());
		rueckgabewert.parteien.add((Beteiligter) cbBeklagte.getSelectedItem());
		// Each field's accessible name serves as the label given to NumberExtractor. The three
		// amounts are added in the order before, after, finally-won, as whole euros, matching the
		// indices 0 to 2 used by setzeWerte.
		NumberExtractor xtractor =
			new NumberExtractor(ftfStreitwertVorher, ftfStreitwertVorher.getAccessibleContext().getAccessibleName());
		rueckgabewert.streitwerteUndObsiegen.add(Euro.ofEuros(xtractor.extractLong()));
		xtractor = new NumberExtractor(ftfStreitwertNachher, ftfStreitwertNachher.getAccessibleContext().getAccessibleName());
		rueckgabewert.streitwerteUndObsiegen.add(Euro.ofEuros(xtractor.extractLong()));
		xtractor = new NumberExtractor(ftfObsiegen, ftfObsiegen.getAccessibleContext().getAccessibleName());
		rueckgabewert.streitwerteUndObsiegen.add(Euro.ofEuros(xtractor.extractLong()));
		// The models are read from the JTables. They are the same objects held in gttmVorher and
		// gttmNachher, because every model replacement in this class also calls setModel on the
		// existing table.
		GebuehrenTableModel gtmVorher = (GebuehrenTableModel) tabVorher.getModel();
		rueckgabewert.vorher = gtmVorher.getAllValues();
		GebuehrenTableModel gtmNachher = (GebuehrenTableModel) tabNachher.getModel();
		rueckgabewert.nachher = gtmNachher.getAllValues();
		return rueckgabewert;
	    }, new TeilklageruecknahmePruefer());

    private TeilklageruecknahmePanel() {
	super();
    }

    public static TeilklageruecknahmePanel getInstance() {
	return instance;
    }

    @Override
    public void buildPanel() {
	// Party selection: claimant and defendant combo boxes, rendered without a running number.
	JPanel pnParteien = super.addNewPanel((Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(11000), new GridBagLayout());

	Beteiligter[] klBezeichnerListe = BaumbachBeteiligter.getBeteiligtenAuswahlListe(Beteiligter.BeteiligtenTyp.KLAEGER, true);
	cbKlaeger = new JComboBox<Beteiligter>(klBezeichnerListe);
	beschrifter.beschrifteGemeinsam(new JLabel(), (Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(11001), cbKlaeger,
		(UnBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(11005), pnParteien);
	cbKlaeger.setRenderer(BeteiligtenCellEditor.BETEILIGTEN_RENDERER_OHNE_LFDNR);

	Beteiligter[] bkBezeichnerListe = BaumbachBeteiligter.getBeteiligtenAuswahlListe(Beteiligter.BeteiligtenTyp.BEKLAGTE, true);
	cbBeklagte = new JComboBox<Beteiligter>(bkBezeichnerListe);
	beschrifter.beschrifteGemeinsam(new JLabel(), (Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(11011), cbBeklagte,
		(UnBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(11015), pnParteien);
	cbBeklagte.setRenderer(BeteiligtenCellEditor.BETEILIGTEN_RENDERER_OHNE_LFDNR);

	JPanel pnVorher = super.addNewPanel((Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(12000), new GridBagLayout());
	ftfStreitwertVorher = (JFormattedTextField) beschrifter.beschrifteGemeinsam(
		lblStreitwertVorReduktion = new JLabel(), new JFormattedTextField(FORMATTER_INT),
		(UnBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(12005), pnVorher);
	ftfStreitwertVorher.setColumns(10);
	ftfStreitwertVorher.addFocusListener(HinzufuegenDialog.BEI_FOCUS_MARKIEREN);
	// This has to come before the JTable constructors below. Until it runs, getGttmVorher and
	// getGttmNachher return null. At this point the tables are still null, so it only creates the
	// two empty models.
	leereGebuehrenTabellen();
	tabVorher = (JTable) beschrifter.beschrifte(new JTable(getGttmVorher()),
		NameContainerSammlung.BESCHRIFTUNGEN.get(12011));
	entferneTastaturFalle(tabVorher);
	setzeGebuehrenTabelleAussehen(tabVorher);
	beschrifter.beschrifteVergittert(new JScrollPane(tabVorher),
		NameContainerSammlung.BESCHRIFTUNGEN.get(12010), pnVorher);
	beschrifter.add((BeschriebeneAktion) neueGebuehrVorherAction, pnVorher);

	JPanel pnNachher = super.addNewPanel((Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(13000),
		new GridBagLayout());
	// The post-reduction field is the only one that gets streitwertListener, so editing it can
	// carry the new value over into the finally-won field.
	setFtfStreitwertNachher((JFormattedTextField) beschrifter.beschrifteGemeinsam(
		lblStreitwertNachReduktion = new JLabel(), new JFormattedTextField(FORMATTER_INT),
		(UnBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(13005), pnNachher));
	getFtfStreitwertNachher().setColumns(10);
	getFtfStreitwertNachher().addFocusListener(HinzufuegenDialog.BEI_FOCUS_MARKIEREN);
	getFtfStreitwertNachher().addFocusListener(streitwertListener);
	tabNachher = (JTable) beschrifter.beschrifte(new JTable(getGttmNachher()),
		NameContainerSammlung.BESCHRIFTUNGEN.get(13011));
	entferneTastaturFalle(tabNachher);
	setzeGebuehrenTabelleAussehen(tabNachher);
	beschrifter.beschrifteVergittert(new JScrollPane(tabNachher),
		NameContainerSammlung.BESCHRIFTUNGEN.get(13010), pnNachher);
	beschrifter.add((BeschriebeneAktion) neueGebuehrNachherAction, pnNachher);

	JPanel pnLetztlichObsiegt = super.addNewPanel((Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(14000),
		new GridBagLayout());
	setFtfObsiegen((JFormattedTextField) beschrifter.beschrifteGemeinsam(
		lblLetztlichObsiegt = new JLabel(), new JFormattedTextField(FORMATTER_INT),
		(UnBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(14005), pnLetztlichObsiegt));
	getFtfObsiegen().addFocusListener(HinzufuegenDialog.BEI_FOCUS_MARKIEREN);

	// Runs only after all three fields have been assigned, because it dereferences each of them.
	leereTextfelder();

	// The cast assumes that beschrifter creates a JToggleButton for a BooleanConfigAction. Its
	// selection state later chooses between QuotenMethode and MehrkostenMethode.
	btnBerechnungsMethode = (JToggleButton) beschrifter.add(berechnungsMethodeAction, this);
	beschrifter.add((BeschriebeneAktion) getrennteQuotenAction, this);
	beschrifter.add((BeschriebeneAktion) tenorErmittelnAction, this);
	PopupMenuBuilder builder = new PopupMenuBuilder();
	// Both popups offer the same actions, including moving a row. The 17100 and 17200 keys given
	// here are the names that gebuehrenTbVerschiebenAction compares against.
	builder.build((Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(17100), tabVorher, new Integer[] { 1 },
		(BeschriebeneAktion) neueGebuehrVorherAction, (BeschriebeneAktion) klageruecknahmeTerminAction,
		(BeschriebeneAktion) eintragEntfernenAktion, (BeschriebeneAktion) gebuehrenTbVerschiebenAction);
	builder.build((Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(17200), tabNachher, new Integer[] { 1 },
		(BeschriebeneAktion) neueGebuehrNachherAction, (BeschriebeneAktion) klageruecknahmeTerminAction,
		(BeschriebeneAktion) eintragEntfernenAktion, (BeschriebeneAktion) gebuehrenTbVerschiebenAction);
	logDauer();
    }

    @Override
    public void leereWerte() {
	leereGebuehrenTabellen();
	leereTextfelder();
    }

    @Override
    public void setzeWerte(Teilklageruecknahme container) {
	cbKlaeger.setSelectedItem(container.parteien.get(0));
	cbBeklagte.setSelectedItem(container.parteien.get(1));
	ftfStreitwertVorher.setText(container.streitwerteUndObsiegen.get(0).toString());
	getFtfStreitwertNachher().setText(container.streitwerteUndObsiegen.get(1).toString());
	getFtfObsiegen().setText(container.streitwerteUndObsiegen.get(2).toString());

	// New models are created from the container's lists instead of filling the old ones. Any model
	// reference fetched earlier through getTableModel no longer belongs to the tables after this.
	setGttmVorher(new GebuehrenTableModel(container.vorher));
	tabVorher.setModel(getGttmVorher());
	setGttmNachher(new GebuehrenTableModel(container.nachher));
	tabNachher.setModel(getGttmNachher());
	Kostenrechner.getLogger().info("Fertig!");

    }

    @Override
    public Teilklageruecknahme baueRueckgabewert() {
	// Delegates to the DefaultBuilder. Whatever that builder and TeilklageruecknahmePruefer do
	// with the lambda's result is what callers get.
	return pruefer.getRueckgabewert();
    }

    @Override
    public void setKostenrechner(Kostenrechner kostenrechner) {
	this.kostenrechner = kostenrechner;
    }

    @Override
    public boolean pruefeTabellen() {
	// Returns false only when both tables are empty. A single row in either table is enough.
	if (getGttmVorher().getRowCount() <= 0 && getGttmNachher().getRowCount() <= 0) {
	    return false;
	}
	return true;
    }

    public boolean pruefeTextfelder() {
	// Only tests whether the fields exist, so before buildPanel it returns false. Contents are not
	// parsed here.
	if (getFormattedTextField(0) == null || getFtfStreitwertNachher() == null || getFtfObsiegen() == null) {
	    return false;
	}
	return true;
    }

    @Override
    public JFormattedTextField getFormattedTextField(int index) {
	// Indices outside 0 to 2 yield null instead of an exception, unlike getTableModel.
	switch (index) {
	    case 0:
		return ftfStreitwertVorher;
	    case 1:
		return ftfStreitwertNachher;
	    case 2:
		return ftfObsiegen;
	    default:
		return null;
	}
    }

    @Override
    public String getLabelText(int index) {
	// Label texts go to NumberExtractor together with the field of the same index. Before
	// buildPanel the labels are null and a call with 0 to 2 throws.
	switch (index) {
	    case 0:
		return lblStreitwertVorReduktion.getText();
	    case 1:
		return lblStreitwertNachReduktion.getText();
	    case 2:
		return lblLetztlichObsiegt.getText();
	    default:
		return null;
	}
    }

    public void setFtfStreitwertNachher(JFormattedTextField ftfStreitwertNachher) {
	this.ftfStreitwertNachher = ftfStreitwertNachher;
    }

    public void setFtfObsiegen(JFormattedTextField ftfObsiegen) {
	this.ftfObsiegen = ftfObsiegen;
    }

    public Kostenrechner getKostenrechner() {
	return kostenrechner;
    }

    @Override
    public GebuehrenTableModel getTableModel(int index) throws IndexOutOfBoundsException {
	if (index == TABLE_FTF_VORHER) {
	    return getGttmVorher();
	} else if (index == TABLE_FTF_NACHHER) {
	    return getGttmNachher();
	} else {
	    throw new IndexOutOfBoundsException();
	}
    }

    @Override
    public int getSelectedRow(int index) {
	if (index == TABLE_FTF_VORHER) {
	    if (tabVorher != null) {
		return tabVorher.getSelectedRow();
	    } else {
		return -1;
	    }
	}
	else if (index == TABLE_FTF_NACHHER) {
	    if (tabNachher != null) {
		return tabNachher.getSelectedRow();
	    } else {
		return -1;
	    }
	}
	else {
	    throw new IndexOutOfBoundsException();
	}
    }

    public GebuehrenTableModel getGttmVorher() {
	return gttmVorher;
    }

    public GebuehrenTableModel getGttmNachher() {
	return gttmNachher;
    }

    public boolean isQuotenMethodeVorziehen() {
	// Before buildPanel there is no button, so the quota method is the default.
	if (btnBerechnungsMethode == null) {
	    return true;
	}
	return btnBerechnungsMethode.isSelected();
    }

    @Override
    public boolean requestFocusInWindow() {
	// Selects this panel's tab by the ordinal of the TEILKLAGERUECKNAHME tab ID, then requests
	// focus. This needs a Kostenrechner set through setKostenrechner, otherwise getKostenrechner
	// returns null.
	getKostenrechner().getTabbedPane().setSelectedIndex(Allgemein.TabID.TEILKLAGERUECKNAHME.ordinal());
	return super.requestFocusInWindow();
    }

    private JFormattedTextField getFtfObsiegen() {
	return ftfObsiegen;
    }

    private JFormattedTextField getFtfStreitwertNachher() {
	return ftfStreitwertNachher;
    }

    private void leereTextfelder() {
	// "0" rather than an empty string, so the fields stay parsable as a number after a reset.
	ftfStreitwertVorher.setText("0");
	getFtfStreitwertNachher().setText("0");
	getFtfObsiegen().setText("0");
    }

    void leereGebuehrenTabellen() {
	// Always replaces both models. The tables are updated only if buildPanel has already created
	// them; otherwise the new models are picked up by the JTable constructors there.
	setGttmVorher(new GebuehrenTableModel(new GebuehrenAuflistung()));
	setGttmNachher(new GebuehrenTableModel(new GebuehrenAuflistung()));
	if (tabVorher != null) {
	    tabVorher.setModel(getGttmVorher());
	}
	if (tabNachher != null) {
	    tabNachher.setModel(getGttmNachher());
	}
	}

    private void setGttmNachher(GebuehrenTableModel gttmNachher) {
	this.gttmNachher = gttmNachher;
    }

    private void setGttmVorher(GebuehrenTableModel gttmVorher) {
	this.gttmVorher = gttmVorher;
    }

}
