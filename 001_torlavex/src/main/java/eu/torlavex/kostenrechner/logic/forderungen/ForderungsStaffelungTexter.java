package eu.torlavex.kostenrechner.logic.forderungen;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.data.baumbach.Angriff;
import eu.torlavex.kostenrechner.data.baumbach.ImUebrigen;
import eu.torlavex.kostenrechner.data.forderungen.Angriffserfolg;
import eu.torlavex.kostenrechner.data.forderungen.ForderungsStaffelung;
import eu.torlavex.kostenrechner.data.tenordaten.Allgemein;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.EntscheidungsListenElemente;
import eu.torlavex.kostenrechner.data.tenordaten.HauptsacheVerhaeltnis;
import eu.torlavex.kostenrechner.data.tenordaten.StreitwertEntscheidungsElemente;
import eu.torlavex.kostenrechner.logic.TenorTexter;

/**
 * Tenortexter für die {@link ForderungsStaffelung}: Hauptsache und Streitwert; Kosten und
 * Vollstreckbarkeit wie in {@link TenorTexter}.
 */
public class ForderungsStaffelungTexter extends TenorTexter<ForderungsStaffelung> {

	/**
	 * Must be set before texteHauptsache runs.
	 */
	private Angriffserfolg hauptsache;

	public ForderungsStaffelungTexter(Allgemein allgemein) {
		super(allgemein);
	}

	/**
	 * Erzeugt den Text der Hauptsache: die Verurteilung des Beklagten zur Zahlung an den Kläger
	 * und, soweit die Klageforderung nicht ganz zugesprochen ist, die Abweisung im Übrigen.
	 *
	 * @return etwa "Der Beklagte wird verurteilt, 600,00 € an den Kläger zu zahlen.\nIm Übrigen wird
	 *         die Klage abgewiesen.\n"
	 */
	@Override
	public String texteHauptsache(EntscheidungsListenElemente<HauptsacheVerhaeltnis> entscheidung) {
		// Only the first Verhaeltnis is read. An empty list throws an IndexOutOfBoundsException,
		// and any further entries are ignored.
		HauptsacheVerhaeltnis verhaeltnis = entscheidung.prozessverhaeltnisse.get(0);
		Euro erfolg = verhaeltnis.getVerurteilung();
		StringBuilder tenor = new StringBuilder();
		// With an award of zero or less no condemnation sentence is written, and the tenor holds
		// only the dismissal text.
		if (erfolg.greaterThan(Euro.ZERO_CENTS)) {
			Beteiligter schuldner = verhaeltnis.getSchuldner();
			Beteiligter glaeubiger = verhaeltnis.getGlaeubiger();
			tenor.append(satzBeginn(schuldner.parteiBezeichner(Beteiligter.Casus.NOMINATIV, schuldner.getLfdNr(), true))
					+ " " + getWirdWerden(schuldner.isPlural()));
			tenor.append(msg("hauptsache.verurteilung.euro.an", erfolg.toPlainTextString(),
					glaeubiger.parteiBezeichner(Beteiligter.Casus.AKKUSATIV, glaeubiger.getLfdNr(), true)));
		}
		// Without an award the whole claim is dismissed; a partial dismissal is added only when
		// the full claim exceeds the award.
		tenor.append(new ImUebrigen(!hauptsache.getVolleForderung().greaterThan(erfolg), !erfolg.greaterThan(Euro.ZERO_CENTS),
				Angriff.AngriffArt.KLAGE).toAbweisungsString());
		return tenor.toString();
	}

	/**
	 * @return etwa "Der Streitwert wird auf 1.600,00 € festgesetzt.\n"
	 */
	@Override
	public String texteStreitwert(StreitwertEntscheidungsElemente elemente) {
		// Only the first Streitwert is used, so the list needs at least one entry.
		return msg("streitwert.einl") + elemente.streitwerte.get(0).toPlainTextString() + msg("streitwert.festgesetzt");
	}

	/**
	 * texteHauptsache reads getVolleForderung from this value to decide on a partial dismissal, so
	 * it has to belong to the decision being texted.
	 */
	public void setHauptsache(Angriffserfolg hauptsache) {
		this.hauptsache = hauptsache;
	}
}
