/*
 * Singleton Swing panel for the fee calculator. The user enters a Streitwert in a formatted field
 * or picks it from a Streitwert table, adds fee items to a second table, and sees the total with
 * tax in a read-only field. One shared listener, aktualisierungsHorcher, syncs the field and the
 * Streitwert table in both directions and recomputes the total whenever the fee model changes. The
 * field, the tables and the sum field are assigned only in buildPanel, and the Streitwert table
 * model is created lazily through aufrufHorcher or on demand. baueRueckgabewert reads field and
 * fee model into a GebuehrenBerechnung through a DefaultBuilder and a GebuehrenBerechnungPruefer,
 * and setzeWerte writes one back.
 */
package eu.torlavex.kostenrechner.view.gebuehren;

import eu.torlavex.beschriftungen.controller.BeschriebeneAktion;
import eu.torlavex.beschriftungen.model.Beschriftung;
import eu.torlavex.beschriftungen.model.DialogElemente;
import eu.torlavex.beschriftungen.model.LangBeschriftung;
import eu.torlavex.beschriftungen.model.NameContainerSammlung;
import eu.torlavex.beschriftungen.model.UnBeschriftung;
import eu.torlavex.beschriftungen.view.BeschrOptionPane;
import eu.torlavex.beschriftungen.view.PopupMenuBuilder;
import eu.torlavex.calculations.controller.NumberExtractor;
import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.controller.AllzweckHorcher;
import eu.torlavex.kostenrechner.controller.DefaultBuilder;
import eu.torlavex.kostenrechner.controller.TenorAction;
import eu.torlavex.kostenrechner.controller.gebuehren.GebuehrNeuAction;
import eu.torlavex.kostenrechner.controller.gebuehren.GebuehrenSetzeRechnerTabelleAction;
import eu.torlavex.kostenrechner.controller.system.FehlerHelper;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenAuflistung;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenBerechnung;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenGesetzesSammlung;
import eu.torlavex.kostenrechner.data.tenordaten.Allgemein;
import eu.torlavex.kostenrechner.data.tenordaten.TenorDatenContainer;
import eu.torlavex.kostenrechner.data.tenordaten.VerfahrensDatenContainer;
import eu.torlavex.kostenrechner.interfaces.GebuehrenTableTextfieldHandler;
import eu.torlavex.kostenrechner.interfaces.ParsendUndBauend;
import eu.torlavex.kostenrechner.interfaces.WerteLesbar;
import eu.torlavex.kostenrechner.logic.TenorTexter;
import eu.torlavex.kostenrechner.logic.gebuehren.GebuehrenBerechnungsAufstellung;
import eu.torlavex.kostenrechner.model.gebuehren.GebuehrenTableModel;
import eu.torlavex.kostenrechner.model.gebuehren.StreitwertTableModel;
import eu.torlavex.kostenrechner.util.gebuehren.GebuehrenBerechnungPruefer;
import eu.torlavex.kostenrechner.view.HinzufuegenDialog;
import eu.torlavex.kostenrechner.view.KostenJPanel;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.print.PrinterException;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;

/**
 * Stellt den View für den GebührenRechner dar.
 *
 */
public class GebuehrenBerechnungPanel
        extends KostenJPanel
        implements WerteLesbar<GebuehrenBerechnung>,
            GebuehrenTableTextfieldHandler {

    private static final long serialVersionUID = -8251865293845494552L;

    /**
     * Created eagerly when the class loads. The field initializers below run in this construction,
     * so every action already holds this instance, but no Swing component exists until buildPanel
     * runs.
     */
    private static final GebuehrenBerechnungPanel instance = new GebuehrenBerechnungPanel();

    /**
     * Set from outside through setKostenrechner. requestFocusInWindow dereferences it, so it must
     * be set before the Tenor action below validates.
     */
    private Kostenrechner kostenrechner;

    /**
     * Tabelle für die Berechnung der Prozentwerte bzw. der Streitwerte
     */
    private JTable tabStreitwertTabelle;

    /** Streitwert, für den die Berechnungstabelle angewendet werden soll */
    private JFormattedTextField ftfStreitwert;

    /**
     * Tabelle für die Gebührentatbestände
     */
    public JTable tabGebuehrenTatbestaende;

    /**
     * TextField für Ausgabe der Gebührensumme
     */
    private JTextField tfGebuehrenSumme;

    /**
     * TableModel für die Funktion GebührenRechner
     */
    public GebuehrenTableModel gttmRechner;


    /* Ab hier die Actionlistener. */

    private final AbstractAction neueGkgGebuehrAction =
        new GebuehrNeuAction(this, (LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(22021), TABLE_GEBUEHREN, 64);

    /**
     * Same action class as the one above, with a different label and final int argument. Both
     * reach the fee table through TABLE_GEBUEHREN, which getTableModel resolves to gttmRechner.
     */
    private final AbstractAction neueRvgVerguetungAction =
        new GebuehrNeuAction(this, (LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(22031), TABLE_GEBUEHREN, 32);

    /**
     * TenorAction subclass: allesOk validates the panel's state, and tenorDaten builds the output
     * container from the procedure data that TenorAction passes in.
     */
    private final AbstractAction gebuehrenAufstellungAction =
            new TenorAction((LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(23031)) {
        @Override
		protected boolean allesOk() throws IllegalArgumentException {
            // Switches the tabbed pane to this panel first, so any error that follows is shown
            // while the affected panel is visible.
            requestFocusInWindow();
            // getFormattedTextField ignores its index.
            if (getFormattedTextField(FTF_STREITWERT) == null) {
                throw new IllegalArgumentException("Streitwert nicht vorhanden!");
            }
            // An empty fee table passes this check; only a missing model fails it.
            if (getTableModel(TABLE_GEBUEHREN) == null) {
                throw new IllegalArgumentException("Gebühren nicht vorhanden!");
            }
            return true;
        }

        @Override
		protected TenorDatenContainer tenorDaten
                (final VerfahrensDatenContainer container)
                throws NullPointerException, IllegalArgumentException {
            // GebuehrenBerechnungsAufstellung turns the procedure data container into the Tenor
            // data container that the action then presents.
            final TenorDatenContainer tenorDaten = new GebuehrenBerechnungsAufstellung(container).erzeugeContainer();
            return tenorDaten;
        }

    };

    /**
     * Each of these five actions pairs a label with one standard case from
     * GebuehrenGesetzesSammlung. They are public and appear in the fee table's popup menu built in
     * buildPanel.
     */
    public final AbstractAction normaleGebuehrenAction =
        new GebuehrenSetzeRechnerTabelleAction
            (this,
                (LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(24221),
                GebuehrenGesetzesSammlung.GebuehrenBerechnungStandardFall.GEBUEHREN_STANDARD);

    public final AbstractAction saeumnisGebuehrenAction =
        new GebuehrenSetzeRechnerTabelleAction
        (this,
         (LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(24211),
         GebuehrenGesetzesSammlung.GebuehrenBerechnungStandardFall.GEBUEHREN_SAEUMNIS);

    public final AbstractAction anerkenntnisGebuehrenAction =
        new GebuehrenSetzeRechnerTabelleAction
        (this,
         (LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(24215),
         GebuehrenGesetzesSammlung.GebuehrenBerechnungStandardFall.GEBUEHREN_ANERKENNTNIS);

    public final AbstractAction nurInstanzGebuehrenAction =
        new GebuehrenSetzeRechnerTabelleAction
        (this,
         (LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(24235),
         GebuehrenGesetzesSammlung.GebuehrenBerechnungStandardFall.GEBUEHREN_NUR_2INSTANZ);

    public final AbstractAction mitInstanzGebuehrenAction =
        new GebuehrenSetzeRechnerTabelleAction
        (this,
         (LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(24225),
         GebuehrenGesetzesSammlung.GebuehrenBerechnungStandardFall.GEBUEHREN_2INSTANZ);

    /** druckt die Tabelle */
    private final AbstractAction druckeSwTabelleAction =
        new BeschriebeneAktion((LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(24111)) {
        @Override
        public void actionPerformed(final ActionEvent e) {
            try {

            // FIT_WIDTH scales the columns down to the page width. In the footer format, JTable
            // printing replaces {0} with the current page number.
            getTabStreitwertTabelle().print
                (JTable.PrintMode.FIT_WIDTH,
                 new MessageFormat(
               "Streitwerttabelle"),
                 new MessageFormat(((Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(100)).getTitle()
                              + " v0.8.1"
                              + "\t Seite {0}"));
            }
            catch (final PrinterException pe) {
                // A failed print job is reported through FehlerHelper under the shared
                // FEHLER_DRUCKEN text, not thrown.
                FehlerHelper.zeigeFehler(
                    FEHLER_DRUCKEN,
                    pe);
            }
        }
    };

    private final AbstractAction kopiereSwTabelleAction =
        new BeschriebeneAktion((LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(24101)) {
        @Override
        public void actionPerformed(final ActionEvent e) {
            // The selection model and the selected row are saved so that both can be restored once
            // the copy is done.
            final ListSelectionModel model = getTabStreitwertTabelle().getSelectionModel();
            final int selection = getTabStreitwertTabelle().getSelectedRow();
            model.removeListSelectionListener(aktualisierungsHorcher);
            // In SINGLE_SELECTION mode, selectAll would leave only one row selected, so the mode
            // is widened for the copy and reset to single selection afterwards.
            getTabStreitwertTabelle().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
            // The selection listener is detached while all rows are selected and the old row is
            // restored, so the Streitwert field keeps its value.
            getTabStreitwertTabelle().selectAll();
            // Uses the table's built-in "copy" action from its ActionMap, which exports the
            // selected rows to the clipboard through the table's transfer handler.
            final Action copy = getTabStreitwertTabelle().getActionMap().get("copy");
            final ActionEvent nev =
                new ActionEvent(
                    getTabStreitwertTabelle(), ActionEvent.ACTION_PERFORMED, "");
            copy.actionPerformed(nev);
            getTabStreitwertTabelle().setSelectionModel(model);
            getTabStreitwertTabelle().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // -1 means no row was selected before the copy, so the selection is cleared rather
            // than restored.
            if (selection > -1) {
                getTabStreitwertTabelle().changeSelection(selection, -1, false, false);
            } else {
                getTabStreitwertTabelle().clearSelection();
            }
            // The listener is reattached only after the restore, so neither selectAll nor the
            // restored row reaches valueChanged.
            model.addListSelectionListener(aktualisierungsHorcher);
        }
    };

    /**
     * One listener serves as key, mouse, focus, list-selection and table-model listener. The
     * table-to-field direction goes through ftfAnTableAnpassen and the field-to-table direction
     * through tableAnFtfAnpassen, and both end with a recomputed sum.
     */
    private final AllzweckHorcher aktualisierungsHorcher = new AllzweckHorcher() {

        private final String beschriftung = ((Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(21001)).getTitle();

        /** true, solange das Textfeld die Zeile auswählt: dann schreibt die Auswahl nicht zurück ins Feld */
        private boolean feldWaehltZeile = false;

        @Override
        public void keyReleased(final KeyEvent ke) {
            final Object source = ke.getSource();
            // Only Enter starts a sync. The work is queued with invokeLater, so it runs after the
            // component has finished its own handling of the key event.
            if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
                if (source instanceof JTable) {
                    SwingUtilities.invokeLater(() -> ftfAnTableAnpassen((JTable) source));
                } else if (source instanceof JFormattedTextField) {
                    SwingUtilities.invokeLater(() -> tableAnFtfAnpassen((JFormattedTextField) source, beschriftung));
                }
            }
        }

        @Override
        public void keyTyped(final KeyEvent ke) {
            this.keyReleased(ke);
        }

        @Override
        public void mouseClicked(final MouseEvent me) {
            final Object source = me.getSource();
            // Only double clicks sync here, because a changed selection already reaches the field
            // through valueChanged.
            if (source instanceof JTable && me.getClickCount() > 1) {
                ftfAnTableAnpassen((JTable) source);
            }
        }

        @Override
        public void focusLost(final FocusEvent fe) {
            final Object source = fe.getSource();
            // Leaving the table writes nothing back: a row the user chose has already reached the
            // field through valueChanged, and a row that the field chose must not replace its value.
            if (source instanceof JFormattedTextField) {
                SwingUtilities.invokeLater(() -> tableAnFtfAnpassen((JFormattedTextField) source, beschriftung));
            }
        }

        @Override
        public void valueChanged(final ListSelectionEvent lse) {
            final Object source = lse.getSource();
            // The flag is true only while tableAnFtfAnpassen changes the selection itself. This
            // stops the selection from echoing the row's value back over the typed one.
            if (source instanceof ListSelectionModel && !feldWaehltZeile) {
                ftfAnTableAnpassen(getTabStreitwertTabelle());
            }
        }

        @Override
        public void tableChanged(final TableModelEvent tme) {
            errechneGebuehrenSumme();
        }

        /**
           * Selektiert die zum Streitwert passende Zeile in der Tabelle, wenn der
           * Wert im Textfeld verändert wurde.
           *
           * @param beschriftung Beschriftung des Feldes. Wird für
           *                     NumberExtractor benötigt.
           */
          private void tableAnFtfAnpassen(final JFormattedTextField ftf,
                  final String beschriftung) {
              // The model may still be a plain JTable model if the tab was never shown, and the
              // cast to StreitwertTableModel below needs the real model.
              if (!(getTabStreitwertTabelle().getModel() instanceof StreitwertTableModel)) {
                  initStreitwertTable();
              }
              Euro streitwert = Euro.ofCents(0L);
              // If the formatter cannot parse the current text, nothing happens: no row is
              // selected and the sum is not recomputed.
              if (ftf.isEditValid()) {
                  try {
                      // Reads the field as a whole-euro long. The label text only serves
                      // NumberExtractor's error handling.
                      streitwert = Euro.ofEuros(new NumberExtractor(ftf, beschriftung).extractLong());

                      final int zeile = ((StreitwertTableModel) getTabStreitwertTabelle()
                              .getModel()).rowAtStreitwert(streitwert);
                      // rowAtStreitwert returns -1 when no row matches. The selection then stays
                      // as it was, but the sum is still recomputed for the typed value.
                      if (zeile > -1) {
                          // Changing the selection fires the selection listener registered in
                          // buildPanel; the flag keeps it from writing the row's Streitwert back
                          // into this field, so the typed value stays.
                          feldWaehltZeile = true;
                          getTabStreitwertTabelle().changeSelection
                                  (zeile, -1, false, false);
                          feldWaehltZeile = false;
                      }
                      errechneGebuehrenSumme();
                  } catch (final NumberFormatException e) {
                      // A number that cannot be read only shows an error, and the previous sum
                      // stays in the sum field.
                      FehlerHelper.zeigeFehler(
                          "Falsches Eingabeformat!",
                          e);
                  }
              }
          }

            /**
             * Passt den Wert im Textfeld an die ausgewählte Zeile der Tabelle an.
             */
            private void ftfAnTableAnpassen(final JTable table) {
              if (!(table.getModel() instanceof StreitwertTableModel)) {
                  initStreitwertTable();
              }
              // With no selected row, the field keeps its text and no recomputation happens.
              final int selectedRow = table.getSelectedRow();
              if (selectedRow < 0) {
                  return;
              }
              // Column 0 holds the row's Streitwert as a Euro. The cast is valid because the model
              // was made a StreitwertTableModel above.
              final Euro valueAt =
                  (Euro) table.getModel().getValueAt(selectedRow, 0);
              System.out.println("valueAt:" + valueAt);
              // Writes the value as plain digits from longValue(), the same form that extractLong
              // reads back in tableAnFtfAnpassen.
              getFormattedTextField(FTF_STREITWERT).setText(Long.toString(valueAt.longValue()));
              errechneGebuehrenSumme();
          }

    };

    /* Konstanten */

    public static final String FEHLER_DRUCKEN =
            "Fehler beim Drucken";

    /** Für getFormattedTextField() gedacht. */
    public static final int FTF_STREITWERT = 5;

    /** Für getTableModel() und getSelectedRow() gedacht. */
    public static final int TABLE_GEBUEHREN = 8;

    /* Schlussendliche Variablen. */

    /** Für den Streitwert-Titel */
    private JLabel lblStreitwert;

    /**
     * The supplier reads the current UI state and the GebuehrenBerechnungPruefer validates it.
     * baueRueckgabewert is the only caller through getRueckgabewert.
     */
    private ParsendUndBauend<GebuehrenBerechnung> pruefer =
            new DefaultBuilder<>(() -> {
                final GebuehrenBerechnung rueckgabewert = new GebuehrenBerechnung();
                rueckgabewert.streitwert = Euro.ZERO_CENTS;
                rueckgabewert.gebuehren = new GebuehrenAuflistung();
                final NumberExtractor extractor =
                        new NumberExtractor(getFormattedTextField(FTF_STREITWERT),
                            getFormattedTextField(FTF_STREITWERT).getAccessibleContext().getAccessibleName());
                // Unlike tableAnFtfAnpassen, this reads the field as a double, so a value with a
                // fractional part is kept here. The field's accessible name serves as the label
                // for extraction errors.
                rueckgabewert.streitwert = Euro.ofEuros(extractor.extractDouble());
                System.out.println("Gelesener Streitwert: " + rueckgabewert.streitwert);

                // The cast relies on leereGebuehrenTabellen or setzeWerte having installed
                // gttmRechner on this table.
                final GebuehrenTableModel model = (GebuehrenTableModel) tabGebuehrenTatbestaende.getModel();
                rueckgabewert.gebuehren = model.getAllValues();

                return rueckgabewert;
            }, new GebuehrenBerechnungPruefer());

    /**
     * Privater Konstruktor, die Klasse ist ein Singleton.
     */
    private GebuehrenBerechnungPanel() { }

    /**
     * Gibt die einzige Instanz der Klasse zurück.
     */
    public static GebuehrenBerechnungPanel getInstance() {
        return instance;
    }

    /**
     * Builds three panels in order: Streitwert (combo box, field, table), fee table with add
     * buttons, and sum output, then the popup menus. The order matters: leereGebuehrenTabellen
     * needs tabGebuehrenTatbestaende to exist, and the final errechneGebuehrenSumme needs
     * tfGebuehrenSumme.
     */
    @Override
    public void buildPanel() {

        //-GebuehrenPanel----------------------------------------------//

        // Panel für den Streitwert
        final JPanel pnStreitwert =
            super.addNewPanel(
                (Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(21000),
                new GridBagLayout()
            );

        /* --- Auswahl der gültigen Gebührenordnung --- */
        final HorchendesComboBoxModel<Object, JDialog> cbGebModel = new HorchendesComboBoxModel<Object, JDialog>
                (GebuehrenGesetzesSammlung.getGueltigkeiten()) {

            // Lets exactly the first call through without a dialog. In practice that is the
            // initial setSelectedIndex below.
            private boolean silent = true;

            @Override
            public void setSelectedItem(final Object anObject) {
                // After the first call, a selection is only changed when an old selection exists
                // and differs from the new item. Choosing the same item again, or any item while
                // nothing is selected, leaves the selection unchanged.
                final Object oldSelection = getSelectedItem();
                // Beim erstmaligen Aufruf soll keine Nachfrage erfolgen, sondern
                // einfach gesetzt werden!
                if (silent) {
                    silent = false;
                    super.setSelectedItem(anObject);
                } else if (oldSelection != null
                           && !oldSelection.equals(anObject)) {
                    // Only YES_OPTION applies the change. Any other answer keeps the old item, so
                    // no SELECTED item event fires and nothing is reset.
                    final int bestaetigung =
                        (Integer) BeschrOptionPane.zeigeBeschriebenenDialog(this,
                                                           Kostenrechner.getInstance(),
                                                           (DialogElemente) NameContainerSammlung.BESCHRIFTUNGEN.get(21039));
                    if (bestaetigung == JOptionPane.YES_OPTION) {
                        System.out.println("Der Änderung in setSelectedItem(), "
                                + "oldSelection=" + oldSelection + ","
                                + "anObject=" + anObject + ", "
                                + "wurde zugestimmt");
                        super.setSelectedItem(anObject);
                    } else {
                        System.out.println("Die Änderung wurde abgelehnt.");
                    }
                }
            }
        };

        final JComboBox<Object> cbGebO = new JComboBox<>(cbGebModel);


        // Anfangswert ist die aktuell gesetzte Gültigkeit
        cbGebO.setSelectedIndex(
            GebuehrenGesetzesSammlung.getGueltigkeitIndex()
         );

        // The row is captured now, before the Streitwert model is replaced. The queued steps run
        // in this order: set the new validity index, clear this fee table, clear the
        // Teilklageruecknahme fee tables, rebuild the Streitwert table, reselect the same row
        // index, and recompute the sum.
        cbGebO.addItemListener(e -> {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                System.out.println(e);
                // The table may not exist yet when the listener fires, so -1 is used as "no row to
                // restore".
                final int streitwertZeile = getTabStreitwertTabelle() == null ? -1 :
                    getTabStreitwertTabelle().getSelectedRow();
                SwingUtilities.invokeLater(() -> GebuehrenGesetzesSammlung.setGueltigkeitIndex(cbGebO.getSelectedIndex()));
                SwingUtilities.invokeLater(GebuehrenBerechnungPanel.this::leereWerte);
                SwingUtilities.invokeLater(TeilklageruecknahmePanel.getInstance()::leereGebuehrenTabellen);
                SwingUtilities.invokeLater(GebuehrenBerechnungPanel.this::initStreitwertTable);
                SwingUtilities.invokeLater(() -> {
                    // Reselecting fires valueChanged, which writes the Streitwert at that row
                    // index of the rebuilt table into the field.
                    if (streitwertZeile > -1 && getTabStreitwertTabelle() != null) {
                        getTabStreitwertTabelle().changeSelection(streitwertZeile, -1, false, false);
                    }
                });
                SwingUtilities.invokeLater(() -> errechneGebuehrenSumme());
            }
        });
        beschrifter.beschrifteGemeinsam(new JLabel(),
                (Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(21031),
                cbGebO, (UnBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(21035),
                pnStreitwert);

        // FormattedTextField für den Streitwert erzeugen,
        // damit daraus gelesen werden kann.
        setFormattedTextField(FTF_STREITWERT,
            (JFormattedTextField) beschrifter.beschrifteGemeinsam(
                lblStreitwert = new JLabel(),
                new JFormattedTextField(FORMATTER),
                (UnBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(21005),
                pnStreitwert
            ));
        getFormattedTextField(FTF_STREITWERT).setColumns(20);
        // Starts at "0", so a sum computed before any input reads a zero Streitwert instead of
        // failing on empty text.
        getFormattedTextField(FTF_STREITWERT).setText("0");
        getFormattedTextField(FTF_STREITWERT).addFocusListener(HinzufuegenDialog.BEI_FOCUS_MARKIEREN);

        // Tabelle, in welcher die Kostenbeträge zu den Streitwerten stehen
        setTabStreitwertTabelle((JTable) beschrifter.beschrifte
          (new JTable(),
           NameContainerSammlung.BESCHRIFTUNGEN.get(21021)));
        // Both numeric column types are shown as euro amounts.
        getTabStreitwertTabelle().setDefaultRenderer(Long.class, EURO_RENDERER);
        getTabStreitwertTabelle().setDefaultRenderer(Double.class, EURO_RENDERER);
        getTabStreitwertTabelle().getTableHeader().setDefaultRenderer(HEADER_RENDERER);
        // Single selection keeps a one-to-one link between the selected row and the Streitwert in
        // the field.
        getTabStreitwertTabelle().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Tastaturfalle der Tabelle entfernen
        entferneTastaturFalle(getTabStreitwertTabelle());

        // ScrollPane um die Tabelle.
        beschrifter.beschrifteGemeinsam(
            new JScrollPane(getTabStreitwertTabelle()),
            (UnBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(21020),
            pnStreitwert
            );


        // Hinzufügen der Listener
        getFormattedTextField(FTF_STREITWERT).addFocusListener(aktualisierungsHorcher);
        getFormattedTextField(FTF_STREITWERT).addKeyListener(aktualisierungsHorcher);
        getTabStreitwertTabelle().addFocusListener(aktualisierungsHorcher);
        getTabStreitwertTabelle().addMouseListener(aktualisierungsHorcher);
        getTabStreitwertTabelle().addKeyListener(aktualisierungsHorcher);
        // This is the registration that kopiereSwTabelleAction removes and restores around its
        // copy.
        getTabStreitwertTabelle().getSelectionModel().addListSelectionListener(aktualisierungsHorcher);

        // -GebuehrenTabelle----------------------------------------------//

        // Panel für GebuehrenTabelle
        final JPanel pnGebuehren =
            super.addNewPanel(
                (Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(22000),
                new GridBagLayout()
            );

        /* --- Tabelle --- */
        // TableModel wird über leereGebuehrenTabellen() erzeugt.
        tabGebuehrenTatbestaende = (JTable) beschrifter.beschrifte
          (new JTable(),
           NameContainerSammlung.BESCHRIFTUNGEN.get(22011));

        // Creates gttmRechner, registers the sum listener and installs the model. This must come
        // after the table has been created above.
        leereGebuehrenTabellen();

        // Tastaturfalle der Tabelle entfernen
        entferneTastaturFalle(tabGebuehrenTatbestaende);
        setzeGebuehrenTabelleAussehen(tabGebuehrenTatbestaende);

        beschrifter.beschrifteGemeinsam (new JScrollPane(tabGebuehrenTatbestaende),
            (UnBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(22010),
            pnGebuehren
            );

        // Buttons zum Hinzufügen von Einträgen.
        beschrifter.add((BeschriebeneAktion) neueRvgVerguetungAction, pnGebuehren);
        // The same two add actions also appear in the fee table's popup menu below.
        beschrifter.add((BeschriebeneAktion) neueGkgGebuehrAction, pnGebuehren);

        final JPanel pnAufstellung = super.addNewPanel
                ((Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(23000),
                new GridBagLayout());

        /* --- Ausgabe der Gesamtsummen */
        tfGebuehrenSumme = (JTextField) beschrifter.beschrifteVergittert
          (new JTextField(),
           NameContainerSammlung.BESCHRIFTUNGEN.get(23005),
           pnAufstellung
           );
        // Read-only; only errechneGebuehrenSumme writes this field.
        tfGebuehrenSumme.setEditable(false);

        // Button für die Gebührenaufstellung
        beschrifter.add((BeschriebeneAktion) gebuehrenAufstellungAction,
                pnAufstellung);
        // Gebührensumme bei Initialisierung errechnen
        errechneGebuehrenSumme();

        //-PopUpMenus---------------------------------------------------//

        final PopupMenuBuilder builder = new PopupMenuBuilder();

        // --- SW Tabelle

        builder.build(
            (Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(24100),
            getTabStreitwertTabelle(),
            new Integer[] { MouseEvent.BUTTON1 },
            (BeschriebeneAktion) druckeSwTabelleAction,
            (BeschriebeneAktion) kopiereSwTabelleAction
            );

        /* --- GebührenTabelle */

        builder.build(
            (Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(24200),
            tabGebuehrenTatbestaende,
            new Integer[] { MouseEvent.BUTTON1 },
            (BeschriebeneAktion) neueGkgGebuehrAction,
            (BeschriebeneAktion) neueRvgVerguetungAction,
            (BeschriebeneAktion) saeumnisGebuehrenAction,
            (BeschriebeneAktion) anerkenntnisGebuehrenAction,
            (BeschriebeneAktion) normaleGebuehrenAction,
            (BeschriebeneAktion) mitInstanzGebuehrenAction,
            (BeschriebeneAktion) nurInstanzGebuehrenAction,
            (BeschriebeneAktion) eintragEntfernenAktion
            );

        logDauer();
    }//GUI

    @Override
    public void leereWerte() {
        // Clears only the fee table. The Streitwert field and the Streitwert table keep their
        // values.
        leereGebuehrenTabellen();
    }

    @Override
    public void setzeWerte(final GebuehrenBerechnung container) {
        // The synthetic focusLost queues tableAnFtfAnpassen, so the matching row is selected after
        // this method has also refilled the fee model.
        getFormattedTextField(FTF_STREITWERT).setText(container.streitwert.toString());
        // Triggert die Anpassung der Tabelle an den Streitwert.
        aktualisierungsHorcher.focusLost(new FocusEvent(
            getFormattedTextField(FTF_STREITWERT), FocusEvent.FOCUS_LOST));
        // Same create-or-refill rule as leereGebuehrenTabellen. Refilling reuses the existing
        // model, so its listener stays registered exactly once.
        if (gttmRechner == null) {
            gttmRechner = new GebuehrenTableModel(container.gebuehren);
            gttmRechner.addTableModelListener(aktualisierungsHorcher);
            tabGebuehrenTatbestaende.setModel(gttmRechner);
        } else {
            gttmRechner.clear();
            gttmRechner.addAll(container.gebuehren);
        }
    }

    @Override
	public void setKostenrechner(final Kostenrechner kostenrechner) {
        this.kostenrechner = kostenrechner;
    }

    /**
     * Errechnet mithilfe der aktuellen Daten die Gesamtgebühren
     */
    public void errechneGebuehrenSumme() {
        // Kept only so that the error message can quote the text that failed to parse.
        String streitwert = "";
        Euro gebuehrenSumme = Euro.ofCents(0L);
        // Without a field or with an empty fee table, the sum stays at zero and the zero total is
        // still written out.
        if (getFormattedTextField(FTF_STREITWERT) != null && pruefeTabellen()) {
            try {
                streitwert = getFormattedTextField(FTF_STREITWERT).getText();
                // longAusFormatter reads the field as a long, using the label text for errors, and
                // the fee list computes the total including tax for that Streitwert.
                gebuehrenSumme =
                        gttmRechner.getValues().errechneGebuehrenSummeMitSteuer
                        (Euro.ofEuros
                                ( longAusFormatter
                                    (getFormattedTextField(FTF_STREITWERT),
                                     getLabelText(FTF_STREITWERT))));
            }
            catch (final NumberFormatException e) {
                FehlerHelper.zeigeFehler(
                    "Falsches Eingabeformat für den Streitwert: \"" + streitwert + "\"!\n ",
                    e);
            }
        }
        // The message key "allgemein.summe" is filled with the HTML form of the amount.
        final String text = TenorTexter.msg("allgemein.summe", gebuehrenSumme.toHtmlString());
        // tfGebuehrenSumme is null before buildPanel creates it. tableChanged can reach this
        // method before that point, for example from leereGebuehrenTabellen.
        if (tfGebuehrenSumme != null) {
            tfGebuehrenSumme.setText(text);
        }
    }

    @Override
    public GebuehrenBerechnung baueRueckgabewert() throws NumberFormatException, NullPointerException {
        // Exceptions from reading or validating the input propagate to the caller unchanged.
        return pruefer.getRueckgabewert();
    }

    @Override
    public boolean pruefeTabellen() {
        // Returns false for a missing model or zero rows. errechneGebuehrenSumme uses this to skip
        // computing.
        if (getTableModel(TABLE_GEBUEHREN) != null
                && getTableModel(TABLE_GEBUEHREN).getRowCount() > 0) {
            return true;
        }
        return false;

    }

    //------------------------------------------------------------------//
    // Getter und Setter
    //------------------------------------------------------------------//

    /**
     * @return the tabStreitwertTabelle
     */
    public JTable getTabStreitwertTabelle() {
        return tabStreitwertTabelle;
    }

    /**
     *
     * @param tabStreitwertTabelle Setzt das JTable, in welcher die ausgerechneten
     *                             Prozentsätze zu diversen Streitwerten stehen.
     */
    public void setTabStreitwertTabelle(JTable tabStreitwertTabelle) {
        this.tabStreitwertTabelle = tabStreitwertTabelle;
    }

    @Override
    public JFormattedTextField getFormattedTextField(int index) {
        return ftfStreitwert;
    }

    @Override
	public String getLabelText(final int index) {
        // Before buildPanel has created the label, an empty string is returned instead of null.
        if (lblStreitwert != null) {
            return lblStreitwert.getText();
        } else {
            return "";
        }
    }

    public Kostenrechner getKostenrechner() {
        return kostenrechner;
    }

    @Override
    public GebuehrenTableModel getTableModel(final int index) {
        // A different index is reported only in debug mode. In every case the single fee model is
        // returned.
        if (index != TABLE_GEBUEHREN && Kostenrechner.debug) {
            final IllegalArgumentException ie = new IllegalArgumentException(
                String.format("Fehler: index war nicht TABLE_GEBUEHREN, "
                + "sondern: '%d'!", index));
            FehlerHelper.zeigeFehler(
                ie.getLocalizedMessage(),
                ie);
        }
        return gttmRechner;
    }

    /** Retourniert das SelectedRow des JTables. */
    @Override
    public int getSelectedRow(final int index)
            throws IndexOutOfBoundsException {
        if (index != TABLE_GEBUEHREN && Kostenrechner.debug) {
            final IllegalArgumentException ie = new IllegalArgumentException(
                    String.format("Fehler: index war nicht TABLE_GEBUEHREN, "
                    + "sondern: '%d'!", index));
            FehlerHelper.zeigeFehler(
                ie.getLocalizedMessage(),
                ie);
        }
        // Returns -1 before the table exists, matching JTable's value for "no selection".
        if (tabGebuehrenTatbestaende != null) {
            return tabGebuehrenTatbestaende.getSelectedRow();
        } else {
            return -1;
        }
    }

    @Override
    public boolean requestFocusInWindow() {
        // Brings this panel's tab to the front before asking for focus.
        getKostenrechner().getTabbedPane().setSelectedComponent(this);
        return super.requestFocusInWindow();
    }

    /**
     * Returns the listener that builds the Streitwert table the first time the tab is selected. It
     * works only on a JTabbedPane, because it casts the event source.
     */
    public ChangeListener getAufrufHorcher() {
        return aufrufHorcher;
    }

    //------------------------------------------------------------------//
    // Private Hilfsmethoden
    //------------------------------------------------------------------//

    private boolean angeschaut = false;

    /** Initialisiert die Streitwert-Tabelle beim ersten Aufruf des Tabs. */
    private final ChangeListener aufrufHorcher =
        (final ChangeEvent e) -> {
            // Acts once only. It compares the selected tab index with the ordinal of
            // TabID.GEBUEHRENBERECHNUNG, so the tab order must follow that enum's order.
            if (!angeschaut
                    && Allgemein.TabID.GEBUEHRENBERECHNUNG.ordinal()
                    == ((JTabbedPane) e.getSource()).getSelectedIndex()) {
                // Deferred with invokeLater, so the model is built after the tab switch event has
                // been processed.
                SwingUtilities.invokeLater(GebuehrenBerechnungPanel.this::initStreitwertTable);
                angeschaut = true;
                Kostenrechner.getLogger().info("Gebührenrechner erstmals angesehen!");
            }
        };

    /**
     * Initialisiert die Streitwert-Tabelle.
     */
      public void initStreitwertTable() {
        // Every call installs a new model, which drops the current selection. That is why the
        // combo box listener reselects the row itself afterwards.
        getTabStreitwertTabelle().setModel(new StreitwertTableModel());
        // Tabelle über das neue Model benachrichtigen.
        getTabStreitwertTabelle().tableChanged(
            new TableModelEvent(
                getTabStreitwertTabelle().getModel()
        ));
    }

    /**
     * Used both to create the fee model on the first call and to empty it on later calls.
     */
    private void leereGebuehrenTabellen() {
        // TableModel erzeugen.
        final GebuehrenAuflistung values = new GebuehrenAuflistung();
        if (gttmRechner == null) {
            // The first call creates the model from an empty list and registers the listener that
            // recomputes the sum.
            gttmRechner = new GebuehrenTableModel(values);
            gttmRechner.addTableModelListener(aktualisierungsHorcher);
            tabGebuehrenTatbestaende.setModel(gttmRechner);
        } else {
            // Later calls keep the same model and its listener, and only replace the contents with
            // the empty list.
            gttmRechner.clear();
            gttmRechner.addAll(values);
        }
    }

    private void setFormattedTextField(final int index, final JFormattedTextField ftfStreitwert) {
        // The index is ignored: only one formatted field is stored, and getFormattedTextField
        // returns it for every index.
        this.ftfStreitwert = ftfStreitwert;
    }



}//Klasse
