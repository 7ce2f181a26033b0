/*
 * Turns a VerfahrensDatenContainer and a TenorDatenContainer into XML text and compresses it with
 * a Deflater at best compression. zippedBytes builds the compressed bytes, and speicherTempZip
 * writes them into a new temporary file through speicherZip. Both containers and the Deflater are
 * fixed in the constructor and shared by these methods.
 */
package eu.torlavex.kostenrechner.controller.files;

import eu.torlavex.kostenrechner.controller.system.FehlerHelper;
import eu.torlavex.kostenrechner.data.tenordaten.TenorDatenContainer;
import eu.torlavex.kostenrechner.data.tenordaten.VerfahrensDatenContainer;
import eu.torlavex.kostenrechner.util.files.BerechnungXmlDatei;
import eu.torlavex.kostenrechner.util.files.TenorXmlDatei;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.Deflater;

/**
 * Komprimiert zwei Container als XML-Text in eine Datei.
 */
public class ZipContainerXmlStrings {

	final VerfahrensDatenContainer verfahren;
	final TenorDatenContainer tenor;
	final Deflater compresser;
	
	/**
	 * Konstruktor der eine komprimierte Version zweier Container ermöglicht.
	 * 
	 * @param verfahrensDatenContainer Verfahrensdaten
	 * @param tenorDatenContainer Tenor
	 */
	public ZipContainerXmlStrings(final VerfahrensDatenContainer verfahrensDatenContainer, final TenorDatenContainer tenorDatenContainer) {
		this.verfahren = verfahrensDatenContainer;
		this.tenor = tenorDatenContainer;
		this.compresser = new Deflater(Deflater.BEST_COMPRESSION);
	}
	
	/**
	 * Erzeugt die komprimierten Bytes
	 * 
	 * @return Byte-Strom
	 */
	public byte[] zippedBytes() {
	    final BerechnungXmlDatei vdcXml = new BerechnungXmlDatei();
	    final TenorXmlDatei tdcXml = new TenorXmlDatei();
	    
		// Both XML documents end up in one string, back to back, separated only by a newline.
		final String xmlString = vdcXml.toXmlString(verfahren)+ "\n" + tdcXml.toXmlString(tenor);
		
		// String.getBytes() without arguments encodes with the platform default charset.
		compresser.setInput(xmlString.getBytes());
		// finish() marks the input as complete, so deflate can emit the final block and finished()
		// turns true once everything has been drained.
		compresser.finish();
		final ByteArrayOutputStream output = new ByteArrayOutputStream();
		final byte[] buffer = new byte[1024];
		// The output is drained in chunks of up to 1024 bytes, and only the count bytes actually
		// produced in each pass are written.
		while (!compresser.finished()) {
			final int count = compresser.deflate(buffer);
			output.write(buffer, 0, count);
		}
		return output.toByteArray();
	}

	/**
	 * Betriebssystem übergreifende temporäre-Datei speichern und zurückgeben
	 * 
	 * @return temporäre Datei
	 * @throws IOException falls Problem beim Erzeugen oder Speichern auftritt
	 */
	public File speicherTempZip() throws IOException {
	    final String suffix = "xmlzip";
        // A null prefix gives a generated name, and the suffix has no dot, so the name ends
        // directly in "xmlzip".
        final Path path = Files.createTempFile(null, suffix);
        
        final File datei = path.toFile();
        // speicherZip shows write errors itself and does not throw them, so only the temp-file
        // creation raises the IOException here.
        this.speicherZip(datei);
        return datei;
	}

	/**
	 * Zip-Datei speichern
	 * 
	 * @param file Speicherort
	 * @return true, wenn erfolgreich gespeichert
	 */
	private boolean speicherZip(final File file) {
		// All bytes are compressed before the file is opened.
		final byte[] buffer = this.zippedBytes();		
		// try-with-resources closes the stream on success and on both error paths.
		try (final FileOutputStream outputstream = new FileOutputStream(file))
		{
			outputstream.write(buffer);
			outputstream.flush();
			return true;
		} catch (final FileNotFoundException e) {
			FehlerHelper.zeigeFehler("Fehler beim Speichern einer ZIP-Datei:\nDie ZIP-Datei konnte nicht gefunden werden", e);
		} catch (final IOException e) {
			FehlerHelper.zeigeFehler(String.format("Fehler beim Speichern einer ZIP-Datei:%nDie ZIP-Datei konnte nicht gespeichert werden: %s", file.getAbsolutePath()), e);
		}
		return false;
	}
}
