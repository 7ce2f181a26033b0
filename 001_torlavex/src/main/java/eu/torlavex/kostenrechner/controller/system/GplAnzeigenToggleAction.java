package eu.torlavex.kostenrechner.controller.system;

import eu.torlavex.beschriftungen.ComponentBeschrifter;
import eu.torlavex.beschriftungen.controller.BeschriebeneAktion;
import eu.torlavex.beschriftungen.model.LangVorsorgeBeschriftung;
import eu.torlavex.kostenrechner.view.helpanderror.AkzeptanzDialog;

import java.awt.event.ActionEvent;

/**
 * Schaltet im Lizenzdialog zwischen der Kurzfassung der Lizenz und der gesamten GPL um; die
 * Beschriftung wechselt zwischen ihren beiden Alternativen.
 */
public class GplAnzeigenToggleAction extends BeschriebeneAktion {

	private static final long serialVersionUID = -5478738058066499706L;
	private final AkzeptanzDialog<?> dialog;
	/**
	 * Tracks which text is shown so the same button toggles between the short licence and the full
	 * GPL.
	 */
	private boolean ausfuehrlich = false;

	public GplAnzeigenToggleAction(LangVorsorgeBeschriftung beschriftung, AkzeptanzDialog<?> dialog) {
		super(beschriftung);
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The flag flips before the text is chosen, so the first click shows the full GPL.
		ausfuehrlich = !ausfuehrlich;
		dialog.setHtml(ausfuehrlich ? "resources/gpl3.html" : "resources/lizenz.html");
		// Showing the full GPL turns the button into the way back to the short licence.
		final ComponentBeschrifter beschrifter = new ComponentBeschrifter();
		beschrifter.changeTo((LangVorsorgeBeschriftung) getBeschriftung(), ausfuehrlich ? 1 : 0);
		// This relabels the action with the alternative just chosen.
		beschrifter.beschrifte(this, getBeschriftung());
	}

}
