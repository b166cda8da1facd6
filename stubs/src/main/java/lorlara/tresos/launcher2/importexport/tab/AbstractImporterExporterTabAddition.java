// Stand-in for the host tool's importer/exporter tab addition base: plain replacement, not the host's code.
package lorlara.tresos.launcher2.importexport.tab;

import lorlara.tresos.launcher2.gui.template.AbstractTemplateAddition;
import lorlara.tresos.launcher2.importexport.template.ImporterExporterTemplate;
import lorlara.tresos.launcher2.internal.LauncherOperationStatus;
import lorlara.tresos.lib2.util.OperationStatus;

import org.eclipse.swt.widgets.Composite;

/**
 * Base of the SWT tabs that edit a template addition of an importer/exporter template. The
 * template is set with {@link #setTemplate}.
 */
public abstract class AbstractImporterExporterTabAddition {

    private ImporterExporterTemplate m_template = null;

    public ImporterExporterTemplate getTemplate() {
        return m_template;
    }

    public void setTemplate(ImporterExporterTemplate template) {
        m_template = template;
    }

    /**
     * @return the addition of the template under {@link #getTemplateAdditionId()}; null with an
     *         error in status when the tab has no template
     */
    public AbstractTemplateAddition getTemplateAddition(OperationStatus status) {
        if (m_template == null) {
            status.addStatus(LauncherOperationStatus.NO_TEMPLATE(getTemplateAdditionId()));
            return null;
        }
        return m_template.getTemplateAdditionInstance(getTemplateAdditionId(), status);
    }

    /**
     * Tells the host's template editor that the tab changed its template addition; the stand-in
     * has no editor, so nobody is told.
     */
    protected void notifyTabAdditionChanged() {
    }

    /**
     * Creates the tab's controls below parent.
     *
     * @return the tab's top control
     */
    public abstract Composite createControl(Composite parent, OperationStatus status);

    /** Shows the template's current settings. */
    public abstract void updateTabFromTemplate();

    /**
     * @return the id of the template addition the tab edits
     */
    public abstract String getTemplateAdditionId();

    public abstract void dispose();
}
