/*
 * Parses example/sample31.oil into a new data model with OilToXmlParser.getDataModel, using the
 * stub Os schema set through the schema.path property. Includes are searched in the example
 * folder, and the model is built under package AR and module Os with the general translator
 * properties. Values are then read back through TestTools.value below ASPath:/AR/Os. The status
 * must stay ok, with warnings allowed.
 */
package lorlara.tresos.oilparser.generated;

import static lorlara.tresos.oilparser.TestTools.value;
import static org.junit.jupiter.api.Assertions.*;

import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.PathPointer;
import lorlara.tresos.datamodel2.data.node.PathPointer.TargetModel;
import lorlara.tresos.datamodel2.data.node.types.ChoiceDataNode;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.lib2.util.SystemProperties;
import lorlara.tresos.oilparser.TestTools;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

class OilToXmlParserTest {

    @Test
    void readsOil31WithIncludeIntoNewModel() throws Exception {
        SystemProperties.setString("schema.path", TestTools.SCHEMA);
        // osek.target is set to null before parsing.
        SystemProperties.setString("osek.target", null);
        OperationStatus status = OperationStatus.getOkStatus();
        DataModel model = OilToXmlParser.getDataModel(null, TestTools.abs("example/sample31.oil"),
            new Vector<>(List.of(TestTools.EXAMPLE.toString())), status, "AR", "Os",
            new File(TestTools.GENERAL).toURI().toURL(), null);

        assertTrue(status.isOk(), status.getMessage(true));
        // The module container is stored under package AR but keeps the schema's TS_T1 definition
        // path.
        assertEquals("ASPath:/TS_T1/Os", model.getNode("ASPath:/AR/Os", TargetModel.NO_SYSTEM).getAttributeValueAsString("def"));
        assertEquals("EXTENDED", value(model, "MyOs/OsStatus"));
        assertEquals("TRUE", value(model, "MyOs/OsHooks/OsErrorHook"));
        // An APPMODE object carries no value, so its node's value is empty.
        assertEquals("", value(model, "AppModeStd"));
        assertEquals("10", value(model, "TaskInit/OsTaskPriority"));
        assertEquals("AppModeStd", value(model, "TaskInit/OsTaskAutostart/OsTaskAppModeRef"));
        List<String> refs = new ArrayList<>();
        // Every node matching the path is returned, one per resource reference, in the order ResA,
        // ResB.
        for (PathPointer p : model.getRootNode().getNodesByPath("ASPath:/AR/Os/TaskInit/OsTaskResourceRef", TargetModel.NO_SYSTEM)) {
            refs.add(p.getNodeAsINode().getValue());
        }
        assertEquals(List.of("ResA", "ResB"), refs);
        // The name OsAlarmActivateTask appears twice in the path, and the reference's grandparent
        // is a choice node.
        INode taskRef = model.getNode("ASPath:/AR/Os/AlarmCyclic/OsAlarmActivateTask/OsAlarmActivateTask/OsAlarmActivateTaskRef",
            TargetModel.NO_SYSTEM);
        assertEquals("TaskInit", taskRef.getValue());
        assertInstanceOf(ChoiceDataNode.class, taskRef.getParent().getParent());
        assertEquals("100", value(model, "AlarmCyclic/OsAlarmAutostart/OsAlarmCycleTime"));
        assertEquals("AUTO", value(model, "EvWakeup/OsEventMask"));
        assertEquals("ResA", value(model, "ResLinked/OsResourceLinkedResourceRef"));
        assertEquals("2", value(model, "IsrCan/OsIsrCategory"));
        assertEquals("7", value(model, "IsrCan/OsIsrInterruptPriority"));
        // AUTOSTART = FALSE has no schema node: a warning, nothing added
        assertTrue(status.getWarnings().stream().anyMatch(w -> w.getMessage(false).contains("AUTOSTART")));
        // TaskBackground has exactly four children, so the AUTOSTART = FALSE that drew the warning
        // added none.
        assertEquals(4, model.getNode("ASPath:/AR/Os/TaskBackground", TargetModel.NO_SYSTEM).getChildNumber());
    }
}
