/*
 * Applies label objects (NameContainer and its subtypes) to Swing components, Actions and dialogs,
 * setting names, titles, tooltips, accessible texts, mnemonics, icons, accelerators, alignment and
 * slider ranges. It can also add the component to a container with a layout constraint. The public
 * beschrifte methods choose private deploy methods by the label's runtime type, and each deploy
 * method then branches on the target's type. For an AbstractButton that already has an Action,
 * most deploy methods recurse into that Action, so the button receives the value through it. The
 * changeTo methods switch a Vorsorgend label to one of its alternative titles and descriptions
 * before it is deployed again.
 */
package eu.torlavex.beschriftungen;

import eu.torlavex.beschriftungen.controller.BeschriebeneAktion;
import eu.torlavex.beschriftungen.controller.BooleanConfigAction;
import eu.torlavex.beschriftungen.interfaces.Bebildert;
import eu.torlavex.beschriftungen.interfaces.Betitelt;
import eu.torlavex.beschriftungen.interfaces.Vorsorgend;
import eu.torlavex.beschriftungen.model.Beschriftung;
import eu.torlavex.beschriftungen.model.BildOhneTitel;
import eu.torlavex.beschriftungen.model.DialogElemente;
import eu.torlavex.beschriftungen.model.Gerichtet;
import eu.torlavex.beschriftungen.model.IntervallUnBeschriftung;
import eu.torlavex.beschriftungen.model.LangBeschriftung;
import eu.torlavex.beschriftungen.model.NameContainer;
import eu.torlavex.beschriftungen.model.NameContainerSammlung;
import eu.torlavex.beschriftungen.model.UnBeschriftung;
import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.view.RechnerhammerIcons;

import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Window;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class ComponentBeschrifter {

	/**
	 * Line length limit for brecheZeilen. It is a public mutable static, so changing it affects
	 * every tooltip wrapped afterwards.
	 */
	public static int MAX_ZEICHEN_PRO_ZEILE = 40;

	/**
	 * Holds the AWT control-key modifier mask as a public mutable static.
	 */
	public static int ctrlMask = Event.CTRL_MASK;

	/**
	 * Verteilt die vorhandenen Attribute auf das Component.
	 */
	public Component beschrifte(Component das, NameContainer damit) throws IllegalArgumentException {
		// Only the component is checked here; a null label fails later at getId with a
		// NullPointerException.
		if (das == null)
			throw new IllegalArgumentException("Component darf nicht null sein!");
		das.setName(damit.getId());
		if (damit instanceof Beschriftung) {
			// The cast relies on every Beschriftung also being Betitelt; otherwise a
			// ClassCastException is thrown before anything else is deployed.
			deployTitle(das, (Betitelt) damit);
			deployShortDescription(das, (Beschriftung) damit, null);
			deployMnemonic(das, (Beschriftung) damit);
			// LangBeschriftung adds a command key, an icon, an accelerator and a long description
			// on top of title, tooltip and mnemonic.
			if (damit instanceof LangBeschriftung) {
				deployActionCommandKey(das, (LangBeschriftung) damit);
				deployImage(das, (LangBeschriftung) damit);
				deployAcceleratorKey(das, (LangBeschriftung) damit);
				deployLongDescription(das, (LangBeschriftung) damit);
			}
		} else if (damit instanceof UnBeschriftung) {
			// An UnBeschriftung has no visible text of its own: it borrows the referenced
			// Beschriftung's title, framed by its prefix and suffix, and uses it only as the
			// accessible name. The tooltip also comes from the reference, tagged with both ids in
			// debug mode.
			deployAccessibleName(das, createCompleteTitle((UnBeschriftung) damit));
			// FIXME Für UnBeschriftungen (wie OK, Abbrechen, Ja oder Nein) sollen eigentlich keine ShortDescriptions gesetzt werden!
			deployShortDescription(das, ((UnBeschriftung) damit).getRef(), (UnBeschriftung) damit);
			if (damit instanceof BildOhneTitel)
				deployImage(das, (Bebildert) damit);
			if (damit instanceof IntervallUnBeschriftung)
				deployIntervall(das, (IntervallUnBeschriftung) damit);
		}
		// Alignment applies to both label kinds and is skipped when no alignment data is present.
		if (damit.richter != null) {
			deployAlignment(das, damit.richter);
		}
		return das;
	}

	public Component beschrifteVergittert(Component das, NameContainer damit, Container dahin) {
		// The container is checked before labeling, so a null container leaves the component
		// unchanged.
		if (dahin == null)
			throw new IllegalArgumentException("Container darf nicht null sein!");
		beschrifte(das, damit);
		add(das, damit, dahin);
		return das;
	}

	/**
	 * The title goes on the dialog window, while the tooltip and accessible description go on the
	 * option pane, because deployShortDescription only sets tooltips on JComponents.
	 */
	public void beschrifteGemeinsam(JDialog das, JOptionPane undDas, DialogElemente damit) {
		if (undDas == null)
			throw new IllegalArgumentException("JOptionPane darf nicht null sein!");
		if (das == null)
			throw new IllegalArgumentException("JDialog darf nicht null sein!");
		das.setName(damit.getId());
		deployTitle(das, (Betitelt) damit);
		deployShortDescription(undDas, damit, null);
	}

	/**
	 * Both are labeled and added in order, label first and then component; setLabelFor lets the
	 * label's displayed mnemonic move focus to the component.
	 */
	public Component beschrifteGemeinsam(JLabel dasLabel, Beschriftung damitLabel, Component das, UnBeschriftung damit, Container dahin) {
		beschrifteVergittert(dasLabel, damitLabel, dahin);
		beschrifteVergittert(das, damit, dahin);
		dasLabel.setLabelFor(das);
		return das;
	}

	public Component beschrifteGemeinsam(JLabel dasLabel, Component das, UnBeschriftung damit, Container dahin) {
		// The label text comes from the Beschriftung that the UnBeschriftung refers to.
		Beschriftung damitLabel = damit.getRef();
		return beschrifteGemeinsam(dasLabel, damitLabel, das, damit, dahin);
	}

	public Component beschrifteGemeinsam(Component das, UnBeschriftung damit, Container dahin) {
		return beschrifteGemeinsam(new JLabel(), das, damit, dahin);
	}

	/**
	 * Only the first gitterBeutel entry, converted by toGitterBeutel, is used as the layout
	 * constraint; without one the container's default add is used.
	 */
	public Component add(Component das, NameContainer damit, Container dahin) {
		if (damit.gitterBeutel != null) {
			dahin.add(das, damit.gitterBeutel.get(0).toGitterBeutel());
		} else {
			dahin.add(das);
		}
		return das;
	}

	/**
	 * The button is built from the action and placed using the action's own label's layout data;
	 * it is not labeled again here.
	 */
	public Component add(BeschriebeneAktion das, Container dahin) {
		return add(das.toButton(), das.getBeschriftung(), dahin);
	}

	public Component add(BooleanConfigAction das, Container dahin) {
		return add(das.toJToggleButton(), das.getBeschriftung(), dahin);
	}

	/**
	 * Writes every value into the Action's key map; buttons later bound to this Action pick these
	 * values up from it.
	 */
	public Action beschrifte(Action action, LangBeschriftung damit) {
		deployTitle(action, damit);
		deployShortDescription(action, damit, null);
		deployLongDescription(action, damit);
		deployActionCommandKey(action, damit);
		deployImage(action, (Bebildert) damit);
		deployMnemonic(action, (Beschriftung) damit);

		deployAcceleratorKey(action, damit);
		return action;
	}

	/**
	 * An out-of-range index only logs and leaves the previous title or description in place.
	 */
	public Vorsorgend<?> changeTo(Vorsorgend<?> vorsorgend, int index) {
		changeTitle(vorsorgend, index);
		changeDescription(vorsorgend, index);
		return vorsorgend;
	}

	/**
	 * After switching, a formatted label's new title is used as a MessageFormat pattern; for
	 * example, the title "{0} Tage" with argument 30 becomes "30 Tage".
	 */
	public Vorsorgend<?> changeTo(Vorsorgend<?> vorsorgend, int index, Object... args) {
		changeTo(vorsorgend, index);
		if (vorsorgend != null && vorsorgend.isFormatted()) {
			Beschriftung beschriftung = (Beschriftung) vorsorgend;
			String format = msg(beschriftung.getId(), beschriftung.getTitle(), args);
			beschriftung.setTitle(format);
		} else {
			System.out.println("Ist nicht formatted!");
		}
		return vorsorgend;
	}

	public boolean changeTo(Vorsorgend<?> vorsorgend, String title) {
		// Matching ignores case and whitespace differences; the result tells the caller whether an
		// alternative was found and applied.
		int index = indexOf(vorsorgend.getAlternativeTitles(), title);
		if (index > -1) {
			changeTo(vorsorgend, index);
			return true;
		} else {
			Kostenrechner.getLogger()
					.info(String.format("Beschriftung nicht gefunden: '%s'", title));
			return false;
		}
	}

	public int indexOf(List<String> alternativen, String neu) {
		// Linear search in which the first match wins; -1 means no match.
		for (int index = 0; index < alternativen.size(); index++) {
			if (istGleicherText(alternativen.get(index), neu))
				return index;
		}
		return -1;
	}

	public boolean istGleicherText(String erste, String zweite) {
		// Example: " Neue\tZeile " and "neue zeile" both normalise to "neue zeile", so this
		// returns true. A null argument throws a NullPointerException.
		return deWhiteSpace(erste).toLowerCase().equals(deWhiteSpace(zweite).toLowerCase());
	}

	// Bricht den Text wortweise in Zeilen von höchstens MAX_ZEICHEN_PRO_ZEILE Zeichen um
	public String brecheZeilen(String string) {
		StringBuffer gesamt = new StringBuffer();
		StringBuffer zeile = new StringBuffer();
		// After trimming, the text is split on whitespace runs; an empty string yields a single
		// empty word, which gives the result " \n".
		String[] zeilen = string.trim().split("\\s+");
		for (String wort : zeilen) {
			// The length check includes the trailing space already in zeile. With a limit of 5,
			// "aaa bbb" gives "aaa " (4 characters), and 4+3 > 5 starts a new line, so the result
			// is "aaa \nbbb \n". If the very first word alone exceeds the limit, an empty line is
			// emitted before it.
			if (zeile.length() + wort.length() > MAX_ZEICHEN_PRO_ZEILE) {
				gesamt.append(zeile);
				gesamt.append("\n");
				zeile = new StringBuffer();
			}
			zeile.append(wort);
			zeile.append(" ");
		}
		// The final line is always flushed, so every result ends with a newline and each line
		// keeps a trailing space.
		gesamt.append(zeile);
		gesamt.append("\n");
		return gesamt.toString();
	}

	public String deWhiteSpace(String string) {
		// Control characters become spaces first, then any remaining whitespace character does,
		// and runs collapse to one space before trimming; for example "a\t\n b " becomes "a b".
		return string.replace('\t', ' ') // replace returns a new string!
				.replace('\n', ' ')
				.replace('\r', ' ')
				.replaceAll("\\s", " ")
				.replaceAll("\\s+", " ").trim();
	}

	/**
	 * id appears only in the error text. MessageFormat rejects malformed patterns or unsuitable
	 * arguments with an IllegalArgumentException, which is wrapped here, and the message
	 * distinguishes missing arguments from a mismatched list. Single quotes in a pattern act as
	 * MessageFormat escapes.
	 */
	public static String msg(String id, String pattern, Object... args) {
		try {
			return MessageFormat.format(pattern, args);
		} catch (IllegalArgumentException e) {
			if (args == null || args.length < 1)
				throw new RuntimeException(String.format(
						"Für den Schlüssel \"%s\" (mit dem Pattern \"%s\") dürfen die Argumente nicht fehlen!",
						id, pattern), e);
			else
				throw new RuntimeException(String.format(
						"Für den Schlüssel \"%s\" (mit dem Pattern \"%s\") stimmt die Argumente-Liste nicht: %s!",
						id, pattern, Arrays.toString(args)), e);
		}
	}

	private void deployTitle(Object das, Betitelt beschriftung) {
		String title = beschriftung.getTitle();
		// JDialog and JFrame are not JComponents, so they reach the Window branch. A JComponent
		// that is not a label, a button or a bordered panel or scroll pane receives no title.
		if (das instanceof Action) {
			((Action) das).putValue(Action.NAME, title);
		} else if (das instanceof JComponent) {
			if (das instanceof JLabel) {
				((JLabel) das).setText(title);
			} else if (das instanceof AbstractButton) {
				// For an Action-bound button the text is put into the Action's NAME, which the
				// button mirrors; setting the button text directly could diverge from its Action.
				if (((AbstractButton) das).getAction() != null) {
					deployTitle(((AbstractButton) das).getAction(), beschriftung);
				} else {
					((AbstractButton) das).setText(title);
				}
			} else if ((das instanceof JPanel || das instanceof JScrollPane)
					&& ((JComponent) das).getBorder() instanceof TitledBorder) {
				((TitledBorder) ((JComponent) das).getBorder()).setTitle(title);
			}
		} else if (das instanceof Window) {
			if (das instanceof JDialog) {
				((JDialog) das).setTitle(title);
			} else if (das instanceof JFrame) {
				((JFrame) das).setTitle(title);
			}
		} else if (das instanceof Component) {
			// A plain AWT component shows no title, so the title only serves as its accessible
			// name.
			deployAccessibleName((Component) das, title);
		}
	}

	private void deployAccessibleName(Component das, String title) {
		// For a scroll pane, the name goes on its vertical scroll bar instead of the pane itself.
		if (das instanceof JScrollPane && ((JScrollPane) das).getVerticalScrollBar() != null
				&& ((JScrollPane) das).getVerticalScrollBar().getAccessibleContext() != null) {
			((JScrollPane) das).getVerticalScrollBar().getAccessibleContext().setAccessibleName(title);
		} else if (das.getAccessibleContext() != null) {
			das.getAccessibleContext().setAccessibleName(title);
		} else {
			// A missing accessible context is only reported on stderr; no exception is raised.
			System.err.println("AccessibleContext null bei " + das.getClass().toString());
		}
	}

	private String createCompleteTitle(UnBeschriftung un) {
		String title = un.getRef().getTitle();
		// A blank title yields "" even when a prefix or suffix exists; otherwise, for example,
		// prefix "von", title "Datum" and suffix "bis" give "von Datum bis".
		if (title == null || title.trim().isEmpty()) {
			return "";
		} else {
			title = deWhiteSpace(title);
			StringBuilder sb = new StringBuilder(title);
			if (un.getPrefix() != null && !un.getPrefix().isEmpty())
				sb.insert(0, un.getPrefix() + " ");
			if (un.getSuffix() != null && !un.getSuffix().isEmpty())
				sb.append(" " + un.getSuffix());
			return sb.toString();
		}
	}

	private void deployShortDescription(Object das, Beschriftung beschriftung, UnBeschriftung unbeschriftung) {
		String shortDescription = beschriftung.getShortDescription();
		if (Kostenrechner.debug) {
			// In debug mode the ids are prefixed, for example "(betrag:feld) " when both labels
			// are present, so a tooltip reveals which label produced it.
			String id = "(" + beschriftung.getId();
			if (unbeschriftung != null)
				id += ":" + unbeschriftung.getId();
			id += ") ";
			shortDescription = id + shortDescription;
		}
		// Null or empty text passes through unchanged; otherwise it is normalised and wrapped, so
		// it ends with a newline.
		if (shortDescription != null && !shortDescription.isEmpty()) {
			shortDescription = deWhiteSpace(shortDescription);
			shortDescription = brecheZeilen(shortDescription);
		}
		if (das instanceof Action)
			((Action) das).putValue(Action.SHORT_DESCRIPTION, shortDescription);
		else if (das instanceof AbstractButton && ((AbstractButton) das).getAction() != null)
			deployShortDescription(((AbstractButton) das).getAction(), beschriftung,
					unbeschriftung);
		else if (das instanceof JComponent)
			((JComponent) das).setToolTipText(shortDescription);
		// The accessible description is set after the branch above, so it lands on the component
		// even when the tooltip went into its Action.
		if (das instanceof Component && ((Component) das).getAccessibleContext() != null)
			((Component) das).getAccessibleContext().setAccessibleDescription(shortDescription);
	}

	private void deployMnemonic(Object das, Beschriftung beschriftung) {
		// Nothing happens without a mnemonic; JComponents other than labels and buttons are
		// ignored.
		if (beschriftung.hasMnemonic()) {
			if (das instanceof Action) {
				((Action) das).putValue(Action.MNEMONIC_KEY, beschriftung.getMnemonic());
			} else if (das instanceof JComponent) {
				if (das instanceof JLabel) {
					((JLabel) das).setDisplayedMnemonic(beschriftung.getMnemonic());
				} else if (das instanceof AbstractButton) {
					if (((AbstractButton) das).getAction() != null) {
						deployMnemonic(((AbstractButton) das).getAction(), beschriftung);
					} else {
						((AbstractButton) das).setMnemonic(beschriftung.getMnemonic());
					}
				}
				// Mnemonics are supported by a subset of JComponents, specifically AbstractButton subclasses, JLabel, and JTabbedPane.
			}
		}
	}

	/**
	 * Horizontal, vertical and orientation are each optional and applied independently; the values
	 * go straight to Swing setters expecting SwingConstants codes.
	 */
	private void deployAlignment(Component das, Gerichtet damit) {
		if (damit.horizontal != null) {
			if (das instanceof JLabel) {
				((JLabel) das).setHorizontalAlignment(damit.horizontal);
			} else if (das instanceof AbstractButton) {
				((AbstractButton) das).setHorizontalAlignment(damit.horizontal);
			} else if (das instanceof JTextField) {
				((JTextField) das).setHorizontalAlignment(damit.horizontal);
			}
		}
		if (damit.vertical != null) {
			if (das instanceof JLabel) {
				((JLabel) das).setVerticalAlignment(damit.vertical);
			} else if (das instanceof AbstractButton) {
				((AbstractButton) das).setVerticalAlignment(damit.vertical);
			} else if (das instanceof JTextField) {
				// JTextField hat keine vertikale Ausrichtung
			}
		}
		// Orientation only affects sliders.
		if (damit.orientation != null) {
			if (das instanceof JSlider)
				((JSlider) das).setOrientation(damit.orientation);
		}
	}

	private void deployActionCommandKey(Object das, LangBeschriftung beschriftung) {
		// Without a command key, the component's existing command stays as it is.
		if (beschriftung.getActionCommandKey() != null) {
			if (das instanceof Action) {
				((Action) das).putValue(Action.ACTION_COMMAND_KEY, beschriftung.getActionCommandKey());
			} else if (das instanceof AbstractButton) {
				if (((AbstractButton) das).getAction() != null) {
					deployActionCommandKey(((AbstractButton) das).getAction(), beschriftung);
				} else {
					((AbstractButton) das).setActionCommand(beschriftung.getActionCommandKey());
				}
			}
		}
	}

	private void deployLongDescription(Object das, LangBeschriftung damit) {
		// A long description has a place only in an Action, so plain buttons and other components
		// ignore it.
		if (damit.getLongDescription() != null) {
			if (das instanceof Action) {
				((Action) das).putValue(Action.LONG_DESCRIPTION, damit.getLongDescription());
			} else if (das instanceof AbstractButton && ((AbstractButton) das).getAction() != null) {
				deployLongDescription(((AbstractButton) das).getAction(), damit);
			}
		}
	}

	private void deployAcceleratorKey(Object das, LangBeschriftung damit) {
		if (damit.getAcceleratorKey() != null) {
			// Accelerators apply only to Actions and to Action-free menu items; other buttons
			// ignore them.
			if (das instanceof Action) {
				((Action) das).putValue(Action.ACCELERATOR_KEY, damit.getAcceleratorKey().toKeyStroke());
			} else if (das instanceof AbstractButton) {
				if (((AbstractButton) das).getAction() != null) {
					deployAcceleratorKey(((AbstractButton) das).getAction(), damit);
				} else {
					if (das instanceof JMenuItem) {
						((JMenuItem) das).setAccelerator(damit.getAcceleratorKey().toKeyStroke());
					}
				}
			}
		}
	}

	private void deployImage(Object das, Bebildert damit) {
		if (damit.getImage() != null) {
			// Both loadIcon variants set the image name as the icon description, so Actions,
			// labels and buttons receive equivalent icons; the Action stores it as its large icon.
			ImageIcon ii = loadIcon(damit);
			if (das instanceof Action) {
				((Action) das).putValue(Action.LARGE_ICON_KEY, ii);
			} else if (das instanceof JLabel) {
				((JLabel) das).setIcon(loadIcon(damit.getImage()));
			} else if (das instanceof AbstractButton) {
				if (((AbstractButton) das).getAction() != null) {
					deployImage(((AbstractButton) das).getAction(), damit);
				} else {
					((AbstractButton) das).setIcon(loadIcon(damit.getImage()));
				}
			}
		}
	}

	/**
	 * Returns null when no image is named; deployImage checks for this before calling.
	 */
	public static ImageIcon loadIcon(Bebildert damit) {
		if (damit.getImage() != null) {
			ImageIcon ii = loadIcon(damit.getImage());
			ii.setDescription(damit.getImage());
			return ii;
		}
		return null;
	}

	private void deployIntervall(Component das, IntervallUnBeschriftung damit) {
		// Non-slider components ignore interval data; on a slider, ticks and labels are always
		// switched on.
		if (das instanceof JSlider) {
			JSlider slider = ((JSlider) das);
			slider.setMinimum(damit.getMinimum());
			slider.setMaximum(damit.getMaximum());
			slider.setMinorTickSpacing(damit.getMinorTick());
			slider.setMajorTickSpacing(damit.getMajorTick());
			slider.setPaintTicks(true);
			slider.setPaintLabels(true);
		}
	}

	private void changeTitle(Vorsorgend<?> vorsorgend, int index) {
		// Indexes outside the alternatives list are logged and leave the title unchanged.
		if (index > -1 && index < vorsorgend.getAlternativeTitles().size()) {
			((Beschriftung) vorsorgend).setTitle(deWhiteSpace(vorsorgend.getAlternativeTitles().get(index)));
		} else {
			Kostenrechner.getLogger().info(String.format("Titel Nr. %d aus Beschriftung %d nicht vorhanden: !%n", index, ((NameContainer) vorsorgend).getKey()));
		}
	}

	private void changeDescription(Vorsorgend<?> vorsorgend, int index) {
		// Unlike changeTitle, a null list of alternative descriptions is tolerated here.
		if (index > -1 && vorsorgend.getAlternativeDescriptions() != null && index < vorsorgend.getAlternativeDescriptions().size()) {
			((Beschriftung) vorsorgend).setShortDescription(deWhiteSpace(vorsorgend.getAlternativeDescriptions().get(index)));
		} else {
			Kostenrechner.getLogger().info(String.format("Kurzbeschreibung Nr. %d aus Beschriftung %d nicht vorhanden!%n", index, ((NameContainer) vorsorgend).getKey()));
			// Each missing description is recorded as "key-index", for example "12-3", in the
			// shared FEHLENDE collection.
			NameContainerSammlung.FEHLENDE.add(((NameContainer) vorsorgend).getKey() + "-" + index);
		}
	}

	public static ImageIcon loadIcon(String name) {
		// The name is resolved as a classpath resource through the class loader of
		// RechnerhammerIcons.
		ImageIcon icon = new ImageIcon(RechnerhammerIcons.class.getClassLoader().getResource(name));
		icon.setDescription(name);
		return icon;
	}
}
