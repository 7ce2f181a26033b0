/*
 * Contract for objects that supply a JDialog subtype through getDialog. It includes a listener
 * interface and an event type for announcing that a dialog was set.
 */
package eu.torlavex.beschriftungen.interfaces;

import java.util.EventListener;
import java.util.EventObject;

import javax.swing.JDialog;

public interface AbfrageLieferant<DialogType extends JDialog> {

    public interface DialogGesetztHorcher<DialogType extends JDialog> extends EventListener {
        public void dialogSet(DialogSetEvent<DialogType> dse);
    }

    public static class DialogSetEvent<DialogType extends JDialog> extends EventObject {

        private static final long serialVersionUID = 9028163284761438247L;
        private final DialogType dialog;

        /**
         * The event carries the source and the dialog instance.
         */
        public DialogSetEvent(final Object source, final DialogType dialog) {
            super(source);
            this.dialog = dialog;
        }


        public DialogType getDialog() {
            return this.dialog;
        }

    }

    public DialogType getDialog();

}
