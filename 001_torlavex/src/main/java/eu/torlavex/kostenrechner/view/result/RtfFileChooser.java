/*
 * Offers a file chooser limited to files ending in rtf, with tenor preset as the suggested file
 * name.
 */
package eu.torlavex.kostenrechner.view.result;

import eu.torlavex.kostenrechner.view.KostenFileChooser;

import java.io.File;

import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public final class RtfFileChooser extends KostenFileChooser {
	private static final long serialVersionUID = 7035952805812018973L;
	private static final FileFilter RTF_FILTER = new FileNameExtensionFilter("Rich Text Format (RTF)", "rtf");

	/**
	 * Erzeugt einen RTF-Dateiauswahldialog.
	 */
	public RtfFileChooser() {
		super(RTF_FILTER);
		// The preset name has no extension, so it stays bare unless other code appends rtf.
		setSelectedFile(new File("tenor"));
	}
}
