package eu.torlavex.kostenrechner.data;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Die festen Angaben für E-Mails aus resources/email.xml: die Adresse und die Ersetzungen.
 */
@XmlRootElement(name = "email")
public class EmailData {

	@XmlElement(name = "helpDeskEmail")
	public String helpDeskEmail;

	/**
	 * Each ersetzung element becomes one entry. The initial list means a file without any stays
	 * empty rather than null.
	 */
	@XmlElement(name = "ersetzung")
	public List<Ersetzung> replaceWiths = new ArrayList<>();

}
