package eu.torlavex.calculations.data;

import java.util.Optional;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Wie {@link EuroAdapter}, aber für einen Betrag, der fehlen darf: ein leerer Wert wird nicht
 * geschrieben, ein fehlendes Attribut wird zu {@link Optional#empty()}.
 */
public class OptionalEuroAdapter extends XmlAdapter<Double, Optional<Euro>> {

	@Override
	public Optional<Euro> unmarshal(Double euros) throws Exception {
		// An absent attribute arrives as null and becomes an empty Optional rather than an amount.
		if (euros == null) {
			return Optional.empty();
		}
		return Optional.of(Euro.ofEuros(euros.doubleValue()));
	}

	@Override
	public Double marshal(Optional<Euro> euro) throws Exception {
		// A null Optional counts as empty. Returning null leaves the attribute out of the XML.
		if (euro == null || !euro.isPresent()) {
			return null;
		}
		return Double.valueOf(euro.get().doubleValue());
	}

}
