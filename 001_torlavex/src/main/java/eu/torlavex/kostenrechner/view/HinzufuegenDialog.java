package eu.torlavex.kostenrechner.view;

import eu.torlavex.beschriftungen.controller.BeschriebeneAktion;
import eu.torlavex.beschriftungen.model.Beschriftung;
import eu.torlavex.beschriftungen.model.LangBeschriftung;
import eu.torlavex.beschriftungen.model.NameContainerSammlung;
import eu.torlavex.beschriftungen.model.UnBeschriftung;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Dialog, der eine Eingabe abfragt und daraus einen Rückgabewert baut: OK prüft die Eingabe
 * ({@link #parseEingabe()}) und schließt nur, wenn sie stimmt; Abbrechen schließt ohne Ergebnis.
 *
 * @param <T> der Typ des Rückgabewerts
 */
public abstract class HinzufuegenDialog<T> extends KostenJDialog {

	private static final long serialVersionUID = 2843373617387950262L;

	/**
	 * Markiert beim Betreten eines Textfelds dessen ganzen Text.
	 */
	public static final FocusListener BEI_FOCUS_MARKIEREN = new FocusAdapter() {
		@Override
		public void focusGained(FocusEvent e) {
			if (e.getComponent() instanceof JTextComponent) {
				final JTextComponent text = (JTextComponent) e.getComponent();
				// Deferred until the focus event has been handled, so a caret update from the same
				// click cannot undo the selection.
				SwingUtilities.invokeLater(text::selectAll);
			}
		}
	};

	protected final NumberFormat formatter = NumberFormat.getNumberInstance(Locale.GERMANY);
	private final BeschriebeneAktion cancelAction = new BeschriebeneAktion(
			(LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(70002)) {
		private static final long serialVersionUID = -5193624545218468389L;

		@Override
		public void actionPerformed(ActionEvent e) {
			// Resetting ok here means a cancel after an earlier OK still yields null.
			setOk(false);
			setVisible(false);
			dispose();
		}
	};
	private boolean ok = false;

	public HinzufuegenDialog(Window owner, Beschriftung beschriftung) {
		super(owner, beschriftung);
		toButtonPanel(cancelAction);
		// Escape anywhere in the window triggers cancel. The action object itself serves as the
		// ActionMap key.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), cancelAction);
		getRootPane().getActionMap().put(cancelAction, cancelAction);
	}

	/**
	 * Prüft die Eingabe; meldet Fehler selbst.
	 *
	 * @return true, wenn die Eingabe in Ordnung ist
	 */
	public abstract boolean parseEingabe();

	/**
	 * @return der aus der Eingabe gebaute Wert
	 */
	protected abstract T baueRueckgabewert();

	/**
	 * Zeigt den Dialog und wartet, bis er geschlossen ist.
	 *
	 * @return der Rückgabewert, oder null, wenn abgebrochen wurde
	 */
	public T showDialogAndAsk() {
		showDialog();
		// baueRueckgabewert runs only after a successful parseEingabe. After cancel, or closing
		// through the window frame, it is never called.
		return ok ? baueRueckgabewert() : null;
	}

	@Override
	protected void okGeklickt() {
		// If the input is rejected, the dialog stays open; parseEingabe shows its own message.
		if (parseEingabe()) {
			setOk(true);
			super.okGeklickt();
		}
	}

	public void setOk(boolean ok) {
		this.ok = ok;
	}

	public Action getCancelAction() {
		return cancelAction;
	}

	/**
	 * @param fokussiert ob der OK-Button beim Öffnen den Fokus bekommt
	 */
	public void setOkButtonToBeFocussed(boolean fokussiert) {
		if (fokussiert) {
			// Each call with true adds another listener. Focus is requested on windowOpened
			// because it cannot move into a window that is not yet shown.
			addWindowListener(new WindowAdapter() {
				@Override
				public void windowOpened(WindowEvent e) {
					getOkButton().requestFocusInWindow();
				}
			});
		}
	}

	/**
	 * Setzt die Komponente mit einem Label aus der Beschriftung in den Inhaltsbereich.
	 */
	protected Component togetherToContentPanel(Component component, UnBeschriftung beschriftung) {
		return beschrifter.beschrifteGemeinsam(component, beschriftung, contentPanel);
	}

	/**
	 * Die Eingabetaste in der Komponente löst die Aktion aus.
	 */
	protected void setEnterAction(JComponent component, Action action) {
		component.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), action);
		component.getActionMap().put(action, action);
	}

	protected void toButtonPanel(BeschriebeneAktion aktion) {
		getButtonPane().add(aktion.toButton());
	}

	/**
	 * Zeigt den Cursor auch in nicht editierbaren Textfeldern, damit man darin markieren kann.
	 */
	protected void caretVisible(JTextComponent textComponent) {
		textComponent.getCaret().setVisible(true);
	}

}
