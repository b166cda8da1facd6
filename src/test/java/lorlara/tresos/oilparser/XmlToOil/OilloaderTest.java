/*
 * Runs the Oilloader main class in a child JVM through TestTools.run, with the temp folder as
 * working directory. Checks a successful XML-to-OIL conversion and the usage text printed on bad
 * arguments.
 */
package lorlara.tresos.oilparser.XmlToOil;

import static lorlara.tresos.oilparser.TestTools.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;

class OilloaderTest {

    private static final String MAIN = "lorlara.tresos.oilparser.XmlToOil.Oilloader";

    @TempDir
    Path tmp;

    @Test
    void convertsTheXmlToOil() throws Exception {
        Path oil = tmp.resolve("t.oil");
        // -o names the OIL output, -d the data XML written from TASK_XML, -s the schema and -c the
        // OIL config.
        Result r = run(tmp, MAIN, "-o", oil.toString(), "-d", write(tmp, "t.xml", TASK_XML).toString(), "-s", SCHEMA, "-c", CFG);
        assertEquals(0, r.code(), r.out());
        String text = Files.readString(oil);
        assertTrue(text.startsWith("TASK T1\n{\n    PRIORITY = 3;\n"), text);
        // TASK_XML holds no SCHEDULE, so this line must be added during conversion.
        assertTrue(text.contains("    SCHEDULE = FULL;\n"), text);
    }

    @Test
    void wrongArgumentsPrintUsage() throws Exception {
        // Without -o the run exits 1 and prints the usage line.
        Result few = run(tmp, MAIN, "-d", "t.xml", "-s", SCHEMA);
        assertEquals(1, few.code());
        assertTrue(few.out().contains("[ -o <oilfile> ]"), few.out());
        // An unknown flag is named in the output and the usage follows; the run exits 1 even
        // though -o is given.
        Result unknown = run(tmp, MAIN, "-d", "t.xml", "-s", SCHEMA, "-o", "t.oil", "-x", "y");
        assertEquals(1, unknown.code());
        assertTrue(unknown.out().contains("Not defined Argument: -x") && unknown.out().contains("[ -o <oilfile> ]"), unknown.out());
        // Neither run creates the OIL file in the working directory.
        assertFalse(Files.exists(tmp.resolve("t.oil")));
    }
}
