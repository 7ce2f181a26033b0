/*
 * Shows an error dialog built from a FehlerHelper: a bordered panel with an icon label and the
 * helper's read-only message, a trace pane, and a button for the helper's e-mail action. The
 * constructors only store the helper and set the title from label 72000. fuelleContentPane reads
 * the helper, so the helper must be set before that method runs. The trace pane is always added to
 * the layout, but it is filled and made visible only when Kostenrechner.debug is true.
 */
package eu.torlavex.kostenrechner.view.helpanderror;

import eu.torlavex.beschriftungen.model.Beschriftung;
import eu.torlavex.beschriftungen.model.GitterBeutelBeschraenkungen;
import eu.torlavex.beschriftungen.model.NameContainerSammlung;
import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.controller.system.FehlerHelper;
import eu.torlavex.kostenrechner.view.KostenJDialog;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class FehlerDialog extends KostenJDialog
{

	/**
	 * Für Deserialisierung.
	 */
	private static final long serialVersionUID = 306283812188663774L;

	/**
	 * Schablone für Fehlermeldungen.
	 */
	public static final String FEHLER_BLANKO = "Fehler";

	/**
	 * Maximale Zeilen für Anzeige Trace.
	 */
	private static final int MAX_ZEILEN_TRACE = 11;
	/**
	 * Anzahl der Zeilen für Meldung.
	 */
	private static final int FEHLER_ZEILEN = 2;

	/**
	 * Enthält eine Fehlermeldung.
	 */
	private final FehlerHelper feHelper;

	/**
	 * Dialog für Fehlermeldung.
	 * @param meldung  Meldung.
	 * @param feHelper Helfer mit Meldung und Fehler.
	 */
	public FehlerDialog(final String meldung, final FehlerHelper feHelper)
	{
		// Without an explicit owner, the dialog is placed over the single Kostenrechner instance.
		this(Kostenrechner.getInstance(), meldung, feHelper);
	}

	/**
	 * Dialog für Fehlermeldung über einem anderen Fenster.
	 * @param owner    das Fenster, über dem der Dialog erscheint.
	 * @param meldung  Meldung.
	 * @param feHelper Helfer mit Meldung und Fehler.
	 */
	public FehlerDialog(final Window owner, final String meldung, final FehlerHelper feHelper)
	{
		super(owner, (Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(72000));
		this.feHelper = feHelper;
	}

	@Override
	protected void fuelleContentPane()
	{
		JPanel meldungPane = new JPanel();
		meldungPane.setLayout(new FlowLayout(FlowLayout.LEFT));

		// The border colour comes from the look-and-feel default "Button.shadow", so it follows
		// the current theme instead of a fixed colour.
		Border schwarz = BorderFactory
				.createLineBorder(UIManager.getLookAndFeel().getDefaults()
						.getColor("Button.shadow"));
		meldungPane.setBorder(BorderFactory.createTitledBorder(schwarz));
		beschrifter.beschrifte(meldungPane, NameContainerSammlung.BESCHRIFTUNGEN.get(72100));

		JLabel lblIcon = (JLabel) beschrifter.beschrifte(new JLabel(),
				NameContainerSammlung.BESCHRIFTUNGEN.get(72102));

		JTextArea jtaMeldung = (JTextArea) beschrifter.beschrifte(
				new JTextArea(feHelper.getMeldung()), NameContainerSammlung.BESCHRIFTUNGEN.get(72101));
		// FEHLER_ZEILEN sets the area's preferred height to two text rows.
		jtaMeldung.setRows(FEHLER_ZEILEN);
		jtaMeldung.setEditable(false);
		jtaMeldung.setOpaque(false);
		// The caret is made visible even though the text cannot be edited, so the user sees a
		// cursor while selecting or copying the message.
		jtaMeldung.getCaret().setVisible(true);
		JScrollPane scpStackTrace = baueStackTracePane();

		meldungPane.add(lblIcon);
		meldungPane.add(jtaMeldung);

		contentPanel.add(meldungPane,GitterBeutelBeschraenkungen.
				getInstance(0, 0, 1, 1, GridBagConstraints.HORIZONTAL, false));
		contentPanel.add(scpStackTrace, GitterBeutelBeschraenkungen
				.getInstance(0, 1, 1, 1, 1, true));

		// The e-mail action is shown as a button and is also passed to addToRootInputMap, so the
		// same action object serves both.
		getButtonPane().add(feHelper.getEmailAktion().toButton());

		addToRootInputMap(feHelper.getEmailAktion());

	}

	private JScrollPane baueStackTracePane()
	{
		JScrollPane scpStackTrace = (JScrollPane) beschrifter.beschrifte(
				new JScrollPane(), NameContainerSammlung.BESCHRIFTUNGEN.get(72200));
		// Outside debug mode the empty, hidden scroll pane is still returned, so fuelleContentPane
		// can add it without checking the mode.
		scpStackTrace.setVisible(Kostenrechner.debug);

		if(!Kostenrechner.debug) return scpStackTrace;

		JTextArea jtaStackTrace = (JTextArea) beschrifter.beschrifte(
				new JTextArea(), NameContainerSammlung.BESCHRIFTUNGEN.get(72201));
		// The trace text comes from getXmlString(true). MAX_ZEILEN_TRACE only sets the preferred
		// height to 11 rows, and the scroll pane handles longer traces.
		jtaStackTrace.setText(feHelper.getXmlString(true));
		jtaStackTrace.setForeground(Color.RED);
		jtaStackTrace.setRows(MAX_ZEILEN_TRACE);

		// Resetting the caret to 0 after setText makes the scroll pane open at the start of the
		// trace.
		jtaStackTrace.setCaretPosition(0);
		jtaStackTrace.setEditable(false);

		scpStackTrace.setViewportView(jtaStackTrace);
		return scpStackTrace;
	}
}
