/*
 * Tests the OIL importer in two ways. A separate JVM runs the example's import command and must
 * stop at the licence check; the other tests start Equinox in this JVM and drive
 * OilImporterExporter directly. The importer, template, model and status are loaded by the
 * bundle's class loader, so the test cannot use its own copies of those classes. It loads them by
 * name from the bundle and calls them reflectively through call. Equinox starts once for the
 * class, with the Os module type registered inside it, and shuts down after all tests.
 */
package lorlara.tresos.oilparser.imandexport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;

import lorlara.tresos.oilparser.example.OilParserExample;

/**
 * The importer: run through the example's import command (refused by the licence check), doRun
 * behind it in Equinox in-process. The objects there live in the project bundle's class loader, so
 * they are handled reflectively.
 */
class OilImporterExporterTest {

    private static final File OIL = new File("example/sample31.oil").getAbsoluteFile();

    /**
     * Set once in start; cls loads classes through it.
     */
    private static Bundle bundle;

    @BeforeAll
    static void start() throws Exception {
        bundle = OilParserExample.startFramework();
        // Registration goes through the bundle's ModuleRegistry, because a direct call would reach
        // this loader's separate copy of the class, not the one the importer uses.
        call(cls("launcher2.module.ModuleRegistry"), "register", "Os_TS_T1", "Os", "Os", "TRICORE", "Os_TS_T1",
            new File("stubs/os-module/data/schema/Os.xml"), "ASPath:/TS_T1/Os", Map.of("include", "include"));
    }

    @AfterAll
    static void stop() throws Exception {
        EclipseStarter.shutdown();
    }

    private static Class<?> cls(String name) throws ClassNotFoundException {
        // Names are relative to lorlara.tresos, for example launcher2.module.ModuleRegistry.
        return bundle.loadClass("lorlara.tresos." + name);
    }

    /** Calls the method name of target (a Class: its static method) with as many arguments. */
    private static Object call(Object target, String name, Object... args) throws Exception {
        // A Class target means a static call, so invoke gets a null receiver below.
        Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass();
        // Walks up the superclasses because getDeclaredMethods returns only a class's own methods,
        // private ones included, and none it inherits.
        for (; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                // Matches by name and argument count only and takes the first match, so overloads
                // with the same count are not told apart; invoke checks the argument types.
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    try {
                        return m.invoke(target instanceof Class ? null : target, args);
                    } catch (InvocationTargetException e) {
                        // Rethrows the exception the called method threw, so assertThrows sees it
                        // directly; a cause that is not an Exception stays wrapped.
                        throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
                    }
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static Object okStatus() throws Exception {
        return call(cls("lib2.util.OperationStatus"), "getOkStatus");
    }

    /** A new importer, inited on the example's project and template for the OIL file. */
    private static Object importer(Object status) throws Exception {
        // importTemplate is also called through the bundle's copy of OilParserExample, so the
        // template comes from the same loader as the importer.
        Object template = call(bundle.loadClass(OilParserExample.class.getName()), "importTemplate", OIL, status);
        Object importer = cls("oilparser.imandexport.OilImporterExporter").getConstructor().newInstance();
        // init gets the template's project, the template and the status; the last test shows that
        // doRun throws without it.
        call(importer, "init", call(template, "getProject"), template, status);
        return importer;
    }

    @Test
    void runIsRefusedByTheLicenceCheck() throws Exception {
        // A fresh JVM with the OSGi jar and the compiled classes on the class path; the class path
        // uses ':' as its separator, the one Unix-like systems use.
        List<String> cmd = new ArrayList<String>(List.of(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
            "target/lib/org.eclipse.osgi-3.19.0.jar:target/classes", OilParserExample.class.getName(), "import", OIL.getPath()));
        // Merging stderr into stdout lets one read collect all output; the read ends only at the
        // end of the stream, so the process has closed its output before waitFor.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        assertEquals(1, p.exitValue(), out);
        // The refusal must carry code 31009 and name IMPORTER_OIL; the whole output becomes the
        // failure message.
        assertTrue(out.contains("[31009]") && out.contains("IMPORTER_OIL"), out);
    }

    @Test
    void doRunImportsTheOilFile() throws Exception {
        Object status = okStatus();
        Object importer = importer(status);
        Object errorLog = cls("lib2.errorlog.ErrorLog").getField("INSTANCE").get(null);
        // ErrorLog.INSTANCE is cleared so that only this run's entries are compared.
        call(errorLog, "clear");
        // Mode 2 is the one the importer accepts here; the last test shows mode 3 being refused.
        Object[] nodes = (Object[]) call(importer, "doRun", 2, null, status);
        assertTrue((Boolean) call(status, "isOk"), (String) call(status, "getMessage", true));

        List<String> logged = new ArrayList<String>();
        for (Object s : (List<?>) call(errorLog, "getLogged")) {
            logged.add(call(s, "getCode") + " " + ((Object[]) call(s, "getParameters"))[0]);
        }
        // Exactly two entries, in order: code 21016 with the OIL path, then 21017 with the chosen
        // OS.
        assertEquals(List.of("21016 " + OIL, "21017 Os (Os) "), logged);

        Object project = call(call(importer, "getImporterExporterTemplate"), "getProject");
        Object model = call(project, "getDataModel");
        Object noSystem = cls("datamodel2.data.node.PathPointer$TargetModel").getField("NO_SYSTEM").get(null);
        assertEquals(1, nodes.length);
        // The single returned node is the Os configuration under package AR in the project's own
        // model, the same object.
        assertSame(call(model, "getNode", "ASPath:/AR/Os", noSystem), nodes[0]);
        // TaskInit is defined in a file that the sample includes, so this shows that includes are
        // followed.
        assertEquals("10", call(call(model, "getNode", "ASPath:/AR/Os/TaskInit/OsTaskPriority", noSystem), "getValue"),
            "a task of the included file");

        Object addition = call(call(importer, "getImporterExporterTemplate"), "getTemplateAdditionInstance",
            OilImporterExporter.TEMPLATE_ADDITION_ID, status);
        Map<?, ?> options = (Map<?, ?>) call(addition, "getConfigOptionsMap", project);
        String include = new File("stubs/os-module/include").getAbsolutePath();
        assertEquals("TRICORE", options.get("target"));
        // Include search order: the current directory, then the OIL file's directory, then the
        // module's include folder, joined with semicolons.
        assertEquals(".;" + OIL.getParent() + ";" + include, options.get("includes"));
        assertEquals("Os", options.get("config"));
        assertEquals("AR", options.get("package"));
        assertEquals("ASPath:/TS_T1/Os", options.get("schemaPath"));
        assertEquals(new File("stubs/os-module/data/oil/general.properties").getAbsolutePath(), options.get("generaltranslatorfile"));
        assertEquals(new File("stubs/os-module/data/oil/TRICORE.properties").getAbsolutePath(), options.get("archtranslatorfile"));
        assertEquals("31", options.get("oilversion"));
    }

    @Test
    void anotherModeAndARunBeforeInitAreRefused() throws Exception {
        Object status = okStatus();
        // An inited importer given mode 3 returns null and records 21021 as its first error.
        assertNull(call(importer(status), "doRun", 3, null, status));
        assertEquals("21021", call(((List<?>) call(status, "getErrors")).get(0), "getCode"));

        Object fresh = cls("oilparser.imandexport.OilImporterExporter").getConstructor().newInstance();
        // Without init, doRun throws IllegalStateException, and call rethrows it unwrapped for
        // assertThrows.
        assertThrows(IllegalStateException.class, () -> call(fresh, "doRun", 2, null, okStatus()));
    }
}
