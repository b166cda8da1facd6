// Stand-in for the host tool's importer/exporter base: plain replacement, not the host's code.
package lorlara.tresos.launcher2.importexport;

import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.launcher2.importexport.template.ImporterExporterTemplate;
import lorlara.tresos.launcher2.internal.licprot.Feature;
import lorlara.tresos.launcher2.internal.licprot.LicenceCheck;
import lorlara.tresos.launcher2.project.ConfigurationProject;
import lorlara.tresos.lib2.util.OperationStatus;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Base of importers/exporters: {@link #init} gives the project and the template, {@link #run}
 * checks the licence of {@link #getFeature()} and then runs {@link #doRun}.
 */
public abstract class AbstractImporterExporter {

    private ConfigurationProject m_project = null;

    private ImporterExporterTemplate m_template = null;

    private boolean m_initialized = false;

    /**
     * Keeps the project and the template and marks the importer/exporter initialized.
     */
    public void init(ConfigurationProject configurationProject,
        ImporterExporterTemplate importerExporterTemplate, OperationStatus status) {
        m_project = configurationProject;
        m_template = importerExporterTemplate;
        m_initialized = true;
    }

    public boolean isInitialized() {
        return m_initialized;
    }

    public ConfigurationProject getConfigurationProject() {
        return m_project;
    }

    public ImporterExporterTemplate getImporterExporterTemplate() {
        return m_template;
    }

    /**
     * Runs the importer/exporter when the licence check grants {@link #getFeature()}. The
     * stand-in's licence check grants nothing: run adds its error to status and returns null
     * without calling {@link #doRun}.
     *
     * @param mode the run mode (e.g. 2: import)
     * @return the nodes made, or null
     */
    public INode[] run(int mode, IProgressMonitor monitor, OperationStatus status) {
        if (!LicenceCheck.checkFeature(getFeature(), status)) {
            return null;
        }
        return doRun(mode, monitor, status);
    }

    /**
     * The work of the importer/exporter.
     */
    protected abstract INode[] doRun(int mode, IProgressMonitor monitor, OperationStatus status);

    /**
     * @return the licensed feature the importer/exporter needs
     */
    protected abstract Feature getFeature();
}
