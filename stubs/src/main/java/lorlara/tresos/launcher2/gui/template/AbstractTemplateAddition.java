// Stand-in for the host tool's template addition base: plain replacement, not the host's code.
package lorlara.tresos.launcher2.gui.template;

import lorlara.tresos.launcher2.importexport.template.ImporterExporterTemplate;
import lorlara.tresos.launcher2.project.ConfigurationProject;
import lorlara.tresos.lib2.util.OperationStatus;

/**
 * Extra settings a plug-in adds to a template. The template and its project are set when the
 * addition is added to the template ({@link ImporterExporterTemplate#addTemplateAddition}). The
 * addition keeps a changed flag for its settings.
 */
public abstract class AbstractTemplateAddition {

    private ImporterExporterTemplate m_template = null;

    private ConfigurationProject m_project = null;

    private boolean m_changed = false;

    /**
     * @return the template the addition belongs to, or null
     */
    public ImporterExporterTemplate getTemplate() {
        return m_template;
    }

    public void setTemplate(ImporterExporterTemplate template) {
        m_template = template;
    }

    /**
     * @return the project of the template, or null
     */
    public ConfigurationProject getProject() {
        return m_project;
    }

    public void setProject(ConfigurationProject project) {
        m_project = project;
    }

    /** Marks the settings changed. */
    protected void setChanged() {
        m_changed = true;
    }

    /** Marks the settings unchanged. */
    protected void clearChanged() {
        m_changed = false;
    }

    /**
     * @return whether both are null or both equal
     */
    protected boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Reads the settings from the project's preferences. */
    public abstract void readPreferences(ConfigurationProject project, OperationStatus status);

    /** Writes the settings to the project's preferences. */
    public abstract void storePreferences(ConfigurationProject project, OperationStatus status);

    /** Removes the settings from the project's preferences. */
    public abstract void deletePreferences(ConfigurationProject project, OperationStatus status);

    /**
     * @return the error messages of the settings, or null when they are valid
     */
    public abstract String[] validate();

    /** Takes the settings of another addition of the same kind. */
    public abstract void update(AbstractTemplateAddition updateAddition);

    public abstract void dispose();
}
