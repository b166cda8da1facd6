// Stand-in for the host tool's importer/exporter tab addition base: plain replacement, not the host's code.
package lorlara.tresos.launcher2.importexport.tab;

import lorlara.tresos.launcher2.gui.template.AbstractTemplateAddition;
import lorlara.tresos.launcher2.importexport.template.ImporterExporterTemplate;
import lorlara.tresos.launcher2.internal.LauncherOperationStatus;
import lorlara.tresos.lib2.util.OperationStatus;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;

/**
 * Base of the SWT tabs that edit a template addition of an importer/exporter template. The
 * template is set with {@link #setTemplate}; {@link #notifyTabAdditionChanged()} tells the
 * listeners added with {@link #addTabAdditionChangedListener} that the tab changed its addition.
 */
public abstract class AbstractImporterExporterTabAddition {

    private ImporterExporterTemplate m_template = null;

    private final List<Runnable> m_listeners = new ArrayList<Runnable>();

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

    public void addTabAdditionChangedListener(Runnable listener) {
        synchronized (m_listeners) {
            m_listeners.add(listener);
        }
    }

    public void removeTabAdditionChangedListener(Runnable listener) {
        synchronized (m_listeners) {
            m_listeners.remove(listener);
        }
    }

    /**
     * Tells the listeners that the tab changed its template addition.
     */
    protected void notifyTabAdditionChanged() {
        List<Runnable> listeners;
        synchronized (m_listeners) {
            listeners = new ArrayList<Runnable>(m_listeners);
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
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
