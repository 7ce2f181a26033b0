/*
 * Holds one free-text decision element, marshalled as the XML element sonstigerEntscheidungsText
 * and typed by the EntscheidungsElemente marker.
 */
package eu.torlavex.kostenrechner.model.tenordaten;

import eu.torlavex.kostenrechner.interfaces.EntscheidungsElemente;

import javax.xml.bind.annotation.XmlElement;

/**
 * Container für einen Unterpunkt der sonstigen Entscheidungselemente
 */
public class SonstigeEntscheidungsElemente implements EntscheidungsElemente {
	
	@XmlElement(name = "sonstigerEntscheidungsText")
	public String text;

}
