package eu.torlavex.kostenrechner.view;

import eu.torlavex.kostenrechner.model.Beschriftung;
import eu.torlavex.kostenrechner.model.LangBeschriftung;
import eu.torlavex.kostenrechner.model.NameContainer;
import eu.torlavex.kostenrechner.model.NameContainerMap;
import eu.torlavex.kostenrechner.model.TastenKombination;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

/**
 * Beschreibt die Komponenten eines Fensters oder Menüs als Menge von
 * NameContainern und gibt sie als XML aus.
 */
public class AllesBeschrifter {

    /** Das zuletzt gefundene JTabbedPane, für Titel, Tooltips und Mnemonics seiner Reiter */
    private JTabbedPane pane = null;

    /* ********************************* Strings ****************************** */

    /**
     * @see AllesBeschrifter#beschreibeComponents(JFrame)
     * @param diag
     *            Der JFrame oder Dialog, dessen Elemente beschrieben werden
     *            sollen.
     */
    public String beschreibeComponents(JDialog diag) {
        NameContainerMap nc = new NameContainerMap();
        // Entries of this window are numbered from 80000 on.
        Set<NameContainer> beSchreibSet = buildFrom(diag, 80000);
        nc.setBeSchreibSet(beSchreibSet);
        return nc.toXmlString();
    }

    /**
     * @see AllesBeschrifter#beschreibeComponents(JDialog)
     * @param jFrame
     *            Der JFrame oder Dialog, dessen Elemente beschrieben werden
     *            sollen.
     */
    public String beschreibeComponents(JFrame jFrame) {
        NameContainerMap nc = new NameContainerMap();
        Set<NameContainer> beSchreibSet = buildFrom(jFrame, 80000);
        nc.setBeSchreibSet(beSchreibSet);
        return nc.toXmlString();
    }

    /**
     * Beschreibt die Elemente eines JPopupMenu.
     * 
     * @param jPop
     *            das JPopupMenu, dessen Elemente beschrieben werden sollen.
     */
    public String beschreibeComponents(JPopupMenu jPop) {
        NameContainerMap nc = new NameContainerMap();
        Set<NameContainer> beSchreibSet = buildFromM(jPop, 80000);
        nc.setBeSchreibSet(beSchreibSet);
        return nc.toXmlString();
    }

    /* ********************************* Werte ****************************** */

    /**
     * Diese Methode baut NameContainer aus einem JPopupMenu zusammen.
     * 
     * @param popupMenu
     *            aus dem die Werte entnommen werden
     * @param zaehler
     *            unter der Nummer, die in diesem Block mit 0000 beginnt
     * @return Eine Menge von NameContainern aus den Elementen dieses Popups
     */
    public Set<NameContainer> buildFromM(JPopupMenu popupMenu, int zaehler) {
        Set<NameContainer> beSchreibSet = new TreeSet<>();

        beSchreibSet.addAll(buildFrom(zaehler, popupMenu.getComponents()));
        return beSchreibSet;
    }

    /**
     * Diese Methode baut NameContainer aus einem JDialog zusammen.
     * 
     * @param dialog
     *            aus dem die Werte entnommen werden
     * @param zaehler
     *            unter der Nummer, die in diesem Block mit 0000 beginnt
     * @return Eine Menge von NameContainern aus dem Dialog und seinen
     *         Container-Elementen
     */
    public Set<NameContainer> buildFrom(JDialog dialog, int zaehler) {
        Set<NameContainer> beSchreibSet = new TreeSet<>();
        beSchreibSet.add(buildFromComponent(dialog, zaehler));
        zaehler = erhoeheZaehler(zaehler);
        beSchreibSet.addAll(buildFrom(zaehler, dialog.getContentPane().getComponents()));
        zaehler = erhoeheZaehler(zaehler);
        beSchreibSet.addAll(buildFrom(zaehler, dialog.getLayeredPane().getComponents()));

        return beSchreibSet;
    }

    /** Sowas ähnliches wie buildFromComponent(comp) */
    public Set<NameContainer> buildFrom(JPanel panel, int zaehler) {
        Set<NameContainer> beSchreibSet = new TreeSet<>();
        beSchreibSet.addAll(buildFrom(zaehler, panel.getComponents()));
        return beSchreibSet;
    }

    /**
     * Diese Methode baut NameContainer aus einem JFrame zusammen.
     * 
     * @param frame
     *            aus dem die Werte entnommen werden
     * @param zaehler
     *            unter der Nummer, die in diesem Block mit 0000 beginnt
     * @return Eine Menge von NameContainern aus dem Frame und seinen
     *         Container-Elementen
     */
    public Set<NameContainer> buildFrom(JFrame frame, int zaehler) {
        Set<NameContainer> beSchreibSet = new TreeSet<>();
        beSchreibSet.add(buildFromComponent(frame, zaehler));
        zaehler = erhoeheZaehler(zaehler);
        beSchreibSet.addAll(buildFrom(zaehler, frame.getComponents()));
        zaehler = erhoeheZaehler(zaehler);
        beSchreibSet.addAll(buildFrom(zaehler, frame.getLayeredPane().getComponents()));
        return beSchreibSet;
    }

    /**
     * Diese Methode findet für einen beliebigen Swing-Container eine
     * hoffentlich passende Beschriftung. Handelt es sich bei dem Container um
     * einen AbstractButton, so wird zunächst dessen Action ausgewertet.
     * 
     * @param comp
     *            Die Componente aus der das hoffentlich passende Ergebnis
     *            gewonnen wird
     * @param zaehler
     *            Einfach ein Zahler zum Zählen
     * @return Einen NameContainer (oder Beschriftung) der Componente
     */
    public NameContainer buildFromComponent(Component comp, int zaehler) {
        NameContainer cont = null;
        // Kept in the field, so it stays in effect for later components and later calls on this
        // instance until another JTabbedPane is seen.
        if (comp instanceof JTabbedPane) {
            pane = (JTabbedPane) comp;
        }
        if (comp instanceof AbstractButton) {
            cont = buildFrom(((AbstractButton) comp).getAction());
            if (((Beschriftung) cont).getTitle() == null || "".equals(((Beschriftung) cont).getTitle())) {
                ((Beschriftung) cont).setTitle(extractTitle((JComponent) comp));
            }
            ((Beschriftung) cont).setMnemonic(extractMnemonic((JComponent) comp));
        }
        // Every AbstractButton is also a JComponent, so this block runs for buttons too and sets
        // title, description and mnemonic again from the component itself.
        if (comp instanceof JComponent) {
            if (cont == null) {
                cont = new Beschriftung();
            }
            ((Beschriftung) cont).setTitle(extractTitle((JComponent) comp));
            ((Beschriftung) cont).setShortDescription(extractDescription(comp, ((Beschriftung) cont).getTitle()));
            ((Beschriftung) cont).setMnemonic(extractMnemonic((JComponent) comp));
        } else if (comp instanceof JDialog || comp instanceof JFrame) {
            if (cont == null) {
                cont = new Beschriftung();
            }
            ((Beschriftung) cont).setTitle(extractTitle(comp));
            ((Beschriftung) cont).setShortDescription(extractDescription(comp, ((Beschriftung) cont).getTitle()));
        } else {
            // Components that are neither JComponent, JDialog nor JFrame get a bare NameContainer
            // that holds only an id.
            cont = new NameContainer();
        }
        // A name that parses as an int is kept as the id. A null or non-numeric name makes
        // Integer.valueOf throw, and the counter is used instead.
        try {
            // Ein numerischer Name wird als Id übernommen, sonst der Zähler
            Integer.valueOf(comp.getName());
            cont.setId(comp.getName());
        } catch (Exception e) {
            cont.setId(Integer.toString(zaehler));
        }
        return cont;
    }

    /**
     * Erstellt eine LangBeschriftung aus den Werten einer Action.
     * 
     * @param action
     *            Die Action/AbstractAction, deren Werte verwendet werden sollen
     * @return Eine LangBeschriftung mit dem Inhalt der Action, leer wenn die
     *         Action <code>null</code> ist
     */
    public LangBeschriftung buildFrom(Action action) {
        LangBeschriftung beschriftung = new LangBeschriftung();

        // A null action gives an empty LangBeschriftung, which the caller then fills from the
        // component.
        if (action != null) {

            // Each value must have the type it is cast to, or a ClassCastException is thrown.
            // Absent keys leave the field unset.
            String value = (String) action.getValue(Action.NAME);
            if (value != null) {
                beschriftung.setTitle(value);
            }
            // The title is set before this, so a heading that repeats the title can be removed
            // from the description.
            value = (String) action.getValue(Action.SHORT_DESCRIPTION);
            if (value != null) {
                beschriftung.setShortDescription(deHTML(value, beschriftung.getTitle()));
            }
            value = (String) action.getValue(Action.LONG_DESCRIPTION);
            if (value != null) {
                beschriftung.setLongDescription(value);
            }
            value = (String) action.getValue(Action.ACTION_COMMAND_KEY);
            if (value != null) {
                beschriftung.setActionCommandKey(value);
            }
            Integer code = (Integer) action.getValue(Action.MNEMONIC_KEY);
            if (code != null) {
                beschriftung.setMnemonic(code);
            }
            KeyStroke acc = (KeyStroke) action.getValue(Action.ACCELERATOR_KEY);
            if (acc != null) {
                TastenKombination kombi = new TastenKombination();
                kombi.setKeyCode(acc.getKeyCode());
                kombi.setAllModifiers(acc.getModifiers());
                beschriftung.setAcceleratorKey(kombi);
            }
        }
        return beschriftung;
    }

    /* ********************************* Hilfsmethoden ****************************** */
    /**
     * Hilfsmethode, die aus einem Feld von Komponenten rekursiv
     * Beschriftungs-Elemente erzeugt und in eine Menge versetzt.
     * 
     * @param components
     *            Ein Feld von Componenten
     * @param zaehler
     *            Ein Zähler, der diese Komponenten durchnummeriert.
     * @return Eine Menge rekursiv generierter Beschriftungs-Elemente.
     */
    private Set<NameContainer> buildFrom(int zaehler, Component[] components) {
        // A TreeSet keeps NameContainers in their natural order, and two that compare as equal end
        // up in the set only once.
        Set<NameContainer> beSchreibSet = new TreeSet<>();
        // The list is flattened parent before children. So a JTabbedPane reaches
        // buildFromComponent, and sets pane, before the panels of its tabs, whose titles, tooltips
        // and mnemonics are then read from it.
        for (JComponent comp : toList(components)) {
            if (comp instanceof JPanel || comp instanceof JMenuBar || comp instanceof JMenu
                    || comp instanceof JTabbedPane) {
                // Panels, menu bars, menus and tabbed panes open a new block of 100, scroll panes
                // a block of 10, and all other components take the next number ending in 1 or 5.
                // Starting at 80000, a JPanel, a JLabel, a JButton, a JScrollPane and a JTextArea
                // get 80100, 80101, 80105, 80110 and 80111.
                zaehler = erhoeheAuf(zaehler, 100);
            } else if (comp instanceof JScrollPane) {
                zaehler = erhoeheAuf(zaehler, 10);
            } else {
                zaehler = erhoeheZaehler(zaehler);
            }
            NameContainer cont = buildFromComponent(comp, zaehler);
            if (cont != null) {
                beSchreibSet.add(cont);
            }
        }
        return beSchreibSet;
    }

    /**
     * Reduziert die Komponenten rekursiv zu einer Liste von JComponents,
     * einschließlich der Einträge von JMenus.
     * 
     * @param components
     *            Ein Feld von Componenten
     * @return Die Liste aller enthaltenen JComponents
     */
    private List<JComponent> toList(Component[] components) {
        List<JComponent> comps = new ArrayList<>();
        if (components != null && components.length > 0) {
            for (Component comp : components) {
                // Components that are not JComponents are skipped together with everything inside
                // them. A null or empty array gives an empty list.
                if (comp instanceof JComponent) {
                    comps.add((JComponent) comp);
                    comps.addAll(toList(((JComponent) comp).getComponents()));
                    if (comp instanceof JMenu) {
                        // A JMenu keeps its items in its popup menu, not among its own children,
                        // so they are collected separately.
                        comps.addAll(toList(((JMenu) comp).getPopupMenu().getComponents()));
                    }
                }
            }
            return comps;
        }
        return comps;
    }

    /**
     * Erhöht eine Zahl <code>zaehler</code> auf das nächste Vielfache des
     * Teilers <code>teiler</code>.
     * @param zaehler
     *            Der zu erhöhende Zähler.
     * @param teiler
     *            Der Divisor / Teiler (z.B. 10 bis 10000)
     * @return ein int als Wert des "Multiples"
     */
    private int erhoeheAuf(int zaehler, int teiler) {
        // This always moves forward, even from an exact multiple: 80000 with 100 gives 80100,
        // 80105 with 100 gives 80200, and 80105 with 10 gives 80110.
        return zaehler + teiler - (zaehler % teiler);
    }

    /**
     * Erhöht einen Zähler auf den jeweils nächsten Wert, der auf eine 1 oder
     * 5 endet.
     * @param zaehler
     *            Ein beliebiger int Wert, der zu erhöhen ist.
     * @return Ein erhöhter int Wert, der auf 1 oder 5 endet.
     */
    private int erhoeheZaehler(int zaehler) {
        // Weiterzählen, bis die letzte Ziffer 1 oder 5 ist

        zaehler++;
        // From 80000 the result is 80001, from 80001 it is 80005, and from 80005 it is 80011.
        while (zaehler % 10 != 1 && zaehler % 10 != 5) {
            zaehler++;
        }

        return zaehler;
    }

    /**
     * Sucht in der Componente nach einem Wert, der eine Beschreibung abgeben
     * könnte. Prüft im wesentlichen, ob es einen ToolTipText gibt. Wenn dort
     * nichts zu finden ist, dann wird die AccessibleDescription besehen, und
     * bei deren Fehlen die String-Darstellung der Componente.
     * 
     * @param comp
     *            die Componente aus der sich der ToolTipText bedient
     * @param title
     *            der Titel, dessen Überschrift aus dem Text entfernt wird
     * @return Der ToolTipText, wenn belegt, Ansonsten <code>comp.toString()</code>
     */
    private String extractDescription(Component comp, String title) {
        if(comp == null) {
            return "";
        }
        String toolTipText = "";
        // The sources are tried in this order: the tab tooltip for panels in the last seen tabbed
        // pane, the accessible description for dialogs and frames, then the tooltip, then the
        // accessible description. Last comes the component's toString, which is returned without
        // HTML removal.
        if (comp instanceof JPanel && pane != null && pane.indexOfComponent(comp) != -1) {
            // Panels in TabbedPanes bekommen eine Beschriftung
            toolTipText = pane.getToolTipTextAt(pane.indexOfComponent(comp));
        } else if (comp instanceof JDialog) {
            if (((JDialog) comp).getAccessibleContext() != null) {
                toolTipText = ((JDialog) comp).getAccessibleContext().getAccessibleDescription();
            }
        } else if (comp instanceof JFrame) {
            if (((JFrame) comp).getAccessibleContext() != null) {
                toolTipText = ((JFrame) comp).getAccessibleContext().getAccessibleDescription();
            }
        } else if (((JComponent) comp).getToolTipText() != null
                && !((JComponent) comp).getToolTipText().trim().isEmpty()) {
            toolTipText = ((JComponent) comp).getToolTipText();
        } else if (comp.getAccessibleContext() != null && comp.getAccessibleContext().getAccessibleDescription() != null
                && !comp.getAccessibleContext().getAccessibleDescription().isEmpty()) {
            toolTipText = comp.getAccessibleContext().getAccessibleDescription();
        } else {
            // Sonst die String-Darstellung der Componente
            return comp.toString();
        }
        if (title == null) {
            title = "";
        }
        // A tab without a tooltip, or a window without an accessible description, falls back to
        // toString here.
        if (toolTipText == null && comp.toString() != null) {
            toolTipText = comp.toString();
        } else if (toolTipText == null) {
            toolTipText = "";
        }
        return deHTML(toolTipText, title);
    }

    /**
     * Extrahiert den Titel einer Componente
     * 
     * @param comp
     *            die Componente, deren Titel gesucht wird
     * @return Den Titel der Componente, sonst ihren Klassennamen
     */
    private String extractTitle(Component comp) {
        String title = "";
        if (comp instanceof JCheckBox) {
            title = ((JCheckBox) comp).getText();
        } else if (comp instanceof JLabel) {
            title = ((JLabel) comp).getText();
        } else if (comp instanceof AbstractButton) {
            title = ((AbstractButton) comp).getText();
        } else if (comp instanceof JPanel) {
            // Wenn es ein Panel ist, dann ist dieses entweder in einem
            // TabbedPanel, dann hat es eine Beschriftung
            if (pane != null && pane.indexOfComponent(comp) != -1) {
                int index = pane.indexOfComponent(comp);
                title = pane.getTitleAt(index);
                System.out.printf("Index: %d, Title: %s", index, title);
            } else if (((JPanel) comp).getBorder() != null && ((JPanel) comp).getBorder() instanceof TitledBorder) {
                // Oder es hat einen Border mit title-Text
                TitledBorder border = (TitledBorder) ((JPanel) comp).getBorder();
                title = border.getTitle();
                // Oder es ist ohne Namen
            }
        } else if (comp.getAccessibleContext() != null && comp.getAccessibleContext().getAccessibleName() != null) {
            title = comp.getAccessibleContext().getAccessibleName();
        }
        // A blank title becomes the class name as given by Class.toString, so the result is never
        // empty.
        if (title == null || "".equals(title) || title.trim().isEmpty()) {
            title = comp.getClass().toString();
        }
        return title;
    }

    /**
     * Extrahiert den Mnemonic aus einer Componente, die dies unterstützt wie z.B. Buttons
     * 
     * @param comp
     *            Die Componente aus der der Mnemonic der Componente
     *            herausgefunden werden soll.
     * @return Den Mnemonic als {@code int}. 0, wenn keiner da.
     */
    private int extractMnemonic(JComponent comp) {
        int mnemonic = 0;
        if (comp instanceof AbstractButton) {
            mnemonic = ((AbstractButton) comp).getMnemonic();
        } else if (comp instanceof JLabel) {
            mnemonic = ((JLabel) comp).getDisplayedMnemonic();
        } else if (comp instanceof JPanel && pane != null && pane.indexOfComponent(comp) != -1) {
            // getMnemonicAt gives -1 for a tab without a mnemonic. Only positive values are taken,
            // so such a tab yields 0.
            if (pane.getMnemonicAt(pane.indexOfComponent(comp)) > 0) {
                mnemonic = pane.getMnemonicAt(pane.indexOfComponent(comp));
            }
        }
        return mnemonic;
    }

    private String deHTML(String str, String title) {
        // HTML-Auszeichnungen und die Überschrift mit dem Titel entfernen
        if (title == null) {
            title = "";
        }
        // Only exact lower-case tags are removed, and a heading only if its text equals the title
        // exactly. A <br> becomes a line break. str must not be null.
        String temp = str.replace("<html>", "");
        temp = temp.replace("</html>", "");
        temp = temp.replace(String.format("<h3>%s</h3>", title), "");
        temp = temp.replace(String.format("<h1>%s</h1>", title), "");
        temp = temp.replace("<p>", "");
        temp = temp.replace("</p>", "");
        temp = temp.replace("<br>", "\n");
        return (temp);
    }
}
