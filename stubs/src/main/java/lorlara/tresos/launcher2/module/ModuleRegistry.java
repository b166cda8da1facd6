// Stand-in for the host tool's module registry: plain replacement, not the host's code.
package lorlara.tresos.launcher2.module;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The registration of one module (a module plug-in): id, type, label, the ECU target it serves,
 * its plug-in, its schema file, the path of its schema node and the schema parameters.
 * Registrations are kept in a static map, in registration order; {@link SchemaRegistry},
 * {@link DataRegistry} and {@link ModuleHandle} read them.
 */
public final class ModuleRegistry {

    private static final Map<String, ModuleRegistry> REGISTRATIONS =
        new LinkedHashMap<String, ModuleRegistry>();

    private final String m_id;

    private final String m_type;

    private final String m_label;

    private final String m_target;

    private final String m_plugInId;

    private final File m_schemaFile;

    private final String m_schemaNodePath;

    private final Map<String, String> m_schemaParameters;

    private ModuleRegistry(String id, String type, String label, String target, String plugInId,
        File schemaFile, String schemaNodePath, Map<String, String> schemaParameters) {
        m_id = id;
        m_type = type;
        m_label = label;
        m_target = target;
        m_plugInId = plugInId;
        m_schemaFile = schemaFile;
        m_schemaNodePath = schemaNodePath;
        m_schemaParameters = schemaParameters == null ? Collections.<String, String>emptyMap()
            : Collections.unmodifiableMap(new LinkedHashMap<String, String>(schemaParameters));
    }

    /**
     * Registers a module (replacing an earlier registration with the same id).
     *
     * @param moduleId the module id, e.g. "Os_TS_T1"
     * @param type the module type, e.g. "Os"
     * @param label the label shown for the module
     * @param target the ECU target the module serves
     * @param plugInId the module's plug-in (bundle symbolic name)
     * @param schemaFile the module's schema file (stand-in XML format)
     * @param schemaNodePath the path of the registered schema node, e.g. "ASPath:/TS_T1/Os"
     * @param schemaParameters the schema parameters, e.g. include -> "include" (copied)
     * @return the registration
     */
    public static ModuleRegistry register(String moduleId, String type, String label,
        String target, String plugInId, File schemaFile, String schemaNodePath,
        Map<String, String> schemaParameters) {
        if (moduleId == null) {
            throw new IllegalArgumentException("moduleId is null");
        }
        ModuleRegistry reg = new ModuleRegistry(moduleId, type, label, target, plugInId,
            schemaFile, schemaNodePath, schemaParameters);
        synchronized (REGISTRATIONS) {
            REGISTRATIONS.put(moduleId, reg);
        }
        return reg;
    }

    /**
     * @return the registration of moduleId, or null
     */
    public static ModuleRegistry getModuleRegistration(String moduleId) {
        synchronized (REGISTRATIONS) {
            return REGISTRATIONS.get(moduleId);
        }
    }

    /**
     * @return the ids of the modules whose target equals the ECU type's target, in registration
     *         order (empty when none or when ecuType is null)
     */
    public static String[] getModuleIdsForTarget(EcuType ecuType) {
        List<String> ids = new ArrayList<String>();
        if (ecuType != null) {
            synchronized (REGISTRATIONS) {
                for (ModuleRegistry reg : REGISTRATIONS.values()) {
                    if (reg.m_target != null && reg.m_target.equals(ecuType.getTarget())) {
                        ids.add(reg.m_id);
                    }
                }
            }
        }
        return ids.toArray(new String[0]);
    }

    public String getId() {
        return m_id;
    }

    public String getType() {
        return m_type;
    }

    public String getLabel() {
        return m_label;
    }

    public String getTarget() {
        return m_target;
    }

    public String getPlugInId() {
        return m_plugInId;
    }

    public File getSchemaFile() {
        return m_schemaFile;
    }

    /**
     * @return the path of the registered schema node, or null
     */
    public String getSchemaNodePath() {
        return m_schemaNodePath;
    }

    /**
     * @return the schema parameters (unmodifiable)
     */
    public Map<String, String> getSchemaParameters() {
        return m_schemaParameters;
    }

    /**
     * The ECU a project is made for: a target and its derivate.
     */
    public static final class EcuType {

        private final String m_target;

        private final String m_derivate;

        public EcuType(String target, String derivate) {
            m_target = target;
            m_derivate = derivate;
        }

        public String getTarget() {
            return m_target;
        }

        public String getDerivate() {
            return m_derivate;
        }

        @Override
        public String toString() {
            return m_target + "/" + m_derivate;
        }
    }
}
