// Stand-in for the host tool's data registry: plain replacement, not the host's code.
package lorlara.tresos.launcher2.module;

/**
 * The data registered by a module: the schema node(s) its configurations are made from (read from
 * its {@link ModuleRegistry} registration).
 */
public final class DataRegistry {

    private final ModuleRegistry m_module;

    private DataRegistry(ModuleRegistry module) {
        m_module = module;
    }

    /**
     * @return the data registrations of the module, or null when the module is not registered
     */
    public static DataRegistry[] getDataRegistrations(String moduleId) {
        ModuleRegistry reg = ModuleRegistry.getModuleRegistration(moduleId);
        if (reg == null) {
            return null;
        }
        return new DataRegistry[] {new DataRegistry(reg)};
    }

    /**
     * @return the registered schema nodes (empty when the module registered none)
     */
    public Path[] getSchemaNodes() {
        String path = m_module.getSchemaNodePath();
        if (path == null || path.length() == 0) {
            return new Path[0];
        }
        return new Path[] {new Path(path)};
    }

    public String getModuleId() {
        return m_module.getId();
    }

    /**
     * A registered node path, e.g. "ASPath:/TS_T1/Os".
     */
    public static final class Path {

        private final String m_path;

        public Path(String path) {
            m_path = path;
        }

        public String getPath() {
            return m_path;
        }

        @Override
        public String toString() {
            return m_path;
        }
    }
}
