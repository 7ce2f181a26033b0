/*
 * Sends a general comment mail with a fixed subject and an opening line as its body. Consent at
 * level 21 is asked through DatenschutzNoergler on every click. Only when noergle returns true is
 * the mail written and the noergler cleared; otherwise it stays set until the next click replaces
 * it.
 */
package eu.torlavex.kostenrechner.controller.system;

import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.model.beschriftungen.LangBeschriftung;

import java.awt.event.ActionEvent;

/**
 * Schreibt eine Mail an den Programm-Autoren mit einem Ueber-Kostenrechners-Kommentar
 */
public class SchreibeEmailAllgemein extends SchreibeEmail
{
	private static final long serialVersionUID = 618282849118692220L;

	public SchreibeEmailAllgemein(LangBeschriftung beschriftung)
	{
		super(beschriftung);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		final String subject = "Kommentar zu kostenprogramm.example  v0.6.4"; 
		final String body = 	"Mein Kommentar zu Mustermanns kleinem Kostentenor:" + NEUER_ABSATZ;
		setNoergler(new DatenschutzNoergler(Kostenrechner.getInstance(), 21));
		if (getNoergler().noergle())
		{
			super.schreibe(subject, body);
			setNoergler(null); //dadurch wird immer frisch abgefragt
		}
	}

}
