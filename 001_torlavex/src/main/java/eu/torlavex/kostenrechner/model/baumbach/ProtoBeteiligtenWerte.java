/*
 * Plain mutable holder of public fields with no logic beyond toString; callers read and write the
 * fields directly, so nothing is validated, no call order applies, and each field keeps the
 * starting value set here, or the Java default, until assigned.
 */
package eu.torlavex.kostenrechner.model.baumbach;

import eu.torlavex.calculations.data.Euro;

import java.util.Arrays;

public class ProtoBeteiligtenWerte {
	public int klaegerZahl=1;
	public boolean klWk=false;
	public int beklagtenZahl=2;
	public boolean bkSwEinheitlich=true;
	public Euro bkStreitwert=Euro.ZERO_CENTS;
	public boolean bkGesamt=true;
	/**
	 * Starts as an empty array while wkGesamtIndices starts as null; Arrays.toString prints "[]"
	 * for this one and "null" for the other, so toString works in both cases.
	 */
	public int[] bkGesamtIndices=new int[0];
	public Euro bkGesamtUnterliegen=Euro.ZERO_CENTS;
	public Euro bkUnterliegen=Euro.ZERO_CENTS;
	/**
	 * Starts at -1, the same value the table model's widerKlaegerIndex holds when no row is
	 * marked.
	 */
	public int bkWiderklaegerIndex=-1;
	public int dwbkZahl=0;
	public int wbkZahl=0;
	public boolean wkSwEinheitlich=true;
	public Euro wkStreitwert=Euro.ZERO_CENTS;
	public boolean wkGesamt=true;
	public int[] wkGesamtIndices=null;
	public Euro wkGesamtUnterliegen=Euro.ZERO_CENTS;
	public Euro wkUnterliegen=Euro.ZERO_CENTS;
	/**
	 * Without initializers these two start as false, the Java default for boolean.
	 */
	public boolean mitWiderklage;
	public boolean ohneXjustiz;
	public boolean tab1ueberspringen=false,tab2ueberspringen=false,tab4ueberspringen=false,tab6ueberspringen=false
			,tab7ueberspringen=false,tab9ueberspringen=false;
	
	@Override
	public String toString() {
		// The int arrays go through Arrays.toString because an array's own toString shows only its
		// type and hash, not its elements.
		return String
				.format("ProtoBeteiligtenWerte [klaegerZahl=%s, klWk=%s, beklagtenZahl=%s, bkSwEinheitlich=%s, bkStreitwert=%s, bkGesamt=%s, bkGesamtIndices=%s, bkGesamtUnterliegen=%s, bkUnterliegen=%s, bkWiderklaegerIndex=%s, dwbkZahl=%s, wkSwEinheitlich=%s, wkStreitwert=%s, wkGesamt=%s, wkGesamtIndices=%s, wkGesamtUnterliegen=%s, wkUnterliegen=%s, mitWiderklage=%s, ohneXjustiz=%s, tab1ueberspringen=%s, tab2ueberspringen=%s, tab6ueberspringen=%s, tab7ueberspringen=%s, tab9ueberspringen=%s]",
						klaegerZahl, klWk, beklagtenZahl, bkSwEinheitlich, bkStreitwert, bkGesamt, Arrays.toString(bkGesamtIndices),
						bkGesamtUnterliegen, bkUnterliegen, bkWiderklaegerIndex, dwbkZahl, wkSwEinheitlich, wkStreitwert,
						wkGesamt, Arrays.toString(wkGesamtIndices), wkGesamtUnterliegen, wkUnterliegen, mitWiderklage,
						ohneXjustiz, tab1ueberspringen, tab2ueberspringen, tab6ueberspringen, tab7ueberspringen,
						tab9ueberspringen);
	}
	
	
}
