package eu.torlavex.beschriftungen.model;

import java.awt.event.KeyEvent;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Converts a mnemonic character such as "A" to its key code (VK_A) and back; an empty or missing
 * character means VK_UNDEFINED.
 */
public class VKAdapter extends XmlAdapter<String, Integer> {

	@Override
	public Integer unmarshal(String v) {
		if (v == null || v.trim().isEmpty())
			return KeyEvent.VK_UNDEFINED;
		// Only the first non-blank character counts. "Alt", for example, gives VK_A.
		return KeyEvent.getExtendedKeyCodeForChar(v.trim().charAt(0));
	}

	@Override
	public String marshal(Integer v) {
		if (v == null || v == KeyEvent.VK_UNDEFINED)
			return null;
		// For VK_A this gives "A", which unmarshal turns back into VK_A.
		return KeyEvent.getKeyText(v);
	}

}
