package eu.torlavex.kostenrechner.util.files;

import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.data.tenordaten.CaretRange;
import eu.torlavex.kostenrechner.interfaces.Tabulierend;
import eu.torlavex.kostenrechner.interfaces.Tenorierend;

import java.io.UnsupportedEncodingException;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

public class RTFStringCreator {

    /**
     * Backslashes are turned into spaces before it goes into the \title group, so the title text
     * cannot start an RTF control word.
     */
    private String title;
    private String gruendeUeberschrift;
    private String tenor;
    /**
     * The CaretRange of the Tabulierend gives character offsets into this text.
     */
    private String gruende;
    /**
     * Arial, solange kein anderer installierter Name gesetzt wird; sonst stünde ohne installierte
     * Arial "null" in der Schrifttabelle.
     */
    private String arial = "Arial";

    /**
     * %n inserts the platform line separator; the fields come from the local clock.
     */
    private static final String RTF_CREATIM_FORMAT = "{\\creatim\\yr%d\\mo%d\\dy%d\\hr%d\\min%d}%n";
    private static final String RTF_DOCCOMM_START = "{\\doccomm\n";
    private static final String RTF_TITLE_START = "{\\title\n";
    private static final String RTF_TAG_END = "}\n";
    private static final String RTF_INFO_START = "{\\info\n";

    /**
     * Defines font 0 as the only font, in the swiss family, with the name placed between start and
     * end.
     */
    private static final String RTF_FONT_DEF_START = "\\deff0{\\fonttbl{\\f0\\fswiss ";
    private static final String RTF_FONT_DEF_END = ";}}\n";

    private static final String RTF_STYLESHEET_START = "{\\stylesheet";
    private static final String RTF_STYLE_START = "{\\s";
    private static final String RTF_STYLE_BASEDON = "\\sbasedon0 ";
    private static final String RTF_STYLE_END = ";}";

    /**
     * \trgaph180 leaves half a gap of 180 twips on each side of the cell text.
     */
    private static final String RTF_TABLE_ROW_START = "{\\trowd\\trgaph180";
    private static final String RTF_CELL_WIDTH_TAG = "\\cellx";
    private static final String RTF_TABLE_ROW_END = "\\row}\n";
    private static final String RTF_TABLE_CELL_START = "{\\pard\\intbl";
    private static final String RTF_TABLE_CELL_END = "\\cell}\n";

    /**
     * \deflang1031 sets German as the default language; \fs24 is 12 pt, since RTF font sizes are
     * in half-points.
     */
    private static final String RTF_BODY_START = "\\deflang1031\\plain\\fs24\\widowctrl\\hyphauto\\ftnbj";
    /**
     * 142 twips of space after each paragraph, 320-twip multiple line spacing, justified text.
     */
    private static final String RTF_BASE_STYLE = "\\sa142\\sl320\\slmult1\\f0\\fs24\\qj";
    /**
     * 10 pt, right-aligned, for table body cells.
     */
    private static final String RTF_TABLE_STYLE = "\\sl320\\slmult1\\f0\\fs20\\qr";
    private static final String RTF_TABLE_HEADING_STYLE = "\\sl320\\slmult1\\f0\\fs20\\qc\\b";
    private static final String RTF_LINE_INDENT = "\\li1133";
    /**
     * Same as the base style plus a left indent of 1133 twips for tenor paragraphs.
     */
    private static final String RTF_TENOR_STYLE = "\\li1133\\sa142\\sl320\\slmult1\\f0\\fs24\\qj";
    private static final String RTF_BOLD_CENTERED = "\\keepn\\qc\\b";
    private static final String RTF_HEADING_STYLE = "\\sa142\\sl320\\slmult1\\f0\\fs24\\qj\\keepn\\qc\\b";

    private static final String RTF_PARAGRAPH_START = "\n{\\pard";
    private static final String RTF_PARAGRAPH_END = "\\par}";
    /**
     * Used as a replaceAll replacement, where the doubled backslash yields one literal backslash,
     * so tabs become "\tab ".
     */
    private static final String RTF_TAB = "\\\\tab ";

    /**
     * Total table width in twips that cellWidthString spreads across the columns.
     */
    private static final int RTF_MAX_TABLE_WIDTH_TWIPS = 9600;

    /**
     * @param alsBruch ob Quoten als Bruch dargestellt werden; die Zellen der Tabelle kommen schon
     *            fertig formatiert aus dem Text der Gründe, daher ändert es an der RTF-Ausgabe nichts
     */
    public RTFStringCreator(final boolean alsBruch) {
        super();
    }

    public String createRTFString(final Tenorierend tenorierend) throws UnsupportedEncodingException {
        final StringBuilder rtfBuilder = createRtfStart();
        appendRtfHeader(rtfBuilder);
        appendRtfBody(rtfBuilder);
        if (tenorierend != null && tenorierend instanceof Tabulierend) {
            appendRtfReasons((Tabulierend) tenorierend, rtfBuilder);
        }
        final String str = closeRtfBuilder(rtfBuilder);
        // The dictionary is built from the finished string, so characters from the title, the
        // tenor, the reasons and the application title are all converted.
        final Map<String, String> dict = createDictionary(str);
        return unicodeReplace(str, dict);
    }

    private StringBuilder createRtfStart() {
        return new StringBuilder("{\\rtf1\\ansi\n");
    }

    private StringBuilder appendRtfHeader(final StringBuilder rtfBuilder) {

        rtfBuilder.append(RTF_FONT_DEF_START + arial + RTF_FONT_DEF_END);


        rtfBuilder.append(RTF_STYLESHEET_START + "\n");
        // Style 0 has no \sbasedon; styles 1 to 4 are based on it.
        rtfBuilder.append(RTF_STYLE_START + 0 + " Standard;}");
        rtfBuilder.append(RTF_STYLE_START + 1 + RTF_STYLE_BASEDON + "Tenor" + RTF_STYLE_END);
        rtfBuilder.append(RTF_STYLE_START + 2 + RTF_STYLE_BASEDON + "\u00dc berschrift 1" + RTF_STYLE_END);
        rtfBuilder.append(RTF_STYLE_START + 3 + RTF_STYLE_BASEDON + "Tabellenzelle" + RTF_STYLE_END);
        rtfBuilder.append(RTF_STYLE_START + 4 + RTF_STYLE_BASEDON + "Tabellenkopf" + RTF_STYLE_END);
        rtfBuilder.append(RTF_TAG_END);

        final String title = this.title.replaceAll("\\\\", " ");
        rtfBuilder.append(RTF_INFO_START);
        rtfBuilder.append(RTF_TITLE_START + title + RTF_TAG_END);

        final LocalDateTime jetzt = LocalDateTime.now();
        // \creatim records the local creation time to the minute.
        rtfBuilder.append(String.format(RTF_CREATIM_FORMAT, jetzt.getYear(), jetzt.getMonthValue(), jetzt.getDayOfMonth(), jetzt.getHour(), jetzt.getMinute()));

        rtfBuilder.append(RTF_DOCCOMM_START + Kostenrechner.getInstance().getTitle() + RTF_TAG_END);

        // Closes the \info group opened above.
        rtfBuilder.append(RTF_TAG_END);
        return rtfBuilder;
    }

    private StringBuilder appendRtfBody(final StringBuilder rtfBuilder) {
        rtfBuilder.append("\n" + RTF_BODY_START + "\n");
        // The header group has no closing brace of its own; the "}" of RTF_PARAGRAPH_END closes
        // it, so both strings must stay together.
        rtfBuilder.append("{\\header\\pard\\plain ");
        // right-aligned page number in the header
        rtfBuilder.append(RTF_BASE_STYLE + "\\qr\\chpgn" + RTF_PARAGRAPH_END + "\n");
        // Style 1 with a left indent.
        appendParagraphs(rtfBuilder, tenor, "\\s1" + RTF_TENOR_STYLE);
        return rtfBuilder;
    }

    private StringBuilder appendRtfReasons(final Tabulierend tabulierend, final StringBuilder rtfBuilder) {
        // The heading paragraph uses style 2, centred, bold and kept with the next paragraph.
        rtfBuilder.append(RTF_PARAGRAPH_START + "\\s2" + RTF_HEADING_STYLE + "\n");
        rtfBuilder.append(this.getGruendeUeberschrift());
        rtfBuilder.append(RTF_PARAGRAPH_END);

        final CaretRange range = tabulierend.getRange();
        // Requires 0 <= beginn <= ende <= gruende.length(), or substring throws. For a length of
        // 100 and a range of 20..60, the parts are 0-20 as text, 20-60 as table and 60-100 as
        // text.
        final String gruendeVorTabelle = gruende.substring(0, range.beginn);
        appendParagraphs(rtfBuilder, gruendeVorTabelle, "\\s0" + RTF_BASE_STYLE);
        final String gruendeTabelle = gruende.substring(range.beginn, range.ende);
        appendTableCells(rtfBuilder, gruendeTabelle, "\\s3" + RTF_TABLE_STYLE, tabulierend);
        final String gruendeNachTabelle = gruende.substring(range.ende, gruende.length());
        appendParagraphs(rtfBuilder, gruendeNachTabelle, "\\s0" + RTF_BASE_STYLE);
        return rtfBuilder;
    }

    private String closeRtfBuilder(final StringBuilder rtfBuilder) {
        // Closes the outer group opened in createRtfStart.
        rtfBuilder.append("\n}");
        return rtfBuilder.toString();
    }

    private StringBuilder appendParagraphs(final StringBuilder rtfBuilder, final String string, final String formatting) {
        // split drops trailing empty strings and the loop skips empty lines, so blank lines
        // produce no empty paragraphs.
        final String[] paragraphs = string.split("\n");
        for (final String paragraph : paragraphs) {
            if (paragraph == null || paragraph.isEmpty()) {
                continue;
            }
            rtfBuilder.append(RTF_PARAGRAPH_START + formatting + "\n");

            // "§ " becomes "§\~", an RTF non-breaking space, so the section sign stays on the same
            // line as the number after it.
            rtfBuilder.append(paragraph.replaceAll("\t", RTF_TAB).replaceAll("\u00a7 ", "\u00a7\\\\~"));

            rtfBuilder.append(RTF_PARAGRAPH_END);
        }
        return rtfBuilder;
    }

    /**
     * Each non-empty line becomes one table row and each tab-separated piece one cell. The whole
     * first row and the first cell of every later row use the bold, centred heading style; all
     * other cells use the given formatting.
     */
    private StringBuilder appendTableCells(final StringBuilder rtfBuilder, final String string, final String formatting, final Tabulierend tabulierend) {
        final String startOfRow = cellWidthString(tabulierend);
        final String headingFormatting = "\\s4" + RTF_TABLE_HEADING_STYLE;
        boolean ersteZeile = true;
        final String[] paragraphs = string.split("\n");

        for (final String paragraph : paragraphs) {
            if (paragraph == null || paragraph.isEmpty()) {
                continue;
            }
            rtfBuilder.append(startOfRow);
            if (ersteZeile) {
                // Placed after the row definition, before the first cell group.
                rtfBuilder.append(headingFormatting);
            }

            final String[] cells = paragraph.split("\t");
            for (int cmIdx = 0; cmIdx < cells.length; cmIdx++) {
                final String cell = cells[cmIdx];
                if (!ersteZeile && cmIdx != 0) {
                    rtfBuilder.append(RTF_TABLE_CELL_START + formatting);
                } else {
                    rtfBuilder.append(RTF_TABLE_CELL_START + headingFormatting);
                }
                if (cell != null) {
                    // The leading space ends the preceding control word so it does not merge with
                    // the cell text.
                    rtfBuilder.append(" " + cell.replaceAll("\u00a7 ", "\u00a7\\\\~"));
                }
                rtfBuilder.append(RTF_TABLE_CELL_END);
            }

            rtfBuilder.append(RTF_TABLE_ROW_END);

            ersteZeile = false;
        }
        return rtfBuilder;
    }

    /**
     * Each column width is the mean of its weight share and an equal share, and each \cellx value
     * is the running right edge. For 3 columns with weights 1, 1 and 2 and a table weight of 4,
     * the equal share is 3200. Column 0 gets (2400+3200)/2 = 2800, column 1 gets 2800 (edge 5600)
     * and column 2 gets (4800+3200)/2 = 4000 (edge 9600). Zero columns or a table weight of 0
     * throw ArithmeticException.
     */
    private String cellWidthString(final Tabulierend tabulierend) {
        final String tableRowStart = RTF_TABLE_ROW_START;
        final StringBuilder builder = new StringBuilder(RTF_TABLE_ROW_START);
        final String cellWidthBeginning = RTF_CELL_WIDTH_TAG;
        int averageCellWidth = RTF_MAX_TABLE_WIDTH_TWIPS / tabulierend.getColumnClasses().length;
        int rightCellPos = 0;
        for (int i = 0; i < tabulierend.getColumnClasses().length; i++) {
            // Multiplying before dividing keeps integer precision; truncation can leave the last
            // edge a little below 9600.
            int weightedCellWidth = RTF_MAX_TABLE_WIDTH_TWIPS * tabulierend.getColumnWeight(i) / tabulierend.getTableWeight();
            weightedCellWidth = (weightedCellWidth + averageCellWidth) / 2;
            rightCellPos += weightedCellWidth;
            builder.append(cellWidthBeginning + rightCellPos);
        }
        builder.append("\n");
        return builder.toString();
    }

    /**
     * Keys are applied as regular expressions, one after another, in HashMap order.
     */
    private String unicodeReplace(String str, final Map<String, String> dict) {
        for (final String key : dict.keySet()) {
            final String value = dict.get(key);
            str = str.replaceAll(key, value);
        }
        return str;
    }

    private Map<String, String> createDictionary(final String str) {
        final Map<String, String> replace = new HashMap<>();
        for (int i = 0; i < str.length(); i++) {
            String bit = str.substring(i, i + 1);
            int value = str.codePointAt(i);
            if (value > 127) {
                replace.put("(" + bit + ")", "\\\\u" + value + "\\?");
            }

            if ("\\".equals(bit) && i + 3 < str.length() && "\\'".equals(str.substring(i, i + 2))) {
                bit = str.substring(i, i + 4);
                final String hex = str.substring(i + 2, i + 4);
                try {
                    value = Integer.parseInt(hex, 16);

                    replace.put("\\\\\\'" + hex, "\\\\u" + value + "?");

                } catch (final NumberFormatException e) {
                    // not a hex escape, left unchanged
                }
            }
        }
        return replace;
    }

    public void setTenor(final String tenor) {
        this.tenor = tenor;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setGruende(final String gruende) {
        this.gruende = gruende;
    }

    public void setGruendeUeberschrift(final String gruendeUeberschrift) {
        this.gruendeUeberschrift = gruendeUeberschrift;
    }

    public String getGruendeUeberschrift() {
        return this.gruendeUeberschrift;
    }

    public void setArial(final String arial) {
        this.arial = arial;
    }

}
