/*
 * Swing list model that shows the entries of a GebuehrenVerzeichnis matching a search term. values
 * holds every entry, and filtered holds the current result of values.filter(term). Adding entries
 * or changing the term calls refilter, which rebuilds filtered and tells listeners what changed.
 */
package eu.torlavex.kostenrechner.model.gebuehren;

import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenAuflistung;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenVerzeichnis;

import javax.swing.AbstractListModel;

public class GebuehrenListModel extends AbstractListModel<GebuehrenTatbestand> {
	
	private static final long serialVersionUID = 4142435767759392682L;
	
	private GebuehrenVerzeichnis values;
	
	private GebuehrenAuflistung filtered;
	
	private String term;
	
	public GebuehrenListModel() {
		this.term = "";
		this.values = new GebuehrenVerzeichnis();
		this.filtered = new GebuehrenAuflistung();
		// Builds filtered from the still empty collection so that getSize and getElementAt are
		// valid at once.
		refilter();
	}
	
	public void addAll(GebuehrenVerzeichnis verzeichnis) {
		values.putAll(verzeichnis);
		refilter();
	}
	
	@Override
	public int getSize() {
		return filtered.size();
	}
	
	@Override
	public GebuehrenTatbestand getElementAt(int index) {
		if (index < 0 || index >= filtered.size()) {
			return null;
		}
		return filtered.get(index);
	}
	
	public String getTerm() {
		return term;
	}
	
	public void setTerm(String term) {
		this.term = term;
		refilter();
	}
	
	private void refilter() {
		int vorher = 0;
		if (filtered != null || !filtered.isEmpty()) {
			vorher = filtered.size();
		}
		filtered = values.filter(getTerm());
		int nachher = filtered.size();
		// Only the change in size is reported as added or removed: going from 2 to 5 matches
		// reports indices 2 to 4 as added, and going from 5 to 2 reports 2 to 4 as removed.
		if (nachher > vorher) {
			this.fireIntervalAdded(this, vorher, nachher - 1);
		} else if (vorher > nachher) {
			this.fireIntervalRemoved(this, nachher, vorher - 1);
		}
		// alle verbleibenden Elemente einmal als geändert melden, da sich ihr Inhalt durch das Filtern geändert haben kann
		this.fireContentsChanged(this, 0, getSize() - 1);
	}
	
}
