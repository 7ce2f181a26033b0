package eu.torlavex.kostenrechner;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.TransferHandler;

/**
 * Accepts a single dropped or pasted XML file and passes it to the Kostenrechner given at
 * construction.
 */
class XjustizTransferHandler extends TransferHandler {
	private Kostenrechner kostenRechner;
	private static final long serialVersionUID = -5507906941519939902L;
	private static final String FEHLER_KEINE_XML_DATEI = "Keine XML-Datei!";
	private static final String FEHLER_MEHRERE_DATEIEN = "Mehr als eine oder keine Datei im Zugriff!";

	XjustizTransferHandler(Kostenrechner kostenRechner) {
		this.kostenRechner = kostenRechner;
	}

	/**
	 * Determine if the source is allowed to import a Transferable with the specified DataFlavor(s).
	 */
	@Override
	public boolean canImport(TransferSupport support) {
		
		if (support.isDrop()) {
			// we do not wish to show the drop location indicators while dragging
			support.setShowDropLocation(false);
		}

		// flavor not supported, reject the transfer
		if (!support.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
			System.out.println("Flavor not supported!");
			return false;
		}

		// check if the source actions (a bitwise-OR of supported
		// actions) contains the COPY action
		boolean copySupported = !support.isDrop() || (COPY & support.getSourceDropActions()) == COPY;

		// flavor supported, but not the COPY action, reject the transfer
		if (!copySupported) {
			System.out.println("COPY not supported!");
			return false;
		}

		// accept the transfer as a copy
		if (support.isDrop()) {
			support.setDropAction(COPY);
		}
		
		return true;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean importData(TransferSupport support) throws NullPointerException {
		// A paste bypasses the drag check, so the flavor and COPY checks are repeated here before
		// touching the data.
		if (!canImport(support)) {
			return false;
		}
		
		// get the DnD data Transferable
		Transferable t = support.getTransferable();
		// get the data from the item
		try {
			List<File> l = (List<File>)t.getTransferData(DataFlavor.javaFileListFlavor);
			// Exactly one file is accepted; dropping several files, or none, is rejected with one
			// shared message.
			if (l == null || l.size() != 1) {
				Kostenrechner.zeigeFehler("Fehler", FEHLER_MEHRERE_DATEIEN, new IOException(FEHLER_MEHRERE_DATEIEN));
				return false;
			}
			File xml = l.get(0);
			// This is a substring test on the lower-cased name, not an extension check, so names
			// like "a.XML" and "b.xml.bak" both pass; only the presence of ".xml" anywhere in the
			// name counts.
			if(!xml.getName().toLowerCase().contains(".xml")) {
				Kostenrechner.zeigeFehler("Fehler", FEHLER_KEINE_XML_DATEI, new IOException(FEHLER_KEINE_XML_DATEI));
				return false;
			}
			kostenRechner.nimmXmlDatei(xml);
			return true;
		} catch (UnsupportedFlavorException e) {
			Kostenrechner.zeigeFehler("Fehler", "Flavor not supported. " + e.getLocalizedMessage(), e);
		} catch (IOException e) {
			Kostenrechner.zeigeFehler("Fehler", "Data is no longer available in the requested flavor. " + e.getLocalizedMessage(), e);
		}
		return false;
	}
	
}
