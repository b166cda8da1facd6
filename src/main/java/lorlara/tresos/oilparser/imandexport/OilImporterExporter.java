/*
 * Imports an OIL file into the data model of a configuration project. init runs the base setup and
 * then looks up this importer's template addition. doRun checks that setup happened and, for the
 * import mode, logs the chosen file and configuration before doImport does the work. doImport
 * turns the resolved file name into a file URI, loads it with the OIL content type and the
 * addition's option map, collects the loaded elements and imports them under the template's name.
 * Each step stops at the first non-OK status and returns null.
 */
package lorlara.tresos.oilparser.imandexport;

import lorlara.tresos.datamodel2.asc.utility.ARElement;
import lorlara.tresos.datamodel2.asc.utility.ASLoadSaveUtility;
import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.resource.AbstractResource;
import lorlara.tresos.datamodel2.resource.ContentType;
import lorlara.tresos.datamodel2.resource.ResourceManager;
import lorlara.tresos.datamodel2.resource.URI;
import lorlara.tresos.launcher2.gui.template.AbstractTemplateAddition;
import lorlara.tresos.launcher2.importexport.AbstractImporterExporter;
import lorlara.tresos.launcher2.importexport.template.ImporterExporterTemplate;
import lorlara.tresos.launcher2.internal.licprot.Feature;
import lorlara.tresos.launcher2.plugin.PlugInLauncher2;
import lorlara.tresos.launcher2.project.ConfigurationProject;
import lorlara.tresos.lib2.errorlog.ErrorLog;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.lib2.util.converters.BooleanValues;
import lorlara.tresos.oilparser.IConstants;
import lorlara.tresos.oilparser.generated.nls.OilParserNLS;
import lorlara.tresos.oilparser.generated.operationstatus.OilParserOperationStatus;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 *
 * OIL importer
 *
 */
public  class OilImporterExporter extends AbstractImporterExporter {
	private OilImporterExporterTemplateAddition m_templateAddition = null;

	/**
	 * Key under which the template holds the OilImporterExporterTemplateAddition; the lookup
	 * throws if this key gives nothing or gives another type.
	 */
	public static final String TEMPLATE_ADDITION_ID = "OilImporterExporterTemplateAdditionId";
	
	public  OilImporterExporter() {
	}

	@Override
	public void init(ConfigurationProject configurationProject,
			ImporterExporterTemplate importerExporterTemplate,
			OperationStatus status) {
		super.init(configurationProject, importerExporterTemplate, status);
		
		// A failed base init ends init before the addition lookup, which leaves m_templateAddition
		// null.
		if(!status.isOk()) return;
		
		m_templateAddition = getImAndExporterTemplateAddition(status);

		if(!status.isOk()) return;
	}
	
	@Override
	protected INode[] doRun(int mode, IProgressMonitor monitor, OperationStatus status) {

		// Running without a successful init throws here instead of filling status.
		if (!isInitialized()) {
			throw new IllegalStateException(OilParserNLS.MSG_ERROR_NOT_INITIALIZED());
		}

		// 2 is the import mode
		if (mode == 2) {			
			doLogging(status);
			return doImport(monitor, status);
		} else {
			// Any other mode, for example 1, adds UNKNOWN_MODE with "1" to status and yields null
			// instead of nodes.
			status.addStatus(OilParserOperationStatus.UNKNOWN_MODE(String.valueOf(mode)));
			return null;			
		}
	}
		
	private void doLogging(OperationStatus status) {
		OilImporterExporterTemplateAddition imAndExporterTemplateAddition = getImAndExporterTemplateAddition(status);
		if(!status.isOk()) return;
		ErrorLog.INSTANCE.log(OilParserOperationStatus.IMPORTER_EXPORTER_OIL_FILE(imAndExporterTemplateAddition.getResolvedFileName(status)));
		if(!status.isOk()) return;
		String config = imAndExporterTemplateAddition.getConfigOS();
		// An empty ConfigOS is not logged; only a chosen configuration gets its own log entry.
		if(!config.equals("")) {
			ErrorLog.INSTANCE.log(OilParserOperationStatus.IMPORTER_EXPORTER_CONFIGURATION(config));
		}
	}

	private INode[] doImport(IProgressMonitor monitor, OperationStatus status) {
		OilImporterExporterTemplateAddition templateAddition = getImAndExporterTemplateAddition(status);
		if(!status.isOk()) return null;

		DataModel projectDataModel = getConfigurationProject().getDataModel();

		// The same map feeds both the load and the import, and it is extended below after loading.
		HashMap<String, String> config = templateAddition.getConfigOptionsMap(getConfigurationProject());

		String fileName = templateAddition.getResolvedFileName(status);
		if(!status.isOk()) return null;
		
		URI uri = getURI(fileName, null, status);
		if(!status.isOk()) return null;
		// Any resource the manager already holds for this URI is dropped first, so the load below
		// does not pick up an earlier resource for the same file.
		ResourceManager.INSTANCE.removeResource(uri, status);
		if(!status.isOk()) return null;
				
		AbstractResource resource = ASLoadSaveUtility.load(uri, projectDataModel, config,
							IConstants.CONTENT_TYPE_OIL,
							status);		
		if(!status.isOk()) return null ;
		List<INode> elements = ARElement.getAll(resource, status);
		if(!status.isOk()) return null ;

		String importKey = getImporterExporterTemplate().getName();
		
		// These two options are added only after the load, so they reach importNodes but not
		// ASLoadSaveUtility.load.
		config.put("_NO_SyncNoAddRemWarn", "true");

		// Copies the launcher's read-only-warning preference into the options as the BooleanValues
		// true or false string.
		boolean suppress = PlugInLauncher2.getDefault().getPreferenceStore().getBoolean("_SF_SuppressReadOnlyWarnings");
		config.put("_SF_SuppressReadOnlyWarnings", suppress ? BooleanValues.VALUE_ATTRIBUTE_VALUE_TRUE
							: BooleanValues.VALUE_ATTRIBUTE_VALUE_FALSE);
		
		List<INode> newNodes = ASLoadSaveUtility.importNodes(importKey, elements, projectDataModel, config, false, status);
		if(!status.isOk()) return null ;

		// An import with no new nodes gives an empty array, while any failure gives null.
		return newNodes.toArray(new INode[newNodes.size()]);					
	}

	/**
	 * Called from init, from doLogging and from doImport, and each call runs readPreferences
	 * again, so the addition reflects the project's preferences at that moment.
	 */
	private OilImporterExporterTemplateAddition getImAndExporterTemplateAddition(OperationStatus status) {
		ImporterExporterTemplate template = getImporterExporterTemplate();
		if(!status.isOk()) return null;
		
		AbstractTemplateAddition templateAddition = template.getTemplateAdditionInstance(TEMPLATE_ADDITION_ID, status);
		if(!status.isOk()) return null;
		
		// A missing or wrongly typed addition throws instead of being reported in status.
		if(templateAddition == null) {
			throw new IllegalStateException(OilParserNLS.MSG_ERROR_TEMPLATE_ADDITION_NOT_FOUND(TEMPLATE_ADDITION_ID));			
		} else if (!(templateAddition instanceof OilImporterExporterTemplateAddition)) {
			throw new IllegalStateException(OilParserNLS.MSG_ERROR_INSTANCEOF_TEMPLATEADDITION());			
		}
		((OilImporterExporterTemplateAddition)templateAddition).readPreferences(getConfigurationProject(), status);
		if(!status.isOk()) return null;
		
		return (OilImporterExporterTemplateAddition)templateAddition;
	}	

	private URI getURI(String fileName, ContentType type, OperationStatus status) {
		File file = new File (fileName);
		URI uri = URI.createFileURI(file, status);
		if (uri == null) {
			return null;
		}

		// doImport passes a null type, so on that path only the file URI is built and no content
		// type is set on its resource.
		if (type != null) {
			AbstractResource res = uri.getResource(status);
			if(!status.isOk()) return null;
			res.setContentType(type, status);
			if(!status.isOk()) return null;
		}

		return uri;
	}

	@Override
	protected Feature getFeature() {
		return Feature.IMPORTER_OIL;
	}	
}
