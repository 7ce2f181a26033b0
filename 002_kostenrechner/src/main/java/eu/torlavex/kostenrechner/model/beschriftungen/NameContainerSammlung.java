package eu.torlavex.kostenrechner.model.beschriftungen;

import java.util.Map;

/**
 * Ein Container für die ganzen {@link Beschriftung}, {@link UnBeschriftung},
 * {@link LangBeschriftung} und {@link VorsorgendeBeschriftung}-Objekte. Man erhält sie über
 * {@link Map#get(Object)} über ihre {@link Integer}-Id.
 */
public class NameContainerSammlung {
	
	/**
	 * Built once when the class loads, from the resource file; lookups go through Map.get with the
	 * integer id.
	 */
	public static final Map<Integer, NameContainer>					 BESCHRIFTUNGEN			= new NameContainerMap("resources/beschriftungen.xml");

}
