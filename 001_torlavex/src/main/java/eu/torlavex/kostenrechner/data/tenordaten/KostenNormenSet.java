package eu.torlavex.kostenrechner.data.tenordaten;

import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * Die Kostennormen, auf denen eine Kostenentscheidung beruht, in der Reihenfolge
 * von {@link KostenNormen}.
 */
public class KostenNormenSet extends TreeSet<KostenNormen> {

	private static final long serialVersionUID = 4766893617745009185L;

	public KostenNormenSet() {
		super();
	}

	/**
	 * Die Normenkette für die Gründe, etwa "§ 91 ZPO" oder "§§ 91, 92 Abs. 1 ZPO"; leer
	 * ohne Normen.
	 */
	@Override
	public String toString() {
		if (isEmpty()) {
			return "";
		}
		// Two or more norms double the sign, e.g. "§" to "§§". Sign and law come from the first
		// norm only. An empty Absatz adds no " Abs.", and getAbsatz must not return null.
		return first().getZeichen() + (size() > 1 ? first().getZeichen() : "") + " "
				+ stream().map(norm -> norm.getParagraf() + (norm.getAbsatz().isEmpty() ? "" : " Abs. " + norm.getAbsatz()))
						.collect(Collectors.joining(", "))
				+ " " + first().getGesetz();
	}

}
