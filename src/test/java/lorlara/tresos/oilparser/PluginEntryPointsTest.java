/*
 * Each test starts the example program in a child JVM through launch, with system properties and a
 * mode word (legacy, read or write) plus file paths. It then checks the exit code, the merged
 * console output and the XML or OIL file the run leaves behind. Output files go into the per-test
 * temp folder. The write test first needs a read run to produce the XML that it turns back into
 * OIL.
 */
package lorlara.tresos.oilparser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The host's entry points (legacy handler in Equinox, the factory's reader and writer), started
 * as the host starts them: through the example launcher in a separate JVM.
 */
class PluginEntryPointsTest {

    @TempDir
    Path tmp;

    /** Exit code and output (stdout and stderr) of one launcher run. */
    private record Run(int exit, String out) {
    }

    /**
     * Builds the java command from the running JVM's java.home and turns each property into a -D
     * option. The class path is the single org.eclipse.osgi jar in target/lib plus target/classes,
     * and the child runs in the current working directory. If target/lib does not exist, listFiles
     * returns null and the length check throws NullPointerException.
     */
    private static Run launch(String[] props, String... args) throws Exception {
        File[] osgi = new File("target/lib").listFiles((d, n) -> n.startsWith("org.eclipse.osgi-") && n.endsWith(".jar"));
        assertEquals(1, osgi.length, "one org.eclipse.osgi jar in target/lib");
        List<String> cmd = new ArrayList<String>();
        cmd.add(Path.of(System.getProperty("java.home"), "bin", "java").toString());
        for (String p : props) {
            cmd.add("-D" + p);
        }
        cmd.add("-cp");
        cmd.add(osgi[0].getPath() + File.pathSeparator + "target/classes");
        cmd.add("lorlara.tresos.oilparser.example.OilParserExample");
        cmd.addAll(List.of(args));
        Process process = new ProcessBuilder(cmd).directory(new File(".")).redirectErrorStream(true).start();
        // All output is read before waitFor, so a child that writes a lot cannot stall on a full
        // pipe while the test waits.
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), "launcher finished");
        // exitValue is read only after waitFor reported the process finished within 60 seconds.
        return new Run(process.exitValue(), out);
    }

    private static String read(Path file) throws Exception {
        // A missing output file reads as an empty string, so a failed run ends in a content
        // assertion that prints the output, not in an IOException.
        return Files.exists(file) ? Files.readString(file) : "";
    }

    @Test
    void legacyHandlerLoadsTheOilFileWhenTargetAndDerivateMatch() throws Exception {
        Path xml = tmp.resolve("l.xml");
        Run run = launch(new String[] {"target=TRICORE", "derivate=TC27X"}, "legacy", "example/sample31.oil", xml.toString());
        assertEquals(0, run.exit(), run.out());
        assertTrue(run.out().contains("available: true"), run.out());
        // (?s) lets . match line breaks, so the options map may span lines; \w requires at least
        // one word character after target= (and after derivate= below).
        assertTrue(run.out().matches("(?s).*parser options: \\{.*target=\\w.*\\}.*"), run.out());
        assertTrue(run.out().matches("(?s).*parser options: \\{.*derivate=\\w.*\\}.*"), run.out());
        String model = read(xml);
        assertTrue(model.contains("name=\"TaskInit\""), model);
        assertTrue(model.contains("choice=\"OsAlarmAction\""), model);
        assertTrue(model.contains("name=\"OsAlarmActivateTask\""), model);

        // an include found only in the module's include folder
        Path inc = Files.writeString(tmp.resolve("inc.oil"), "CPU c {\n  TASK t { PRIORITY = 1; };\n#include \"Os_common.oil\"\n};\n");
        run = launch(new String[] {"target=TRICORE", "derivate=TC27X"}, "legacy", inc.toString(), tmp.resolve("inc.xml").toString());
        assertEquals(0, run.exit(), run.out());
        assertTrue(read(tmp.resolve("inc.xml")).contains("name=\"t\""), run.out());
    }

    @Test
    void legacyHandlerLoadsNothingForAnotherTargetAndFailsWithoutTargetOrTranslator() throws Exception {
        Path other = tmp.resolve("other.xml");
        // With a target other than TRICORE the run still exits 0, but it prints available: false
        // and writes no container.
        Run run = launch(new String[] {"target=ARM", "derivate=TC27X"}, "legacy", "example/sample31.oil", other.toString());
        assertEquals(0, run.exit(), run.out());
        assertTrue(run.out().contains("available: false"), run.out());
        assertFalse(read(other).contains("<container"), read(other));

        Path none = tmp.resolve("none.xml");
        // With no target property the run exits 1, prints this bracketed status code and writes no
        // container.
        run = launch(new String[] {"derivate=TC27X"}, "legacy", "example/sample31.oil", none.toString());
        assertEquals(1, run.exit(), run.out());
        assertTrue(run.out().contains("[21005]"), run.out());
        assertFalse(read(none).contains("<container"), read(none));

        // The general translator file here points to a file that is not there, which gives exit 1
        // and a different bracketed code.
        run = launch(new String[] {"target=TRICORE", "derivate=TC27X", "oil.generaltranslatorfile=data/oil/none.properties"},
            "legacy", "example/sample31.oil", none.toString());
        assertEquals(1, run.exit(), run.out());
        assertTrue(run.out().contains("[21011]"), run.out());
    }

    @Test
    void readerReadsOil31And30WithTheirParsers() throws Exception {
        // The OIL version is passed as the last argument, and both sample files must give a model
        // with the same Os, OsTask and OsAlarm definition paths.
        for (String version : new String[] {"31", "30"}) {
            Path xml = tmp.resolve("r" + version + ".xml");
            Run run = launch(new String[0], "read", "example/sample" + version + ".oil", xml.toString(), version);
            assertEquals(0, run.exit(), run.out());
            String model = read(xml);
            assertTrue(model.contains("def=\"ASPath:/TS_T1/Os\" name=\"Os\""), model);
            assertTrue(model.contains("def=\"ASPath:/TS_T1/Os/OsTask\""), model);
            assertTrue(model.contains("def=\"ASPath:/TS_T1/Os/OsAlarm\""), model);
        }
    }

    @Test
    void readerRejectsAnotherOilVersion() throws Exception {
        Path xml = tmp.resolve("r.xml");
        // Asking for version 32 makes the reader fail with exit 1 and print this bracketed code.
        Run run = launch(new String[0], "read", "example/sample31.oil", xml.toString(), "32");
        assertEquals(1, run.exit(), run.out());
        assertTrue(run.out().contains("[21012]"), run.out());
    }

    @Test
    void writerSavesTheModuleConfigurationAsOil() throws Exception {
        Path xml = tmp.resolve("r.xml");
        assertEquals(0, launch(new String[0], "read", "example/sample31.oil", xml.toString(), "31").exit());
        Path oil = tmp.resolve("w.oil");
        // The write mode takes the schema, then the XML made by the read run just above, then the
        // OIL file to create.
        Run run = launch(new String[0], "write", "stubs/os-module/data/schema/Os.xml", xml.toString(), oil.toString());
        assertEquals(0, run.exit(), run.out());
        String text = read(oil);
        for (String object : new String[] {"TASK TaskInit", "TASK TaskBackground", "ALARM AlarmCyclic", "COUNTER SysCounter",
            "RESOURCE ResLinked", "ISR IsrCan", "ACTION = ACTIVATETASK"}) {
            assertTrue(text.contains(object), object + " in\n" + text);
        }
    }
}
