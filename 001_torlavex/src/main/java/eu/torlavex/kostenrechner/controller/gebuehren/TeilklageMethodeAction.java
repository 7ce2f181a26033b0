/*
 * Switches the label of an action by the selection state of the button that fired it. A selected
 * button picks alternative 0 of the LangVorsorgeBeschriftung, an unselected one picks alternative
 * 1. The chosen label is then reapplied to this action. Events from sources other than an
 * AbstractButton change nothing.
 */
package eu.torlavex.kostenrechner.controller.gebuehren;

import eu.torlavex.kostenrechner.controller.BeschriebeneAktion;
import eu.torlavex.kostenrechner.model.LangVorsorgeBeschriftung;

import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;

public class TeilklageMethodeAction extends BeschriebeneAktion {

    private static final long serialVersionUID = 6046512398030660248L;

    private LangVorsorgeBeschriftung beschriftung;

    public TeilklageMethodeAction(LangVorsorgeBeschriftung beschriftung) {
	super(beschriftung);
	this.beschriftung = beschriftung;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
	Object source = e.getSource();
	if (source instanceof AbstractButton) {
	    AbstractButton button = (AbstractButton) source;
	    setButtonText(button);
	    return;
	}
    }

    private void setButtonText(AbstractButton button) {
	int index = button.isSelected()? 0: 1;
	beschriftung.changeTo(index);
	beschriftung.applyTo(this);
    }

}
