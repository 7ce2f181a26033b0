/*
 * Base panel for list cell renderers. Subclasses add labels as children, and the helpers colour
 * them from the list colour scheme according to selection or switch their opacity together.
 */
package eu.torlavex.kostenrechner.view;

import eu.torlavex.beschriftungen.view.FontHelferForComponent;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class KostenListRenderer extends JPanel {

	private static final long serialVersionUID = -5602995226227247953L;
	protected final FontHelferForComponent helfer;
	protected final Farbwelt farbwelt;

	public KostenListRenderer() {
		super();
		helfer = new FontHelferForComponent(this);
		farbwelt = new Farbwelt("List");
	}

	protected void setSelected(boolean isSelected) {
		for (Component component : this.getComponents()) {
			// Every child must be a JLabel; any other component makes this cast throw
			// ClassCastException.
			JLabel label = (JLabel) component;
			setSelected(label, isSelected);
		}
	}

	protected void setSelected(JLabel label, boolean isSelected) {
		if (isSelected) {
			label.setBackground(farbwelt.selectionBackground);
			label.setForeground(farbwelt.selectionForeground);
		} else {
			label.setBackground(farbwelt.background);
			label.setForeground(farbwelt.foreground);
		}
	}

	protected void setAllOpaque(boolean isOpaque) {
		for (Component component : this.getComponents()) {
			// Unlike setSelected, this skips children that are not JComponents instead of casting
			// them.
			if (component instanceof JComponent) {
				JComponent jComponent = (JComponent) component;
				jComponent.setOpaque(isOpaque);
			}
		}
	}
}
