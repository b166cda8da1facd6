/*
 * Exercises the OIL importer/exporter preferences accessor against its bundled XML schema without
 * an OSGi runtime. The tests register the accessor, add an entry by name, set and read its file
 * name, OS and include paths, and remove it. They also check that adding a name twice is refused.
 * Each test passes one OperationStatus field to every accessor call and reads errors back from it.
 */
package lorlara.tresos.oilparser.imandexport;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import lorlara.tresos.launcher2.preferences.Preferences;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.oilparser.imandexport.OilImporterExporterPreferencesAccessor.OilImporterExporterPrefs;

/** The accessor on the shipped preferences schema part, outside OSGi. */
class OilImporterExporterPreferencesAccessorTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets a fresh status and
     * accessor.
     */
    private final OperationStatus status = OperationStatus.getOkStatus();

    private final OilImporterExporterPreferencesAccessor accessor = accessor(status);

    /**
     * Registers the accessor class under its name, together with the schema resource beside it,
     * and then asks a new Preferences for it. OilImporterExporterTemplateAdditionTest reuses this
     * helper for the same registration.
     */
    static OilImporterExporterPreferencesAccessor accessor(OperationStatus status) {
        Preferences.registerPreferenceAccessor("OilImporterExporterPreferencesAccessor",
            OilImporterExporterPreferencesAccessor.class,
            OilImporterExporterPreferencesAccessor.class.getResource("OilImporterExporterPreferences.xml"));
        return (OilImporterExporterPreferencesAccessor) new Preferences()
            .getPreferenceAccessor("OilImporterExporterPreferencesAccessor", status);
    }

    @Test
    void addSetReadRemove() {
        OilImporterExporterPrefs prefs = accessor.addOilImporterExporter("Import", status);
        prefs.setFileName("a.oil", status);
        prefs.setConfigOS("Os (Os) ", status);
        prefs.setPaths(new String[] {"x", "y"}, status);
        OilImporterExporterPrefs read = accessor.getOilImporterExporter("Import", status);
        assertEquals("a.oil", read.getFileName(status));
        assertEquals("Os (Os) ", read.getConfigOS(status));
        assertArrayEquals(new String[] {"x", "y"}, read.getPaths(status));
        prefs.setPaths(new String[] {"z"}, status);
        // read was fetched before this set and still sees z, so both handles read the same stored
        // entry.
        assertArrayEquals(new String[] {"z"}, read.getPaths(status), "the paths are replaced");

        accessor.removeOilImporterExporter("Import", status);
        assertTrue(status.isOk(), status.getMessage(true));
        // After removal, a lookup by the name gives null and the earlier handle reports that its
        // entry is gone.
        assertNull(accessor.getOilImporterExporter("Import", status));
        assertFalse(prefs.exists());
    }

    @Test
    void addingANameTwiceIsRefused() {
        accessor.addOilImporterExporter("Import", status);
        assertTrue(status.isOk(), status.getMessage(true));
        assertNull(accessor.addOilImporterExporter("Import", status));
        // The status was ok after the first add, so the first error in it is the refusal of the
        // duplicate.
        assertEquals("21015", status.getErrors().get(0).getCode());
    }
}
