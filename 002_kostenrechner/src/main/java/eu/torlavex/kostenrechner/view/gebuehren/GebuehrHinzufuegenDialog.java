/*
 * Builds a dialog for choosing one fee entry from the directory passed in, with a search field, a
 * single-selection list of the entries and a formatted field for an expense amount.
 * fuelleContentPane fills a GebuehrenListModel from the directory and connects the search field's
 * document, the list selection and the model's data changes to listeners from the controller
 * package. Reading the input goes through one shared GebuehrenParser. Both parseEingabe and
 * baueRueckgabewert first hand it the current amount field, list and amount label, and only then
 * ask it to check the input or to build the chosen GebuehrenTatbestand.
 */
package eu.torlavex.kostenrechner.view.gebuehren;

import eu.torlavex.beschriftungen.model.Beschriftung;
import eu.torlavex.beschriftungen.model.GitterBeutelBeschraenkungen;
import eu.torlavex.beschriftungen.model.NameContainerSammlung;
import eu.torlavex.beschriftungen.model.VorsorgendeBeschriftung;
import eu.torlavex.kostenrechner.controller.gebuehren.AuslagenHoeheVisibilityHorcher;
import eu.torlavex.kostenrechner.controller.gebuehren.GebuehrenDocumentHorcher;
import eu.torlavex.kostenrechner.controller.gebuehren.GebuehrenParser;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenVerzeichnis;
import eu.torlavex.kostenrechner.model.gebuehren.GebuehrenListModel;
import eu.torlavex.kostenrechner.view.HinzufuegenDialog;

import java.awt.GridBagConstraints;

import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;

/**
 * Dialog zur Auswahl einer Gebühr.
 */
public class GebuehrHinzufuegenDialog extends HinzufuegenDialog<GebuehrenTatbestand> {

	private static final long serialVersionUID = 6033596324746359222L;

	private JFormattedTextField ftfAuslagenHoehe;

	private JLabel lblGebuehrenListe;
	private JLabel lblAuslagenHoehe;

	/**
	 * Directory whose entries fill the list model; it is read only in fuelleContentPane.
	 */
	private GebuehrenVerzeichnis alleGebTb;

	private JList<GebuehrenTatbestand> liGebuehrenListe;

	/**
	 * Single parser used for both validation and result building; it works on whatever components
	 * were last passed to leseComponents.
	 */
	private final GebuehrenParser pruefer = new GebuehrenParser();

	/**
	 * Erzeugt einen neuen Gebührenauswahl-Dialog.
	 * 
	 * @param owner
	 *            Rahmen, innerhalb dessen der Dialog angezeigt werden soll
	 */
	public GebuehrHinzufuegenDialog(final JFrame owner, final Beschriftung beschriftung, final GebuehrenVerzeichnis alleGebTb) {
		super(owner, beschriftung);
		this.alleGebTb = alleGebTb;
	}

	@Override
	public boolean parseEingabe() {
		// Passing the components again on each call makes the check see the current selection and
		// amount text, not an earlier state.
		pruefer.leseComponents(ftfAuslagenHoehe, liGebuehrenListe, lblAuslagenHoehe);

		return pruefer.parseEingabe();
	}

	@Override
	protected void fuelleContentPane() {

		final GebuehrenListModel model = new GebuehrenListModel();
		// The model starts out holding every entry of the directory.
		model.addAll(alleGebTb);

		// Label Suchfeld
		final JLabel lblSuchfeld = (JLabel) beschrifter.beschrifte(new JLabel(),
				NameContainerSammlung.BESCHRIFTUNGEN.get(Integer.valueOf(16001)));
		lblSuchfeld.setHorizontalAlignment(SwingConstants.TRAILING);

		// TextField Suchfeld
		final JTextField tfSuchfeld = (JTextField) beschrifter.beschrifte(new JTextField(),
				NameContainerSammlung.BESCHRIFTUNGEN.get(Integer.valueOf(16005)));
		// Edits in the search field are reported to a listener that holds the same model the list
		// displays.
		tfSuchfeld.getDocument().addDocumentListener(new GebuehrenDocumentHorcher(model));

		lblSuchfeld.setLabelFor(tfSuchfeld);

		// Enter in the search field triggers the OK action, just as it does in the amount field
		// below.
		setEnterAction(tfSuchfeld, getOkAction());

		// ----------------------------------------------------------------

		// Label Gebuehren-Liste
		lblGebuehrenListe = (JLabel) beschrifter.beschrifte(new JLabel(),
				NameContainerSammlung.BESCHRIFTUNGEN.get(Integer.valueOf(16011)));
		lblGebuehrenListe.setHorizontalAlignment(SwingConstants.LEADING);

		// Gebuehren-Liste
		liGebuehrenListe = new JList<GebuehrenTatbestand>();
		beschrifter.beschrifte(liGebuehrenListe,
				NameContainerSammlung.BESCHRIFTUNGEN.get(Integer.valueOf(16021)));
		liGebuehrenListe.setModel(model);
		liGebuehrenListe.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The first entry is preselected, so a choice exists before the user clicks anything.
		liGebuehrenListe.setSelectedIndex(0);
		liGebuehrenListe.setCellRenderer(new GebuehrenListRenderer());

		// The list goes into the panel only through this scroll pane.
		final JScrollPane scpGebuehrenListe = (JScrollPane) beschrifter.beschrifte(new JScrollPane(liGebuehrenListe),
				NameContainerSammlung.BESCHRIFTUNGEN.get(Integer.valueOf(16020)));

		lblGebuehrenListe.setLabelFor(liGebuehrenListe);

		// ---------------------------------------------------------------

		// Label Auslagen
		lblAuslagenHoehe = (JLabel) beschrifter.beschrifte(new JLabel(),
				NameContainerSammlung.BESCHRIFTUNGEN.get(Integer.valueOf(16031)));
		lblAuslagenHoehe.setHorizontalAlignment(SwingConstants.TRAILING);

		// formatiertes Textfeld Auslagen
		ftfAuslagenHoehe = (JFormattedTextField) beschrifter.beschrifte(new JFormattedTextField(formatter),
				NameContainerSammlung.BESCHRIFTUNGEN.get(Integer.valueOf(16035)));
		setEnterAction(ftfAuslagenHoehe, getOkAction());

		lblAuslagenHoehe.setLabelFor(ftfAuslagenHoehe);

		// ---------------------------------------------------------------
		// Komponenten zum Panel hinzufügen

		contentPanel.add(lblSuchfeld, GitterBeutelBeschraenkungen.getInstance(0, 0, 1, 1, GridBagConstraints.HORIZONTAL, false));
		contentPanel.add(tfSuchfeld, GitterBeutelBeschraenkungen.getInstance(1, 0, 1, 1, GridBagConstraints.HORIZONTAL, false));

		contentPanel.add(lblGebuehrenListe, GitterBeutelBeschraenkungen.getInstance(0, 1, 2, 1, GridBagConstraints.HORIZONTAL, false));
		// The scroll pane spans both columns and is the only component set to fill its cell in
		// both directions.
		contentPanel.add(scpGebuehrenListe, GitterBeutelBeschraenkungen.getInstance(0, 2, 2, 1, GridBagConstraints.BOTH, true));

		contentPanel.add(lblAuslagenHoehe, GitterBeutelBeschraenkungen.getInstance(0, 3, 1, 1, GridBagConstraints.HORIZONTAL, false));
		contentPanel.add(ftfAuslagenHoehe, GitterBeutelBeschraenkungen.getInstance(1, 3, 1, 1, GridBagConstraints.HORIZONTAL, false));

		// ---------------------------------------------------------------
		// ListSelectionListener einrichten

		final AuslagenHoeheVisibilityHorcher listener = new AuslagenHoeheVisibilityHorcher(ftfAuslagenHoehe, lblAuslagenHoehe,
				(VorsorgendeBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(16031));
		liGebuehrenListe.addListSelectionListener(listener);
		// Registering on the model as well means that content changes reach the listener, not just
		// selection changes.
		model.addListDataListener(listener);
		// The listener was added after setSelectedIndex(0), so it missed that selection. Calling
		// valueChanged once by hand brings the amount field and its label in line with the
		// preselected entry.
		listener.valueChanged(new ListSelectionEvent(liGebuehrenListe, 0, 1, false));
	}

	@Override
	protected GebuehrenTatbestand baueRueckgabewert() {

		// As in parseEingabe, the components are handed over first, so getRueckgabewert builds its
		// result from the current selection and amount.
		pruefer.leseComponents(ftfAuslagenHoehe, liGebuehrenListe, lblAuslagenHoehe);

		final GebuehrenTatbestand gt = pruefer.getRueckgabewert();

		return gt;
	}

}
