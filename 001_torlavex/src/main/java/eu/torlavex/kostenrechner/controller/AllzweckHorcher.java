package eu.torlavex.kostenrechner.controller;

import java.awt.event.MouseAdapter;

/**
 * Horcher für Maus- und Mausbewegungsereignisse, von dem die Aufrufer nur die Methoden
 * überschreiben, die sie brauchen.
 */
public class AllzweckHorcher extends MouseAdapter {
}
