package eu.torlavex.kostenrechner.controller.gebuehren;

import eu.torlavex.calculations.controller.NumberExtractor;
import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.controller.system.FehlerHelper;
import eu.torlavex.kostenrechner.data.gebuehren.AuslagenTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenErhoehungsTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenRahmenTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.MehrfachPauschalTatbestand;
import eu.torlavex.kostenrechner.interfaces.ComponentLesend;
import eu.torlavex.kostenrechner.interfaces.GebuehrenMitAnzahl;
import eu.torlavex.kostenrechner.interfaces.GebuehrenMitAnzahlLinear;
import eu.torlavex.kostenrechner.interfaces.ParsendUndBauend;
import eu.torlavex.kostenrechner.util.gebuehren.GebuehrenPruefer;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Liest die Auswahl des Gebührendialogs aus und baut daraus einen {@link GebuehrenTatbestand}.
 * Ist der ausgewählte Tatbestand nur eine Vorlage (Auslagen ohne Betrag, Anzahl noch offen,
 * Gebührenrahmen), wird eine Kopie mit dem Wert aus dem Betragsfeld zurückgegeben.
 */
public class GebuehrenParser implements ParsendUndBauend<GebuehrenTatbestand>, ComponentLesend<GebuehrenTatbestand> {

	private GebuehrenTatbestand rueckgabewert;
	private JFormattedTextField ftfAuslagenHoehe;
	private JList<GebuehrenTatbestand> liGebuehrenListe;
	private JLabel lblAuslagenHoehe;

	/**
	 * Ordnet die Komponenten anhand ihres Namens (der Id ihrer Beschriftung) zu.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ParsendUndBauend<GebuehrenTatbestand> leseComponents(Component... components) {
		// Null leaves the fields unchanged. Components with other names are ignored, and any
		// component that is not a JComponent fails the cast.
		if (components != null) {
			for (Component comp : components) {
				final JComponent component = (JComponent) comp;
				if ("16035".equals(component.getName())) {
					ftfAuslagenHoehe = (JFormattedTextField) component;
				} else if ("16021".equals(component.getName())) {
					liGebuehrenListe = (JList<GebuehrenTatbestand>) component;
				} else if ("16031".equals(component.getName())) {
					lblAuslagenHoehe = (JLabel) component;
				}
			}
		}
		return this;
	}

	@Override
	public boolean parseEingabe() {
		try {
			rueckgabewert = leseFelder();
			return parseEingabe(rueckgabewert);
		} catch (IllegalArgumentException | NullPointerException ne) {
			FehlerHelper.zeigeFehler(ne.getLocalizedMessage(), ne);
			return false;
		}
	}

	@Override
	public boolean parseEingabe(GebuehrenTatbestand gebuehr) throws IllegalArgumentException, NullPointerException {
		rueckgabewert = gebuehr;
		return new GebuehrenPruefer().pruefeEingabe(rueckgabewert);
	}

	/**
	 * Der Dialog fragt den Wert nach leseComponents ab, ohne vorher parseEingabe aufzurufen; er
	 * wird deshalb hier aus den Komponenten gebaut.
	 */
	@Override
	public GebuehrenTatbestand getRueckgabewert() {
		// Each call reads the fields again and builds a fresh copy for template entries.
		rueckgabewert = leseFelder();
		return rueckgabewert;
	}

	/**
	 * Die Reihenfolge entspricht der des {@link AuslagenHoeheVisibilityHorcher}, der festlegt,
	 * wofür das Betragsfeld gerade steht.
	 */
	private GebuehrenTatbestand leseFelder() throws NumberFormatException {
		final GebuehrenTatbestand gt = liGebuehrenListe.getSelectedValue();
		// A missing amount, or one of 0 or less, marks the expense entry as a template:
		// compareTo(0, betrag) >= 0 means betrag <= 0.
		if (gt instanceof AuslagenTatbestand && (((AuslagenTatbestand) gt).getBetrag() == null
				|| Euro.ofCents(0L).compareTo(((AuslagenTatbestand) gt).getBetrag()) >= 0)) {
			// The entry is cloned so the list keeps its template. Only the copy gets the entered
			// amount.
			final AuslagenTatbestand auslagen = ((AuslagenTatbestand) gt).clone();
			auslagen.setBetrag(extractor().extractEuro());
			return auslagen;
		} else if (gt instanceof GebuehrenMitAnzahlLinear && ((GebuehrenMitAnzahl) gt).getAnzahl() < 0) {
			// This branch expects a MehrfachPauschalTatbestand and otherwise casts to
			// GebuehrenErhoehungsTatbestand.
			final GebuehrenTatbestand kopie = gt instanceof MehrfachPauschalTatbestand
					? ((MehrfachPauschalTatbestand) gt).clone()
					: ((GebuehrenErhoehungsTatbestand) gt).clone();
			((GebuehrenMitAnzahl) kopie).setAnzahl(extractor().extractInteger());
			return kopie;
		} else if (gt instanceof GebuehrenRahmenTatbestand) {
			// clone() behält die Klasse, auch bei einem Anrechnungstatbestand
			final GebuehrenRahmenTatbestand rahmen = ((GebuehrenRahmenTatbestand) gt).clone();
			// For a fee range, the field holds the rate as a decimal number.
			rahmen.setSatz(extractor().extractDouble());
			return rahmen;
		}
		// A complete entry is returned as the list's own object. With nothing selected, this
		// returns null.
		return gt;
	}

	private NumberExtractor extractor() {
		// This needs both the field and the label from leseComponents; otherwise it throws a
		// NullPointerException.
		return new NumberExtractor(ftfAuslagenHoehe, lblAuslagenHoehe.getText());
	}

}
