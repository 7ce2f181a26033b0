package eu.torlavex.kostenrechner.util.files;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Meldet Warnungen des SAX-Parsers beim Lesen einer XJustiz-Datei und bricht bei Fehlern ab.
 */
public class XJustizErrorHandler implements ErrorHandler {

    /**
     * Instantiates a new x justiz error handler.
     */
    public XJustizErrorHandler() {
    }

    /**
     * Gets the parses the exception info.
     * 
     * @param spe
     *            the spe
     * @return the parses the exception info
     */
    private String getParseExceptionInfo(SAXParseException spe) {
        String systemId = spe.getSystemId();

        // The text "null" is printed in place of a missing system id.
        if (systemId == null) {
            // The placeholder text keeps the message readable for input that has no system id.
            systemId = "null";
        }

        String info = new StringBuilder().append("URI=").append(systemId)
                .append("Line=").append(spe.getLineNumber()).append(":")
                .append(spe.getLocalizedMessage()).append(" (")
                .append(spe.getMessage()).append(")").toString();

        return info;
    }

    /**
     * @see org.xml.sax.ErrorHandler#warning(org.xml.sax.SAXParseException)
     */
    @Override
    public void warning(SAXParseException spe) throws SAXException {
        // Warnings only go to standard error, and parsing continues.
        System.err.println(new StringBuilder().append("Warning: ")
                .append(getParseExceptionInfo(spe)).toString());
    }

    /**
     * @see org.xml.sax.ErrorHandler#error(org.xml.sax.SAXParseException)
     */
    @Override
    public void error(SAXParseException spe) throws SAXException {
        String message = new StringBuilder().append("Error: ")
                .append(getParseExceptionInfo(spe)).toString();
        System.err.println(message);
        // Throwing stops the parse, so a recoverable error ends it just like a fatal one.
        throw new SAXException(message);
    }

    /**
     * @see org.xml.sax.ErrorHandler#fatalError(org.xml.sax.SAXParseException)
     */
    @Override
    public void fatalError(SAXParseException spe) throws SAXException {
        String message = new StringBuilder().append("Fatal Error: ")
                .append(getParseExceptionInfo(spe)).toString();
        System.err.println(message);
        throw new SAXException(message);
    }
}
