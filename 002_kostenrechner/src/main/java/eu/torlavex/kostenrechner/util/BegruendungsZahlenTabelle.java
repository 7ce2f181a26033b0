package eu.torlavex.kostenrechner.util;

import eu.torlavex.kostenrechner.data.tenordaten.BegruendungsElemente;
import eu.torlavex.kostenrechner.data.tenordaten.BegruendungsZahlenZeile;
import eu.torlavex.kostenrechner.data.tenordaten.CaretRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stellt die Daten einer tabellarischen Begründung zur Verfügung, sowohl für eine
 * Tabellendarstellung als auch als Text.
 * Erzeugt aus den eingefügten Daten eine Tabelle der Form
 * <br>
 * <table>
 * <tr><td>Abteilung:</td><td>Hauptsache 1.</td><td>Kosten 2.</td><td>Gesamt</td></tr>
 * <tr><td>Klage:</td><td>2,00 EUR</td><td>3,00 EUR</td><td>5,00 EUR</td></tr>
 * <tr><td>Widerklage:</td><td>2,00 EUR</td><td>2,00 EUR</td><td>4,00 EUR</td></tr>
 * <tr><td>Gesamt:</td><td>4,00 EUR</td><td>5,00 EUR</td><td>9,00 EUR</td></tr>
 * </table>
 * <br>
 * Daraus wird in {@link #toStringBuilder(StringBuilder)} der Text der Begründung erzeugt.
 * 
 * @see BegruendungsElemente
 */
public class BegruendungsZahlenTabelle {
    
    /**
     * getRange and toBegruendungsElemente hand out this same object, so each toStringBuilder call
     * also moves the positions seen by earlier callers.
     */
    private final CaretRange range;
    /**
     * Entry i holds the values of row i without its label. It pairs with rowHeaders entry i.
     */
    private final List<BegruendungsZahlenZeile> doubleValues;
    private final List<String> columnHeaders;
    /**
     * Must stay as long as doubleValues. add(String, BegruendungsZahlenZeile) grows both together,
     * and toTableCellValues throws if the lengths differ.
     */
    private final List<String> rowHeaders;
    /**
     * Null and -1 mean not yet calculated; calculateTableWeight fills both.
     */
    private int[] columnWeight = null;
    private int tableWeight = -1;
    
    /**
     *  Erstellt einen neuen, leeren {@code BegruendungsZahlenTabelle}.
     *
     */
    public BegruendungsZahlenTabelle() {
        this.range = new CaretRange();
        this.doubleValues = new ArrayList<>();
        this.columnHeaders = new ArrayList<>();
        this.rowHeaders = new ArrayList<>();
    }
    
    
    /**
     * Erstellt einen neuen {@code BegruendungsZahlenTabelle}, in dem die eingegebenen Begründungsdaten
     * gespeichert werden und auf Anfrage in das benötigte Format umgewandelt werden.
     * @param doubleValues
     * @param columnHeaders
     * @param rowHeaders
     * @param range der {@link CaretRange} wird verwendet um den Anfang und das Ende
     *  zu speichern.
     * 
     * @see #BegruendungsZahlenTabelle()
     * @see #toTableCellValues()
     * @see #toColumnHeaders()
     * @see #toColumnClasses()
     * @see #toStringBuilder(StringBuilder)
     * @see #add(List)
     * @see #add(String, BegruendungsZahlenZeile)
     */
    public BegruendungsZahlenTabelle(List<BegruendungsZahlenZeile> doubleValues, List<String> columnHeaders, List<String> rowHeaders , CaretRange range) {
        // A null list throws NullPointerException in the copies below. range is stored as given.
        this.range = range;
        // The lists are copied, so later add calls never change the caller's lists; the range is
        // kept by reference.
        this.doubleValues = new ArrayList<>(doubleValues);
        this.columnHeaders = new ArrayList<>(columnHeaders);
        this.rowHeaders = new ArrayList<>(rowHeaders);
    }
    
    /**
     * Liefert den mit diesen Begründungselementen erzeugten zweidimensionalen {@code Object[][]}
     * zurück, der in der ersten Spalte die Zeilenbeschriftungen und in den weiteren Spalten
     * die Werte der Zeilen enthält, soweit sie nicht {@code null} sind.
     * 
     * @return den in dieser Methode erzeugten {@code Object[][]} mit Daten wie oben beschrieben
     *  oder {@code null}, wenn keine Daten vorhanden sind.
     * @see BegruendungsZahlenTabelle#toColumnHeaders()
     * @see BegruendungsZahlenTabelle#toColumnClasses()
     */
    public Object[][] toTableCellValues() {
        if(doubleValues == null || columnHeaders == null || rowHeaders == null)
            return null;
        if(doubleValues.size() < 1 || columnHeaders.size() < 1 || rowHeaders.size() < 1)
            return null;
        // Checked after the empty cases, so mismatched but empty lists still return null.
        if(doubleValues.size() != rowHeaders.size())
            throw new IllegalArgumentException("doubleValues und rowHeaders müssen gleich viele Zeilen haben!");
        // The column count comes from the headers, so cells past the headers are dropped and
        // missing cells stay null.
        Object[][] tableCellValues = new Object[doubleValues.size()][columnHeaders.size()];
        for(int row = 0; row < doubleValues.size(); row ++){
            // Column 0 holds the row label; value i of a row goes into column i+1.
            tableCellValues[row][0] = rowHeaders.get(row);
            for(int column = 1; column < columnHeaders.size(); column ++){
                BegruendungsZahlenZeile doubleValueRow = doubleValues.get(row);
                if(doubleValueRow != null && doubleValueRow.size() > column-1){
                    tableCellValues[row][column] = doubleValueRow.get(column-1);
                }else{
                    // A missing or too-short row only logs the cell position and leaves that cell
                    // null instead of failing.
                    System.out.printf("Null oder IndexOutOfBounds bei (%d, %d)!%n", row, column);
                }
            }
        }
        return tableCellValues;
    }
    
        /**
         * Liefert die Spaltenbeschriftungen der Begründungstabelle, wie in {@link #add(List)}
         * übergeben, zurück.
         * @return {@code String[] columnHeaders} oder {@code null}, wenn keine
         * Spaltenbeschriftungen vorhanden sind.
         * 
         * @see #add(List)
         * @see #toTableCellValues()
         * @see #toColumnClasses()
         * @see #toStringBuilder(StringBuilder)
         */
    public String[] toColumnHeaders() {
        // The returned array is new, so changing it does not touch the stored headers.
        if(columnHeaders == null || columnHeaders.isEmpty())
            return null;
        String[] array = new String[columnHeaders.size()];
        return columnHeaders.toArray(array);
    }
    
    /**
     * Gibt eine unveränderliche Liste der Spaltenbeschriftungen zurück.
     * 
     * @return {@code List<String> columnHeaders} oder {@code null}, wenn die Liste leer ist.
     * @see Collections#unmodifiableList(List)
     */
    public List<String> getColumnHeaders(){
        if(columnHeaders == null || columnHeaders.isEmpty())
            return null;
        // The view is not a copy. Later add(List) calls show up in a list returned earlier.
        return Collections.unmodifiableList(columnHeaders);
    }
    
    /**
     * Gibt eine unveränderliche Liste der Zeilenbeschriftungen zurück.
     * 
     * @return {@code List<String> rowHeaders} oder {@code null}, wenn die Liste leer ist.
     * @see Collections#unmodifiableList(List)
     */
    public List<String> getRowHeaders(){
        if(rowHeaders == null || rowHeaders.isEmpty())
            return null;
        return Collections.unmodifiableList(rowHeaders);
    }
    
    /**
     * Gibt die interne Liste der Daten der Zeilen zurück.
     * 
     * @return {@code List<BegruendungsZahlenZeile> doubleValues} oder {@code null}, wenn die Liste leer ist.
     */
    public List<BegruendungsZahlenZeile> getDoubleData(){
        if(doubleValues == null || doubleValues.isEmpty())
            return null;
        // Unlike the header getters this returns the internal list itself, so callers can change
        // the stored rows.
        return doubleValues;
    }
    
    /**
     * Leitet aus den Spaltenbeschriftungen die Klassen der Spalten ab, nämlich für die
     * erste Spalte {@link String} und für die anderen {@link Number}.
     * 
     * @return {@code Class<?>[] columnClasses} oder {@code null}, wenn keine
     * Spaltenbeschriftungen vorhanden sind.
     * @see #toTableCellValues()
     * @see #toColumnHeaders()
     * @see #toStringBuilder(StringBuilder)
     * @see #add(List)
     * @see #add(String, BegruendungsZahlenZeile)
     */
    public Class<?>[] toColumnClasses() {
        if(columnHeaders == null || columnHeaders.size() < 1)
            return null;
        // The length always matches toColumnHeaders and each row of toTableCellValues.
        // BegruendungsZahlenTableModel rejects counts that disagree.
        Class<?>[] columnClasses = new Class<?>[columnHeaders.size()];
        // Column 0 is always the label column; this assumes at least one header, which the check
        // above ensures.
        columnClasses[0] = String.class;
        for(int i = 1; i < columnHeaders.size(); i++) {
            columnClasses[i] = Number.class;
        }
        return columnClasses;
    }
    
    
    /**
     * Hängt die Daten dieses {@link BegruendungsZahlenTabelle} in tabellarischer Textform an
     * {@code gruende} an. Als Trennzeichen der Spalten dient ein "\t"-Character, jede
     * Zeile endet mit einem "\n"-Character. Anfang und Ende werden in {@link #getRange()}
     * festgehalten.
     * 
     * @param gruende der {@link StringBuilder}, an den die Tabelle angehängt wird
     * @return derselbe {@code gruende}-{@link StringBuilder} nach dem Anhängen
     * @see #toTableCellValues()
     * @see #toColumnHeaders()
     * @see #toColumnClasses()
     * @see #add(List)
     * @see #add(String, BegruendungsZahlenZeile)
     */
    public StringBuilder toStringBuilder(final StringBuilder gruende) {
        // The begin is stored one before the first appended character; on an empty builder this
        // gives -1.
        range.beginn = gruende.length()-1;
        // Each header is followed by "\t", except the last, which ends the header line with "\n".
        for(int index = 0; index < columnHeaders.size(); index++) {
            // With no column headers, no header line is written at all, not even a "\n".
            gruende.append(columnHeaders.get(index));
            if(index == columnHeaders.size()-1) {
                gruende.append("\n");
            }else {
                gruende.append("\t");
            }
        }
        // Rows come from rowToText, which returns "" for an index without both a header and a
        // value row.
        for(int index = 0; index < doubleValues.size(); index++) {
            gruende.append(rowToText(index));
        }
        // The end is the index of the last appended character, the final "\n" of the last row.
        range.ende = gruende.length()-1;
        // If nothing was appended, ende equals beginn.
        return gruende;
    }
    
    /**
     * Diese Methode fügt die Spaltenbeschriftungen ({@code List} {@code <String> columnHeaders})
     * hinzu.
     * 
     * @param columnHeaders 
     * @return {@link List List}.addAll(columnHeaders)
     * @see #toColumnHeaders()
     * @see #toColumnClasses()
     * @see #toStringBuilder(StringBuilder)
     */
    public boolean add(List<String> columnHeaders) {
        // Appends to any headers already present. Calling it twice duplicates them. Weights are
        // not updated until calculateTableWeight runs again.
        return this.columnHeaders.addAll(columnHeaders);
    }
    
    /**
     * Diese Methode fügt die Zeilenbeschriftung ({@code String} {@code rowHeaders}) und
     * eine Kopie der Werte einer Zeile ({@code BegruendungsZahlenZeile} {@code rowValues}) hinzu.
     * Die Spaltenbeschriftungen bleiben unverändert.
     * 
     * @param rowHeaders die Beschriftung der Zeile, darf nicht {@code null} sein.
     * @param rowValues die Werte der Zeile, darf nicht {@code null} sein.
     * @return {@code true}, wenn Beschriftung und Werte hinzugefügt wurden
     * @throws NullPointerException wenn ein Parameter {@code null} ist
     * @see #toColumnHeaders()
     * @see #toColumnClasses()
     * @see #toStringBuilder(StringBuilder)
     */
    public boolean add(String rowHeaders, BegruendungsZahlenZeile rowValues) {
        // ArrayList.add always returns true, so both lists grow together and this method returns
        // true.
        if(rowHeaders != null && rowValues != null){
            // Only a copy of the row values is stored, so later changes to rowValues do not reach
            // this table.
            if(this.rowHeaders.add(rowHeaders) && this.doubleValues.add(new BegruendungsZahlenZeile(rowValues))) {
                return true;
            }else
                return false;
        }else {
            throw new NullPointerException();
        }
    }
    
    /**
     * Liefert die {@link CaretRange}, in die {@link #toStringBuilder(StringBuilder)} Anfang
     * und Ende der Tabelle im Text der Begründung schreibt.
     * 
     * @return die {@link CaretRange} mit {@code beginn} und {@code ende} der Tabelle
     */
    public CaretRange getRange() {
        return range;
    }
    
    /**
     * Diese Methode nimmt alle von dieser Klasse gespeicherten Werte und packt sie in ein
     * {@link BegruendungsElemente}-Objekt.
     * 
     * @param gruende der Text der Begründung
     * @return die Begründungselemente als {@link BegruendungsElemente}
     */
    public BegruendungsElemente toBegruendungsElemente(String gruende) {
        // The range is handed over by reference, not copied.
        BegruendungsElemente begruendung = new BegruendungsElemente();
        begruendung.text = gruende;
        begruendung.range = getRange();
        // Copies, never null: the TenorierendAdapter builds a new table from them.
        begruendung.columnHeaders = new ArrayList<>(columnHeaders);
        begruendung.rowHeaders = new ArrayList<>(rowHeaders);
        // This is a new list, but it holds the same row objects. Changing a row here also changes
        // this table.
        begruendung.zeilen = new ArrayList<>(doubleValues);
        return begruendung;
    }
    
    /**
     * Returns -1 before calculateTableWeight has run and for any column outside 0 to length-1.
     */
    public int getColumnWeight(final int column) {
    	if(columnWeight == null)
    		return -1;
    	if(columnWeight.length-1 < column)
    		return -1;
    	if(column < 0)
    		return -1;
    	return columnWeight[column];
    }
    
    /**
     * Returns -1 before calculateTableWeight has run. After later add calls it keeps the old total
     * until recalculated.
     */
    public int getTableWeight() {
    	return tableWeight;
    }
    
    /**
     * Berechnet das Gewicht jeder Spalte und der ganzen Tabelle anhand der Textlänge
     * der Beschriftungen und Zellen.
     */
    public void calculateTableWeight() {
    	// Starts again from zero on every call, so repeated calls do not add up weights twice.
    	columnWeight = new int[columnHeaders.size()];
    	tableWeight = 0;
    	{
    		int index = 0;
    		while(index < columnHeaders.size()) {
    			gainWeight(index, columnHeaders.get(index).length());
    			index++;
    		}
    	}
    	{
    		int index = 0;
    		// This needs a row label for every value row, or get throws IndexOutOfBoundsException.
    		// Example: header "Abteilung:" (10) plus labels "Klage:" (6) and "Widerklage:" (11)
    		// give column 0 a weight of 27.
    		while(index < doubleValues.size()) {
    			// Every row label adds its length to column 0, the label column.
    			gainWeight(0, rowHeaders.get(index).length());
    			BegruendungsZahlenZeile row = doubleValues.get(index);
    			int cell = 0;
    			while(cell < row.size()) {
    				// Weights use the same formatted text as the output, e.g. 1234.5 counts as
    				// "1.234,50 " (9 characters).
    				String cellText = cellText(row, cell);
    				// Cell i of a row counts toward column i+1, since column 0 holds the labels;
    				// more values than headers would index past the array.
    				gainWeight(cell+1, cellText.length());
    				cell++;
    			}
    			index++;
    		}
    	}
    }
    
        
        /**
         * Erzeugt den Text einer Zeile aus Zeilenbeschriftung und Werten.
         * @param row
         * @return
         */
	private String rowToText(int row) {
            // A row index without both a label and a value row gives "", so callers may pass any
            // index.
            if(doubleValues == null || rowHeaders == null || doubleValues.size() <= row || rowHeaders.size() <= row)
                return "";
            StringBuffer text = new StringBuffer();
            text.append(rowHeaders.get(row));
            text.append("\t");
            BegruendungsZahlenZeile rowDoubles = doubleValues.get(row);
            int column = 0;
            while(column < rowDoubles.size()) {
                String cellText = cellText(rowDoubles, column);
                text.append(cellText);
                // The last value ends the row with "\n", the others are separated by "\t"; a row
                // with no values gets no line break.
                if(column == rowDoubles.size()-1)
                    text.append("\n");
                else
                    text.append("\t");
                column++;
            }
            return text.toString();
	}

	/**Erzeugt den darzustellenden Text aus einem Wert der Zeile. 
	 * @param rowDoubles
	 * @param column
	 * @return
	 */
	private String cellText(BegruendungsZahlenZeile rowDoubles, int column) {
		// The same text as in the saved row (BegruendungsZahlenZeile#numberToSpalte).
		return rowDoubles.numberToSpalte(rowDoubles.get(column));
	}
	
	/**
	 * Only valid after calculateTableWeight has created columnWeight. column must lie in 0 to
	 * headers-1. The returned column total is not used by the callers.
	 */
	private int gainWeight(int column, int weight) { 
		columnWeight[column]+=weight;
		tableWeight+=weight;
		return columnWeight[column];
	}
    
}
