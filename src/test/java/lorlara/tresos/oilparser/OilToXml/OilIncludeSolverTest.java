/*
 * Runs OilIncludeSolver.getMergedStringIgnoreCpu on a main file with nested includes, in quotes
 * and in angle brackets, searched through two folders. Descriptor counts before and after a call
 * show that every file it opens is closed. A second file with a missing include shows that the
 * merge goes on without that include while the status passed in collects an error with its code
 * and message.
 */
package lorlara.tresos.oilparser.OilToXml;

import static lorlara.tresos.oilparser.TestTools.write;
import static org.junit.jupiter.api.Assertions.*;

import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.oilparser.generated.operationstatus.OilParserOperationStatus;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;
import java.util.stream.Stream;

class OilIncludeSolverTest {

    @TempDir
    Path tmp;

    /**
     * Counts the entries of /proc/self/fd, one per descriptor this process holds open, so it needs
     * a system with /proc, such as Linux; try-with-resources closes the listing so the count
     * leaves no descriptor open.
     */
    private static long openFiles() throws IOException {
        try (Stream<Path> fds = Files.list(Path.of("/proc/self/fd"))) {
            return fds.count();
        }
    }

    @Test
    void mergesNestedIncludesAndReportsMissingOnes() throws Exception {
        Path main = write(tmp, "main.oil", "OIL_VERSION = \"3.1\";\n#include \"gone.oil\"\n"
            + "CPU c {\n  #include \"a.oil\" /* after */\n};\n");
        write(tmp, "a.oil", "TASK a {};\n#include <b.oil>\n");
        // b.oil exists only in the "more" subfolder, so it can be found only through the second
        // entry of folders.
        write(tmp, "more/b.oil", "TASK b {};\n");
        Vector<String> folders = new Vector<>(List.of(tmp.toString(), tmp.resolve("more").toString()));
        OperationStatus status = OperationStatus.getOkStatus();

        String merged = OilIncludeSolver.getMergedStringIgnoreCpu(main.toString(), folders, status);
        assertTrue(status.isOk(), status.getMessage(true));
        // text before CPU (its include too) is dropped; includes are inlined where they stand,
        // the text after one keeps its own line
        assertEquals("CPU c {\n  TASK a {};\nTASK b {};\n /* after */\n};\n", merged);
        // The count is taken after the first merge, so a second identical call must leave it
        // unchanged.
        long open = openFiles();
        OilIncludeSolver.getMergedStringIgnoreCpu(main.toString(), folders, status);
        assertEquals(open, openFiles(), "every file read is closed");

        write(tmp, "miss.oil", "CPU c {\n#include \"nope.oil\"\nTASK t {};\n};\n");
        // The same status object is passed again; the earlier calls left it ok, so its first error
        // comes from this call.
        merged = OilIncludeSolver.getMergedStringIgnoreCpu(tmp.resolve("miss.oil").toString(), folders, status);
        assertEquals("CPU c {\nTASK t {};\n};\n", merged);
        assertEquals(OilParserOperationStatus.CODE_MSG_INCLUDE_FILE_NOT_FOUND, status.getErrors().get(0).getCode());
        assertEquals("Include file not found: nope.oil", status.getErrors().get(0).getMessage(false));
    }
}
