package eu.torlavex.kostenrechner.view.result;

import eu.torlavex.beschriftungen.controller.BeschriebeneAktion;
import eu.torlavex.beschriftungen.model.Beschriftung;
import eu.torlavex.beschriftungen.model.LangBeschriftung;
import eu.torlavex.beschriftungen.model.NameContainerSammlung;
import eu.torlavex.beschriftungen.view.FontHelfer;
import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.controller.files.RtfWerkzeugKasten;
import eu.torlavex.kostenrechner.controller.system.FehlerHelper;
import eu.torlavex.kostenrechner.controller.system.SchreibeEmailTenorFalsch;
import eu.torlavex.kostenrechner.data.tenordaten.TenorDatenContainer;
import eu.torlavex.kostenrechner.util.TenorierendAdapter;
import eu.torlavex.kostenrechner.util.files.BerechnungXmlDatei;
import eu.torlavex.kostenrechner.util.files.TenorXmlDatei;
import eu.torlavex.kostenrechner.view.KostenJDialog;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.xml.bind.JAXBException;

/**
 * Das Fenster mit dem Ergebnis einer Berechnung: der Tenor und, wenn die Berechnung eine Tabelle
 * liefert, die Gründe mit der eingebetteten Tabelle. Tenor und Gründe lassen sich als RTF kopieren
 * und speichern (neben der RTF-Datei die Tenordaten als XML) oder per E-Mail als falsch melden.
 */
public class TenorDialog extends KostenJDialog {

	private static final long serialVersionUID = -1325464818823785318L;

	private final TenorDatenContainer container;
	private final TenorierendAdapter adapter;
	private final RtfWerkzeugKasten kit;
	private final JTextPane textPane = new JTextPane();

	private final BeschriebeneAktion kopierenAktion = new BeschriebeneAktion(
			(LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(71041)) {
		private static final long serialVersionUID = 5765069163526497314L;

		@Override
		public void actionPerformed(ActionEvent e) {
			kit.kopiereRtfInZwischenablage();
		}
	};

	private final BeschriebeneAktion speichernAktion = new BeschriebeneAktion(
			(LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(71042)) {
		private static final long serialVersionUID = -2906384311386757520L;

		@Override
		public void actionPerformed(ActionEvent e) {
			speichereRtfUndXml();
		}
	};

	/**
	 * @param owner das Hauptfenster
	 * @param container die Tenordaten, die das Fenster zeigt
	 */
	public TenorDialog(final Kostenrechner owner, final TenorDatenContainer container) {
		super(owner, (Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(71000));
		this.container = container;
		adapter = new TenorierendAdapter(container);
		// Fractions follow the setting stored in the container, not the current menu choice.
		kit = new RtfWerkzeugKasten(container.allgemein.alsBruch);
		// Der OK-Button schließt nur das Fenster; die anderen Schaltflächen stehen vor ihm.
		beschrifter.beschrifte(getOkButton(), NameContainerSammlung.BESCHRIFTUNGEN.get(71049));
		// Each button goes in before the last component: [OK] becomes [Kopieren, OK], then
		// [Kopieren, Speichern, OK], then [Kopieren, Speichern, E-Mail, OK].
		vorOkButton(kopierenAktion);
		vorOkButton(speichernAktion);
		vorOkButton(new SchreibeEmailTenorFalsch((LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(71045),
				container));
	}

	/**
	 * Setzt den Tenor und, wenn es eine Tabelle gibt, die Gründe mit Überschrift in das Textfeld,
	 * das den {@link RtfWerkzeugKasten} als EditorKit hat.
	 */
	@Override
	protected void fuelleContentPane() {
		beschrifter.beschrifte(textPane, NameContainerSammlung.BESCHRIFTUNGEN.get(71011));
		textPane.setEditorKit(kit);
		new FontHelferForWindow(this).setPreferredSizeFromAttributeSet(
				kit.getDefaultStyledDocument().getStyle("base"), FontHelfer.MAX_SPALTEN, FontHelfer.MAX_ZEILEN);
		beschrifter.beschrifteVergittert(new JScrollPane(textPane), NameContainerSammlung.BESCHRIFTUNGEN.get(71010),
				contentPanel);
		try {
			final String tenor = adapter.erzeugeTenor();
			// Zeilen mit Tabulatoren (etwa eine Gebührenaufstellung) bekommen die großen Tabstopps.
			kit.insertString(tenor, adapter.getTenorBeschreibung(), tenor.contains("\t"));
			// Ohne Spaltenüberschriften hat die Begründung keine Tabelle, die sich einbetten ließe.
			if (adapter.getColumnHeaders() != null) {
				final Dimension paneSize = getPreferredSize();
				// Multiplying first keeps integer precision: a width of 801 gives 2403 / 4 = 600.
				paneSize.width = paneSize.width * 3 / 4;
				kit.insertString(adapter.getGruende(), adapter, paneSize,
						((Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(71020)).getTitle() + "\n");
			}
		} catch (final BadLocationException e) {
			// Text inserted before the failure stays in the pane.
			FehlerHelper.zeigeFehler(e.getLocalizedMessage(), e);
		}
		// Moves the view back to the start after the inserts.
		textPane.setCaretPosition(0);
	}

	/**
	 * Speichert Tenor und Gründe als RTF und daneben die Tenordaten als {@code <RTF-Datei>.skktx},
	 * die sich wie eine Berechnung wieder laden lassen.
	 */
	private void speichereRtfUndXml() {
		final Path rtf = kit.speichereRTF(this);
		// A null path means no RTF was written, so no XML is written either.
		if (rtf != null) {
			try {
				// The ending is appended to the whole RTF name, so ".rtf" stays inside the XML
				// file name.
				new TenorXmlDatei().speicherXml(container,
						Paths.get(rtf.toString() + BerechnungXmlDatei.DATEI_FILTER.ganzeEndung()));
			} catch (final JAXBException | IOException e) {
				// The RTF file already written stays when the XML fails.
				FehlerHelper.zeigeFehler(this, "Fehler beim Speichern der Tenordaten als XML!", e);
			}
		}
	}

	private void vorOkButton(final BeschriebeneAktion aktion) {
		// Inserts before the last component, which must be the OK button.
		getButtonPane().add(aktion.toButton(), getButtonPane().getComponentCount() - 1);
	}

}
