/*
 * Checks Translator, built from a target name, a general properties stream and an optional arch
 * stream. translate prefers the arch entry, puts the target in for {0} in both key and value, and
 * returns an unknown key unchanged. checkType looks up TYPE_ keys in the same order; with no key,
 * it gives boolean for TRUE or false and an enum type for other text such as FULL.
 */
package lorlara.tresos.oilparser.OilToXml.Translaters;

import static org.junit.jupiter.api.Assertions.*;

import lorlara.tresos.datamodel2.asc.attribute.IAutosarConstants;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

class TranslatorTest {

    private static InputStream in(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.ISO_8859_1));
    }

    @Test
    void archWinsOverGeneralAndTargetIsFormattedIn() throws Exception {
        // The key OsIsr.{0}_IRQLEVEL becomes OsIsr.TRICORE_IRQLEVEL and its value becomes
        // PrioTRICORE.
        Translator t = new Translator("TRICORE", in("TASK=OsTask\nA=general\nOsIsr.{0}_IRQLEVEL=Prio{0}\n"), in("A=arch\n"));
        assertEquals("arch", t.translate("A"));
        assertEquals("OsTask", t.translate("TASK"));
        assertEquals("PrioTRICORE", t.translate("OsIsr.TRICORE_IRQLEVEL"));
        assertEquals("OsTask.UNKNOWN", t.translate("OsTask.UNKNOWN"));
        // A null arch stream is accepted and only the general entries are used, but a null general
        // stream is rejected with IllegalArgumentException.
        assertEquals("general", new Translator("X", in("A=general\n"), null).translate("A"));
        assertThrows(IllegalArgumentException.class, () -> new Translator("X", null, in("A=arch\n")));
    }

    @Test
    void checkTypeLooksUpArchThenGeneralThenFallsBack() throws Exception {
        Translator t = new Translator("T", in("TYPE_P=INTEGER\nTYPE_Q=STRING\n"), in("TYPE_Q=FLOAT\n"));
        assertEquals("INTEGER", t.checkType("P", "5"));
        assertEquals("FLOAT", t.checkType("Q", "5"));
        assertEquals(IAutosarConstants.TYPE_DATA_BOOLEAN, t.checkType("R", "TRUE"));
        assertEquals(IAutosarConstants.TYPE_DATA_BOOLEAN, t.checkType("R", "false"));
        assertEquals(IAutosarConstants.TYPE_ENUM_PARAM_DEF, t.checkType("R", "FULL"));
    }
}
