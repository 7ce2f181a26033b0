package eu.torlavex.kostenrechner.view.baumbach;

import eu.torlavex.kostenrechner.view.KostenFileChooser;

import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Ein Dateiauswahldialog, der sich auf das Xjustiz-Format bezieht.
 * 
 * Der Dateiauswahldialog filtert die Dateien auf die Dateiendung xml.
 * 
 */
public class XjustizFileChooser extends KostenFileChooser {
	private static final long serialVersionUID = -5873306542274383029L;
	/**
	 * Shared by all instances; only files ending in xml are offered, matched without regard to
	 * case.
	 */
	private static final FileNameExtensionFilter filter = new FileNameExtensionFilter("Xjustiz (XML)", "xml");

	/**
	 * Erzeugt einen Xjustiz-Dateiauswahldialog.
	 */
	public XjustizFileChooser() {
		// The parent class receives this filter.
		super(filter);
	}
}
