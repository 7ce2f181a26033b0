package eu.torlavex.kostenrechner.view;

import eu.torlavex.beschriftungen.ComponentBeschrifter;
import eu.torlavex.beschriftungen.interfaces.AbfrageLieferant;
import eu.torlavex.beschriftungen.interfaces.Vorsorgend;
import eu.torlavex.beschriftungen.model.Beschriftung;
import eu.torlavex.beschriftungen.model.DialogElemente;
import eu.torlavex.beschriftungen.model.NameContainerSammlung;
import eu.torlavex.beschriftungen.model.StringConfigSchluessel;
import eu.torlavex.beschriftungen.util.StringConfigOption;
import eu.torlavex.beschriftungen.view.BeschrOptionPane;
import eu.torlavex.kostenrechner.controller.files.KostenFileFilter;

import java.awt.Component;
import java.awt.HeadlessException;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Erweitert den FileChooser um einen festen KostenFileFilter, einen
 * gespeicherten Speicherort und beschriftbare Dialoge.
 */
public class KostenFileChooser extends JFileChooser implements AbfrageLieferant<JDialog> {

	/**
	 * Static, so every chooser starts in the directory of the last approved dialog. Loaded from
	 * the preference on first use.
	 */
	private static Path speicherOrt;

	private static StringConfigOption speicherOrtOption = new StringConfigOption(new StringConfigSchluessel("speicherOrt", ""));

	private static final long serialVersionUID = -8758824500337543760L;
	private final KostenFileFilter filter;
	private JDialog dialog2 = null;
	private ComponentBeschrifter beschrifter = new ComponentBeschrifter();
	private Beschriftung beschriftung;

	/**
	 * Erzeugt einen JFileChooser, der sich den Speicherort merkt, nur den
	 * angegebenen Filter anbietet und besonders beschriftet werden kann.
	 * 
	 * @param filter der einzige angebotene Dateifilter
	 * @param beschriftung Beschriftung des Dialogs, darf null sein
	 */
	public KostenFileChooser(KostenFileFilter filter, Beschriftung beschriftung) {
		this.filter = filter;
		this.beschriftung = beschriftung;
	}

	@Override
	public int showOpenDialog(Component parent) {
		// The directory is remembered only when the user approves.
		setCurrentDirectory(getSpeicherOrt().toFile());
		setDialogType(OPEN_DIALOG);
		int option = showDialog(parent);
		if (option == APPROVE_OPTION) {
			setSpeicherOrt(getCurrentDirectory().toPath());
		}
		return option;
	}

	@Override
	public int showSaveDialog(Component parent) {
		setCurrentDirectory(getSpeicherOrt().toFile());
		setDialogType(JFileChooser.SAVE_DIALOG);
		int option = showDialog(parent);
		Path datei = null;

		if (option == JFileChooser.APPROVE_OPTION) {
			datei = getSelectedPath().toAbsolutePath();
			// Falls keine Endung angegeben wurde, wird die passende des
			// Filter-Objekts intuitiv hinzu geklebt.
			datei = filter.acceptAsPath(datei);
			// Written back so that callers of getSelectedPath see the name with the appended
			// extension.
			setSelectedPath(datei);
			// An existing file that is not confirmed turns the result into CANCEL_OPTION, and the
			// directory is then not stored.
			option = pruefeVorhandensein(datei);
			if (option == JFileChooser.APPROVE_OPTION) {
				setSpeicherOrt(getCurrentDirectory().toPath());
			}
		}
		return option;
	}

	/**
	 * Use these Path accessors instead of the deprecated File ones.
	 */
	public Path getSelectedPath() {
		return super.getSelectedFile().toPath();
	}

	public void setSelectedPath(Path datei) {
		super.setSelectedFile(datei.toFile());
	}

	@Deprecated
	@Override
	public void setSelectedFile(File file) {
		super.setSelectedFile(file);
	}

	@Deprecated
	@Override
	public File getSelectedFile() {
		return super.getSelectedFile();
	}

	/**
	 * @return der gerade angezeigte Dialog oder null
	 */
	@Override
	public JDialog getDialog() {
		return dialog2;
	}

	/**
	 * Runs on every showDialog, so the single filter and the starting directory are set again each
	 * time. There is no "all files" choice.
	 */
	@Override
	protected JDialog createDialog(Component parent) throws HeadlessException {
		setMultiSelectionEnabled(false);
		setAcceptAllFileFilterUsed(false);
		addChoosableFileFilter(filter);
		setFileFilter(filter);
		setCurrentDirectory(getSpeicherOrt().toFile());
		// A preselected name from the filter fills the file name field in advance.
		if (filter.getPreSelected() != null) {
			setSelectedFile(new File(filter.getPreSelected()));
		}
		// Stored before labelling, because the labelling below reads the dialog through
		// getDialog().
		setDialog(super.createDialog(parent));
		if (beschriftung != null) {
			// Vorsorgend labels are switched to the variant for the current dialog type and filter
			// description before they are applied.
			if (beschriftung instanceof Vorsorgend) {
				beschrifter.changeTo((Vorsorgend) beschriftung, getDialogType(), filter.getDescription());
			}
			beschrifter.beschrifte(this.getDialog(), beschriftung);
		}
		return this.getDialog();
	}

	/**
	 * @param dialog
	 *            zum Override anstelle von super.createDialog()
	 */
	protected void setDialog(JDialog dialog) {
		this.dialog2 = dialog;
	}

	/**
	 * @return Speicherort
	 */
	protected Path getSpeicherOrt() {
		// Read from the preference only once. A stored path that is not an existing directory
		// resets the option, and its default value is used instead.
		if (speicherOrt == null) {
			speicherOrt = Paths.get(speicherOrtOption.getValue());
			if (!Files.exists(speicherOrt) || !Files.isDirectory(speicherOrt)) {
				speicherOrtOption.reset();
				speicherOrt = Paths.get(speicherOrtOption.getValue());
			}
		}
		return speicherOrt;
	}

	/**
	 * Merkt sich den Pfad des FileChoosers und speichert ihn in der
	 * Konfiguration.
	 * 
	 * @param pfad
	 *            zum Speichern
	 */
	protected void setSpeicherOrt(Path pfad) {
		// Updates the static cache and the preference together, so other instances and later runs
		// agree.
		KostenFileChooser.speicherOrt = pfad;
		KostenFileChooser.speicherOrtOption.setValue(KostenFileChooser.speicherOrt.toAbsolutePath().toString());

	}

	/**
	 * Ruft showDialog mit null-Button-Text auf. Null-Button-Text führt dazu, dass
	 * der Button-Text nicht durch den FileChooser verfälscht wird.
	 * 
	 * @param parent
	 *            relativ zu anzuzeigender Dialog
	 * @return Integer mit Option-Wert.
	 */
	private int showDialog(Component parent) {
		// Cleared after the dialog closes, so getDialog() returns null outside a visible dialog.
		int option = showDialog(parent, null);
		setDialog(null);
		return option;
	}

	/**
	 * For an existing file, only YES from the first dialog approves. Any other answer shows the
	 * second dialog and yields CANCEL_OPTION. A file that does not exist is approved without
	 * asking.
	 */
	private int pruefeVorhandensein(Path datei) {
		if (Files.exists(datei)) {
			int bestaetigung = ((Integer) BeschrOptionPane.zeigeBeschriebenenDialog(this,
					(DialogElemente) NameContainerSammlung.BESCHRIFTUNGEN.get(75007), datei.getFileName()));
			if (bestaetigung == JOptionPane.YES_OPTION) {
				System.out.println("Zugestimmt");
				return JFileChooser.APPROVE_OPTION;
			} else {
				BeschrOptionPane.zeigeBeschriebenenDialog(this,
						(DialogElemente) NameContainerSammlung.BESCHRIFTUNGEN.get(75008), datei.getFileName());
				return JFileChooser.CANCEL_OPTION;
			}
		}
		System.out.println("keine Zustimmung nötig");
		return JFileChooser.APPROVE_OPTION;
	}

}
