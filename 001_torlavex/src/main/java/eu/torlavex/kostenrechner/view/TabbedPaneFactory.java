package eu.torlavex.kostenrechner.view;

import eu.torlavex.beschriftungen.model.Beschriftung;

import java.awt.Component;

import javax.swing.JTabbedPane;

/**
 * Fügt Registerkarten mit ihrer Beschriftung ein.
 */
public class TabbedPaneFactory {

	private TabbedPaneFactory() {
	}

	/**
	 * Fügt die Komponente als neue Registerkarte mit Titel, Tooltip, Mnemonic und Namen (= Id)
	 * der Beschriftung ein.
	 */
	public static Component intoTabbedPane(JTabbedPane tabbedPane, Component component, Beschriftung beschriftung) {
		tabbedPane.addTab(beschriftung.getTitle(), null, component, beschriftung.getShortDescription());
		// setMnemonicAt needs the tab's position, so the index is looked up only after addTab has
		// inserted it.
		final int index = tabbedPane.indexOfComponent(component);
		if (beschriftung.hasMnemonic())
			tabbedPane.setMnemonicAt(index, beschriftung.getMnemonic());
		// The tab content takes the Beschriftung's id as its name, so it can be found again by
		// that id.
		component.setName(beschriftung.getId());
		return component;
	}

}
