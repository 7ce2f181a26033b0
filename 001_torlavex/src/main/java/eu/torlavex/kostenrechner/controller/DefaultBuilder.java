/*
 * Wraps a value supplier and a checker so that input is read and validated in one step. In strict
 * mode, parseEingabe() fetches the value and runs the Pruefend check. Any runtime error is shown
 * in an error dialog tied to the owner window and turned into false. In lenient mode every input
 * passes without checking. strengerClone() gives a strict copy that shares the supplier and
 * checker.
 */
package eu.torlavex.kostenrechner.controller;

import eu.torlavex.kostenrechner.controller.system.FehlerHelper;
import eu.torlavex.kostenrechner.interfaces.ParsendUndBauend;
import eu.torlavex.kostenrechner.interfaces.Pruefend;

import java.awt.Window;
import java.util.function.Supplier;

/**
 * Ein den Standardanforderungen entsprechender Builder
 *
 *
 * @param <E>
 */
public class DefaultBuilder<E> implements ParsendUndBauend<E> {
	
	private final Supplier<E> supplier;
	private final Pruefend<E> pruefend;
	private final boolean streng;
	private E rueckgabewert;
	private final Window owner;
	
	/**
	 * Konstruktor
	 *
	 * @param owner
	 * @param streng
	 * @param supplier
	 * @param pruefend
	 */
	public DefaultBuilder(final Window owner, final boolean streng, final Supplier<E> supplier,
	    final Pruefend<E> pruefend) {
		this.owner = owner;
		this.streng = streng;
		this.pruefend = pruefend;
		this.supplier = supplier;
	}
	
	public DefaultBuilder(final boolean streng, final Supplier<E> supplier, final Pruefend<E> pruefend) {
		this(null, streng, supplier, pruefend);
	}
	
	public DefaultBuilder(final Supplier<E> supplier, final Pruefend<E> pruefend) {
		this(false, supplier, pruefend);
	}
	
	@Override
	public boolean parseEingabe() throws NumberFormatException, NullPointerException, IllegalArgumentException {
		// The value is fetched on every call and stored before the mode is checked, so the lenient
		// branch stores it too.
		rueckgabewert = supplier.get();
		if (isStreng()) {
			try {
				// The Pruefend result becomes the return value; a runtime exception it throws is
				// caught below instead of reaching the caller.
				return parseEingabe(rueckgabewert);
			} catch (final RuntimeException runtexp) {
				FehlerHelper.zeigeFehler(owner, runtexp.getLocalizedMessage(), runtexp);
				return false;
			}
		} else {
			// Lenient mode never calls the checker, so any input, even an invalid one, counts as
			// accepted.
			return true;
		}
	}
	
	
	@Override
	public boolean parseEingabe(final E rueckgabewert)
	    throws NumberFormatException, NullPointerException, IllegalArgumentException {
		this.rueckgabewert = rueckgabewert;
		return pruefend.pruefeEingabe(rueckgabewert);
	}
	
	
	@Override
	public E getRueckgabewert() {
		// Returns a fresh value from the supplier rather than the field stored by parseEingabe.
		return supplier.get();
	}
	
	public boolean isStreng() {
		return streng;
	}
	
	public DefaultBuilder<E> strengerClone() {
		// Goes through the owner-less constructor, so errors from the clone are shown with a null
		// owner window.
		return new DefaultBuilder<E>(true, supplier, pruefend);
	}
	
}
