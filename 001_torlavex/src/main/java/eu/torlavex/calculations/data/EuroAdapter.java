/*
 * Lets JAXB store Euro values as a double number of euros, rounding to whole cents on read and
 * passing null through both ways.
 */
package eu.torlavex.calculations.data;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class EuroAdapter extends XmlAdapter<Double, Euro> {

	@Override
	public Euro unmarshal(Double euros) throws Exception {
		if (euros == null){
			return null;
		}
		return Euro.ofEuros(euros.doubleValue());
	}

	@Override
	public Double marshal(Euro euro) throws Exception {
		if (euro == null) {
			return null;
		}
		return Double.valueOf(euro.doubleValue());
	}

}
