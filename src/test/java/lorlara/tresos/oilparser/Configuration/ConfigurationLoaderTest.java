/*
 * Tests ConfigurationLoader. main must accept the shared test configuration, and must throw an
 * InvalidOperationException for a file with an unknown command or a file that does not exist; the
 * first error of that exception carries the code and the message. loadConfig must return a Vector
 * holding the translate map, the default triples and the ignored names, in that order.
 */
package lorlara.tresos.oilparser.Configuration;

import static lorlara.tresos.oilparser.TestTools.write;
import static org.junit.jupiter.api.Assertions.*;

import lorlara.tresos.datamodel2.generated.operationstatus.NodeOperationStatus;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.oilparser.TestTools;
import lorlara.tresos.oilparser.generated.operationstatus.OilParserOperationStatus;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Vector;

class ConfigurationLoaderTest {

    @TempDir
    Path tmp;

    /**
     * Runs main on the file, requires it to throw, and returns only the first error of the
     * exception's status, so callers check a single code and message.
     */
    private static OperationStatus mainFails(String file) {
        return assertThrows(InvalidOperationException.class, () -> ConfigurationLoader.main(new String[] {file}))
            .getStatus().getErrors().get(0);
    }

    @Test
    void mainChecksTheFile() throws Exception {
        ConfigurationLoader.main(new String[] {TestTools.CFG});

        // The first two lines are valid statements, so the failure comes from the third; the
        // expected "bogusline" shows the line's whitespace is removed before it is reported.
        OperationStatus unknown = mainFails(write(tmp, "bad.oilconfig", "Ignore NM\nTranslate a:B\nbogus line\n").toString());
        assertEquals(OilParserOperationStatus.CODE_UNKNOWN_COMMAND, unknown.getCode());
        assertEquals("Unknown command: bogusline", unknown.getMessage(false));

        // The file is never written, so main must report it as not found and name its path.
        String missing = tmp.resolve("none.oilconfig").toString();
        OperationStatus notFound = mainFails(missing);
        assertEquals(NodeOperationStatus.CODE_FILE_NOT_FOUND, notFound.getCode());
        assertTrue(notFound.getMessage(false).contains(missing), notFound.getMessage(false));
    }

    @Test
    void loadConfigReadsTheFourStatementKinds() throws Exception {
        // The input mixes whole-line and trailing comments, a blank line, leading spaces and a
        // tab, and a lowercase "ignore"; the OK status shows each of these is accepted.
        Path cfg = write(tmp, "c.oilconfig", "// comment line\n  Translate OsTaskPriority : PRIORITY  // why\n\n"
            + "\tignore MESSAGE\nDefault TASK:ACTIVATION:1\nWithAuto EVENT:MASK\n");
        OperationStatus status = OperationStatus.getOkStatus();
        Vector<?> v = ConfigurationLoader.loadConfig(cfg.toString(), status);
        assertTrue(status.isOk(), status.getMessage(true));
        assertEquals(Map.of("OsTaskPriority", "PRIORITY"), v.get(0));
        // Each default triple is joined as container:name:value; WithAuto EVENT:MASK gives the
        // value AUTO.
        List<String> defaults = ((Vector<?>) v.get(1)).stream().map(o -> (ConfigurationLoader.DefaultTriple) o)
            .map(t -> t.m_container + ":" + t.m_name + ":" + t.m_value).toList();
        assertEquals(List.of("TASK:ACTIVATION:1", "EVENT:MASK:AUTO"), defaults);
        assertEquals(List.of("MESSAGE"), v.get(2));
    }
}
