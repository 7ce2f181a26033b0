/*
 * Window listener that forwards each windowClosing event to the fensterSchliessenBeiAbbruch method
 * of the dialog given at construction; other window events use WindowAdapter's empty handlers.
 */
package eu.torlavex.beschriftungen.controller;

import eu.torlavex.beschriftungen.view.BeschrifteterJDialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class DialogFensterSchliessenHorcher extends WindowAdapter {

	private final BeschrifteterJDialog dialog;

	public DialogFensterSchliessenHorcher(BeschrifteterJDialog hinzufuegenDialog) {
		this.dialog = hinzufuegenDialog;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		this.dialog.fensterSchliessenBeiAbbruch();
	}

}
