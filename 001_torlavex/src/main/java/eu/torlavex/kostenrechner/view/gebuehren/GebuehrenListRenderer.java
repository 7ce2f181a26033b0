/*
 * Draws one list entry per fee fact, with the name in bold on top and the legal reference on the
 * left, the kind of fact in the centre and its rate or amount on the right. A single panel with
 * four labels is reused for every row, and each call rewrites all four label texts before
 * returning the panel. The runtime type of the fact selects the kind text and the format of the
 * rate.
 */
package eu.torlavex.kostenrechner.view.gebuehren;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.data.gebuehren.AnwaltsGebuehrenTabelle;
import eu.torlavex.kostenrechner.data.gebuehren.AuslagenTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenAnrechnungsTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenErhoehungsTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenRahmenTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenSatzTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.MehrfachPauschalTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.MehrwertsteuerTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.PauschalTatbestand;
import eu.torlavex.kostenrechner.view.KostenListRenderer;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class GebuehrenListRenderer extends KostenListRenderer implements ListCellRenderer<GebuehrenTatbestand>
{
    private static final long serialVersionUID = 511158574706627353L;
    /**
     * Size factor handed to the helper when it sizes the law-reference label.
     */
    private final static int FONT_MULTIPLIKATOR = 21;
    private final JLabel lbBezeichnung = new JLabel();
    private final JLabel lbGesetz = new JLabel();
    private final JLabel lbSatz = new JLabel();
    private final JLabel lbArt = new JLabel();

    public GebuehrenListRenderer()
    {
        super();
        helfer.boldLabel(lbBezeichnung);
        lbSatz.setHorizontalAlignment(JLabel.RIGHT);
        helfer.sizeLabel(lbGesetz, FONT_MULTIPLIKATOR);
        // Leaves 10 pixels of horizontal gap between the left, centre and right labels.
        super.setLayout(new BorderLayout(10, 0));
        super.add(lbBezeichnung, BorderLayout.PAGE_START);
        super.add(lbGesetz, BorderLayout.LINE_START);
        super.add(lbArt, BorderLayout.CENTER);
        super.add(lbSatz, BorderLayout.LINE_END);
        this.setAllOpaque(true);
    }

    @Override
    public Component getListCellRendererComponent(JList<? extends GebuehrenTatbestand> list,
                                                  GebuehrenTatbestand value, int index, boolean isSelected, boolean cellHasFocus)
    {
        // A null value is not handled here, so it throws a NullPointerException.
        lbBezeichnung.setText(value.getBezeichnung());
        // Only facts whose fee class equals AnwaltsGebuehrenTabelle are marked RVG; every other
        // class gets GKG, so a rule such as "3100" is shown as "3100 RVG".
        if(AnwaltsGebuehrenTabelle.class.equals(value.getGebuehrenKlasse()))
            lbGesetz.setText(String.format("%s RVG", value.getVorschrift()));
        else
            lbGesetz.setText(String.format("%s GKG", value.getVorschrift()));
        // The first matching branch wins, so a value that is an instance of several of these types
        // gets the label of the earlier one.
        if (value instanceof GebuehrenAnrechnungsTatbestand)
        {
            GebuehrenAnrechnungsTatbestand gat = (GebuehrenAnrechnungsTatbestand) value;
            lbArt.setText("Anrechnungstatbestand");
            // Two decimals with locale-dependent separators; for example rate 0.65 with bounds 0.5
            // and 0.75 shows "0.65-fach (0.50-0.75-fach)" in an English locale.
            lbSatz.setText(String.format("%,.2f-fach (%,.2f-%,.2f-fach)", gat.getSatz(),
                    gat.getUntergrenze(), gat.getObergrenze()));
        }
        else if (value instanceof GebuehrenRahmenTatbestand)
        {
            GebuehrenRahmenTatbestand grt = (GebuehrenRahmenTatbestand) value;
            lbArt.setText("Gebührenrahmen");
            // One decimal here, so rate 1.3 with range 0.5 to 2.5 shows "1.3-fach (0.5-2.5-fach)".
            lbSatz.setText(String.format("%,.1f-fach (%,.1f-%,.1f-fach)", grt.getSatz(),
                    grt.getUntergrenze(), grt.getObergrenze()));
        }
        else if (value instanceof GebuehrenErhoehungsTatbestand)
        {
            GebuehrenErhoehungsTatbestand getb = (GebuehrenErhoehungsTatbestand) value;
            lbArt.setText("Mehrvertretungsgebühr");
            // Shows the step added per unit and the cap, for example "0.3-fach je Person (max.
            // 2.0-fach)".
            lbSatz.setText(String.format("%,.1f-fach je %s (max. %,.1f-fach)", getb.getJeweils(),
                    getb.getEinheit(), getb.getMaxSatz()));
        }
        else if (value instanceof GebuehrenSatzTatbestand)
        {
            GebuehrenSatzTatbestand gst = (GebuehrenSatzTatbestand) value;
            lbArt.setText("Gebührensatz");
            lbSatz.setText(String.format("%,.1f-fach", gst.getSatz()));
        }
        else if (value instanceof MehrfachPauschalTatbestand)
        {
            MehrfachPauschalTatbestand mptb = (MehrfachPauschalTatbestand) value;
            lbArt.setText("mehrfache Pauschale");
            // Amount and unit are printed through their string forms, not with number formatting.
            lbSatz.setText(String.format("%s EUR je %s", mptb.getJeweils(), mptb.getEinheit()));
        }
        else if (value instanceof AuslagenTatbestand)
        {
            AuslagenTatbestand atb = (AuslagenTatbestand) value;
            lbArt.setText("Auslagen");
            // A missing or negative amount counts as variable; zero still counts as a fixed amount
            // and is printed.
            if (atb.getBetrag() != null && atb.getBetrag().compareTo(Euro.ofCents(0L)) >= 0)
                lbSatz.setText(String.format("%s EUR", atb.getBetrag()));
            else
                lbSatz.setText("Höhe variabel");
        }
        else if (value instanceof PauschalTatbestand)
        {
            PauschalTatbestand ptb = (PauschalTatbestand) value;
            lbArt.setText("Pauschale");
            lbSatz.setText(String.format("%s EUR", ptb.getBetrag()));
        }
        else if (value instanceof MehrwertsteuerTatbestand)
        {
            MehrwertsteuerTatbestand mwst = (MehrwertsteuerTatbestand) value;
            lbArt.setText("Umsatzsteuer");
            // The rate is a fraction: 0.19 becomes "19.0 %", and "%%" prints the literal percent
            // sign.
            lbSatz.setText(String.format("%,.1f %%", 100.0 * mwst.getSteuerSatz()));
        }
        else
        {
            // Any other fact type gets a generic kind and an empty rate.
            lbArt.setText("Sonstige");
            lbSatz.setText("");
        }
        super.setToolTipText(value.langBezeichnung());
        // Only the selection flag affects the look; cellHasFocus is ignored.
        this.setSelected(isSelected);
        return this;
    }

}
