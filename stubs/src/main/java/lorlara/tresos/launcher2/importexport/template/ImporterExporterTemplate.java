// Stand-in for the host tool's importer/exporter template: plain replacement, not the host's code.
package lorlara.tresos.launcher2.importexport.template;

import lorlara.tresos.launcher2.gui.template.AbstractTemplateAddition;
import lorlara.tresos.launcher2.project.ConfigurationProject;
import lorlara.tresos.launcher2.project.ConfigurationProjectTemplate;
import lorlara.tresos.lib2.util.OperationStatus;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named importer/exporter setup of a project, with its template additions by id.
 */
public class ImporterExporterTemplate {

    private final String m_name;

    private final ConfigurationProject m_project;

    private final Map<String, AbstractTemplateAddition> m_additions =
        new LinkedHashMap<String, AbstractTemplateAddition>();

    /**
     * @param name the template's name (its preferences are stored under it)
     * @param project the project the template belongs to
     */
    public ImporterExporterTemplate(String name, ConfigurationProject project) {
        m_name = name;
        m_project = project;
    }

    public String getName() {
        return m_name;
    }

    public ConfigurationProject getProject() {
        return m_project;
    }

    /**
     * @return the template of the project, or null without a project
     */
    public ConfigurationProjectTemplate getProjectTemplate() {
        return m_project == null ? null : m_project.getTemplate();
    }

    /**
     * Adds (or replaces) the addition under id; sets this template and its project on it.
     */
    public void addTemplateAddition(String id, AbstractTemplateAddition addition) {
        addition.setTemplate(this);
        addition.setProject(m_project);
        synchronized (m_additions) {
            m_additions.put(id, addition);
        }
    }

    /**
     * @return the addition added under id, or null when there is none
     */
    public AbstractTemplateAddition getTemplateAdditionInstance(String id,
        OperationStatus status) {
        synchronized (m_additions) {
            return m_additions.get(id);
        }
    }
}
