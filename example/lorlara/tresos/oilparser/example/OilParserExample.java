package lorlara.tresos.oilparser.example;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

import lorlara.tresos.datamodel2.asc.attribute.IAutosarConstants;
import lorlara.tresos.datamodel2.asc.data.ASDataModelFactory;
import lorlara.tresos.datamodel2.asc.utility.ARPackage;
import lorlara.tresos.datamodel2.asc.utility.ASLoadSaveUtility;
import lorlara.tresos.datamodel2.asc.utility.ModuleConfiguration;
import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.data.node.IAttributeConstants;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.types.ContainerDataNode;
import lorlara.tresos.datamodel2.resource.URI;
import lorlara.tresos.launcher2.importexport.template.ImporterExporterTemplate;
import lorlara.tresos.launcher2.module.ModuleRegistry;
import lorlara.tresos.launcher2.module.template.ModuleConfigurationTemplate;
import lorlara.tresos.launcher2.preferences.Preferences;
import lorlara.tresos.launcher2.project.ConfigurationProject;
import lorlara.tresos.launcher2.project.ConfigurationProjectTemplate;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.oilparser.IConstants;
import lorlara.tresos.oilparser.OilLegacyHandler;
import lorlara.tresos.oilparser.imandexport.OilImporterExporter;
import lorlara.tresos.oilparser.imandexport.OilImporterExporterPreferencesAccessor;
import lorlara.tresos.oilparser.imandexport.OilImporterExporterTabAddition;
import lorlara.tresos.oilparser.imandexport.OilImporterExporterTemplateAddition;

/**
 * Does the host's part for the plug-in entry points. main starts Equinox in-process with the
 * runtime jars of target/lib, this project's bundle (target/classes) and the Os module stand-in
 * (stubs/os-module), and runs the command inside it:
 * <ul>
 * <li>legacy &lt;oil&gt; &lt;xml&gt;: the legacy handler of the Os module loads the OIL file
 * (system properties target and derivate), the module configuration is saved as XML;</li>
 * <li>read &lt;oil&gt; &lt;xml&gt; &lt;oilversion&gt;: the reader of the parser factory loads the
 * OIL file, the result is saved as XML;</li>
 * <li>write &lt;schema&gt; &lt;xml&gt; &lt;oil&gt;: the writer of the parser factory saves the
 * module configuration of the XML file as OIL.</li>
 * <li>import &lt;oil&gt;: an OIL importer set to the file runs on a project with the Os
 * configuration (refused by the licence check);</li>
 * <li>tab &lt;oil&gt;: its settings tab in a shell (closed after -Dexample.tab.ms milliseconds
 * when given), the settings printed after.</li>
 * </ul>
 */
public class OilParserExample {

    private static final String OS_MODULE = "Os_TS_T1";

    public static void main(String[] args) throws Exception {
        int exit = 1;
        try {
            exit = (Integer) startFramework().loadClass(OilParserExample.class.getName()).getMethod("run", String[].class)
                .invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            e.getCause().printStackTrace();
        } finally {
            EclipseStarter.shutdown();
        }
        System.exit(exit);
    }

    /** Starts Equinox with the bundles named above; returns this project's bundle. */
    public static Bundle startFramework() throws Exception {
        File classes = new File(OilParserExample.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        File root = classes.getParentFile().getParentFile();
        StringBuilder bundles = new StringBuilder();
        for (File jar : new File(classes.getParentFile(), "lib").listFiles()) {
            if (!jar.getName().startsWith("org.eclipse.osgi-") && !jar.getName().startsWith("osgi.annotation")) {
                bundles.append("reference:file:").append(jar.getAbsolutePath()).append("@start,");
            }
        }
        bundles.append("reference:file:").append(classes.getAbsolutePath()).append("@start,");
        bundles.append("reference:file:").append(new File(root, "stubs/os-module").getAbsolutePath()).append("@start");
        Map<String, String> props = new HashMap<String, String>();
        props.put("osgi.bundles", bundles.toString());
        props.put("osgi.configuration.area", Files.createTempDirectory("osgi").toString());
        props.put("eclipse.ignoreApp", "true");
        props.put("osgi.noShutdown", "true");
        props.put("osgi.clean", "true");
        System.setProperty("osek.base", System.getProperty("osek.base", new File(root, "stubs/os-module").getPath()));
        EclipseStarter.setInitialProperties(props);
        BundleContext context = EclipseStarter.startup(new String[0], null);
        for (Bundle bundle : context.getBundles()) {
            if ("lorlara.tresos.oilparser".equals(bundle.getSymbolicName())) {
                return bundle;
            }
        }
        throw new IllegalStateException("The project bundle did not start");
    }

    /** Runs a command inside the framework; returns the exit code. */
    public static int run(String[] args) throws Exception {
        OperationStatus status = OperationStatus.getOkStatus();
        File osModule = new File(System.getProperty("osek.base"));
        ModuleRegistry.register(OS_MODULE, "Os", "Os", "TRICORE", OS_MODULE, new File(osModule, "data/schema/Os.xml"),
            "ASPath:/TS_T1/Os", Map.of("include", "include"));
        DataModel model = new DataModel();
        String command = args.length > 0 ? args[0] : "";
        if (command.equals("legacy") && args.length == 3) {
            OilLegacyHandler handler = null;
            for (IConfigurationElement element : Platform.getExtensionRegistry()
                .getConfigurationElementsFor("lorlara.tresos.launcher2.plugin.legacyhandler")) {
                if (element.getContributor().getName().equals(OS_MODULE)) {
                    handler = (OilLegacyHandler) element.getChildren("handler")[0].createExecutableExtension("class");
                }
            }
            System.out.println("available: " + handler.isAvailable(OperationStatus.getOkStatus()));
            System.out.println("parser options: " + handler.getParserOptionDescriptions());
            handler.load(null, model, URI.createFileURI(new File(args[1]), status), null, new HashMap<String, String>(), status);
            save(model, args[2], status);
        } else if (command.equals("read") && args.length == 4) {
            ASLoadSaveUtility.loadAndImportModuleDefs(URI.createFileURI(new File(osModule, "data/schema/Os.xml"), status),
                model, null, null, null, status);
            Map<String, String> options = new HashMap<String, String>();
            options.put(IConstants.OPTION_SCHEMA_PATH, "ASPath:/TS_T1/Os");
            options.put(IConstants.OPTION_PACKAGE_NAME, "AR");
            options.put(IConstants.OPTION_CONFIG_NAME, "Os");
            options.put(IConstants.OPTION_INCLUDES, ".");
            options.put(IConstants.OPTION_TARGET, "TRICORE");
            options.put(IConstants.OPTION_VERSION, args[3]);
            options.put(IConstants.OPTION_GENERAL_TRANSLATORFILE, new File(osModule, "data/oil/general.properties").getPath());
            options.put(IConstants.OPTION_ARCH_TRANSLATORFILE, new File(osModule, "data/oil/TRICORE.properties").getPath());
            ASLoadSaveUtility.load(URI.createFileURI(new File(args[1]), status), model, options, IConstants.CONTENT_TYPE_OIL, status);
            save(model, args[2], status);
        } else if (command.equals("write") && args.length == 4) {
            ASLoadSaveUtility.loadAndImportAll(URI.createFileURI(new File(args[1]), status), model, null, null, null, status);
            ASLoadSaveUtility.loadAndImportAll(URI.createFileURI(new File(args[2]), status), model, null, null, null, status);
            save(model, args[3], status);
        } else if (command.equals("import") && args.length == 2) {
            ImporterExporterTemplate template = importTemplate(new File(args[1]), status);
            OilImporterExporter importer = new OilImporterExporter();
            importer.init(template.getProject(), template, status);
            importer.run(2, null, status);
        } else if (command.equals("tab") && args.length == 2) {
            ImporterExporterTemplate template = importTemplate(new File(args[1]), status);
            OilImporterExporterTemplateAddition addition = (OilImporterExporterTemplateAddition) template
                .getTemplateAdditionInstance(OilImporterExporter.TEMPLATE_ADDITION_ID, status);
            TabShell.show(template, status);
            System.out.println("file: " + addition.getFileName() + "\nOS: " + addition.getConfigOS() + "\npaths: "
                + java.util.Arrays.toString(addition.getPaths()));
        } else {
            System.err.println("usage: legacy <oil> <xml> | read <oil> <xml> <oilversion> | write <schema> <xml> <oil>"
                + " | import <oil> | tab <oil>");
            return 1;
        }
        System.out.println(status.getMessage(true));
        return status.isOk() ? 0 : 1;
    }

    /**
     * The host's part for import and tab (the Os module registered): registers the preference
     * accessor, makes a project (TRICORE/TC27X) with the Os configuration AR/Os in its model and an
     * importer template whose OIL addition holds the file, the first available OS and the file's
     * folder as include path, stored in the project's preferences.
     */
    public static ImporterExporterTemplate importTemplate(File oil, OperationStatus status) throws IOException {
        Preferences.registerPreferenceAccessor("OilImporterExporterPreferencesAccessor",
            OilImporterExporterPreferencesAccessor.class,
            OilImporterExporterPreferencesAccessor.class.getResource("OilImporterExporterPreferences.xml"));
        File dir = Files.createTempDirectory("project").toFile();
        dir.deleteOnExit();
        ConfigurationProjectTemplate projectTemplate = new ConfigurationProjectTemplate("example", dir,
            new ModuleRegistry.EcuType("TRICORE", "TC27X"));
        projectTemplate.addModuleConfiguration(new ModuleConfigurationTemplate(OS_MODULE, "Os", true));
        ConfigurationProject project = new ConfigurationProject(projectTemplate);
        project.loadModules(status);
        ContainerDataNode config = (ContainerDataNode) ASDataModelFactory.INSTANCE.createNode("Os",
            ContainerDataNode.class, IAutosarConstants.TYPE_DATA_MODULE_CONFIGURATION);
        config.setAttribute(IAttributeConstants.ATTR_DEF, new String[] {"ASPath:/TS_T1/Os"}, status);
        ARPackage.getOrCreate(project.getDataModel(), "AR", status).addChild(config, status);
        config.sync(256, status);
        ImporterExporterTemplate template = new ImporterExporterTemplate("OilImport", project);
        OilImporterExporterTemplateAddition addition = new OilImporterExporterTemplateAddition();
        template.addTemplateAddition(OilImporterExporter.TEMPLATE_ADDITION_ID, addition);
        addition.setFileName(oil.getAbsolutePath());
        String[] oss = addition.getAvailableOSs();
        addition.setConfigOS(oss.length > 0 ? oss[0] : "");
        addition.setPaths(new String[] {oil.getAbsoluteFile().getParent()});
        addition.storePreferences(project, status);
        return template;
    }

    /** The SWT part of tab, in a class of its own so that the launcher can load the example without SWT. */
    private static class TabShell {
        static void show(ImporterExporterTemplate template, OperationStatus status) {
            Display display = new Display();
            Shell shell = new Shell(display);
            shell.setText("OIL importer: " + template.getName());
            shell.setLayout(new FillLayout());
            OilImporterExporterTabAddition tab = new OilImporterExporterTabAddition();
            tab.setTemplate(template);
            tab.createControl(shell, status);
            shell.pack();
            shell.open();
            Integer ms = Integer.getInteger("example.tab.ms");
            if (ms != null) {
                display.timerExec(ms, shell::close);
            }
            while (!shell.isDisposed()) {
                if (!display.readAndDispatch()) {
                    display.sleep();
                }
            }
            display.dispose();
        }
    }

    /** Saves the module configurations of the model into the file (XML or OIL by its extension). */
    private static void save(DataModel model, String file, OperationStatus status) {
        if (!status.isOk()) {
            return;
        }
        URI uri = URI.createFileURI(new File(file), status);
        List<INode> configurations = new ArrayList<INode>(ModuleConfiguration.getAll(model, status));
        ASLoadSaveUtility.exportNodes(configurations, uri.getResource(status), status);
        ASLoadSaveUtility.save(uri, model, null, status);
    }
}
