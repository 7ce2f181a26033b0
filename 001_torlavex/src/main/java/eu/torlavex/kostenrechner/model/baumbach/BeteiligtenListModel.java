package eu.torlavex.kostenrechner.model.baumbach;

import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligtenListe;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligter;

import javax.swing.AbstractListModel;

/**
 * Ein ListModel über einer {@link BaumbachBeteiligtenListe}: Ein Index der Liste ist derselbe wie
 * in der zugrunde liegenden BaumbachBeteiligtenListe.
 */
public class BeteiligtenListModel extends AbstractListModel<BaumbachBeteiligter> {

	private static final long serialVersionUID = -4381985741270213862L;
	/**
	 * Held by reference, not copied: later changes to the list show up here, but this model fires
	 * no change events for them.
	 */
	private final BaumbachBeteiligtenListe values;

	public BeteiligtenListModel(BaumbachBeteiligtenListe values) {
		super();
		this.values = values;
	}

	@Override
	public int getSize() {
		return values.size();
	}

	@Override
	public BaumbachBeteiligter getElementAt(int index) {
		return values.get(index);
	}
}
