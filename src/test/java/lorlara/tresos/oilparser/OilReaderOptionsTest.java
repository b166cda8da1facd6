/*
 * Checks host entry points that run without OSGi. OilReaderOptions is built from an options map,
 * reporting the first missing option, splitting the includes and comparing instances with
 * isSameAs. OilParserFactory creates readers and writers only for OIL stream resources, and a
 * reader parses the sample and decides when it must parse again. OilLegacyHandler derives its
 * module id from the variant parameter. The handler's Eclipse configuration elements are dynamic
 * proxies, and the target and derivate system properties it needs are cleared after each test.
 */
package lorlara.tresos.oilparser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import lorlara.tresos.datamodel2.asc.utility.ASLoadSaveUtility;
import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.data.node.PathPointer;
import lorlara.tresos.datamodel2.parser.IReader;
import lorlara.tresos.datamodel2.resource.AbstractResource;
import lorlara.tresos.datamodel2.resource.ContentType;
import lorlara.tresos.datamodel2.resource.ResourceManager;
import lorlara.tresos.datamodel2.resource.StreamResource;
import lorlara.tresos.datamodel2.resource.URI;
import lorlara.tresos.launcher2.internal.LauncherOperationStatus;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.oilparser.generated.operationstatus.OilParserOperationStatus;

/** Rules of the host entry points that need no OSGi: reader options, factory, reader, legacy handler's module id. */
class OilReaderOptionsTest {

    /**
     * Both paths are resolved against the working directory of the test run.
     */
    private static final File SAMPLE = new File("example/sample31.oil");

    private static final File OS_MODULE = new File("stubs/os-module");

    /** The options OilReader needs, in the order they are checked. */
    private static Map<String, String> options() {
        // A LinkedHashMap keeps the check order, which
        // createFromOptionsMapReportsTheFirstMissingOption relies on to know which key is tested
        // next.
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("schemaPath", "ASPath:/TS_T1/Os");
        map.put("package", "AR");
        map.put("config", "Os");
        map.put("includes", "inc1;inc2");
        map.put("target", "TRICORE");
        map.put("oilversion", "31");
        map.put("generaltranslatorfile", new File(OS_MODULE, "data/oil/general.properties").getPath());
        // archtranslatorfile is last and optional: it is left out of the keys checked for missing
        // options, and a map without it still creates options.
        map.put("archtranslatorfile", new File(OS_MODULE, "data/oil/TRICORE.properties").getPath());
        return map;
    }

    private static StreamResource resource(ContentType type) {
        return new StreamResource(URI.createFileURI(SAMPLE, OperationStatus.getOkStatus()), type);
    }

    /**
     * Also requires the status to stay OK, so each test only sees options that were built without
     * errors.
     */
    private static OilReaderOptions create(Map<String, String> map) {
        OperationStatus status = OperationStatus.getOkStatus();
        OilReaderOptions created = OilReaderOptions.createFromOptionsMap(map, resource(IConstants.CONTENT_TYPE_OIL), status);
        assertTrue(status.isOk(), status.getMessage(true));
        return created;
    }

    /**
     * Requires exactly one error with the given code, and requires the parameter (an option name
     * or a module id) to be among its parameters.
     */
    private static void assertOnlyError(OperationStatus status, String code, Object parameter) {
        List<OperationStatus> errors = status.getErrors();
        assertEquals(1, errors.size(), status.getMessage(true));
        assertEquals(code, errors.get(0).getCode());
        assertTrue(List.of(errors.get(0).getParameters()).contains(parameter), status.getMessage(true));
    }

    @AfterEach
    void clearProperties() {
        // loadWithHandler sets these properties globally; clearing them keeps later tests from
        // seeing them.
        System.clearProperty("target");
        System.clearProperty("derivate");
    }

    @Test
    void createFromOptionsMapReportsTheFirstMissingOption() {
        // For i = 2, "config" becomes empty and "includes" up to "generaltranslatorfile" are
        // removed. The single error must still name "config", so an empty value counts as missing
        // and checking stops at the first missing option.
        List<String> keys = List.copyOf(options().keySet()).subList(0, 7);
        for (int i = 0; i < keys.size(); i++) {
            Map<String, String> map = options();
            map.put(keys.get(i), "");
            keys.subList(i + 1, keys.size()).forEach(map::remove);
            OperationStatus status = OperationStatus.getOkStatus();
            assertNull(OilReaderOptions.createFromOptionsMap(map, resource(IConstants.CONTENT_TYPE_OIL), status));
            assertOnlyError(status, OilParserOperationStatus.CODE_MISSING_OPTION, keys.get(i));
        }
    }

    @Test
    void includesAreSplitAndTheResourceFolderComesLast() {
        // The includes are split at ';', and the folder of the OIL resource is appended after
        // them.
        assertEquals(List.of("inc1", "inc2", SAMPLE.getAbsoluteFile().getParent()), create(options()).getIncludePaths());
    }

    @Test
    void isSameAsOnlyForEqualOptionsAndGetOptionsMapGivesThemBack() {
        OilReaderOptions first = create(options());
        assertTrue(first.isSameAs(create(options())));
        // Changing any one option, the optional translator file included, makes isSameAs false.
        for (String key : options().keySet()) {
            Map<String, String> changed = options();
            changed.put(key, changed.get(key) + "x");
            assertFalse(first.isSameAs(create(changed)), key);
        }
        // Without the arch translator, two instances are equal; an instance without it and one
        // with it are unequal in both directions.
        Map<String, String> noArch = options();
        noArch.remove("archtranslatorfile");
        assertTrue(create(noArch).isSameAs(create(noArch)));
        assertFalse(create(noArch).isSameAs(first));
        assertFalse(first.isSameAs(create(noArch)));
        // getOptionsMap returns the includes joined with ';' and the resource folder appended, and
        // both translator paths made absolute; every other value comes back unchanged.
        Map<String, String> expected = options();
        expected.put("includes", "inc1;inc2;" + SAMPLE.getAbsoluteFile().getParent());
        expected.replaceAll((k, v) -> k.endsWith("translatorfile") ? new File(v).getAbsolutePath() : v);
        assertEquals(expected, first.getOptionsMap());
    }

    @Test
    void factoryMakesReaderAndWriterOnlyForOilStreamResources() throws Exception {
        OilParserFactory factory = OilParserFactory.getInstance();
        // An anonymous AbstractResource that is not a StreamResource: for it, createReader returns
        // null while createWriter throws.
        AbstractResource notStream = new AbstractResource(URI.createFileURI(SAMPLE, OperationStatus.getOkStatus()),
            IConstants.CONTENT_TYPE_OIL) {
        };
        assertNull(factory.createReader(notStream));
        assertThrows(IllegalArgumentException.class, () -> factory.createWriter(notStream));
        assertNull(factory.createReader(resource(new ContentType("xml"))));
        assertNull(factory.createWriter(resource(new ContentType("xml"))));
    }

    @Test
    void readerParsesTheOilFileAndMustParseOnlyForChangedOptions() throws Exception {
        OperationStatus status = OperationStatus.getOkStatus();
        DataModel model = new DataModel();
        ASLoadSaveUtility.loadAndImportModuleDefs(URI.createFileURI(new File(OS_MODULE, "data/schema/Os.xml"), status), model,
            null, null, null, status);
        URI uri = URI.createFileURI(SAMPLE, status);
        // Removes any resource already cached for the sample, before and after the test, so the
        // reader works on a fresh one bound to this model.
        ResourceManager.INSTANCE.removeResource(uri, status);
        AbstractResource resource = uri.getResource(status);
        resource.setDataModel(model);
        IReader reader = OilParserFactory.getInstance().createReader(resource);
        assertNotNull(reader);

        // A successful parse returns an empty collection; the package and config options place the
        // task under ASPath:/AR/Os.
        assertTrue(reader.parse(options(), model, status).isEmpty());
        assertTrue(status.isOk(), status.getMessage(true));
        assertNotNull(model.getNode("ASPath:/AR/Os/TaskInit", PathPointer.TargetModel.NO_SYSTEM));
        // With the same options nothing needs parsing again; changing only config makes mustParse
        // true.
        assertFalse(reader.mustParse(options(), model, status));
        Map<String, String> changed = options();
        changed.put("config", "Os2");
        assertTrue(reader.mustParse(changed, model, status));
        ResourceManager.INSTANCE.removeResource(uri, status);
    }

    @Test
    void readerReportsAMissingOption() throws Exception {
        Map<String, String> map = options();
        // Every option before target is present, so the single error names target and parse again
        // returns an empty collection.
        map.remove("target");
        OperationStatus status = OperationStatus.getOkStatus();
        IReader reader = OilParserFactory.getInstance().createReader(resource(IConstants.CONTENT_TYPE_OIL));
        assertTrue(reader.parse(map, new DataModel(), status).isEmpty());
        assertOnlyError(status, OilParserOperationStatus.CODE_MISSING_OPTION, "target");
    }

    /** A handler element with the given parameters, as Eclipse would hand it over. */
    private static IConfigurationElement element(Map<String, String> parameters) {
        // Each parameter becomes a child that answers getAttribute("name") and
        // getAttribute("value"); the parent answers getChildren("parameter") with those children.
        IConfigurationElement[] children = parameters.entrySet().stream()
            .map(e -> proxy(Map.of("getAttribute:name", e.getKey(), "getAttribute:value", e.getValue())))
            .toArray(IConfigurationElement[]::new);
        return proxy(Map.of("getChildren:parameter", children));
    }

    private static IConfigurationElement proxy(Map<String, Object> answers) {
        // Answers are looked up by method name plus ":" and the first argument, or by the name
        // alone for calls without arguments; any other call returns null.
        return (IConfigurationElement) Proxy.newProxyInstance(IConfigurationElement.class.getClassLoader(),
            new Class<?>[] {IConfigurationElement.class},
            (p, method, args) -> answers.get(method.getName() + (args == null ? "" : ":" + args[0])));
    }

    private static OperationStatus loadWithHandler(Map<String, String> parameters) {
        OilLegacyHandler handler = new OilLegacyHandler();
        handler.setInitializationData(element(parameters), "class", null);
        System.setProperty("target", "TRICORE");
        System.setProperty("derivate", "TC27X");
        OperationStatus status = OperationStatus.getOkStatus();
        handler.load(null, new DataModel(), URI.createFileURI(SAMPLE, status), null, new HashMap<String, String>(), status);
        return status;
    }

    @Test
    void legacyHandlerTakesTheModuleIdFromTheVariant() {
        // Copied into a HashMap because Map.of is immutable, and the variant is added and removed.
        Map<String, String> parameters = new HashMap<String, String>(Map.of("target", "TRICORE", "derivate", "TC27X"));
        parameters.put("variant", "X");
        // With variant X the handler looks for module Os_X, which is not registered.
        assertOnlyError(loadWithHandler(parameters), LauncherOperationStatus.CODE_MODULE_NOT_REGISTERED, "Os_X");
        parameters.remove("variant");
        // Without a variant, the only error is CODE_NO_VARIANT_IN_EXTENSION.
        OperationStatus status = loadWithHandler(parameters);
        assertEquals(1, status.getErrors().size(), status.getMessage(true));
        assertEquals(OilParserOperationStatus.CODE_NO_VARIANT_IN_EXTENSION, status.getErrors().get(0).getCode());
    }
}
