/*
 * Lets a Swing component accept a dropped or pasted file list and hand a single .xml or .skktx
 * file to Kostenrechner.nimmXmlDatei. canImport accepts only file lists, and for drops only
 * sources that allow copying. importData repeats that check, then checks the file count and
 * extension, and reports refusals of count, extension or data access through
 * Kostenrechner.zeigeFehler.
 */
package eu.torlavex.kostenrechner;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.TransferHandler;

class XmlTransferHandler extends TransferHandler {
	private static final String FEHLER_KEINE_XML_DATEI = "Keine XML-Datei!";

	private static final String FEHLER_MEHRERE_DATEIEN = "Mehr als eine oder keine Datei im Zugriff!";

    static final String XML_SUFFIX = ".xml";
    private static final long serialVersionUID = -5507906941519939902L;
    private Kostenrechner kostenRechner;

    XmlTransferHandler(Kostenrechner kostenRechner) {
        super();
        this.kostenRechner = kostenRechner;
    }

    /**
     * Akzeptiert nur Dateilisten, die kopiert werden können, und blendet
     * die Drop-Position aus.
     */
    @Override
    public boolean canImport(TransferHandler.TransferSupport support) {
        // The drop indicator is hidden before any check, so it stays hidden even when the data is
        // refused.
        if (support.isDrop()) {
            support.setShowDropLocation(false);
        }

        if (!support.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
            System.out.println("Flavor not supported!");
            return false;
        }

        // A paste, which is not a drop, counts as a copy; a drop passes only if the source's
        // action bits include COPY, and its drop action is then set to COPY.
        boolean copySupported = !support.isDrop()
                || (COPY & support.getSourceDropActions()) == COPY;
        if (!copySupported) {
            System.out.println("COPY not supported!");
            return false;
        }

        if (support.isDrop()) {
            support.setDropAction(COPY);
        }
        return true;
    }

    /**
     * Übergibt genau eine XML- oder Berechnungsdatei an den Kostenrechner.
     *
     * @throws NullPointerException
     */
    @Override
    public boolean importData(TransferHandler.TransferSupport support)
            throws NullPointerException {

        // A paste calls importData without a prior canImport, so the same checks are applied here.
        if (!canImport(support)) {
            return false;
        }

        // Fetch the Transferable and its data
        Transferable t = support.getTransferable();

        try {
            // javaFileListFlavor is a List<File>
            List<File> l = (List<File>) t
                    .getTransferData(DataFlavor.javaFileListFlavor);
            // Exactly one file is accepted; an empty list or several files are refused with an
            // error dialog.
            if (l == null || l.size() != 1) {
                Kostenrechner.zeigeFehler("Fehler",
                		FEHLER_MEHRERE_DATEIEN, new IOException(
                		FEHLER_MEHRERE_DATEIEN));
                return false;
            }
            File xml = l.get(0);
            // Only the end of the file name is checked, case-insensitively, so Akte.XML and
            // fall.skktx both pass.
            if (isXml(xml) || isBerechnung(xml)) {
                this.kostenRechner.nimmXmlDatei(xml);
                return true;
            } else {
                Kostenrechner.zeigeFehler("Fehler",
                		FEHLER_KEINE_XML_DATEI, new IOException(
                		FEHLER_KEINE_XML_DATEI));
                return false;
            }
        } catch (UnsupportedFlavorException e) {
            Kostenrechner.zeigeFehler("Fehler",
                    "Flavor not supported. " + e.getLocalizedMessage(), e);
            return false;
        } catch (IOException e) {
            Kostenrechner.zeigeFehler("Fehler",
                    "Data is no longer available in the requested flavor. "
                    + e.getLocalizedMessage(), e);
            return false;
        }
    }

    static boolean isBerechnung(File datei) {
        return datei.getName().toLowerCase().endsWith(".skktx");
    }

    static boolean isXml(File datei) {
        return datei.getName().toLowerCase().endsWith(".xml");
    }
}
