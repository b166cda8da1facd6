package lorlara.tresos.oilparser;

import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.PathPointer;
import lorlara.tresos.lib2.util.InvalidOperationException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Shared by the tests: the project's files, a program run as a subprocess, temp files. */
public final class TestTools {

    public static final Path ROOT = Path.of("").toAbsolutePath();
    public static final String SCHEMA = abs("stubs/os-module/data/schema/Os.xml");
    public static final String GENERAL = abs("stubs/os-module/data/oil/general.properties");
    public static final String CFG = abs("stubs/os-module/data/java/generators/common.oilconfig");
    public static final Path EXAMPLE = ROOT.resolve("example");

    /** A small module configuration of the Os schema: one task with a priority. */
    public static final String TASK_XML = "<datamodel><package name=\"AR\">"
        + "<container name=\"Os\" def=\"ASPath:/TS_T1/Os\" type=\"ModuleConfiguration\">"
        + "<list name=\"OsTask\" def=\"XPath:/TS_T1/Os/OsTask\"><container name=\"T1\" def=\"ASPath:/TS_T1/Os/OsTask\">"
        + "<variable name=\"OsTaskPriority\" def=\"ASPath:/TS_T1/Os/OsTask/OsTaskPriority\" value=\"3\"/>"
        + "</container></list></container></package></datamodel>";

    /** Exit code and the joined stdout/stderr of a run. */
    public record Result(int code, String out) {}

    private TestTools() {
    }

    public static String abs(String path) {
        return ROOT.resolve(path).toString();
    }

    /** Runs {@code java -cp target/classes:target/lib/* main args} in dir. */
    public static Result run(Path dir, String main, String... args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", abs("target/classes") + ":" + abs("target/lib") + "/*", main));
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (!p.waitFor(120, TimeUnit.SECONDS)) {
            p.destroyForcibly();
            throw new IllegalStateException("timeout: " + cmd);
        }
        return new Result(p.exitValue(), out);
    }

    /** The value of the node at ASPath:/AR/Os/path of model. */
    public static String value(DataModel model, String path) throws InvalidOperationException {
        INode node = model.getNode("ASPath:/AR/Os/" + path, PathPointer.TargetModel.NO_SYSTEM);
        if (node == null) {
            throw new AssertionError("no node " + path);
        }
        return node.getValue();
    }

    /** Writes text to dir/name (parents made) and returns the path. */
    public static Path write(Path dir, String name, String text) throws IOException {
        Path file = dir.resolve(name);
        Files.createDirectories(file.getParent());
        return Files.writeString(file, text);
    }
}
