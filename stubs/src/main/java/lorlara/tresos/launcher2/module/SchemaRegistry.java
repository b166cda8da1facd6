// Stand-in for the host tool's schema registry: plain replacement, not the host's code.
package lorlara.tresos.launcher2.module;

import lorlara.tresos.launcher2.project.AbstractSchemaManager;
import lorlara.tresos.lib2.util.OperationStatus;

import java.io.File;

/**
 * The schema registered by a module (read from its {@link ModuleRegistry} registration).
 */
public final class SchemaRegistry {

    private final ModuleRegistry m_module;

    private SchemaRegistry(ModuleRegistry module) {
        m_module = module;
    }

    /**
     * @return the schema registrations of the module, or null when the module is not registered
     */
    public static SchemaRegistry[] getSchemaRegistrations(String moduleId) {
        ModuleRegistry reg = ModuleRegistry.getModuleRegistration(moduleId);
        if (reg == null) {
            return null;
        }
        return new SchemaRegistry[] {new SchemaRegistry(reg)};
    }

    /**
     * @return a new manager giving the schema's parameters
     */
    public AbstractSchemaManager createSchemaManager(OperationStatus status) {
        return new AbstractSchemaManager(m_module.getSchemaParameters()) {
        };
    }

    /**
     * @return the id of the plug-in that registered the schema
     */
    public String getPlugInId() {
        return m_module.getPlugInId();
    }

    public String getModuleId() {
        return m_module.getId();
    }

    public File getSchemaFile() {
        return m_module.getSchemaFile();
    }
}
