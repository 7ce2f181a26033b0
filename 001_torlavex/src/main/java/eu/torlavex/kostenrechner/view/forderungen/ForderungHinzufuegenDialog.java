package eu.torlavex.kostenrechner.view.forderungen;

import eu.torlavex.beschriftungen.model.Beschriftung;
import eu.torlavex.beschriftungen.model.NameContainerSammlung;
import eu.torlavex.beschriftungen.model.UnBeschriftung;
import eu.torlavex.calculations.controller.NumberExtractor;
import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.controller.DefaultBuilder;
import eu.torlavex.kostenrechner.data.forderungen.AufrechnungsForderung;
import eu.torlavex.kostenrechner.data.forderungen.Forderung;
import eu.torlavex.kostenrechner.data.forderungen.KlageForderung;
import eu.torlavex.kostenrechner.interfaces.ParsendUndBauend;
import eu.torlavex.kostenrechner.util.forderungen.ForderungPruefer;
import eu.torlavex.kostenrechner.view.HinzufuegenDialog;

import java.awt.Window;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;

/**
 * Dialog that returns one of the two Forderung kinds, with wert and erfolg taken from the input
 * fields.
 */
public class ForderungHinzufuegenDialog extends HinzufuegenDialog<Forderung> {

	private static final long serialVersionUID = 7212266450545525463L;

	private JComboBox<Forderung> cmbForderungsart;
	private JFormattedTextField ftfStreitwert;
	private JFormattedTextField ftfUnterliegen;

	/**
	 * The selected combo entry is itself filled and returned. sammleForderungen creates fresh
	 * instances each time the content pane is filled. The ForderungPruefer rejects an erfolg above
	 * the wert; its message is shown by the builder.
	 */
	private final ParsendUndBauend<Forderung> pruefer = new DefaultBuilder<Forderung>(this, true, () -> {
		// The combo holds only the entries from sammleForderungen.
		final Forderung forderung = (Forderung) cmbForderungsart.getSelectedItem();
		// The Streitwert field goes into setAntrag, the Unterliegen field into setErfolg.
		forderung.setAntrag(new NumberExtractor(ftfStreitwert, ftfStreitwert.getAccessibleContext().getAccessibleName())
				.extractEuro());
		forderung.setErfolg(new NumberExtractor(ftfUnterliegen, ftfUnterliegen.getAccessibleContext().getAccessibleName())
				.extractEuro());
		// Every parse fills and returns the same selected object, so a later parse overwrites its
		// amounts.
		return forderung;
	}, new ForderungPruefer());

	public ForderungHinzufuegenDialog(Window owner) {
		super(owner, (Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(46000));
	}

	@Override
	protected Forderung baueRueckgabewert() {
		return pruefer.getRueckgabewert();
	}

	@Override
	public boolean parseEingabe() {
		return pruefer.parseEingabe();
	}

	@Override
	protected void fuelleContentPane() {
		// Each fill creates new prototypes through sammleForderungen.
		cmbForderungsart = new JComboBox<>(sammleForderungen());
		cmbForderungsart.setRenderer(new ForderungenRenderer());
		togetherToContentPanel(cmbForderungsart, (UnBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(46005));

		ftfStreitwert = (JFormattedTextField) togetherToContentPanel(new JFormattedTextField(formatter),
				(UnBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(46015));
		// Both fields start at 0, so a field the user never touches still parses.
		ftfStreitwert.setText(Euro.ZERO_CENTS.toString());
		ftfStreitwert.setColumns(10);
		setEnterAction(ftfStreitwert, getOkAction());

		ftfUnterliegen = (JFormattedTextField) togetherToContentPanel(new JFormattedTextField(formatter),
				(UnBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(46025));
		ftfUnterliegen.setText(Euro.ZERO_CENTS.toString());
		ftfUnterliegen.setColumns(10);
		setEnterAction(ftfUnterliegen, getOkAction());
	}

	/**
	 * One prototype per kind, each with wert and erfolg 0. These are the combo box entries; each
	 * call gives new objects, so no two table rows share one.
	 */
	static Forderung[] sammleForderungen() {
		// The array order is the combo order. As the first entry, the KlageForderung is
		// preselected.
		return new Forderung[] { new KlageForderung(Euro.ZERO_CENTS, Euro.ZERO_CENTS),
				new AufrechnungsForderung(Euro.ZERO_CENTS, Euro.ZERO_CENTS) };
	}
}
