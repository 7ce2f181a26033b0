package eu.torlavex.kostenrechner.interfaces;

/**
 * Zugriff auf die einzelnen Zeilen einer Liste, unabhängig davon, was hinter
 * der Liste steht.
 *
 * @param <T> Der Typ der Zeilen
 */
public interface RowHandler<T> {
	/**
	 * @param row Zeilennummer der gewünschten Row
	 * @return das Row Objekt
	 * @throws IndexOutOfBoundsException
	 */
	public abstract T getRow(int row) throws IndexOutOfBoundsException;

	/**
	 * @param row Zeilennummer der zu entfernenden Row
	 * @throws IndexOutOfBoundsException
	 * @throws IllegalArgumentException
	 */
	public abstract void removeRow(int row) throws IndexOutOfBoundsException,
			IllegalArgumentException;

	/**
	 * @param row die hinzuzufügende Row
	 * @throws IllegalArgumentException
	 */
	public abstract void addRow(T row) throws IllegalArgumentException;
}
