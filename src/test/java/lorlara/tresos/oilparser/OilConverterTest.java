/*
 * Tests OilConverter's command line through TestTools.run, checking the exit code and printed
 * output of -conv2xml and -conv2oil. The XML results are compared as flattened sets of entries
 * rather than as text. Bad arguments, a syntax error and a missing include must each give exit
 * code 1 and leave no output file. A round trip of the sample from OIL to XML, back to OIL and to
 * XML again must keep every entry.
 */
package lorlara.tresos.oilparser;

import static lorlara.tresos.oilparser.TestTools.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;
import javax.xml.parsers.DocumentBuilderFactory;

class OilConverterTest {

    private static final String MAIN = "lorlara.tresos.oilparser.OilConverter";

    @TempDir
    Path tmp;

    /**
     * The OIL path may be relative to dir: the sample is passed as "sample31.oil" together with
     * EXAMPLE.
     */
    private static Result conv2xml(Path dir, String oil, Path xml) throws Exception {
        return run(dir, MAIN, "-conv2xml", "-oil", oil, "-xml", xml.toString(), "-schema", SCHEMA,
            "-generaltranslatorfile", GENERAL);
    }

    /**
     * Always runs from ROOT with the shared -cfg file, so only the XML input and the OIL output
     * vary.
     */
    private static Result conv2oil(Path xml, Path oil) throws Exception {
        return run(ROOT, MAIN, "-conv2oil", "-xml", xml.toString(), "-oil", oil.toString(), "-schema", SCHEMA,
            "-cfg", CFG);
    }

    /** "definition|name path|value" of every element of an XML module configuration. */
    private static Set<String> entries(Path xml) throws Exception {
        // A TreeSet sorts the entries and merges duplicates, so two files compare equal whatever
        // the order of their elements.
        Set<String> lines = new TreeSet<>();
        collect(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml.toFile()).getDocumentElement(), "", lines);
        return lines;
    }

    private static void collect(Element e, String path, Set<String> lines) {
        // Depth first: each element child adds its def, the chain of name attributes from the root
        // and its value. A child named OsTask under one named Os gets the path /Os/OsTask.
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c instanceof Element child) {
                String p = path + "/" + child.getAttribute("name");
                lines.add(child.getAttribute("def") + "|" + p + "|" + child.getAttribute("value"));
                collect(child, p, lines);
            }
        }
    }

    @Test
    void conv2xmlWritesTheSample() throws Exception {
        Path xml = tmp.resolve("o.xml");
        Result r = conv2xml(EXAMPLE, "sample31.oil", xml);
        assertEquals(0, r.code(), r.out());
        assertTrue(r.out().contains("Convertion successfull!"), r.out());
        Set<String> e = entries(xml);
        // In the expected entries, a reference shows up twice in the path (for example
        // .../OsTaskResourceRef/OsTaskResourceRef); the two resource references stay separate
        // entries because their values (ResA, ResB) differ.
        String task = "ASPath:/TS_T1/Os/OsTask", os = "/AR/Os/OsTask/TaskInit";
        assertTrue(e.containsAll(Set.of(
            "ASPath:/TS_T1/Os/OsOS/OsHooks/OsStartupHook|/AR/Os/MyOs/OsHooks/OsStartupHook|TRUE",
            "ASPath:/TS_T1/Os/OsAppMode|/AR/Os/OsAppMode/AppModeStd|",
            task + "/OsTaskPriority|" + os + "/OsTaskPriority|10",
            task + "/OsTaskAutostart/OsTaskAppModeRef|" + os + "/OsTaskAutostart/OsTaskAppModeRef/OsTaskAppModeRef|AppModeStd",
            task + "/OsTaskResourceRef|" + os + "/OsTaskResourceRef/OsTaskResourceRef|ResA",
            task + "/OsTaskResourceRef|" + os + "/OsTaskResourceRef/OsTaskResourceRef|ResB",
            "ASPath:/TS_T1/Os/OsAlarm/OsAlarmAction/OsAlarmActivateTask/OsAlarmActivateTaskRef|/AR/Os/OsAlarm/AlarmCyclic"
                + "/OsAlarmActivateTask/OsAlarmActivateTask/OsAlarmActivateTaskRef|TaskInit",
            "ASPath:/TS_T1/Os/OsResource/OsResourceLinkedResourceRef|/AR/Os/OsResource/ResLinked/OsResourceLinkedResourceRef|ResA",
            "ASPath:/TS_T1/Os/OsIsr/OsIsrCategory|/AR/Os/OsIsr/IsrCan/OsIsrCategory|2")), e.toString());
        // TaskBackground's AUTOSTART = FALSE: the schema has no such parameter, so it is skipped
        assertTrue(e.stream().noneMatch(l -> l.contains("TaskBackground/OsTaskAutostart") || l.contains("AUTOSTART")), e.toString());
    }

    @Test
    void conv2xmlFailures() throws Exception {
        // Without -xml and -schema the usage text is printed and the exit code is 1.
        Result r = run(EXAMPLE, MAIN, "-conv2xml", "-oil", "sample31.oil");
        assertEquals(1, r.code());
        assertTrue(r.out().contains("-conv2xml  -oil <oilFile>"), r.out());

        Path bad = write(tmp, "bad.oil", "CPU c {\n  TASK t {\n    PRIORITY = ;\n  };\n};\n");
        r = conv2xml(tmp, bad.toString(), tmp.resolve("bad.xml"));
        assertEquals(1, r.code());
        assertTrue(r.out().contains(bad.toString()) && r.out().contains("line 3, column 16"), r.out());
        assertFalse(Files.exists(tmp.resolve("bad.xml")));

        // The include names a file absent from tmp, so conversion must stop with this message
        // before any XML is written.
        write(tmp, "inc.oil", "CPU c {\n#include \"nope.oil\"\n};\n");
        r = conv2xml(tmp, "inc.oil", tmp.resolve("inc.xml"));
        assertEquals(1, r.code());
        assertTrue(r.out().contains("Include file not found: nope.oil"), r.out());
        assertFalse(Files.exists(tmp.resolve("inc.xml")));
    }

    @Test
    void conv2oilWritesTheObjects() throws Exception {
        Path oil = tmp.resolve("t.oil");
        Result r = conv2oil(write(tmp, "t.xml", TASK_XML), oil);
        assertEquals(0, r.code(), r.out());
        assertTrue(r.out().contains("Convertion successfull!"), r.out());
        String text = Files.readString(oil);
        // Each object is written as its keyword and name, then the brace on its own line, then
        // attributes indented by four spaces.
        assertTrue(text.startsWith("TASK T1\n{\n    PRIORITY = 3;\n"), text);
        assertTrue(text.contains("    AUTOSTART = FALSE;\n"), text);
    }

    @Test
    void roundTripKeepsObjectsAttributesAndValues() throws Exception {
        Path xml1 = tmp.resolve("1.xml"), xml2 = tmp.resolve("2.xml");
        assertEquals(0, conv2xml(EXAMPLE, "sample31.oil", xml1).code());
        Result r = conv2oil(xml1, tmp.resolve("back.oil"));
        assertEquals(0, r.code(), r.out());
        // The generated OIL begins with the objects themselves (see conv2oilWritesTheObjects), so
        // it is included inside a CPU block; running from tmp lets the include find back.oil.
        write(tmp, "wrap.oil", "CPU x {\n#include \"back.oil\"\n};\n");
        r = conv2xml(tmp, "wrap.oil", xml2);
        // On failure, the message also shows the generated OIL.
        assertEquals(0, r.code(), r.out() + Files.readString(tmp.resolve("back.oil")));
        assertEquals(entries(xml1), entries(xml2));
    }
}
