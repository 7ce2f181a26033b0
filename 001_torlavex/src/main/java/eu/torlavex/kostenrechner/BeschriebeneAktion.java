package eu.torlavex.kostenrechner;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Constructors chain from most to fewest parameters; each adds one Action value on top of the
 * shorter form.
 */
abstract class BeschriebeneAktion extends AbstractAction {

	/**
	 * Erzeugt eine Aktion mit einem Namen, einer Kurzbezeichnung, Mnemonic, Actionkey und Befehlskürzel.
	 * 
	 * @param name
	 * @param shortDescription
	 * @param mnemonic
	 * @param actionCommandKey
	 * @param acceleratorKey
	 */
	public BeschriebeneAktion(String name, String shortDescription,
			final int mnemonic, final String actionCommandKey,
			final KeyStroke acceleratorKey) {
				// The accelerator is put after the values set by the chained constructors.
				this(name, shortDescription, mnemonic, actionCommandKey);
				putValue(Action.ACCELERATOR_KEY, acceleratorKey);
	}
	
	/**
	 * Erzeugt eine Aktion mit einem Namen, einer Kurzbezeichnung, Mnemonic, Actionkey.
	 * 
	 * @param name
	 * @param shortDescription
	 * @param mnemonic
	 * @param actionCommandKey
	 */
	public BeschriebeneAktion(String name, String shortDescription,
			final int mnemonic, final String actionCommandKey) {
				this(name, shortDescription, mnemonic);
				putValue(Action.ACTION_COMMAND_KEY, actionCommandKey);
	}
			
	/**
	 * Erzeugt eine Aktion mit einem Namen, einer Kurzbezeichnung und einem Mnemonic.
	 * 
	 * @param name
	 * @param shortDescription
	 * @param mnemonic
	 */
	public BeschriebeneAktion(String name, String shortDescription,
			final int mnemonic) {
				this(name, shortDescription);
				// The int is autoboxed to Integer, the type Swing reads for MNEMONIC_KEY.
				putValue(Action.MNEMONIC_KEY, mnemonic);
	}
		
	/**
	 * Erzeugt eine Aktion mit einem Namen und einer Kurzbezeichnung.
	 * 
	 * @param name
	 * @param shortDescription
	 */
	public BeschriebeneAktion(String name, String shortDescription) {
		// AbstractAction stores the name as Action.NAME.
		super(name);
		putValue(Action.SHORT_DESCRIPTION, shortDescription);
	}
	
}
