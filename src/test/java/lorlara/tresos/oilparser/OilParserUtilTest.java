/*
 * Tests OilParserUtil: how shiftDecimal moves the decimal point of a number string, and how module
 * ids and include paths are looked up in ModuleRegistry, filled here by direct register calls.
 */
package lorlara.tresos.oilparser;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import lorlara.tresos.launcher2.module.ModuleRegistry;
import lorlara.tresos.lib2.util.OperationStatus;

class OilParserUtilTest {

    @Test
    void shiftDecimal() {
        // shiftDecimal multiplies a decimal string by ten to the given power and strips leading
        // and trailing zeros. For example "1.25E2" is 125, shifted by -1 it gives 12.5, and "0150"
        // shifted by -2 gives 1.5. Malformed input such as "5." or "1x" gives "-1".
        assertEquals("12.5", OilParserUtil.shiftDecimal("1.25", 1));
        assertEquals("0.012", OilParserUtil.shiftDecimal("12", -3));
        assertEquals("1200", OilParserUtil.shiftDecimal("12", 2));
        assertEquals("12.5", OilParserUtil.shiftDecimal("1.25E2", -1));
        assertEquals("1.5", OilParserUtil.shiftDecimal("0150", -2));
        assertEquals("0", OilParserUtil.shiftDecimal("000", 0));
        assertEquals("0.5", OilParserUtil.shiftDecimal(".5", 0));
        assertEquals("-1", OilParserUtil.shiftDecimal("-1", 0));
        assertEquals("-1", OilParserUtil.shiftDecimal("5.", 1));
        assertEquals("-1", OilParserUtil.shiftDecimal("1x", 1));
    }

    /** Registers moduleId of type for target (one per test: the registry is shared), its include value (null: none). */
    private static void register(String target, String moduleId, String type, String include) {
        // No schema file is given; the schema path is ASPath:/TS_T1/ followed by the type.
        ModuleRegistry.register(moduleId, type, type, target, moduleId, null, "ASPath:/TS_T1/" + type,
            include == null ? Map.of() : Map.of("include", include));
    }

    @Test
    void supportedModuleIdsAreTheOsModulesWithAnInclude() {
        // Target TU is used only in this test. Of the three modules, only the Os module with an
        // include is listed, under the key module.Os.
        register("TU", "OsInc_TS_TU", "Os", "include");
        register("TU", "OsNone_TS_TU", "Os", null);
        register("TU", "Com_TS_TU", "Com", "include");
        Map<String, ?> ids = OilParserUtil.getSupportedModuleIds(new ModuleRegistry.EcuType("TU", "d"), OperationStatus.getOkStatus());
        assertEquals(Map.of("module.Os", List.of("OsInc_TS_TU")), ids);
    }

    @Test
    void includePathsAreTheAbsoluteIncludesOfTheSchemas() {
        String abs = new File("stubs/os-module/include").getAbsolutePath();
        register("TI", "OsAbs_TS_T1", "Os", abs);
        register("TI", "OsRel_TS_T1", "Os", "include");
        assertArrayEquals(new String[] {abs}, OilParserUtil.getIncludePaths("OsAbs_TS_T1", OperationStatus.getOkStatus()));
        // getIncludePaths keeps only the absolute include; the relative one gives an empty array.
        assertArrayEquals(new String[0], OilParserUtil.getIncludePaths("OsRel_TS_T1", OperationStatus.getOkStatus()),
            "a relative include is not found outside a framework");
        // An id that was never registered also gives an empty array.
        assertArrayEquals(new String[0], OilParserUtil.getIncludePaths("Unknown", OperationStatus.getOkStatus()));
    }
}
