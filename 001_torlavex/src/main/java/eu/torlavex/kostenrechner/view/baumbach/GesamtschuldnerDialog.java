/*
 * Dialog that creates a joint debtorship from several entries of a participant list. The user
 * selects participants and enters an amount. parseEingabe and baueRueckgabewert both delegate to
 * one builder, whose supplier reads those controls and whose GesamtschuldPruefer checks the input.
 * The controls exist only after fuelleContentPane has run. The constructor demands a non-empty
 * list, and that lets the last participant supply the type, gender, number and preset amount.
 */
package eu.torlavex.kostenrechner.view.baumbach;

import eu.torlavex.beschriftungen.controller.BeschriebeneAktion;
import eu.torlavex.beschriftungen.model.Beschriftung;
import eu.torlavex.beschriftungen.model.LangBeschriftung;
import eu.torlavex.beschriftungen.model.NameContainerSammlung;
import eu.torlavex.beschriftungen.model.UnBeschriftung;
import eu.torlavex.calculations.controller.NumberExtractor;
import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.controller.DefaultBuilder;
import eu.torlavex.kostenrechner.controller.baumbach.StreitgenossenExtractAndCancelAction;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligtenListe;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligter;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachGesamtschuldnerschaft;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.interfaces.ParsendUndBauend;
import eu.torlavex.kostenrechner.model.baumbach.BeteiligtenListModel;
import eu.torlavex.kostenrechner.util.baumbach.GesamtschuldPruefer;
import eu.torlavex.kostenrechner.view.HinzufuegenDialog;

import javax.swing.Action;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class GesamtschuldnerDialog extends HinzufuegenDialog<BaumbachGesamtschuldnerschaft> {

	private static final long serialVersionUID = 7906671533792996231L;

	private final BeschriebeneAktion extrahierenAction;
	private BaumbachBeteiligtenListe baumbachBeteiligtenListe;
	private JList<BaumbachBeteiligter> beteiligtenAuswahlListe;
	private JFormattedTextField ftfUnterliegen;
	private ParsendUndBauend<BaumbachGesamtschuldnerschaft> pruefer = new DefaultBuilder<BaumbachGesamtschuldnerschaft>(this, true,
			() -> {
				NumberExtractor extractor = new NumberExtractor(ftfUnterliegen, ftfUnterliegen.getAccessibleContext().getAccessibleName());
				Beteiligter.BeteiligtenTyp typ = getLetztenBeteiligten().getTyp();
				// A claimant type is replaced by DRITTWIDERBEKLAGTE; every other type of the last
				// participant is taken over unchanged.
				if (typ == Beteiligter.BeteiligtenTyp.KLAEGER) {
					typ = Beteiligter.BeteiligtenTyp.DRITTWIDERBEKLAGTE;
				}
				// The selected positions, not the participants themselves, are handed on together
				// with the whole list.
				int[] indices = beteiligtenAuswahlListe.getSelectedIndices();
				Beteiligter.GenusNumerus genusNumerus = getLetztenBeteiligten().getGenusNumerus();
				// A singular is turned into the plural with the same gender; a plural is kept as
				// it is.
				if (genusNumerus.getNumerus() == Beteiligter.GenusNumerus.Numerus.SINGULAR) {
					genusNumerus = Beteiligter.GenusNumerus.of(genusNumerus.getGenus(), Beteiligter.GenusNumerus.Numerus.PLURAL);
				}
				// Counts as taking part in the counterclaim only if the list holds such
				// participants and the type is not BEKLAGTE. A claimant list, already mapped to
				// DRITTWIDERBEKLAGTE above, can therefore qualify.
				boolean anWiderklageBeteiligt = baumbachBeteiligtenListe.enthaeltAnWiderklageBeteiligte()
						&& typ != Beteiligter.BeteiligtenTyp.BEKLAGTE;
				// The amount in the text field is read as a double and then wrapped as euros.
				double unterliegen = extractor.extractDouble();
				return new BaumbachGesamtschuldnerschaft(typ, genusNumerus, Euro.ofEuros(unterliegen), anWiderklageBeteiligt, indices,
						baumbachBeteiligtenListe);
			}, new GesamtschuldPruefer());

	public GesamtschuldnerDialog(JFrame owner, BaumbachBeteiligtenListe kl, BaumbachBeteiligtenListe dwbk,
			BeschriebeneAktion extrahierenAction) {
		// Builds one participant list from both given lists before delegating.
		this(owner, new BaumbachBeteiligtenListe(kl, dwbk), extrahierenAction);
	}

	public GesamtschuldnerDialog(JFrame owner, BaumbachBeteiligtenListe baumbachBeteiligtenListe,
			BeschriebeneAktion extrahierenAction) throws IllegalArgumentException {
		super(owner, (Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(36000));
		// An empty list is rejected because getLetztenBeteiligten and the preset amount need at
		// least one entry.
		if (baumbachBeteiligtenListe.size() < 1) {
			throw new IllegalArgumentException("Keine Beteiligten für den angegebenen Beteiligtentyp vorhanden, "
					+ "\ndie gesamtschuldnerisch verurteilt werden könnten. " + "\nBitte zunächst \"einfache\" Beteiligte der Liste hinzufügen.");
		}
		this.baumbachBeteiligtenListe = baumbachBeteiligtenListe;
		LangBeschriftung beschriftung = (LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(36031);
		// The label object from the shared collection gets the passed action's command key before
		// the combined action, which also wraps this dialog's cancel action, is built from it.
		beschriftung.setActionCommandKey((String) extrahierenAction.getValue(Action.ACTION_COMMAND_KEY));
		this.extrahierenAction = new StreitgenossenExtractAndCancelAction(beschriftung, extrahierenAction, super.getCancelAction());
	}

	@Override
	public boolean parseEingabe() {
		return pruefer.parseEingabe();
	}

	@Override
	protected BaumbachGesamtschuldnerschaft baueRueckgabewert() {
		return pruefer.getRueckgabewert();
	}

	@Override
	protected void fuelleContentPane() {
		beteiligtenAuswahlListe = new JList<BaumbachBeteiligter>(new BeteiligtenListModel(baumbachBeteiligtenListe));
		beschrifter.beschrifte(beteiligtenAuswahlListe, NameContainerSammlung.BESCHRIFTUNGEN.get(36011));
		beteiligtenAuswahlListe.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		beteiligtenAuswahlListe.setCellRenderer(new BeteiligtenListRenderer());
		togetherToContentPanel(new JScrollPane(beteiligtenAuswahlListe),
				(UnBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(36010));
		ftfUnterliegen = (JFormattedTextField) togetherToContentPanel(new JFormattedTextField(formatter),
				(UnBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(36025));
		// The amount field starts with the last participant's success value as text.
		ftfUnterliegen.setText(getLetztenBeteiligten().getErfolg().toString());
		ftfUnterliegen.setColumns(10);
		// Pressing Enter in the amount field fires the OK action.
		setEnterAction(ftfUnterliegen, getOkAction());
		toButtonPanel(extrahierenAction);
	}

	private BaumbachBeteiligter getLetztenBeteiligten() {
		// Relies on the constructor's check for a non-empty list; with no entries this index would
		// be -1.
		return baumbachBeteiligtenListe.get(baumbachBeteiligtenListe.size() - 1);
	}

}
