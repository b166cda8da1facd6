/*
 * Builds the OIL settings tab on a real SWT shell for the example's import template and checks its
 * binding in both directions. The widgets start from the template addition's file name, stored OS
 * and include paths. Editing the text or choosing a combo entry writes back into the addition. The
 * controls are found by walking the created widget tree and taking the first of each class, so the
 * assertions rely on the first Text, Combo and List being the ones that show these settings.
 */
package lorlara.tresos.oilparser.imandexport;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

import lorlara.tresos.launcher2.importexport.template.ImporterExporterTemplate;
import lorlara.tresos.launcher2.module.ModuleRegistry;
import lorlara.tresos.launcher2.module.template.ModuleConfigurationTemplate;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.oilparser.example.OilParserExample;

/** The settings tab on the example's template (outside OSGi), under the display. */
class OilImporterExporterTabAdditionTest {

    /**
     * Visits a parent before its children, depth first, so the list starts with the control that
     * createControl returned.
     */
    private static void collect(Control control, List<Control> all) {
        all.add(control);
        if (control instanceof Composite) {
            for (Control child : ((Composite) control).getChildren()) {
                collect(child, all);
            }
        }
    }

    private static <T> T find(List<Control> all, Class<T> type) {
        // orElseThrow throws NoSuchElementException when no control of the type is in the tree,
        // which fails the test.
        return type.cast(all.stream().filter(type::isInstance).findFirst().orElseThrow());
    }

    @Test
    void createControlShowsAndEditsTheSettings() throws Exception {
        // Registers the Os module type so that a second configuration, Os2, can be added to the
        // project below; the combo then offers both Os (Os) and Os2 (Os).
        ModuleRegistry.register("Os_TS_T1", "Os", "Os", "TRICORE", "Os_TS_T1", new File("stubs/os-module/data/schema/Os.xml"),
            "ASPath:/TS_T1/Os", Map.of("include", "include"));
        OperationStatus status = OperationStatus.getOkStatus();
        File oil = new File("example/sample31.oil").getAbsoluteFile();
        ImporterExporterTemplate template = OilParserExample.importTemplate(oil, status);
        template.getProjectTemplate().addModuleConfiguration(new ModuleConfigurationTemplate("Os_TS_T1", "Os2", true));
        OilImporterExporterTemplateAddition addition = (OilImporterExporterTemplateAddition) template
            .getTemplateAdditionInstance(OilImporterExporter.TEMPLATE_ADDITION_ID, status);
        // The stored OS is display text: the configuration name, the module name in parentheses
        // and a trailing space. It must equal the combo item exactly for selection index 1 to
        // follow.
        addition.setConfigOS("Os2 (Os) ");

        Shell shell = new Shell(Display.getDefault());
        try {
            OilImporterExporterTabAddition tab = new OilImporterExporterTabAddition();
            tab.setTemplate(template);
            List<Control> all = new ArrayList<Control>();
            collect(tab.createControl(shell, status), all);
            Text fileName = find(all, Text.class);
            Combo os = find(all, Combo.class);
            assertEquals(oil.getPath(), fileName.getText());
            assertArrayEquals(new String[] {"Os (Os) ", "Os2 (Os) "}, os.getItems());
            assertEquals(1, os.getSelectionIndex(), "the stored OS is selected");
            // The include path list shows only the OIL file's directory.
            assertArrayEquals(new String[] {oil.getParent()}, find(all, org.eclipse.swt.widgets.List.class).getItems());

            fileName.setText("other.oil");
            // Setting the Text updates the addition at once, with no separate apply step.
            assertEquals("other.oil", addition.getFileName());
            os.select(0);
            // In SWT a programmatic select sends no event, so the Selection event is fired by hand
            // to make the tab copy the choice into the addition.
            os.notifyListeners(SWT.Selection, null);
            assertEquals("Os (Os) ", addition.getConfigOS());
        } finally {
            // Disposing the shell also disposes the tab's controls, and the finally block does it
            // even when an assertion fails.
            shell.dispose();
        }
    }
}
