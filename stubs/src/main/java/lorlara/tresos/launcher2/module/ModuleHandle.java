// Stand-in for the host tool's module handle: plain replacement, not the host's code.
package lorlara.tresos.launcher2.module;

import lorlara.tresos.datamodel2.asc.utility.ASLoadSaveUtility;
import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.data.node.PathPointer;
import lorlara.tresos.datamodel2.resource.URI;
import lorlara.tresos.launcher2.internal.LauncherOperationStatus;
import lorlara.tresos.launcher2.project.ConfigurationProject;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;

import java.io.File;

/**
 * A registered module as used in a model: {@link #load} brings the module's schema into the
 * model.
 */
public class ModuleHandle {

    private final ConfigurationProject m_project;

    private final String m_moduleId;

    private final DataModel m_model;

    /**
     * @param project the project the module belongs to, or null
     * @param moduleId the module id
     * @param model the model to load into; null takes the project's model
     */
    public ModuleHandle(ConfigurationProject project, String moduleId, DataModel model) {
        m_project = project;
        m_moduleId = moduleId;
        m_model = model;
    }

    public String getId() {
        return m_moduleId;
    }

    /**
     * @return the label of the module's registration (the id when the module is not registered)
     */
    public String getLabel() {
        ModuleRegistry reg = ModuleRegistry.getModuleRegistration(m_moduleId);
        return (reg == null || reg.getLabel() == null) ? m_moduleId : reg.getLabel();
    }

    public ConfigurationProject getProject() {
        return m_project;
    }

    /**
     * @return the model the module is loaded into (may be null)
     */
    public DataModel getDataModel() {
        if (m_model == null && m_project != null) {
            return m_project.getDataModel();
        }
        return m_model;
    }

    /**
     * Loads the module's schema file into the model, unless the model already holds the
     * registered schema node.
     *
     * @throws InvalidOperationException when the module is not registered, has no schema file or
     *         there is no model; errors of the loading itself are added to status
     */
    public void load(OperationStatus status) throws InvalidOperationException {
        ModuleRegistry reg = ModuleRegistry.getModuleRegistration(m_moduleId);
        if (reg == null) {
            throw new InvalidOperationException(
                LauncherOperationStatus.MODULE_NOT_REGISTERED(m_moduleId));
        }
        DataModel model = getDataModel();
        if (model == null) {
            throw new InvalidOperationException(LauncherOperationStatus.NO_MODEL(m_moduleId));
        }
        String schemaPath = reg.getSchemaNodePath();
        if (schemaPath != null && schemaPath.length() > 0
            && model.getNode(schemaPath, PathPointer.TargetModel.NO_SYSTEM) != null) {
            return;
        }
        File file = reg.getSchemaFile();
        if (file == null || !file.isFile()) {
            throw new InvalidOperationException(LauncherOperationStatus.SCHEMA_FILE_NOT_FOUND(
                m_moduleId, String.valueOf(file)));
        }
        URI uri = URI.createFileURI(file, status);
        if (uri == null || !status.isOk()) {
            return;
        }
        ASLoadSaveUtility.loadAndImportModuleDefs(uri, model, null, null, null, status);
    }
}
