/*
 * Accepts files dropped or pasted onto the calculator and loads them into the GUI, and reads all
 * GUI values back into one container. A single dropped file is checked by extension only. An
 * xJustiz file goes through the Baumbach assistant dialog and fills only the general and
 * co-litigant data. A saved calculation fills every panel and, when it yields a
 * TenorDatenContainer, also opens a TenorDialog. Text is accepted only in debug mode; when it
 * carries the start marker it is read as URL-alphabet Base64 of gzipped XML and follows the
 * calculation path. All panels are reached as getInstance singletons, so loading overwrites the
 * state the user sees.
 */
package eu.torlavex.kostenrechner.controller.files;

import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.controller.system.FehlerHelper;
import eu.torlavex.kostenrechner.data.tenordaten.Allgemein;
import eu.torlavex.kostenrechner.data.tenordaten.TenorDatenContainer;
import eu.torlavex.kostenrechner.data.tenordaten.VerfahrensDatenContainer;
import eu.torlavex.kostenrechner.util.files.BerechnungXmlDatei;
import eu.torlavex.kostenrechner.util.files.TenorXmlDatei;
import eu.torlavex.kostenrechner.util.files.ThrowableWrapper;
import eu.torlavex.kostenrechner.view.RechnerhammerIcons;
import eu.torlavex.kostenrechner.view.baumbach.BaumbachAssistentDialog;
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
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipException;

import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.xml.bind.JAXBException;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class XmlTransferHandler extends TransferHandler {

    private static final long serialVersionUID = 8733776081066774904L;

    /**
     * Each message string serves both as the dialog text and as the message of the IOException
     * passed along with it.
     */
    private static final String FEHLER_KEINE_XML_DATEI = "Keine XML-Datei!";
    private static final String FEHLER_MEHRERE_DATEIEN = "Mehr als eine oder keine Datei im Zugriff!";

    @Override
    public boolean canImport(final TransferHandler.TransferSupport support) {
        // The isDrop guard is required because TransferSupport rejects setShowDropLocation for a
        // paste; here the drop location indicator is switched off.
        if (support.isDrop()) {
            support.setShowDropLocation(false);
        }
        
        // A file list is always acceptable, but plain text only when Kostenrechner.debug is set,
        // so outside debug mode a text-only paste is refused here.
        final boolean dataFlavorSupported = support.isDataFlavorSupported(DataFlavor.javaFileListFlavor) || (Kostenrechner.debug && support.isDataFlavorSupported(DataFlavor.stringFlavor));
        if (!dataFlavorSupported) {
        	Kostenrechner.getLogger().info(new StringBuilder("Flavor not supported: javaFileListFlavor ODER stringFlavor! getDataFlavors()=").append(Arrays.toString(support.getDataFlavors())).toString());
        	return false;
        }

        // Drop actions exist only for a drop; a paste has none (asking for them throws).
        if (support.isDrop()) {
            // Check for copy (and only copy) support
            final boolean copySupported = (COPY & support.getSourceDropActions()) == COPY;
            // A drag source that cannot copy is refused, so the dropped files are never moved away
            // from their source.
            if (!copySupported) {
                Kostenrechner.getLogger().info("COPY not supported!");
                return false;
            }

            // Tell the transfer handler we are willing to import.
            support.setDropAction(COPY);
        }
        return true;
    }

    @Override
    public boolean importData(final TransferHandler.TransferSupport support) throws NullPointerException {
        // Re-checked here so the flavor rules and the COPY drop action also apply when a paste
        // reaches importData directly.
        if (!canImport(support)) {
            return false;
        }

        // Fetch the Transferable and its data
        final Transferable t = support.getTransferable();

        try {
            // When both flavors are offered, the file list wins and the text is ignored.
            if (support.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                final Object o = (List<?>) t.getTransferData(DataFlavor.javaFileListFlavor);
                if (o instanceof List) {
                    final List<?> list = (List<?>) o;
                    // Exactly one file is accepted; an empty list or two or more files end with
                    // the FEHLER_MEHRERE_DATEIEN message.
                    if((null != list) && (1 == list.size())) {
                        final Object firstElement = list.get(0);
                        if (firstElement instanceof File) {
                        	final Path xml = ((File) firstElement).toPath();
                            // Only the extension decides; the contents are not read until
                            // nimmXmlDatei runs.
                            if (isXml(xml) || isBerechnung(xml)) {
                            	Kostenrechner.getLogger().info("(isXml(xml) || isBerechnung(xml))");
                            	
                            	// Reading is deferred to a later event-thread task, so importData
                            	// returns true at once and the drop finishes before any dialog
                            	// opens.
                            	SwingUtilities.invokeLater(() -> nimmXmlDatei(xml));
                            	Kostenrechner.getLogger().info("return true;");
                                return true;
                            }
                            else {
                            	FehlerHelper.zeigeFehler(FEHLER_KEINE_XML_DATEI, new IOException(FEHLER_KEINE_XML_DATEI));
                                return false;
                            }
                        }
                        else {
                        	// A list element that is not a File is reported the same way as a file
                        	// with the wrong extension.
                        	FehlerHelper.zeigeFehler(FEHLER_KEINE_XML_DATEI, new IOException(FEHLER_KEINE_XML_DATEI));
                            return false;
                        }
                    }
	                else {
	                	FehlerHelper.zeigeFehler(FEHLER_MEHRERE_DATEIEN, new IOException(FEHLER_MEHRERE_DATEIEN));
                    	return false;
	                }
                }
            }
            else if (support.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                final String text = (String) t.getTransferData(DataFlavor.stringFlavor);
                // Text without the start marker skips this branch and ends at the final return
                // false, with no error shown.
                if ((null != text) && text.contains("==[ANFANG_XML/ZIP/BASE64_BERECHNUNG]==")) {
                    SwingUtilities.invokeLater(() -> nimmBase64Text(text) );
                    return true;
                }
            }
            else return false;
        }
        catch (final UnsupportedFlavorException ufe) {
        	// Both catches cover failures of getTransferData; each shows a dialog and refuses the
        	// import.
        	FehlerHelper.zeigeFehler("Flavor not supported. "+ufe.getLocalizedMessage(), ufe);
            return false;
        }
        catch (final IOException ioe) {
        	FehlerHelper.zeigeFehler("Data is no longer available in the requested flavor. "+ioe.getLocalizedMessage(), ioe);
            return false;
        }

        return false;
    }

    @Override
    public Image getDragImage() {
        return RechnerhammerIcons.getInstance().get(4);
    }

    /**
     * @return a container with all values from GUI
     * -------------------------------------------
     */
    public VerfahrensDatenContainer liesAlleWertefuerContainer() {
        // Zunächst den Container erzeugen und mit allen Eingaben füllen
        final VerfahrensDatenContainer container = new VerfahrensDatenContainer();
        // Every panel singleton builds its own part from what is currently on screen.
        container.allgemein = ExtrasJMenu.getInstance().baueRueckgabewert();
        container.teilklageruecknahme = TeilklageruecknahmePanel.getInstance().baueRueckgabewert();
        container.streitgenossen = StreitgenossenPanel.getInstance().baueRueckgabewert();
        container.staffelung = ForderungsStaffelungPanel.getInstance().baueRueckgabewert();
        container.gebuehrenBerechnung = GebuehrenBerechnungPanel.getInstance().baueRueckgabewert();
        // Called only after every part is filled, so it sees the complete container.
        container.setzeStreitwertInAllgemein();
        return container;
    }

    /**
     * @param xml
     * 
     * Interpretiere eine XML Datei:<br>
     * entweder: xJustiz Baumbach-Daten/Streitgenossendaten<br>
     * oder: eine frühere Berechnung als komplette GUI-Daten<br>
     * Die gelesenen Werte werden in die GUI übernommen.<br>
     * -------------------------------------------
     */
    public void nimmXmlDatei(final Path xml) {
    	// The container stays null when the path is null or neither filter accepts it, and then
    	// nothing on screen changes.
    	VerfahrensDatenContainer container = null;
        if (null != xml) {
        	Kostenrechner.getLogger().info("nimmXmlDatei");
        	// The xJustiz filter is tested first, so a path that both filters accept is read as
        	// xJustiz.
        	if (isXml(xml)) { // aus xJustiz und setzen in GUI
        		container = xJustizLesen(xml);
        		if (null != container) {
                	// Only the general and co-litigant data are set; the other panels keep their
                	// current values.
                	if (null != container.allgemein) ExtrasJMenu.getInstance().setzeWerte(container.allgemein);
        			if (null != container.streitgenossen) StreitgenossenPanel.getInstance().setzeWerte(container.streitgenossen);
        		}
        		
        	}
        	else if (isBerechnung(xml)) {
        		// The reader is chosen for this file by createInstanceFor before ladeXml parses
        		// it.
        		container = TenorXmlDatei.createInstanceFor(xml).ladeXml(xml);
        		
        		if (null != container) {
        			setzeAlleWerteAusContainerUndGgfTenor(container);
        		}
        	}
        }
    }
    
    /**
     * The panels are filled before the tenor dialog opens, so they already show the loaded data
     * while it is displayed.
     */
    private void setzeAlleWerteAusContainerUndGgfTenor(VerfahrensDatenContainer container) {
		setzeAlleWerteAusContainer(container);
		if (container instanceof TenorDatenContainer) new TenorDialog(Kostenrechner.getInstance(), (TenorDatenContainer) container).showDialog();
	}
    

    /**
     * Example: "x==[ANFANG_XML/ZIP/BASE64_BERECHNUNG]== AB CD\nEF ==[ENDE]== y" leaves " AB CD\nEF
     * " between the markers, and "ABCDEF" once whitespace is removed.
     */
    private void nimmBase64Text(String daten) {
        String beginnMarker = "===BEGINN===";
        String endeMarker = "===ENDE===";
        VerfahrensDatenContainer container = null;

        try {
            // The original markers contain brackets and a slash, which split would read as regex
            // syntax, so they are swapped for plain markers first.
            String base64GzippedXmlData = daten
                    .replace("==[ANFANG_XML/ZIP/BASE64_BERECHNUNG]==", beginnMarker)
                    .replace("==[ENDE]==", endeMarker);

            // Extrahiere reine Base64-Daten
            base64GzippedXmlData = base64GzippedXmlData.split(beginnMarker)[1].split(endeMarker)[0];
            // Entferne Whitespace (Leerzeichen, Zeilenumbrüche etc.)
            base64GzippedXmlData = base64GzippedXmlData.replaceAll("\\s", "");

            // Base64 dekodieren mit URL-sicherem Dekoder
            byte[] decodedGzipBytes = Base64.getUrlDecoder().decode(base64GzippedXmlData);

            // GZIP entpacken
            try (ByteArrayInputStream bais = new ByteArrayInputStream(decodedGzipBytes);
                 GZIPInputStream gzis = new GZIPInputStream(bais);
                 ByteArrayOutputStream baos = new ByteArrayOutputStream()) {

                byte[] buffer = new byte[1024];
                int len;
                // The loop copies the decompressed bytes in 1024-byte chunks until read returns -1
                // at the end of the gzip stream.
                while ((len = gzis.read(buffer)) > 0) {
                    baos.write(buffer, 0, len);
                }

                // Ergebnis als String
                String unformattedXmlString = baos.toString("UTF-8");
                System.out.println("xmlContent="+unformattedXmlString);

                try {
                    // The reader is chosen from the XML text itself by createInstanceFor before
                    // fromXmlString parses it.
                    container = TenorXmlDatei.createInstanceFor(unformattedXmlString).fromXmlString(unformattedXmlString);

                    if (null != container) setzeAlleWerteAusContainerUndGgfTenor(container);
                }
                catch (IllegalArgumentException e) {
                	// Text that contains "errorXml" is treated as an error report, turned into a
                	// ThrowableWrapper and shown together with the raw XML.
                	if (unformattedXmlString.contains("errorXml")) {
                		ThrowableWrapper tw = FehlerHelper.fromFehlerXmlString(unformattedXmlString);
                		FehlerHelper.zeigeFehler(tw, unformattedXmlString);
                	} else System.out.println("HÄ?");
                }
            }
        } catch (JAXBException e) {
        	FehlerHelper.zeigeFehler("Fehler beim XML-Dekodieren: " + e.getMessage(), e);
        } catch (ZipException e) {
        	// ZipException is a subclass of IOException, so it must be caught first to get its own
        	// message.
        	FehlerHelper.zeigeFehler("ZIP-Fehler beim Dekodieren: " + e.getMessage(), e);
        } catch (IOException e) {
        	FehlerHelper.zeigeFehler("Ein-/Ausgabefehler beim Dekodieren: " + e.getMessage(), e);
        } catch (IllegalArgumentException e) {
            // This catch mainly receives Base64 errors from the decoder; a parse
            // IllegalArgumentException is already handled by the inner catch.
            FehlerHelper.zeigeFehler("Import-/Dekodierfehler: " + e.getMessage(), e);
        } catch (Exception e) {
        	FehlerHelper.zeigeFehler("Fehler beim Import: " + e.getMessage(), e);
        }
    }

	/**
     * @param container - where all data is in.
     * -------------------------------------------
     */
    public void setzeAlleWerteAusContainer(final VerfahrensDatenContainer container) {
    	// The container and its allgemein part must not be null here; both callers only check the
    	// container itself.
    	Kostenrechner.getLogger().info(container.createFileInfo());

    	// The tab is stored in allgemein before ExtrasJMenu receives it, so that tab is passed to
    	// the menu together with the other general values.
    	container.allgemein.selectedPanel = getSelectedPanel(container);
    	
    	Kostenrechner.getLogger().info("container.allgemein");
        // Alle Werte in die gui-Objekte auf dem Schirm setzen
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
     * @param datei
     * -------------------------------------------
     * Liest die xJustiz-Datei ein und lässt die Daten im BaumbachAssistentDialog
     * bearbeiten bzw. bestätigen.
     * .
     * @return null oder als container dargestellte xJustiz-Daten
     */
    public static VerfahrensDatenContainer xJustizLesen(final Path datei) {
    	Kostenrechner.getLogger().info("xJustizLesen!");
        VerfahrensDatenContainer container = null;
        try {
            // A parse failure is shown as an error and leaves the container null, which opens the
            // assistant empty.
            container = new XjustizContentHandler(XjustizContentHandler.vonPathNachURI(datei)).parseXjustiz();
        }
        catch (ParserConfigurationException | SAXException | IOException e) {
            FehlerHelper.zeigeFehler(e.getLocalizedMessage(), e);
        }
        final BaumbachAssistentDialog bad;
        if (null != container) {
        	Kostenrechner.getLogger().info("container != null --> BaumbachAssistent mit container bauen");
            bad = new BaumbachAssistentDialog(Kostenrechner.getInstance(), container);
        }
        else bad = new BaumbachAssistentDialog(Kostenrechner.getInstance(),StreitgenossenPanel.getInstance().isWiderKlageAnzeigen());

    	Kostenrechner.getLogger().info("BaumbachAssistentDialog aufrufen");
        // The dialog's answer replaces the parsed container and may be null, which nimmXmlDatei
        // checks before setting values.
        container = bad.showDialogAndAsk();
		Kostenrechner.getLogger().info(String.format("BaumbachAssistentDialog ist fertig; container == null? %s!", (null==container)));
        return container;
    }

    /**
     * Erzeugt ein XMLGregorianCalendar auf Basis des Default-TimeZones
     *
     * @return ein neues Calendar-Objekt
     * @see BerechnungXmlDatei#speicherDatum()
     */
    public XMLGregorianCalendar speicherDatum() {
    	// This simply delegates to BerechnungXmlDatei.speicherDatum.
    	return BerechnungXmlDatei.speicherDatum();
    }

    /**
     * Find the panel in which user was working that is saved in the file
     * @param container
     * @return last selected panel
     */
	public Allgemein.TabID getSelectedPanel(VerfahrensDatenContainer container) {
		// A saved tab other than HILFE wins; otherwise the first non-empty part decides, in this
		// order. Example: a saved HILFE tab, an empty teilklageruecknahme and a non-empty
		// streitgenossen give STREITGENOSSEN. All four parts must be non-null.
		if (null != container.allgemein.selectedPanel && container.allgemein.selectedPanel != Allgemein.TabID.HILFE) return container.allgemein.selectedPanel;
		else if (!container.teilklageruecknahme.isEmpty()) return Allgemein.TabID.TEILKLAGERUECKNAHME;
		else if (!container.streitgenossen.isEmpty()) return Allgemein.TabID.STREITGENOSSEN;
		else if (!container.staffelung.isEmpty()) return Allgemein.TabID.HILFSAUFRECHNUNG;
		else if (!container.gebuehrenBerechnung.isEmpty()) return Allgemein.TabID.GEBUEHRENBERECHNUNG;
		else return Allgemein.TabID.HILFE;
	}
	
	private boolean isBerechnung(final Path datei) {
		// This only checks the extension through BerechnungXmlDatei.DATEI_FILTER.
		return BerechnungXmlDatei.DATEI_FILTER.acceptExtension(datei);
	}
	
	private boolean isXml(final Path datei) {
		// This only checks the extension through the xJustiz filter, just as isBerechnung does
		// with its own filter.
		return XjustizContentHandler.XJUSTIZ_FILTER.acceptExtension(datei);
	}
}
