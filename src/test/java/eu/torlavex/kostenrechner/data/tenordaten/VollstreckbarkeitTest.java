/*
 * Checks which enforceability provisions pruefeSicherheitsleistung picks for main-claim and cost
 * amounts on either side of their limits, and which flag combinations VollstreckbarkeitsListe
 * accepts.
 */
package eu.torlavex.kostenrechner.data.tenordaten;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VollstreckbarkeitTest {

    /**
     * The expected pattern while both amounts stay within the limits: 708 together with 711,
     * without 709 sentence 1 or 713.
     */
    private static void assert708iVm711(Vollstreckbarkeit vo) {
        assertTrue(vo.isB708() && vo.isB711());
        assertFalse(vo.isB709s1() || vo.isB713());
    }

    private static void assert709(Vollstreckbarkeit vo) {
        assertTrue(vo.isB709s1());
        assertFalse(vo.isB708() || vo.isB711());
    }

    @Test
    public void nichtsZuVollstrecken() {
        assertFalse(Vollstreckbarkeit.pruefeSicherheitsleistung(0L, 0L).hatEintraege());
    }

    @Test
    public void hauptsacheGrenze708Nr11() {
        // A main claim of 1250 stays with 708 even with 5000 in costs, and one more switches to
        // 709.
        assert708iVm711(Vollstreckbarkeit.pruefeSicherheitsleistung(1250L, 5000L));
        assert709(Vollstreckbarkeit.pruefeSicherheitsleistung(1251L, 0L));
    }

    @Test
    public void nurKostenGrenze708Nr11() {
        assert708iVm711(Vollstreckbarkeit.pruefeSicherheitsleistung(0L, 1500L));
        assert709(Vollstreckbarkeit.pruefeSicherheitsleistung(0L, 1501L));
    }

    @Test
    public void listeNimmtNurPlausibleEintraegeAuf() {
        VollstreckbarkeitsListe liste = new VollstreckbarkeitsListe();
        // add reports whether the entry was taken, and only the empty entry and the second pattern
        // are.
        assertTrue(liste.add(new Vollstreckbarkeit()));
        assertTrue(liste.add(new Vollstreckbarkeit(true, false, false, false, true)));
        assertFalse(liste.add(new Vollstreckbarkeit(true, true, false, false, false)));
        assertFalse(liste.add(new Vollstreckbarkeit(false, false, false, true, false)));
        assertFalse(liste.add(new Vollstreckbarkeit(true, false, false, true, true)));
    }
}
