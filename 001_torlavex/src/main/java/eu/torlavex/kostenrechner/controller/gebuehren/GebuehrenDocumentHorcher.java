package eu.torlavex.kostenrechner.controller.gebuehren;

import eu.torlavex.kostenrechner.model.gebuehren.GebuehrenListModel;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Horcht auf das Suchfeld des Gebührendialogs und filtert die Liste mit dessen Text.
 */
public class GebuehrenDocumentHorcher implements DocumentListener {

	private final GebuehrenListModel model;

	public GebuehrenDocumentHorcher(GebuehrenListModel model) {
		this.model = model;
	}

	/**
	 * All three events filter with the whole current text, not just the changed part.
	 */
	@Override
	public void insertUpdate(DocumentEvent e) {
		filtere(e.getDocument());
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		filtere(e.getDocument());
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		filtere(e.getDocument());
	}

	private void filtere(Document document) {
		try {
			model.setTerm(document.getText(0, document.getLength()));
		} catch (BadLocationException e) {
			// 0 bis zur Länge liegt immer im Dokument
			throw new IllegalStateException(e);
		}
	}

}
