/*
 * Loads the program icon once from the class path in the five sizes of GROESSEN, smallest first.
 * Every later getInstance call returns that same shared list.
 */
package eu.torlavex.kostenrechner.view;

import java.awt.Image;
import java.awt.Toolkit;
import java.util.ArrayList;

/**
 * Die Programmsymbole in aufsteigender Größe (16, 24, 32, 48, 64 Pixel), etwa für
 * {@link java.awt.Window#setIconImages(java.util.List)}.
 */
public class RechnerhammerIcons extends ArrayList<Image> {

	private static final long serialVersionUID = -2304218474546733302L;
	private static final int[] GROESSEN = { 16, 24, 32, 48, 64 };
	private static RechnerhammerIcons instance;

	private RechnerhammerIcons() {
		super();
		// Each size picks the PNG whose name holds its pixel count, so 16 loads
		// rechnerhammer-16.png.
		for (int groesse : GROESSEN) {
			add(Toolkit.getDefaultToolkit().getImage(
					getClass().getClassLoader().getResource(String.format("resources/rechnerhammer-%d.png", groesse))));
		}
	}

	public static RechnerhammerIcons getInstance() {
		if (instance == null) {
			instance = new RechnerhammerIcons();
		}
		return instance;
	}

}
