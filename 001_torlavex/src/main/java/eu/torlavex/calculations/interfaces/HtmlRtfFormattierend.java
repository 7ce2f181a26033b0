package eu.torlavex.calculations.interfaces;

/**
 * Three renderings of the same content: RTF, HTML and unformatted plain text.
 */
public interface HtmlRtfFormattierend {
	
	/**
	 * formattiert auf rtf-Art
	 * @return String
	 */
	String toRtfString();
	
	/**
	 * formattiert auf html-Art
	 * @return String
	 */
	String toHtmlString();
	
	/**
	 * dieses formattiert gar nicht
	 * @return String
	 */
	String toPlainTextString();
	
}
