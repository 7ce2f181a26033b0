package eu.torlavex.kostenrechner.controller.gebuehren;

import eu.torlavex.beschriftungen.controller.BeschriebeneAktion;
import eu.torlavex.beschriftungen.model.LangBeschriftung;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenGesetzesSammlung.GebuehrenBerechnungStandardFall;
import eu.torlavex.kostenrechner.model.gebuehren.GebuehrenTableModel;
import eu.torlavex.kostenrechner.view.gebuehren.GebuehrenBerechnungPanel;

import java.awt.event.ActionEvent;

/**
 * Ersetzt die Gebühren des Gebührenrechners durch die voreingestellten Gebühren eines
 * {@link GebuehrenBerechnungStandardFall}s.
 */
public class GebuehrenSetzeRechnerTabelleAction extends BeschriebeneAktion {

	private static final long serialVersionUID = -4409587296651872094L;

	private final GebuehrenBerechnungPanel panel;
	private final GebuehrenBerechnungStandardFall fall;

	public GebuehrenSetzeRechnerTabelleAction(GebuehrenBerechnungPanel panel, LangBeschriftung beschriftung,
			GebuehrenBerechnungStandardFall fall) {
		super(beschriftung);
		this.panel = panel;
		this.fall = fall;
	}

	/**
	 * Wechselt danach auf die Registerkarte des Panels, da die Aktion auch von woanders ausgelöst
	 * werden kann.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		final GebuehrenTableModel gttm = panel.getTableModel(GebuehrenBerechnungPanel.TABLE_GEBUEHREN);
		// The table is cleared first, so the standard case replaces the fees instead of adding to
		// them.
		gttm.clear();
		gttm.addAll(fall.getAll());
		// This only requests focus. It has no effect if the panel cannot take focus.
		panel.requestFocusInWindow();
	}

}
