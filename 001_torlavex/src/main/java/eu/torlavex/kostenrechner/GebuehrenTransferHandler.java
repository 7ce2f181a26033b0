/*
 * Lets the rows of a JTable whose model is a GebuehrenTatbestandTableModel be moved by
 * drag-and-drop, within one table or into another such table. The constructor prepares the table
 * and adds the shared drag listener, which selects the row under the pointer and starts a MOVE
 * export through the table's own transfer handler. createTransferable wraps the selected row's
 * object, importData inserts it at the drop row or appends it, and exportDone afterwards removes
 * the selected row from the source model. The move is correct only because importData leaves the
 * selection on the original row, so exportDone deletes the old entry and not the inserted one.
 */
package eu.torlavex.kostenrechner;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.DropMode;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;

/**
 * Ermöglicht ein Drag-and-Drop innerhalb einer {@link JTable}.<br>
 * Verwendet Objekte vom Typ {@link GebuehrenTatbestand}.<br>
 * Erfordert Tabellen-Modell vom speziellen Typ {@link GebuehrenTatbestandTableModel}.
 * 
 * @see GebuehrenTatbestandTableModel#removeRow(int)
 */
class GebuehrenTransferHandler extends TransferHandler {
	private static final long serialVersionUID = -35313196581225380L;
	/**
	 * One static listener is shared by every table it is added to; it consumes the drag so the
	 * table's own drag handling does not start a second gesture, and it selects the dragged row
	 * first because createTransferable reads the selection.
	 */
	private static final AllzweckHorcher DRAG_HORCHER = new AllzweckHorcher() {
		@Override
		public void mouseDragged(MouseEvent me) {
			me.consume();
			// Da dank Voraussetzung "table.addMouseMotionListener(DRAG_HORCHER);"
			// nur Ereignisse von Tabellen kommen können:
			JTable table = (JTable) me.getSource();
			int row = table.rowAtPoint(me.getPoint());
			if (row > -1) {
				// Selects only this row (no toggle, no extend) so getSelectedRow returns exactly
				// the dragged row.
				table.changeSelection(row, -1, false, false);
				TransferHandler handler = table.getTransferHandler();
				handler.exportAsDrag(table, me, TransferHandler.MOVE);
			} else
				System.out.println("mouseDragged(MouseEvent me): keine Zeile markiert/markierbar.");
		}
	};

	/**
	 * Carries one GebuehrenTatbestand by reference; the JVM-local MIME type means the object can
	 * only be transferred inside the same JVM, not through the system clipboard.
	 */
	static class GebuehrenTransferable implements Transferable {
		private final GebuehrenTatbestand gt;

		static final DataFlavor GEBUEHREN_FLAVOR = getDataFlavor();

		/**
		 * On ClassNotFoundException this logs the error and returns null, leaving GEBUEHREN_FLAVOR
		 * null.
		 */
		private static DataFlavor getDataFlavor() {
			try {
				return new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType
						+ ";class=" + GebuehrenTatbestand.class.getName());
			} catch (ClassNotFoundException e) {
				System.err.println(e.getLocalizedMessage());
				e.printStackTrace();
				return null;
			}
		}

		public GebuehrenTransferable(GebuehrenTatbestand gt) {
			this.gt = gt;
		}

		@Override
		public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
			if (isDataFlavorSupported(flavor))
				return getGt();
			else
				throw new UnsupportedFlavorException(flavor);
		}

		@Override
		public DataFlavor[] getTransferDataFlavors() {
			return new DataFlavor[] { GEBUEHREN_FLAVOR };

		}

		@Override
		public boolean isDataFlavorSupported(DataFlavor flavor) {
			return GEBUEHREN_FLAVOR.equals(flavor);
		}

		private GebuehrenTatbestand getGt() {
			return gt;
		}

	}

	/**
	 * Does not install itself as the table's transfer handler; the drag listener calls
	 * table.getTransferHandler(), so the caller must register this handler on the table.
	 * setFillsViewportHeight lets drops land in the empty area below the last row.
	 */
	public GebuehrenTransferHandler(JTable table) {
		table.setDragEnabled(true);
		table.setDropMode(DropMode.ON_OR_INSERT);
		table.setFillsViewportHeight(true);
		table.addMouseMotionListener(DRAG_HORCHER);
	}

	/**
	 * Accepts any component offering the right flavor; importData separately checks that the
	 * target is a suitable table.
	 */
	@Override
	public boolean canImport(TransferSupport support) {
		if (support.isDrop())
			// Die DropLocation wird nicht angezeigt:
			support.setShowDropLocation(false);
		if (!support.isDataFlavorSupported(GebuehrenTransferable.GEBUEHREN_FLAVOR)) {
			System.out.println("Flavor not supported!");
			return false;
		}
		return true;
	}

	@Override
	public void exportAsDrag(JComponent comp, InputEvent ie, int action) {
		super.exportAsDrag(comp, ie, action);
	}

	@Override
	protected Transferable createTransferable(JComponent c) {
		// Returning null when there is no selection or the model has the wrong type means no
		// transfer takes place.
		if (isJTableValidSource(c)) {
			JTable t = (JTable) c;
			GebuehrenTatbestandTableModel gttm = (GebuehrenTatbestandTableModel) t.getModel();
			return new GebuehrenTransferable(gttm.getRow(t.getSelectedRow()));
		}
		return null;
	}

	private boolean isJTableValidSource(JComponent comp) {
		if (isJTableValid(comp) && ((JTable) comp).getSelectedRow() >= 0)
			return true;
		return false;
	}

	private boolean isJTableValid(JComponent comp) {
		if (comp != null && comp instanceof JTable && ((JTable) comp).getModel() instanceof GebuehrenTatbestandTableModel)
			return true;
		return false;
	}

	/**
	 * Deletes whatever row is selected at this moment, which importData has set to the original
	 * position of the moved object.
	 */
	@Override
	protected void exportDone(JComponent source, Transferable data, int action) {
		if (isJTableValidSource(source)) {
			if (action == MOVE) {
				JTable t = (JTable) source;
				GebuehrenTatbestandTableModel gttm = (GebuehrenTatbestandTableModel) t.getModel();
				// die ausgewählte Zeile aus dem Model löschen:
				gttm.removeRow(t.getSelectedRow());
			}
		}
	}

	@Override
	public int getSourceActions(JComponent comp) {
		return MOVE;
	}

	@Override
	public boolean importData(TransferSupport support) throws NullPointerException {
		if (support == null)
			throw new NullPointerException();
		if (!isJTableValid((JComponent) support.getComponent()))
			return false;
		if (!canImport(support))
			return false;

		try {
			GebuehrenTatbestand gt = (GebuehrenTatbestand) support.getTransferable().getTransferData(
					GebuehrenTransferable.GEBUEHREN_FLAVOR);
			JTable table = (JTable) support.getComponent();
			GebuehrenTatbestandTableModel gttm = (GebuehrenTatbestandTableModel) table.getModel();
			// rowAtPoint gives -1 for a drop below the last row, and a non-drop import (paste)
			// keeps -1, so both fall into the append branch.
			int dropPoint = -1;
			if (support.isDrop())
				dropPoint = table.rowAtPoint(support.getDropLocation().getDropPoint());
			if (dropPoint > -1 && dropPoint < gttm.getRowCount()) {
				// Example: object at index 3 dropped on row 1; addRowAt shifts the original to
				// index 4, selection becomes 4, and exportDone removes row 4, leaving the object
				// at row 1. A drop on row 5 leaves the original at 3.
				int selection = gttm.getAllValues().indexOf(gt);
				gttm.addRowAt(dropPoint, gt);
				// Die Selektion muß ggf. verschoben werden:
				if (selection > -1 && dropPoint < selection)
					selection++;
				table.changeSelection(selection, -1, false, false);
			} else {
				// Must be checked before addRow, because afterwards the list would contain gt in
				// every case.
				boolean isDieselbeTabelle = gttm.getAllValues().contains(gt);
				gttm.addRow(gt);
				// In the same table the selection stays on the original row so exportDone removes
				// it; in another table the new last row is selected.
				if (!isDieselbeTabelle)
					table.changeSelection(gttm.getRowCount() - 1, -1, false, false);
			}
		} catch (Exception e) {
			System.err.println(e.getLocalizedMessage());
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
