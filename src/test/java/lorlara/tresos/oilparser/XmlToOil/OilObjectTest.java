/*
 * Checks the exact text OilObject.write sends to a LineWriter for an object with no children, for
 * a task with a leaf and a nested child, and for that nested child written alone.
 */
package lorlara.tresos.oilparser.XmlToOil;

import static org.junit.jupiter.api.Assertions.assertEquals;

import lorlara.tresos.datamodel2.parser.impl.xml.LineWriter;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

class OilObjectTest {

    /**
     * Collects the written bytes in memory and decodes them as UTF-8.
     */
    private static String written(OilObject o) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        o.write(new LineWriter(out, true));
        return out.toString(StandardCharsets.UTF_8);
    }

    @Test
    void writeLayoutOfRootLeafRootAndNestedObject() {
        assertEquals("APPMODE Std; \n\n", written(new OilObject("APPMODE", "Std")));

        OilObject task = new OilObject("TASK", "T1");
        task.addChild("PRIORITY", "5");
        OilObject autostart = new OilObject("AUTOSTART", "TRUE");
        autostart.addChild("APPMODE", "Std");
        task.addChild(autostart);
        // TASK and APPMODE are written as "NAME value" and AUTOSTART as "NAME = value". Children
        // are indented four spaces per level, and a blank line comes before the task's closing
        // brace.
        assertEquals("TASK T1\n{\n    PRIORITY = 5;\n    AUTOSTART = TRUE\n    {\n        APPMODE = Std;\n    };\n\n};\n\n",
            written(task));
        // Written alone, AUTOSTART keeps the " = " form and starts at column zero.
        assertEquals("AUTOSTART = TRUE\n{\n    APPMODE = Std;\n};\n\n", written(autostart));
    }
}
