/*
 * Offers clipboard data as parallel arrays: the flavor at index i is served by the string at index
 * i, returned as a byte stream. Matching compares only MIME types, so parameters such as charset
 * are ignored.
 */
package eu.torlavex.kostenrechner;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.ByteArrayInputStream;
import java.io.IOException;

public class RtfTransferable implements Transferable {

	private final DataFlavor[] flavors;

	private final String[] data;

	/**
	 * Both arrays are kept as given and must have equal length, since getTransferData reads data
	 * at each flavor index.
	 */
	public RtfTransferable(DataFlavor[] df, String[] s) {
		this.flavors = df;
		this.data = s;
	}

	public DataFlavor[] getTransferDataFlavors() {
		return flavors;
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		for (DataFlavor df : getTransferDataFlavors())
			if (df.isMimeTypeEqual(flavor))
				return true;
		return false;
	}

	public Object getTransferData(DataFlavor flavor)
			throws UnsupportedFlavorException, IOException {
		for (int i = 0; i < flavors.length; i++) {
			if (flavors[i].isMimeTypeEqual(flavor))
				return new ByteArrayInputStream(data[i].getBytes());
		}
		throw new UnsupportedFlavorException(flavor);
	}
}
