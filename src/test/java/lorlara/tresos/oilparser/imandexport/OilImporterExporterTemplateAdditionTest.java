/*
 * Tests the OIL template addition outside OSGi, on a project created in a JUnit temp directory for
 * ECU type TA with a registered module type OsA. The helpers build a project with an enabled Main
 * and a disabled Off Os configuration, or with none, and attach a fresh addition to a template
 * named Import on it. The tests store settings through preferences and read them back with a
 * second addition. They check that only enabled configurations are offered as OSs, and they walk
 * validate through its error messages until it returns null.
 */
package lorlara.tresos.oilparser.imandexport;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lorlara.tresos.launcher2.importexport.template.ImporterExporterTemplate;
import lorlara.tresos.launcher2.module.ModuleRegistry;
import lorlara.tresos.launcher2.module.template.ModuleConfigurationTemplate;
import lorlara.tresos.launcher2.project.ConfigurationProject;
import lorlara.tresos.launcher2.project.ConfigurationProjectTemplate;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.oilparser.generated.nls.OilParserNLS;

/** The template addition outside OSGi, on a project of target TA with an Os module of its own. */
class OilImporterExporterTemplateAdditionTest {

    /**
     * JUnit gives each test method its own directory, so each project starts in an empty folder.
     */
    @TempDir
    Path dir;

    private final OperationStatus status = OperationStatus.getOkStatus();

    /** A new addition of the template "Import" of project (the accessor registered). */
    private OilImporterExporterTemplateAddition addition(ConfigurationProject project) {
        // Registers the preferences accessor that the addition stores into; the returned accessor
        // itself is not needed here.
        OilImporterExporterPreferencesAccessorTest.accessor(status);
        OilImporterExporterTemplateAddition addition = new OilImporterExporterTemplateAddition();
        // Each call builds a new template named Import, so a second addition on the same project
        // starts empty and sees the first one's settings only through the stored preferences.
        new ImporterExporterTemplate("Import", project).addTemplateAddition(OilImporterExporter.TEMPLATE_ADDITION_ID, addition);
        return addition;
    }

    /** A project in dir, with the Os configurations Main (enabled) and Off or with none. */
    private ConfigurationProject project(boolean withOs) {
        // Registered on every call; the schema file is null here, unlike the Os module registered
        // in the other tests.
        ModuleRegistry.register("OsA_TS_T1", "Os", "OsA", "TA", "OsA_TS_T1", null, "ASPath:/TS_T1/Os", Map.of("include", "include"));
        ConfigurationProjectTemplate template = new ConfigurationProjectTemplate("p", dir.toFile(), new ModuleRegistry.EcuType("TA", "d"));
        if (withOs) {
            template.addModuleConfiguration(new ModuleConfigurationTemplate("OsA_TS_T1", "Main", true));
            // Off is added disabled, so getAvailableOSs leaves it out.
            template.addModuleConfiguration(new ModuleConfigurationTemplate("OsA_TS_T1", "Off", false));
        }
        return new ConfigurationProject(template);
    }

    @Test
    void storedSettingsAreReadByANewAddition() {
        ConfigurationProject project = project(true);
        OilImporterExporterTemplateAddition stored = addition(project);
        stored.setFileName("a.oil");
        stored.setConfigOS("Main (OsA) ");
        stored.setPaths(new String[] {"inc1", "inc2"});
        // Writes the settings into the project's preferences, where the second addition below
        // reads them back.
        stored.storePreferences(project, status);
        assertTrue(status.isOk(), status.getMessage(true));

        OilImporterExporterTemplateAddition read = addition(project);
        read.readPreferences(project, status);
        assertEquals("a.oil", read.getFileName());
        assertEquals("Main (OsA) ", read.getConfigOS());
        assertArrayEquals(new String[] {"inc1", "inc2"}, read.getPaths());
    }

    @Test
    void availableOSsAreTheEnabledConfigurations() {
        // Only the enabled Main appears, in the form name, module in parentheses, trailing space.
        assertArrayEquals(new String[] {"Main (OsA) "}, addition(project(true)).getAvailableOSs());
    }

    @Test
    void validate() throws Exception {
        OilImporterExporterTemplateAddition addition = addition(project(true));
        // validate returns an array of messages; with nothing set, it reports both the empty file
        // name and the empty OS.
        List<String> errors = Arrays.asList(addition.validate());
        assertTrue(errors.contains(OilParserNLS.MSG_ERROR_FILENAME_EMPTY()), errors.toString());
        assertTrue(errors.contains(OilParserNLS.MSG_ERROR_EMPTY_OS()), errors.toString());

        addition.setFileName("a.oil");
        // A name that does not resolve to an existing file gives the not-exist message.
        assertTrue(Arrays.asList(addition.validate()).contains(OilParserNLS.MSG_ERROR_FILE_NOT_EXIST()));

        Files.writeString(dir.resolve("a.oil"), "CPU c { };");
        addition.setConfigOS("Main (OsA) ");
        // a.oil now exists in the project directory, so the relative name resolves; Main is
        // offered, so validate returns null rather than an empty array.
        assertNull(addition.validate(), "a name relative to the project directory, an available OS");

        OilImporterExporterTemplateAddition noOs = addition(project(false));
        noOs.setFileName(new File(dir.toFile(), "a.oil").getPath());
        // The file exists here, yet validate still reports that no Os configuration is available,
        // because this project has none.
        assertTrue(Arrays.asList(noOs.validate()).contains(OilParserNLS.MSG_NO_OS_CONFIG_AVAILABLE()));
    }
}
