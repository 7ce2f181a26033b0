/*
 * Writes a mail that reports a disputed tenor. The container given at construction is serialized
 * by TenorXmlDatei, shrunk by verkleinere and appended only with attachment consent. The text
 * asking for reasons is sent whenever basic consent is given.
 */
package eu.torlavex.kostenrechner.controller.system;

import eu.torlavex.beschriftungen.model.LangBeschriftung;
import eu.torlavex.kostenrechner.data.tenordaten.TenorDatenContainer;
import eu.torlavex.kostenrechner.util.files.TenorXmlDatei;

import java.awt.event.ActionEvent;

public class SchreibeEmailTenorFalsch extends SchreibeEmail
{
	private static final long serialVersionUID = -978875818285786710L;
	private final TenorDatenContainer container;

	public SchreibeEmailTenorFalsch(LangBeschriftung beschriftung, TenorDatenContainer container)
	{
		super(beschriftung);
		this.container = container;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		String subject =	"Falscher Tenor in kostenprogramm.example  v0.6.4";
		String tenorString = super.verkleinere(new TenorXmlDatei().toXmlString(this.container));
		schreibeDifferenziert(
				subject, 
				"Aus den folgenden Gründen halte ich den Tenor für falsch: " +NEUER_ABSATZ,
				tenorString
				);
	}
}
