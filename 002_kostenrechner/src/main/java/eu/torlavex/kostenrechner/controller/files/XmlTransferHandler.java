package eu.torlavex.kostenrechner.controller.files;

import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.controller.baumbach.StreitgenossenXJustizLesenAction;
import eu.torlavex.kostenrechner.controller.system.FehlerHelper;
import eu.torlavex.kostenrechner.data.tenordaten.TenorDatenContainer;
import eu.torlavex.kostenrechner.data.tenordaten.VerfahrensDatenContainer;
import eu.torlavex.kostenrechner.model.beschriftungen.LangBeschriftung;
import eu.torlavex.kostenrechner.model.beschriftungen.NameContainerSammlung;
import eu.torlavex.kostenrechner.util.files.BerechnungXmlDatei;
import eu.torlavex.kostenrechner.util.files.TenorXmlDatei;
import eu.torlavex.kostenrechner.view.RechnerhammerIcons;
import eu.torlavex.kostenrechner.view.baumbach.StreitgenossenPanel;
import eu.torlavex.kostenrechner.view.forderungen.ForderungsStaffelungPanel;
import eu.torlavex.kostenrechner.view.gebuehren.GebuehrenBerechnungPanel;
import eu.torlavex.kostenrechner.view.gebuehren.TeilklageruecknahmePanel;
import eu.torlavex.kostenrechner.view.menus.ExtrasJMenu;
import eu.torlavex.kostenrechner.view.result.TenorDialog;

import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Klasse die Drag'n'Drop für XML-Dateien verarbeitet
 *
 */
public class XmlTransferHandler extends TransferHandler {

	private static final long serialVersionUID = 8733776081066774904L;

	/**
	 * Standard Fehlermeldung für den Fall keiner XML-Datei
	 */
	private static final String FEHLER_KEINE_XML_DATEI = "Keine XML-Datei!";

	/**
	 * Standard Fehlermeldung für den Fall von nicht eindeutig einer XML-Datei
	 */
	private static final String FEHLER_MEHRERE_DATEIEN = "Mehr als eine oder keine Datei im Zugriff!";	

	/**
	 * Akzeptiert nur Dateilisten, die kopiert werden können
	 */
	@Override
	public boolean canImport(TransferHandler.TransferSupport support) {
		
		// Only a real drop has a drop location to hide; a clipboard paste also comes through here
		// and skips this call.
		if (support.isDrop()) {
		    // as we're only interested in a drop
		    // do not allow the cursor to show insertions in the current component
		    // this call takes effect only on dropping, it's not an drop indicator.
		    support.setShowDropLocation(false);
		}
		
		
		
		final boolean flavorEnthalten = support.isDataFlavorSupported(DataFlavor.javaFileListFlavor); 
		if (!flavorEnthalten)
		{
			Kostenrechner.getLogger().info("Flavor not supported: javaFileListFlavor!");
			return false;
		}
		
		// Check for drop_copy (by the first bit of the bit mask)
		final boolean copySupported = !support.isDrop() || (TransferHandler.COPY & support.getSourceDropActions()) == TransferHandler.COPY;
		// For a drop, the source must offer COPY. The drop action is then forced to COPY, so the dragged file
		// is never moved or deleted at its source.
		if (!copySupported)
		{
			Kostenrechner.getLogger().info("COPY not supported!");
			return false;			
		}
		
		// set drop_copy as our drop action      
		if (support.isDrop())
			support.setDropAction(TransferHandler.COPY);
		
		return true;
	}
	
	/**
	 * Import des XMl-Datei-Inhalts
	 *
	 * @throws NullPointerException
	 */
	@Override
	public boolean importData(TransferHandler.TransferSupport support) throws NullPointerException {
		// This repeats the canImport checks, so any path into importData gets the same file-list
		// and COPY filter. It also sets the drop action again.
		boolean ok = canImport(support);
		
		if (!ok)  {
			return false;
		}
		
	    //  Transferable is a setOfDataFlavors with data.
		Transferable t = support.getTransferable();
		
		@SuppressWarnings("unchecked")
		List<File> list = null;
		try {
			// getTransferData can throw for a flavor that is no longer available. A result that is
			// not a List is rejected without a message.
			Object o = (List<?>) t.getTransferData(DataFlavor.javaFileListFlavor);
			if (!(o instanceof List)) {
				return false;
			}
			
			list = (List<File>)o;
			
			// Exactly one file is accepted. An empty list or several files both lead to the same
			// error dialog.
			if (list == null || list.size() != 1) {
				FehlerHelper.zeigeFehler(FEHLER_MEHRERE_DATEIEN, new IOException(FEHLER_MEHRERE_DATEIEN));
				return false;
			}
			
			File xml = list.get(0);
			
			// Only the file extension decides here; the content is not read yet.
			final boolean istXml = isXml(xml) || isBerechnung(xml);
			
			if (istXml) 
			{
				Kostenrechner.getLogger().info("(isXml(xml) || isBerechnung(xml))");
				// The file is read after the drop has finished. Returning true therefore reports
				// only the extension check; errors while loading show up later, inside
				// nimmXmlDatei.
				SwingUtilities.invokeLater(() -> nimmXmlDatei(xml));
			} else 
			{	
				FehlerHelper.zeigeFehler(FEHLER_KEINE_XML_DATEI, new IOException(FEHLER_KEINE_XML_DATEI));
				return false;
			}
			
			Kostenrechner.getLogger().info("return true;");
			
			return true;
			
		}  catch (UnsupportedFlavorException e) {
			FehlerHelper.zeigeFehler("Flavor not supported. " + e.getLocalizedMessage(), e);
			return false;
		} catch (IOException e) {
			FehlerHelper.zeigeFehler("Data is no longer available in the requested flavor. " + e.getLocalizedMessage(), e);
			return false;
		}		
	}
	
	/**
	 * Bild, das beim Ziehen angezeigt wird
	 */
	@Override
	public Image getDragImage() {
		return RechnerhammerIcons.getInstance().get(4);
	}
	
	/**
	 * Liest alle Einträge der Oberfläche aus und erzeugt daraus ein Objekt
	 * 
	 * @return gefülltes Objekt
	 */
	public VerfahrensDatenContainer liesAlleWertefuerContainer() {
		// Each part comes from the singleton panel or menu that owns it. The Hauptforderung
		// special case runs only after all parts are filled.
		VerfahrensDatenContainer container = new VerfahrensDatenContainer();
		
		container.allgemein = ExtrasJMenu.getInstance().baueRueckgabewert();
		container.teilklageruecknahme = TeilklageruecknahmePanel.getInstance().baueRueckgabewert();
		container.streitgenossen = StreitgenossenPanel.getInstance().baueRueckgabewert();
		container.staffelung = ForderungsStaffelungPanel.getInstance().baueRueckgabewert();
		container.gebuehrenBerechnung = GebuehrenBerechnungPanel.getInstance().baueRueckgabewert();
		
		// Sonderfall Hauptforderung
		container.setzeStreitwertInAllgemein();
		
		return container;
	}
	
	/**
	 * Nimmt Datei auf und initialisiert die Oberfläche mit deren Inhalt.
	 * 
	 * @param xml Datei
	 */
	public void nimmXmlDatei(File xml) {
		VerfahrensDatenContainer container = null;		
		if (xml != null) {
			Kostenrechner.getLogger().info("nimmXmlDatei");
			// The XJustiz check comes first, so a file that matches both filters is read as
			// XJustiz. Only the general data and the Streitgenossen are applied; the other panels
			// keep their current values.
			if (isXml(xml)) {
				container = (new StreitgenossenXJustizLesenAction(
						StreitgenossenPanel.getInstance(),
						Kostenrechner.getInstance(),
						(LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(39211))).xJustizLesen(xml);
				if (container != null) {
					if (container.allgemein != null)
						ExtrasJMenu.getInstance().setzeWerte(container.allgemein);
					if (container.streitgenossen != null)
						StreitgenossenPanel.getInstance().setzeWerte(container.streitgenossen);
				}
				
			} else if (isBerechnung(xml)) {
				
				// The panels are filled before a TenorDatenContainer opens its dialog, so the
				// dialog appears over the loaded values.
				final TenorXmlDatei tenorXmlDatei = TenorXmlDatei.createInstanceFor(xml);
				container = tenorXmlDatei.ladeXml(xml);
				if (container != null) {
					setzeAlleWerteAusContainer(container);
					if (container instanceof TenorDatenContainer)
						new TenorDialog(Kostenrechner.getInstance(), (TenorDatenContainer)container).showDialog();
				}
					
			}
		}
	}
	
	/**
	 * Überführt einen Container (kann im Sonderfall auch als TenorDatenContainer vorliegen) in alle Panels
	 * 
	 * @param container darzustellende Daten
	 */
	public void setzeAlleWerteAusContainer(VerfahrensDatenContainer container) {
		Kostenrechner.getLogger().info(container.createFileInfo());
		// container.allgemein must not be null. selectedPanel is settled here before ExtrasJMenu
		// receives the general values.
		container.allgemein.selectedPanel = getSelectedPanel(container);
		
		Kostenrechner.getLogger().info("container.allgemein");
		ExtrasJMenu.getInstance().setzeWerte(container.allgemein);
		Kostenrechner.getLogger().info("container.teilklageruecknahme");
		TeilklageruecknahmePanel.getInstance().setzeWerte(container.teilklageruecknahme);
		Kostenrechner.getLogger().info("container.streitgenossen");
		StreitgenossenPanel.getInstance().setzeWerte(container.streitgenossen);
		Kostenrechner.getLogger().info("container.staffelung");
		ForderungsStaffelungPanel.getInstance().setzeWerte(container.staffelung);
		Kostenrechner.getLogger().info("container.gebuehrenBerechnung");
		GebuehrenBerechnungPanel.getInstance().setzeWerte(container.gebuehrenBerechnung);
	}
	
	/**
	 * Aktuelles Datum als XMLGregorianCalendar Datentyp
	 * 
	 * @return Datum 
	 */
	public XMLGregorianCalendar speicherDatum() {
		try {
			DatatypeFactory factory = javax.xml.datatype.DatatypeFactory.newInstance();
			return factory.newXMLGregorianCalendar(new GregorianCalendar());
		} catch (DatatypeConfigurationException dce) {
			FehlerHelper.zeigeFehler("Schwerer Fehler beim Konfigurieren der Zeit!", dce);
		}
		// When no DatatypeFactory is available, an error is shown and null is returned, so callers
		// must handle null.
		return null;
	}
	
	/**
	 * Ermittelt, welche Registerkarte aktiv sein sollte, wenn der container geladen wird 
	 * 
	 * @param container Container mit den zu initialisierenden Daten
	 * @return gefundene Registerkarte
	 */
	public int getSelectedPanel(VerfahrensDatenContainer container) {
		// A stored value above -1 wins. Otherwise the first non-empty part in tab order 0 to 3 is
		// chosen. Example: stored -1, no Teilklagerücknahme, Streitgenossen present, so the result
		// is 1. If every part is empty, the stored value is returned unchanged.
		int jtabbedPane = container.allgemein.selectedPanel;
		if (container.allgemein.selectedPanel > -1)
			jtabbedPane = container.allgemein.selectedPanel;
		else if (!container.teilklageruecknahme.isEmpty())
			jtabbedPane = 0;
		else if (!container.streitgenossen.isEmpty())
			jtabbedPane = 1;
		else if (!container.staffelung.isEmpty())
			jtabbedPane = 2;
		else if (!container.gebuehrenBerechnung.isEmpty())
			jtabbedPane = 3;
		return jtabbedPane;
	}

	/**
	 * Ermittelt, ob es sich um eine gespeicherte Berechnung handelt
	 * 
	 * @param datei zu untersuchende Datei
	 * @return true, wenn Datei in die Filter-Liste passt
	 */
	private boolean isBerechnung(File datei) {
		return BerechnungXmlDatei.DATEI_FILTER.acceptExtension(datei);
	}


	/**
	 * Ermittelt, ob es sich um ein XJustiz-Dokument handelt.
	 * 
	 * @param datei zu untersuchende Datei
	 * @return true, wenn Datei in die Filter-Liste passt
	 */
	private boolean isXml(File datei) {
		// As with isBerechnung, only the extension is checked, not the XML content.
		if (XjustizContentHandler.XJUSTIZ_FILTER.acceptExtension(datei)) {
			return true;
		} else {
			return false;
		}
	}
}
