/*
 * Covers OilTranslater, which is built from a vector like the one ConfigurationLoader.loadConfig
 * returns. translate turns AUTOSAR parameter names into OIL words. addDefaults adds configured
 * default children to objects that lack them, both for objects under a root and for an object
 * passed directly.
 */
package lorlara.tresos.oilparser.XmlToOil;

import static org.junit.jupiter.api.Assertions.*;

import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.oilparser.Configuration.ConfigurationLoader;
import lorlara.tresos.oilparser.TestTools;
import lorlara.tresos.oilparser.generated.operationstatus.OilParserOperationStatus;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

class OilTranslaterTest {

    @TempDir
    Path tmp;

    @Test
    void translateTakesMapHitVerbatimElseUpperCasesAndStripsPrefixes() {
        // Built by hand: a name map with one entry, then two empty vectors.
        Vector<Object> v = new Vector<>(List.of(new HashMap<>(Map.of("OsTaskAppModeRef", "AppMode")), new Vector<>(), new Vector<>()));
        OilTranslater t = new OilTranslater(v);
        OperationStatus status = OperationStatus.getOkStatus();
        assertEquals("AppMode", t.translate("OsTaskAppModeRef", status));
        // With no map entry, the parameter loses its container prefix and is upper-cased:
        // OsTaskPriority becomes PRIORITY and OsAlarmAlarmTime becomes ALARMTIME.
        assertEquals("PRIORITY", t.translate("OsTaskPriority", status));
        assertEquals("ALARMTIME", t.translate("OsAlarmAlarmTime", status));
        // For a full path only the last segment counts: OsCounterMinCycle becomes MINCYCLE.
        assertEquals("MINCYCLE", t.translate("/TS_T1/Os/OsCounter/OsCounterMinCycle", status));
    }

    @Test
    void addDefaultsFillsOnlyMissingNames() throws Exception {
        OperationStatus status = OperationStatus.getOkStatus();
        // Default lines have the form KIND:NAME:VALUE, and the WithAuto line gives EVENT a MASK of
        // AUTO. FOO is an object kind that none of the test's objects use.
        Vector<?> v = ConfigurationLoader.loadConfig(TestTools.write(tmp, "d.oilconfig",
            "Default TASK:ACTIVATION:1\nDefault TASK:SCHEDULE:FULL\nDefault ISR:CATEGORY:2\nWithAuto EVENT:MASK\n"
            + "Default COUNTER:TYPE:NONE\n"
            + "Default FOO:X:Y\n").toString(), status);
        OilObject root = new OilObject("root", "");
        OilObject task = new OilObject("TASK", "T");
        task.addChild("ACTIVATION", "3");
        OilObject isr = new OilObject("ISR", "I");
        OilObject counter = new OilObject("COUNTER", "C");
        root.addChild(task);
        root.addChild(isr);
        root.addChild(counter);
        new OilTranslater((Vector) v).addDefaults(root, status);
        // The existing ACTIVATION of 3 wins over the default of 1 and is not duplicated, as the
        // count on the next line shows.
        assertEquals("3", task.getChild("ACTIVATION").getValue());
        assertEquals(1, task.getAllChilds("ACTIVATION").size());
        assertEquals("FULL", task.getChild("SCHEDULE").getValue());
        assertEquals("2", isr.getChild("CATEGORY").getValue());
        assertEquals("NONE", counter.getChild("TYPE").getValue());
        OilObject event = new OilObject("EVENT", "E");
        new OilTranslater((Vector) v).addDefaults(event, status);
        assertEquals("AUTO", event.getChild("MASK").getValue());
        // a default for an object kind the translater does not know is reported
        assertEquals(OilParserOperationStatus.CODE_UNKNOWN_COMMAND, status.getErrors().get(0).getCode());
        assertEquals("Unknown command: FOO", status.getErrors().get(0).getMessage(false));
    }
}
