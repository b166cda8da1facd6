// Stand-in for the host tool's module configuration template: plain replacement, not the host's code.
package lorlara.tresos.launcher2.module.template;

import lorlara.tresos.launcher2.module.ModuleRegistry;

/**
 * One module configuration of a project template: the module it configures, the configuration's
 * name and whether it is enabled.
 */
public class ModuleConfigurationTemplate {

    private final String m_moduleId;

    private final String m_name;

    private boolean m_enabled;

    public ModuleConfigurationTemplate(String moduleId, String name, boolean enabled) {
        m_moduleId = moduleId;
        m_name = name;
        m_enabled = enabled;
    }

    public String getModuleId() {
        return m_moduleId;
    }

    /**
     * @return the configuration's name (the short name of its module configuration container)
     */
    public String getName() {
        return m_name;
    }

    public boolean isEnable() {
        return m_enabled;
    }

    /**
     * @return the registration of the module, or null when it is not registered
     */
    public ModuleRegistry getModuleRegistry() {
        return ModuleRegistry.getModuleRegistration(m_moduleId);
    }
}
