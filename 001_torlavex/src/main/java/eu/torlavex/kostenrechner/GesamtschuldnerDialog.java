/*
 * Dialog that builds a BaumbachGesamtschuldnerschaft from at least two participants chosen in a
 * multi-select list plus a numeric amount. The constructor rejects an empty participant list;
 * fuelleContentPane creates the list and the amount field, prefilled from the last participant;
 * parseEingabe checks the number and the selection count; baueRueckgabewert reads those widgets,
 * so it relies on fuelleContentPane having run. Type and genus/numerus of the result are taken
 * from the last participant in the list.
 */
package eu.torlavex.kostenrechner;

import java.awt.event.KeyEvent;

import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

class GesamtschuldnerDialog extends HinzufuegenDialog<BaumbachGesamtschuldnerschaft> {
	private static final long serialVersionUID = 7906671533792996231L;

	private BaumbachBeteiligtenListe baumbachBeteiligtenListe;

	private JScrollPane scpBeteiligtenAuswahlListe;

	private JList<BaumbachBeteiligter> beteiligtenAuswahlListe;

	private JFormattedTextField ftfUnterliegen;

	public GesamtschuldnerDialog(JFrame owner, BaumbachBeteiligtenListe kl, BaumbachBeteiligtenListe dwbk) {
		// Both lists are combined into one new BaumbachBeteiligtenListe that backs the selection
		// list.
		this(owner, new BaumbachBeteiligtenListe(kl, dwbk));
	}

	public GesamtschuldnerDialog(JFrame owner, BaumbachBeteiligtenListe baumbachBeteiligtenListe) throws IllegalArgumentException {
		// Titel
		super(owner, "Gesamtschuldnerische Verurteilung hinzufügen");
		// Guarantees at least one entry, which getLetztenBeteiligten needs to avoid an index of
		// -1.
		if (baumbachBeteiligtenListe.size() < 1)
			throw new IllegalArgumentException("Keine Beteiligten für den angegebenen Beteiligtentyp vorhanden, \n"
					+ "die gesamtschuldnerisch verurteilt werden könnten. \n"
					+ "Bitte zunächst \"einfache\" Beteiligte der Liste hinzufügen.");
		this.baumbachBeteiligtenListe = baumbachBeteiligtenListe;
	}

	private BaumbachBeteiligter getLetztenBeteiligten() {
		return baumbachBeteiligtenListe.get(baumbachBeteiligtenListe.size() - 1);
	}

	@Override
	protected BaumbachGesamtschuldnerschaft baueRueckgabewert() {
		// Example: a last participant of type 0 yields type 1; any other type is kept unchanged.
		int typ = getLetztenBeteiligten().getTyp();
		// Typ und Genus/Numerus werden vom letzten Beteiligten der Liste abgeleitet
		if (typ == 0)
			typ = 1;
		// These indices refer to baumbachBeteiligtenListe directly, because the JList was filled
		// from that list's array in the same order.
		int[] indices = beteiligtenAuswahlListe.getSelectedIndices();
		int genusNumerus = getLetztenBeteiligten().getGenusNumerus();
		// Values 0 and 1 become 2 and 3; values from 2 upwards are kept.
		if (genusNumerus < 2)
			genusNumerus += 2;
		// True only if the list contains participants in the counterclaim and the derived type is
		// not 2.
		boolean anWiderklageBeteiligt = baumbachBeteiligtenListe.enthaeltAnWiderklageBeteiligte()
				&& typ != 2;
		double unterliegen = 0;
		// Can throw NumberFormatException, which parseEingabe is meant to catch beforehand.
		unterliegen = Double.parseDouble(ftfUnterliegen.getText());
		return new BaumbachGesamtschuldnerschaft(typ, genusNumerus, unterliegen, anWiderklageBeteiligt, indices,
				baumbachBeteiligtenListe);
	}

	@Override
	protected void fuelleContentPane() {
		// Label für Liste
		JLabel lblBeteiligtentyp = new JLabel("Gesamtschuldnerisch verurteilte Beteiligte auswählen");
		contentPanel.add(lblBeteiligtentyp, GitterBeutelBeschraenkungen.getInstance(0, 0, 1, 1, 2, false));
		beteiligtenAuswahlListe = new JList<BaumbachBeteiligter>(
				baumbachBeteiligtenListe.toArray(new BaumbachBeteiligter[baumbachBeteiligtenListe.size()]));
		beteiligtenAuswahlListe.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		beteiligtenAuswahlListe.setCellRenderer(Kostenrechner.BETEILIGTEN_RENDERER);
		scpBeteiligtenAuswahlListe = new JScrollPane(beteiligtenAuswahlListe);
		setMnemonicLabelFor(lblBeteiligtentyp, scpBeteiligtenAuswahlListe, KeyEvent.VK_B);
		// JList in eine Zeile rein:
		contentPanel.add(scpBeteiligtenAuswahlListe, GitterBeutelBeschraenkungen.getInstance(0, 1, 2, 1, 1, true));
		// Label für Höhe der Verurteilung
		JLabel lblUnterliegen = new JLabel("Höhe der Verurteilung");
		contentPanel.add(lblUnterliegen, GitterBeutelBeschraenkungen.getInstance(0, 2, 1, 1, 2, false));
		ftfUnterliegen = new JFormattedTextField(formatter);
		// Prefilled with Double.toString, e.g. 1500.0 for an amount of 1500.
		ftfUnterliegen.setText(Double.toString(getLetztenBeteiligten().getUnterliegen()));
		ftfUnterliegen.setColumns(10);
		// Pressing Enter in the field triggers the same action as the OK button.
		setEnterAction(ftfUnterliegen, getOkAction());
		setMnemonicLabelFor(lblUnterliegen, ftfUnterliegen, KeyEvent.VK_V);
		contentPanel.add(ftfUnterliegen, GitterBeutelBeschraenkungen.getInstance(1, 2, 1, 1, 2, false));
	}

	@Override
	protected boolean parseEingabe() {
		try {
			Double.parseDouble(ftfUnterliegen.getText());
			int[] indices = beteiligtenAuswahlListe.getSelectedIndices();
			// JList returns an empty array when nothing is selected, so zero or one selection is
			// rejected; throwing NullPointerException routes the message into the shared catch
			// block.
			if (indices == null || indices.length < 2)
				throw new NullPointerException("Nicht genug Beteiligte ausgewählt. "
						+ "Wählen Sie mindestens zwei Beteiligte aus!");
		} catch (NumberFormatException | NullPointerException e) {
			// Shows the exception's message to the user; returning false keeps the dialog open.
			Kostenrechner.zeigeFehler("Fehler", e.getLocalizedMessage(), e);
			e.printStackTrace();
			return false;
		}
		return true;
	}

}
