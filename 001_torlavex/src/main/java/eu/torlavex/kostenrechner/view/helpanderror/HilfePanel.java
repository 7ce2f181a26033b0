/*
 * Single shared panel that shows the HTML help text and can scroll it to a tab's anchor. The
 * instance is created when the class loads, with only its layout in place. buildPanel has to run
 * once before jumpToAnchor, because only buildPanel creates the text pane, wraps it in a scroll
 * pane and loads the help file from a fixed resource path through HtmlWerkzeugKasten. Labels for
 * the text pane and the scroll pane come from the label collection by numeric keys.
 */
package eu.torlavex.kostenrechner.view.helpanderror;

import eu.torlavex.beschriftungen.model.NameContainerSammlung;
import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.controller.files.HtmlWerkzeugKasten;
import eu.torlavex.kostenrechner.data.tenordaten.Allgemein;
import eu.torlavex.kostenrechner.view.KostenJPanel;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
 * Repräsentiert die Benutzeroberfläche zur Darstellung der Hilfetexte.
 * 
 */
public class HilfePanel extends KostenJPanel
{
    private static final String KOSTENTENOR_HILFETEXT_HTML = "resources/hilfetext.html"; //$NON-NLS-1$
    private static final long serialVersionUID = 6247368145017378263L;
    private Kostenrechner kostenrechner;
    private JTextPane textPane;
    public static final int TAB_HILFE = 4;
    /**
     * Created eagerly; the private constructor keeps it as the only instance.
     */
    private static HilfePanel instance = new HilfePanel();

    /**
     * Erzeugt das HilfePanel mit einem BorderLayout; der Inhalt entsteht erst in
     * {@link #buildPanel()}.
     */
    private HilfePanel()
    {
        super();
        setLayout(new BorderLayout());
    }

    public void buildPanel()
    {
        // The labelling call hands back the component it received, which is why it is cast back to
        // its own type.
        this.textPane = (JTextPane) this.beschrifter.beschrifte(new JTextPane(),
                NameContainerSammlung.BESCHRIFTUNGEN.get(50011));
        JScrollPane scroller = (JScrollPane) this.beschrifter.beschrifte(new JScrollPane(textPane),
                NameContainerSammlung.BESCHRIFTUNGEN.get(50010));
        this.add(scroller, BorderLayout.CENTER);

        HtmlWerkzeugKasten kit = new HtmlWerkzeugKasten();

        // The kit is installed first so the pane's document comes from it before read fills it.
        textPane.setEditorKit(kit);
        kit.read(KOSTENTENOR_HILFETEXT_HTML, textPane);

        textPane.getCaret().setVisible(true);

        this.logDauer();
    }

    /**
     * @return the kostenrechner
     */
    public Kostenrechner getKostenrechner()
    {
        return kostenrechner;
    }

    public void setKostenrechner(Kostenrechner kostenrechner)
    {
        this.kostenrechner = kostenrechner;
    }

    /**
     * Liefert die allein vorhandene Instanz des HilfePanels zurück.
     * 
     * @return die Instanz des HilfePanels
     */
    public static HilfePanel getInstance()
    {
        return instance;
    }

    public void jumpToAnchor(Allgemein.TabID tabID)
    {
        // Throws a NullPointerException if buildPanel has not run yet, because textPane is still
        // null.
        this.textPane.scrollToReference(tabID.getAnchor());
    }
}
