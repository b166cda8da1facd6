/*
 * Loads a small Os schema from a temp file, builds data nodes under it by schema path, and checks
 * the OilObject trees that OilObjectParser.parseOilObject makes from them, rendered as
 * name=value{children}. The defaults vector holds a copy of OIL_NAMES, an empty vector and a
 * vector naming MESSAGE. In the second test, addDefaultsAndTest is checked on hand-built OilObject
 * trees instead.
 */
package lorlara.tresos.oilparser.XmlToOil;

import static org.junit.jupiter.api.Assertions.*;

import lorlara.tresos.datamodel2.asc.utility.ASLoadSaveUtility;
import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.data.node.IDataNode;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.ISchemaNode;
import lorlara.tresos.datamodel2.data.node.PathPointer.TargetModel;
import lorlara.tresos.datamodel2.data.node.types.VariableDataNode;
import lorlara.tresos.datamodel2.resource.URI;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.oilparser.TestTools;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.stream.Collectors;

class OilObjectParserTest {

    /**
     * Short element names stand in for the Os parameters, and OIL_NAMES gives the OIL word for
     * each. The schema="true" attributes are added at load time by string replacement.
     */
    private static final String SCHEMA = "<datamodel><package name=\"S\"><container name=\"Os\">"
        + "<container name=\"OsOS\"><container name=\"Hooks\"><variable name=\"Startup\"/><variable name=\"Error\"/></container></container>"
        + "<container name=\"OsTask\"><variable name=\"Budget\"/><container name=\"Lock\"><variable name=\"LockTime\"/>"
        + "<variable name=\"LockRes\"/></container><container name=\"Lock2\"><variable name=\"LockTime2\"/></container>"
        + "<variable name=\"Restart\"/><variable name=\"Irq\"/><variable name=\"Msg\"/></container>"
        + "<container name=\"OsIsr\"><variable name=\"IsrIrq\"/><variable name=\"IsrTimer\"/><variable name=\"IsrCat\"/></container>"
        + "<container name=\"OsResource\"><variable name=\"Prop\"/><variable name=\"Linked\"/></container>"
        + "<container name=\"OsApplication\"><variable name=\"TrustedName\"/>"
        + "<list name=\"Tf\"><container name=\"Tf\"><variable name=\"TfName\"/></container></list></container>"
        + "</container></package></datamodel>";

    private static final Map<String, String> OIL_NAMES = Map.ofEntries(Map.entry("Hooks", "HOOKS"),
        Map.entry("Startup", "STARTUPHOOK"), Map.entry("Error", "ERRORHOOK"), Map.entry("Budget", "EXECUTIONBUDGET"),
        Map.entry("Lock", "RESOURCELOCK"), Map.entry("LockTime", "MAXRESOURCELOCKTIME"), Map.entry("LockRes", "RESOURCE"),
        Map.entry("Lock2", "INTERRUPTLOCK"), Map.entry("LockTime2", "MAXALLINTERRUPTLOCKTIME"),
        Map.entry("Restart", "RESTARTTASK"), Map.entry("Irq", "TRICORE_IRQLEVEL"), Map.entry("Msg", "MESSAGE"),
        Map.entry("IsrIrq", "TRICORE_IRQLEVEL"), Map.entry("IsrTimer", "TRICORE_TIMER"), Map.entry("IsrCat", "CATEGORY"),
        Map.entry("Prop", "RESOURCEPROPERTY"), Map.entry("Linked", "LINKEDRESOURCE"), Map.entry("TrustedName", "NAME"),
        Map.entry("Tf", "APPTRUSTEDFUNCTIONS"), Map.entry("TfName", "NAME"));

    @TempDir
    Path tmp;

    /**
     * JUnit builds a new test instance for each test method by default, so every test starts with
     * its own ok status, shared by all the node and parse calls of that test.
     */
    private final OperationStatus status = OperationStatus.getOkStatus();
    /**
     * Set only in the first test; node and set depend on it, so the second test never calls them.
     */
    private DataModel model;

    /**
     * Looks up the schema node at ASPath:/S/Os/schemaPath, makes a data node from it with the
     * given name and index 0, and adds it to parent when parent is not null. A path the schema
     * lacks gives a null lookup and a NullPointerException here. The tests pass null as the name
     * for variables and sub-containers.
     */
    private IDataNode node(INode parent, String schemaPath, String name) {
        IDataNode n = ((ISchemaNode) model.getNode("ASPath:/S/Os/" + schemaPath, TargetModel.NO_SYSTEM)).newDataNode(name, 0);
        if (parent != null) {
            parent.addChild(n, status);
        }
        return n;
    }

    private void set(INode parent, String schemaPath, String value) {
        ((VariableDataNode) node(parent, schemaPath, null)).setValue(value, status);
    }

    /**
     * Renders the object recursively and adds braces only when it has children, e.g.
     * TASK=T{TYPE=A,TYPE=B}; the cast expects getChilds to return a Vector.
     */
    private static String render(OilObject o) {
        String kids = ((Vector<OilObject>) o.getChilds()).stream().map(OilObjectParserTest::render).collect(Collectors.joining(","));
        return o.getName() + "=" + o.getValue() + (o.hasChilds() ? "{" + kids + "}" : "");
    }

    private String parse(INode node) {
        // Each call builds new defaults: a mutable HashMap copy of OIL_NAMES, an empty vector and
        // a vector holding MESSAGE.
        Vector<Object> defaults = new Vector<>(List.of(new HashMap<>(OIL_NAMES), new Vector<>(), new Vector<>(List.of("MESSAGE"))));
        OilObject o = OilObjectParser.parseOilObject(node, defaults, status);
        return o == null ? null : render(o);
    }

    @Test
    void groupsTheSpecialAttributes() throws Exception {
        model = new DataModel();
        // The first replacement marks each element whose tag ends right after an attribute, and
        // the second marks each self-closing element, so every container, list and variable
        // becomes a schema node.
        ASLoadSaveUtility.loadAndImportAll(URI.createFileURI(TestTools.write(tmp, "s.xml", SCHEMA.replace("\">", "\" schema=\"true\">")
            .replace("\"/>", "\" schema=\"true\"/>")).toFile(), status), model, null, null, null, status);
        assertTrue(status.isOk(), status.getMessage(true));

        INode task = node(null, "OsTask", "T");
        set(task, "OsTask/Budget", "5");
        INode lock = node(task, "OsTask/Lock", null);
        set(lock, "OsTask/Lock/LockTime", "3.7");
        set(lock, "OsTask/Lock/LockRes", "/AR/Os/RES1");
        set(node(task, "OsTask/Lock2", null), "OsTask/Lock2/LockTime2", "");
        set(task, "OsTask/Restart", "T2");
        set(task, "OsTask/Irq", "4");
        set(task, "OsTask/Msg", "m");
        // Budget and the Lock container go under TIMING_PROTECTION=TRUE; Lock becomes
        // LOCKINGTIME=RESOURCELOCK, 3.7 becomes 3, and /AR/Os/RES1 becomes RES1. Lock2, whose only
        // value is empty, is left out. Restart is wrapped in HAS_RESTARTTASK=TRUE and Irq in
        // TYPE=HARDWARE. Msg, which maps to MESSAGE, is left out.
        assertEquals("TASK=T{TIMING_PROTECTION=TRUE{EXECUTIONBUDGET=5,LOCKINGTIME=RESOURCELOCK{MAXRESOURCELOCKTIME=3,RESOURCE=RES1}},"
            + "HAS_RESTARTTASK=TRUE{RESTARTTASK=T2},TYPE=HARDWARE{TRICORE_IRQLEVEL=4}}", parse(task));

        INode isr = node(null, "OsIsr", "I");
        set(isr, "OsIsr/IsrIrq", "5");
        set(isr, "OsIsr/IsrTimer", "STM0");
        set(isr, "OsIsr/IsrCat", "CATEGORY_2");
        // CATEGORY_2 becomes 2, and CATEGORY comes out first although it was set last.
        assertEquals("ISR=I{CATEGORY=2,TRICORE_IRQLEVEL=5,TRICORE_TIMER=STM0}", parse(isr));

        INode linked = node(null, "OsResource", "R");
        set(linked, "OsResource/Prop", "LINKED");
        set(linked, "OsResource/Linked", "ResA");
        // With the property LINKED, LINKEDRESOURCE is nested under RESOURCEPROPERTY.
        assertEquals("RESOURCE=R{RESOURCEPROPERTY=LINKED{LINKEDRESOURCE=ResA}}", parse(linked));
        INode standard = node(null, "OsResource", "R2");
        set(standard, "OsResource/Prop", "STANDARD");
        set(standard, "OsResource/Linked", "ResA");
        // With STANDARD, the same LINKEDRESOURCE value stays beside RESOURCEPROPERTY and is not
        // nested.
        assertEquals("RESOURCE=R2{RESOURCEPROPERTY=STANDARD,LINKEDRESOURCE=ResA}", parse(standard));

        INode app = node(null, "OsApplication", "A");
        set(app, "OsApplication/TrustedName", "f1");
        // The parent of the inner Tf container schema node is the Tf list schema node; an unnamed
        // list data node made from it holds the Tf entries.
        INode tfList = ((ISchemaNode) model.getNode("ASPath:/S/Os/OsApplication/Tf", TargetModel.NO_SYSTEM).getParent()).newDataNode(null, 0);
        app.addChild(tfList, status);
        set(node(tfList, "OsApplication/Tf", "Tf0"), "OsApplication/Tf/TfName", "f1");
        // The TrustedName f1 and the list entry f1 come out as a single TRUSTED=TRUE block with
        // TRUSTED_FUNCTION=TRUE and NAME=f1 inside it.
        assertEquals("APPLICATION=A{TRUSTED=TRUE{TRUSTED_FUNCTION=TRUE{NAME=f1}}}", parse(app));

        INode os = node(null, "OsOS", "O");
        INode hooks = node(os, "OsOS/Hooks", null);
        set(hooks, "OsOS/Hooks/Startup", "true");
        set(hooks, "OsOS/Hooks/Error", "False");
        // Hook values true and False come out as TRUE and FALSE, and the Hooks container adds no
        // level of its own.
        assertEquals("OS=O{STARTUPHOOK=TRUE,ERRORHOOK=FALSE}", parse(os));

        // A task whose own name is MESSAGE, the entry in the third defaults vector, gives null and
        // no object.
        assertNull(parse(node(null, "OsTask", "MESSAGE")));
        // None of the steps above may add an error or change the status from ok.
        assertTrue(status.isOk(), status.getMessage(true));
    }

    @Test
    void differingDuplicatesAreWarnedAndTrustedFunctionsFoundOnTopLevel() {
        // Empty name map and empty vectors, so nothing is added from configuration.
        Vector<Object> defaults = new Vector<>(List.of(new HashMap<>(), new Vector<>(), new Vector<>()));
        OilObject task = new OilObject("TASK", "T");
        task.addChild("TYPE", "A");
        task.addChild("TYPE", "B");
        OilObjectParser.addDefaultsAndTest(task, defaults, status);
        // Two TYPE children with different values are both kept, in order.
        assertEquals("TASK=T{TYPE=A,TYPE=B}", render(task));

        OilObject app = new OilObject("APPLICATION", "A");
        app.addChild("TRUSTED", "FALSE");
        OilObject trusted = new OilObject("TRUSTED", "TRUE");
        OilObject function = new OilObject("TRUSTED_FUNCTION", "TRUE");
        function.addChild("NAME", "f1");
        trusted.addChild(function);
        app.addChild(trusted);
        OilObject names = new OilObject("AUTOSAR_TRUSTED", "TRUE");
        names.addChild("NAME", "f1");
        app.addChild(names);
        OilObjectParser.addDefaultsAndTest(app, defaults, status);
        // Of the nested TRUSTED block, only its TRUSTED_FUNCTION is kept, moved up beside
        // TRUSTED=FALSE; the AUTOSAR_TRUSTED block is dropped.
        assertEquals("APPLICATION=A{TRUSTED=FALSE,TRUSTED_FUNCTION=TRUE{NAME=f1}}", render(app));
    }
}
