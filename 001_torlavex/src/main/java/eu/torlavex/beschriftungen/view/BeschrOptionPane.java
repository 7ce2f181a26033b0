package eu.torlavex.beschriftungen.view;

import eu.torlavex.beschriftungen.ComponentBeschrifter;
import eu.torlavex.beschriftungen.interfaces.AbfrageLieferant;
import eu.torlavex.beschriftungen.model.DialogElemente;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Zeigt einen JOptionPane-Dialog, dessen Titel, Text, Art und Antworten aus {@link DialogElemente}
 * stammen.
 */
public class BeschrOptionPane {

	/**
	 * Only static methods; no instances.
	 */
	private BeschrOptionPane() {
	}

	/**
	 * @param parent  das Fenster, vor dem der Dialog erscheint
	 * @param damit   die Beschriftung des Dialogs; die Nachricht ist ein MessageFormat-Muster
	 * @param args    die Argumente für die Nachricht
	 * @return die gewählte Option als Integer (bei eigenen Antworten deren Index),
	 *         {@link JOptionPane#CLOSED_OPTION}, wenn der Dialog geschlossen wurde
	 */
	public static Object zeigeBeschriebenenDialog(Component parent, DialogElemente damit, Object... args) {
		// Without a listener, no dialog events are sent.
		return zeigeBeschriebenenDialog(null, parent, damit, args);
	}

	/**
	 * Wie {@link #zeigeBeschriebenenDialog(Component, DialogElemente, Object...)}; der Horcher
	 * erfährt, solange der Dialog offen ist, welcher Dialog es ist (danach null).
	 */
	public static Object zeigeBeschriebenenDialog(AbfrageLieferant.DialogGesetztHorcher<JDialog> horcher,
			Component parent, DialogElemente damit, Object... args) {
		final String message = ComponentBeschrifter.msg(damit.getId(), damit.getMessage(), args);
		// When no option type is set, JOptionPane's default buttons are used.
		final int optionType = damit.getOptionType() == null ? JOptionPane.DEFAULT_OPTION
				: damit.getOptionType().getType();
		final Icon icon = damit.getImage() == null ? null : ComponentBeschrifter.loadIcon(damit);
		// When no options are given, JOptionPane shows its standard buttons.
		final Object[] options = damit.getSelectionValuesOrOptions() == null ? null
				: damit.getSelectionValuesOrOptions().toArray();
		// Unlike the option type, the message type has no fallback and must be set.
		final JOptionPane pane = new JOptionPane(message, damit.getMessageType().getType(), optionType, icon,
				options, damit.getInitialValueOrOption());
		final JDialog dialog = pane.createDialog(parent, damit.getTitle());
		// Labels are applied after the dialog exists and before it is shown.
		new ComponentBeschrifter().beschrifteGemeinsam(dialog, pane, damit);
		// The listener has to hear before setVisible, because the modal dialog blocks until it is
		// closed.
		if (horcher != null)
			horcher.dialogSet(new AbfrageLieferant.DialogSetEvent<JDialog>(pane, dialog));
		dialog.setVisible(true);
		dialog.dispose();
		if (horcher != null)
			horcher.dialogSet(new AbfrageLieferant.DialogSetEvent<JDialog>(pane, null));
		final Object value = pane.getValue();
		if (options != null) {
			for (int index = 0; index < options.length; index++) {
				// Options are matched with equals. For the options "Ja" and "Nein", clicking
				// "Nein" gives 1. A closed dialog gives a value that matches no option.
				if (options[index].equals(value))
					return index;
			}
			return JOptionPane.CLOSED_OPTION;
		}
		// The standard buttons give an Integer such as YES_OPTION. Any other value counts as
		// closed.
		if (value instanceof Integer)
			return value;
		return JOptionPane.CLOSED_OPTION;
	}

}
