package eu.torlavex.kostenrechner.interfaces;

import eu.torlavex.kostenrechner.model.gebuehren.GebuehrenTableModel;

import javax.swing.JFormattedTextField;

/**
 * Ein Panel mit Gebührentabellen und Textfeldern, die über ihren Index angesprochen werden.
 */
public interface GebuehrenTableTextfieldHandler {

	/**
	 * The index picks one of the panel's tables. getSelectedRow takes the same table index.
	 */
	public GebuehrenTableModel getTableModel(int index);

	/**
	 * @return die markierte Zeile der Tabelle, -1 wenn keine markiert ist
	 */
	public int getSelectedRow(int index);

	/**
	 * @return true, wenn die Tabellen Einträge haben
	 */
	public boolean pruefeTabellen();

	/**
	 * The index picks a text field. getLabelText returns the label for the same index.
	 */
	public JFormattedTextField getFormattedTextField(int index);

	/**
	 * @return der Text des Labels zum Textfeld
	 */
	public String getLabelText(int index);

}
