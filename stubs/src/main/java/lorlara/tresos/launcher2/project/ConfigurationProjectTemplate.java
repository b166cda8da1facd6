// Stand-in for the host tool's project template: plain replacement, not the host's code.
package lorlara.tresos.launcher2.project;

import lorlara.tresos.launcher2.module.ModuleRegistry;
import lorlara.tresos.launcher2.module.template.ModuleConfigurationTemplate;
import lorlara.tresos.lib2.platform.ResourceVariables;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Describes a configuration project: its name, directory, ECU type and module configurations.
 */
public class ConfigurationProjectTemplate {

    private final String m_name;

    private final File m_directory;

    private final ModuleRegistry.EcuType m_ecuType;

    private final List<ModuleConfigurationTemplate> m_moduleConfigurations =
        new ArrayList<ModuleConfigurationTemplate>();

    /**
     * @param name the project's name
     * @param directory the project's directory (base of relative names)
     * @param ecuType the ECU the project is made for
     */
    public ConfigurationProjectTemplate(String name, File directory,
        ModuleRegistry.EcuType ecuType) {
        m_name = name;
        m_directory = directory;
        m_ecuType = ecuType;
    }

    public String getName() {
        return m_name;
    }

    public File getDirectory() {
        return m_directory;
    }

    public ModuleRegistry.EcuType getEcuType() {
        return m_ecuType;
    }

    /**
     * Adds a module configuration to the project.
     */
    public void addModuleConfiguration(ModuleConfigurationTemplate moduleConfiguration) {
        m_moduleConfigurations.add(moduleConfiguration);
    }

    /**
     * @return the module configurations in the order they were added (unmodifiable)
     */
    public List<ModuleConfigurationTemplate> getModuleConfigurations() {
        return Collections.unmodifiableList(m_moduleConfigurations);
    }

    /**
     * Resolves a name against the project directory, after substituting variables.
     *
     * @throws InvalidOperationException when the variables cannot be substituted
     */
    public File getPathInProject(String name) throws InvalidOperationException {
        OperationStatus status = OperationStatus.getOkStatus();
        File file = resolveInDirectory(m_directory, name, status);
        if (!status.isOk()) {
            throw new InvalidOperationException(status);
        }
        return file;
    }

    /**
     * ${...} variables of name are substituted; a relative result is taken relative to directory.
     * Returns null (with the error in status) when the substitution fails.
     */
    static File resolveInDirectory(File directory, String name, OperationStatus status) {
        String substituted = ResourceVariables
            .substituteVariables(name == null ? "" : name, false, status);
        if (!status.isOk() || substituted == null) {
            return null;
        }
        File file = new File(substituted);
        if (!file.isAbsolute() && directory != null) {
            file = substituted.length() == 0 ? directory : new File(directory, substituted);
        }
        return file;
    }
}
