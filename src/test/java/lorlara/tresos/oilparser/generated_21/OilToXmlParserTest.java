/*
 * Runs OilToXmlParser.getDataModel on an OIL 3.0 sample and checks, by path through
 * TestTools.value, the values and references it produced for the OS, a task, an alarm, a counter
 * and an ISR. The parser reads its settings from global system properties, so these are set before
 * the call.
 */
package lorlara.tresos.oilparser.generated_21;

import static lorlara.tresos.oilparser.TestTools.value;
import static org.junit.jupiter.api.Assertions.*;

import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.lib2.util.SystemProperties;
import lorlara.tresos.oilparser.TestTools;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.util.List;
import java.util.Vector;

class OilToXmlParserTest {

    @Test
    void readsOil30IntoNewModel() throws Exception {
        SystemProperties.setString("schema.path", TestTools.SCHEMA);
        SystemProperties.setString("osek.target", null);
        OperationStatus status = OperationStatus.getOkStatus();
        DataModel model = OilToXmlParser.getDataModel(null, TestTools.abs("example/sample30.oil"),
            new Vector<>(List.of(TestTools.EXAMPLE.toString())), status, "AR", "Os",
            new File(TestTools.GENERAL).toURI().toURL(), null);

        // The status gathers the parser's errors, and its message becomes the failure text when
        // the check fails.
        assertTrue(status.isOk(), status.getMessage(true));
        assertEquals("STANDARD", value(model, "MyOs/OsStatus"));
        assertEquals("5", value(model, "TaskMain/OsTaskPriority"));
        assertEquals("EvTick", value(model, "TaskMain/OsTaskEventRef"));
        // The set-event reference sits two levels deep: the OsAlarmSetEvent container holds a
        // child of the same name, and that child carries the reference.
        assertEquals("EvTick", value(model, "AlarmTick/OsAlarmSetEvent/OsAlarmSetEvent/OsAlarmSetEventRef"));
        assertEquals("AppModeStd", value(model, "AlarmTick/OsAlarmAutostart/OsAlarmAppModeRef"));
        assertEquals("1000", value(model, "SysCounter/OsCounterMaxAllowedValue"));
        assertEquals("ResShared", value(model, "IsrTimer/OsIsrResourceRef"));
    }
}
