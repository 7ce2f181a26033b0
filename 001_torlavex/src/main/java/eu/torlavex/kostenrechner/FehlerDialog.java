/*
 * Shows an error message with a red icon and, only when Kostenrechner.debug is set, a red
 * scrollable text with the throwable's messages and stack trace. The constructor also prints the
 * stack trace to standard error right away. getFehlerText builds that text, and the e-mail action
 * builds it again when clicked to put it into a message body under a prompt for the user. The
 * dialog takes no input and its result is always TRUE.
 */
package eu.torlavex.kostenrechner;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

class FehlerDialog extends HinzufuegenDialog<Boolean> {

	private static final long serialVersionUID = 306283812188663774L;
	private String meldung;
	private Throwable throwable;
	static final String FEHLER_BLANKO="Fehler";
	
	public FehlerDialog(String title, String meldung, Throwable throwable) {
		super(Kostenrechner.selbst, title);
		this.meldung = meldung;
		this.throwable = throwable;
		
		super.setOkButtonToBeFocussed(true);
		
		throwable.printStackTrace();
	}
	
	@Override
	protected void fuelleContentPane() {

		
		JPanel meldungPane = new JPanel();
		meldungPane.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		
		
		
			JLabel lblIcon = new JLabel(new ImageIcon(getClass().getClassLoader().getResource("resources/rechnerhammer-rot.png")));
			// The message sits in a read-only, non-opaque text area, so it can wrap over two rows
			// while showing the panel background like a label.
			JTextArea jtaMeldung = new JTextArea(meldung);
			jtaMeldung.setRows(2);
			jtaMeldung.setEditable(false);
			jtaMeldung.setOpaque(false);
			
			StringBuffer sb = getFehlerText();

			JTextArea jtaStackTrace = new JTextArea();
			jtaStackTrace.setText(sb.toString());
			// Puts the caret back at the start after setText, so the scroll pane opens on the
			// messages at the top rather than on the last stack frame.
			jtaStackTrace.setCaretPosition(0);
			jtaStackTrace.setForeground(Color.RED);
			jtaStackTrace.setEditable(false);
			jtaStackTrace.setRows(7);
			
			JScrollPane scpStackTrace = new JScrollPane(jtaStackTrace);
			
			// The trace pane is always added to the layout but only shown in debug mode.
			scpStackTrace.setVisible(Kostenrechner.debug);
			meldungPane.add(lblIcon);
			meldungPane.add(jtaMeldung);
		// Message and icon go in grid row 0, filled horizontally; the trace goes in row 1, filled
		// in both directions.
		contentPanel.add(meldungPane, GitterBeutelBeschraenkungen.getInstance(0, 0, 1, 1, GridBagConstraints.HORIZONTAL, false));
		contentPanel.add(scpStackTrace, GitterBeutelBeschraenkungen.getInstance(0, 1, 1, 1, GridBagConstraints.BOTH, true));

		getButtonPane().add(new JButton(emailSchreibenFehler));
		addToRootInputMap(emailSchreibenFehler);
	}

	

	/**
	 * Yields the message, the localized message and each stack frame tab-indented, one per line; a
	 * null message is appended as the text "null". With a null throwable the buffer stays empty.
	 */
	StringBuffer getFehlerText() {
		StringBuffer sb = new StringBuffer();
		if (throwable != null) {
			sb.append(throwable.getMessage()+"\n");
			sb.append(throwable.getLocalizedMessage()+"\n");
			for(StackTraceElement ste : throwable.getStackTrace()) {
				sb.append("\t"+ste.toString()+"\n");
			}
			return sb;
		}
	 else {
		return sb;
	}
	}

	@Override
	protected Boolean baueRueckgabewert() {
		return Boolean.TRUE;
	}

	@Override
	protected boolean parseEingabe() {
		return true;
	}

	private final AbstractAction emailSchreibenFehler = new BeschriebeneAktion("Beim Autor beschweren",
			"<html>Öffnet den Standard-E-Mail-Programm,<br>um eine E-Mail an den Programmierer zu verfassen</html>", KeyEvent.VK_E,
			"e-mail") {

		private static final long serialVersionUID = -4095891796997774737L;

		@Override
		public void actionPerformed(ActionEvent e) {
			String subject = "Fehlermeldung aus beispielrechner.example  v0.5.5";
			// Built anew at click time from the same throwable, so the mail carries the same text
			// as the debug pane.
			String fehler = getFehlerText().toString();
			String body = "Bitte beschreiben Sie, wie es zu dem Fehler gekommen ist: \n\n"+
			"Debug-Informationen für den Programmierer\n\n"
			+ fehler;
			EmailUtils.emailSchreiben(subject, body);
		}
	};


}
