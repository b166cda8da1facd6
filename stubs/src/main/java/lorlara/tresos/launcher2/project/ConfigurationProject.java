// Stand-in for the host tool's configuration project: plain replacement, not the host's code.
package lorlara.tresos.launcher2.project;

import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.launcher2.module.ModuleConfiguration;
import lorlara.tresos.launcher2.module.ModuleHandle;
import lorlara.tresos.launcher2.module.template.ModuleConfigurationTemplate;
import lorlara.tresos.launcher2.preferences.Preferences;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A configuration project made from a {@link ConfigurationProjectTemplate}: its name, directory
 * and target come from the template; it has one data model (schemas and module configurations)
 * and its own preferences.
 */
public class ConfigurationProject {

    private final ConfigurationProjectTemplate m_template;

    private final DataModel m_dataModel = new DataModel();

    private final Preferences m_preferences = new Preferences();

    private final Map<String, ModuleHandle> m_modules = new LinkedHashMap<String, ModuleHandle>();

    public ConfigurationProject(ConfigurationProjectTemplate template) {
        if (template == null) {
            throw new IllegalArgumentException("template is null");
        }
        m_template = template;
    }

    public ConfigurationProjectTemplate getTemplate() {
        return m_template;
    }

    public String getName() {
        return m_template.getName();
    }

    public File getDirectory() {
        return m_template.getDirectory();
    }

    /**
     * @return the target of the project's ECU type, or null without one
     */
    public String getTarget() {
        return m_template.getEcuType() == null ? null : m_template.getEcuType().getTarget();
    }

    public DataModel getDataModel() {
        return m_dataModel;
    }

    public Preferences getPreferences() {
        return m_preferences;
    }

    /**
     * Substitutes the variables of name and resolves a relative result against the project
     * directory.
     *
     * @return the file, or null with an error in status
     */
    public File getPathInProject(String name, OperationStatus status) {
        return ConfigurationProjectTemplate.resolveInDirectory(getDirectory(), name, status);
    }

    /**
     * @return the handle of the module, or null when the project has no configuration of it
     */
    public synchronized ModuleHandle getModule(String moduleId) {
        ModuleHandle handle = m_modules.get(moduleId);
        if (handle != null) {
            return handle;
        }
        for (ModuleConfigurationTemplate mc : m_template.getModuleConfigurations()) {
            if (mc.getModuleId().equals(moduleId)) {
                handle = new ModuleHandle(this, moduleId, m_dataModel);
                m_modules.put(moduleId, handle);
                return handle;
            }
        }
        return null;
    }

    /**
     * @return the project's configurations of the module, in template order (empty when none)
     */
    public List<ModuleConfiguration> getConfigurationsForModule(ModuleHandle module) {
        List<ModuleConfiguration> result = new ArrayList<ModuleConfiguration>();
        if (module == null) {
            return result;
        }
        for (ModuleConfigurationTemplate mc : m_template.getModuleConfigurations()) {
            if (mc.getModuleId().equals(module.getId())) {
                result.add(new ModuleConfiguration(module, mc.getName()));
            }
        }
        return result;
    }

    /**
     * Loads the schema of every module the project has a configuration of into the project's
     * model (each once).
     */
    public void loadModules(OperationStatus status) {
        for (ModuleConfigurationTemplate mc : m_template.getModuleConfigurations()) {
            ModuleHandle handle = getModule(mc.getModuleId());
            try {
                handle.load(status);
            } catch (InvalidOperationException e) {
                status.addStatus(e.getStatus());
            }
            if (!status.isOk()) {
                return;
            }
        }
    }
}
