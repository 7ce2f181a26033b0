package eu.torlavex.kostenrechner.controller;

/**
 * Empty class with no fields or methods of its own.
 */
public class UnterContainerKlasse {

}
