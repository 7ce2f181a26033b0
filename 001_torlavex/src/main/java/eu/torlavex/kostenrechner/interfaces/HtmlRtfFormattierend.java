package eu.torlavex.kostenrechner.interfaces;

/**
 * Supplies the same content as RTF, HTML and plain text. The model only records meaning, such as
 * heading or table cell; the output side decides fonts and sizes.
 */
public interface HtmlRtfFormattierend {

	/**
	 * Erstellt einen rtf-formattierten String. Die rtf-Formattierung bezieht sich auf Leerräume, Silbentrennungen, Nummerierungen... mit Ausnahme von HTML-Tags.Möchte man diese
	 * Methode effektiv nutzen, ordnet man nur dem Datenhaltungsobjekt (Modell) die Informationen bzw. deren Bedeutung (z.B.Überschrift, Tabellenzelle) zu. Der Ausgabeklasse obliegt
	 * die Entscheidung, ob sie Schriftart und - größe untereinander Einheitlich darstellt oder entsprechend der Bedeutung.
	 * 
	 * @return rtf-formattierter String
	 */
	String toRtfString();

	/**
	 * Erstellt einen HTML-Tags enthaltenden String. Die rtf-Formattierung bezieht sich auf Leerräume, Silbentrennungen, Nummerierungen... Dies auch innerhalb von HTML-Tags!
	 * 
	 * @return HTML-formattierter String
	 */
	String toHtmlString();

	/**
	 * Erstellt einen Text ohne rtf- oder HTML-Formattierung
	 * 
	 * @return unformatierter String
	 */
	String toPlainTextString();
}
