/*
 * Drives the running application to check that XmlTransferHandler imports a calculation pasted as
 * an e-mail data block or dropped as a file, and that a dropped ruling file opens the TenorDialog.
 * The application is started once for the class with the license answered, and after each test
 * debug mode is switched off and the Extras menu reset. Each test builds a container from the
 * current tabs through gebuehren, serializes it, and imports it through importiere on the event
 * dispatch thread. It then reads the values back from the panels.
 */
package eu.torlavex.kostenrechner.controller.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import eu.torlavex.beschriftungen.model.LangBeschriftung;
import eu.torlavex.beschriftungen.model.NameContainerSammlung;
import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.controller.system.LizenzNoergler;
import eu.torlavex.kostenrechner.view.helpanderror.LizenzZustimmungDialog;
import eu.torlavex.kostenrechner.Oberflaeche;
import eu.torlavex.kostenrechner.controller.system.SchreibeEmail;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenGesetzesSammlung;
import eu.torlavex.kostenrechner.data.tenordaten.Allgemein;
import eu.torlavex.kostenrechner.data.tenordaten.VerfahrensDatenContainer;
import eu.torlavex.kostenrechner.util.files.BerechnungXmlDatei;
import eu.torlavex.kostenrechner.util.files.TenorXmlDatei;
import eu.torlavex.kostenrechner.logic.gebuehren.GebuehrenBerechnungsAufstellung;
import eu.torlavex.kostenrechner.view.gebuehren.GebuehrenBerechnungPanel;
import eu.torlavex.kostenrechner.view.menus.ExtrasJMenu;
import eu.torlavex.kostenrechner.view.result.TenorDialog;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.Collections;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler.TransferSupport;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Eine Berechnung kommt über das Einfügen des Datenblocks einer E-Mail (nur mit -debug) oder als
 * fallengelassene Datei in die Registerkarten; ein Tenor öffnet dazu das Tenor-Fenster.
 * <p>
 * Braucht die echten Registerkarten: erst nach der Integration im Repo lauffähig.
 */
public class XmlTransferHandlerTest {

	@Rule
	public TemporaryFolder ordner = new TemporaryFolder();

	@BeforeClass
	public static void starte() throws Exception {
		// Resets the stored license consent so the dialog appears and can be clicked.
		new LizenzNoergler(null).getOption().reset();
		Kostenrechner.main(new String[0]);
		Oberflaeche.klicke(Oberflaeche.warteAuf(LizenzZustimmungDialog.class), "73051");
		Oberflaeche.warteAuf(Kostenrechner.class);
	}

	@After
	public void debugAus() {
		// All tests share one application, so state that a test changes must be put back. The
		// pasting test turns debug mode on and imports alsBruch = true into the Extras menu.
		Kostenrechner.debug = false;
		ExtrasJMenu.getInstance().setzeWerte(new Allgemein());
	}

	/**
	 * Die Werte aller Registerkarten, wie das Programm sie speichert, mit einer Gebührenberechnung
	 */
	private static VerfahrensDatenContainer gebuehren(long streitwert) throws Exception {
		// The one-element array lets the lambda running on the event dispatch thread hand back its
		// result. invokeAndWait ensures the result is set before it is read.
		final VerfahrensDatenContainer[] container = new VerfahrensDatenContainer[1];
		SwingUtilities.invokeAndWait(() -> container[0] = new XmlTransferHandler().liesAlleWertefuerContainer());
		final VerfahrensDatenContainer vdc = container[0];
		// These values differ from the defaults, so the effect of an import can be seen: alsBruch
		// in the Extras menu and the amount in the fee panel.
		vdc.allgemein.alsBruch = true;
		vdc.gebuehrenBerechnung.streitwert = Euro.ofEuros(streitwert);
		// Adds every entry listed under 3100 VV in the RVG directory.
		vdc.gebuehrenBerechnung.gebuehren = GebuehrenGesetzesSammlung.getRvg().getVerzeichnis().getAll("3100 VV");
		return vdc;
	}

	private static String block(final String xml) {
		// The anonymous subclass reaches verkleinere, which formats the XML as the e-mail action
		// would, and overrides actionPerformed as empty so nothing is sent. The label with id
		// 63071 only feeds the constructor.
		return new SchreibeEmail((LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(63071)) {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
			}

			String block() {
				// The block is preceded by message text, so the import has to find it within the
				// surrounding text.
				return "Bitte folgendes ändern:\n\n" + verkleinere(xml);
			}
		}.block();
	}

	private static boolean importiere(Transferable daten) throws Exception {
		final boolean[] ergebnis = new boolean[1];
		// importData runs on the event dispatch thread as a real drop or paste would, with a fresh
		// JPanel as the target component.
		SwingUtilities.invokeAndWait(
				() -> ergebnis[0] = new XmlTransferHandler().importData(new TransferSupport(new JPanel(), daten)));
		return ergebnis[0];
	}

	private static Transferable datei(final Path datei) {
		// Offers the file only as a Java file list, the flavor a file dropped from the desktop
		// arrives in.
		return new Transferable() {
			@Override
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { DataFlavor.javaFileListFlavor };
			}

			@Override
			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return DataFlavor.javaFileListFlavor.equals(flavor);
			}

			@Override
			public Object getTransferData(DataFlavor flavor) {
				// Returns a new one-element list on every call, whatever flavor is asked for.
				return Collections.singletonList(new File(datei.toString()));
			}
		};
	}

	/** Der Block aus {@code SchreibeEmail.verkleinere} wird eingefügt: nur mit -debug. */
	@Test
	public void eingefuegterDatenblockFuelltDieRegisterkarten() throws Exception {
		final String text = block(new BerechnungXmlDatei().toXmlString(gebuehren(12345L)));
		// Without debug mode the pasted block is refused.
		assertFalse(importiere(new StringSelection(text)));

		Kostenrechner.debug = true;
		assertTrue(importiere(new StringSelection(text)));
		// Running an empty task and waiting for it lets anything the import queued on the event
		// dispatch thread finish before the panels are read.
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(ExtrasJMenu.getInstance().baueRueckgabewert().alsBruch);
		assertEquals(Euro.ofEuros(12345L), GebuehrenBerechnungPanel.getInstance().baueRueckgabewert().streitwert);
	}

	/** Eine gespeicherte Berechnung wird auf das Fenster gezogen (wie der Dateiname beim Start). */
	@Test
	public void fallengelasseneDateiFuelltDieRegisterkarten() throws Exception {
		final Path datei = ordner.getRoot().toPath().resolve("berechnung.skktx");
		new BerechnungXmlDatei().speicherXml(gebuehren(23456L), datei);
		assertTrue(importiere(datei(datei)));
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(Euro.ofEuros(23456L), GebuehrenBerechnungPanel.getInstance().baueRueckgabewert().streitwert);
	}

	/** Ein neben dem RTF gespeicherter Tenor öffnet auch wieder das Tenor-Fenster. */
	@Test
	public void fallengelassenerTenorOeffnetDasTenorFenster() throws Exception {
		final Path datei = ordner.getRoot().toPath().resolve("tenor.rtf.skktx");
		// Saves, in the ruling format, the container that GebuehrenBerechnungsAufstellung builds
		// from a calculation with an amount of 10 000 €.
		new TenorXmlDatei().speicherXml(new GebuehrenBerechnungsAufstellung(gebuehren(10000L)).erzeugeContainer(), datei);
		assertTrue(importiere(datei(datei)));
		// Closes the ruling dialog through its button named 71049. The fee panel then holds the
		// imported amount.
		Oberflaeche.klicke(Oberflaeche.warteAuf(TenorDialog.class), "71049");
		assertEquals(Euro.ofEuros(10000L), GebuehrenBerechnungPanel.getInstance().baueRueckgabewert().streitwert);
	}
}
