/*
 * Reads an OSEK OIL file into a data model through a generated parser chosen by OIL version. parse
 * first calls init, which builds m_options from the option map and publishes the target and schema
 * path as system properties. It then makes sure a module configuration container exists under the
 * configured package and name. Finally it hands the file to the "31" or "30" parser, which fills
 * the given model. Failures go into the OperationStatus rather than being thrown. mustParse and
 * getReaderOptions read the m_options left by the last parse.
 */
package lorlara.tresos.oilparser.OilToXml;

import lorlara.tresos.datamodel2.asc.attribute.IAutosarConstants;
import lorlara.tresos.datamodel2.asc.utility.ModuleConfiguration;
import lorlara.tresos.datamodel2.asc.utility.internal.ARElementInternal;
import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.types.ContainerDataNode;
import lorlara.tresos.datamodel2.parser.IReader;
import lorlara.tresos.datamodel2.resource.AbstractResource;
import lorlara.tresos.datamodel2.utility.AbstractReaderOptions;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.lib2.util.SystemProperties;
import lorlara.tresos.oilparser.OilReaderOptions;
import lorlara.tresos.oilparser.generated.OilToXmlParser;
import lorlara.tresos.oilparser.generated.operationstatus.OilParserOperationStatus;

import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * OilReader reads an OSEK .oil description file and parses it with a ECU Parser
 */
public class OilReader implements IReader {

    /** Oil Parser System Property Target */
    public static final String SYSTEM_PROPERTY_TARGET = "osek.target";

    /**
     * Selects the parser from the generated_21 package; OIL_VERSION_31 selects the one from the
     * generated package.
     */
    public static final String OIL_VERSION_30 = "30";

    public static final String OIL_VERSION_31 = "31";

    /**
     * Set by parse and returned by getSchemaDataModel; the parsers write their results into this
     * model.
     */
    private DataModel m_model;

    private AbstractResource m_resource;

    /**
     * Rebuilt by init on every parse; mustParse compares fresh options against this value.
     */
    private OilReaderOptions m_options;

    /** creates a Oil Reader
     * 
     *  @param res
     */
    public OilReader(AbstractResource res) {
        m_resource = res;
    }

    /** Parses a Oil Input File
     * @param opt   gets a map of options
     * @return an empty list
     */
    public List<INode> parse(Map<String, String> opt, DataModel model, OperationStatus status) {
        // Must run before anything below, because every later step reads the m_options that init
        // builds.
        init(m_resource, opt, status);
        // When the options are invalid, the method returns before touching the model or the
        // container.
        if(!status.isOk()) {
            return new Vector<INode>();
        }

        m_model = model;

        ContainerDataNode existing = ModuleConfiguration.get(m_resource, m_options.getPackage(), 
                m_options.getConfigName(), status);
        // The container is created only when the lookup finds none under this package and config
        // name, so a repeated parse reuses the existing one.
        if(existing == null) {
            ARElementInternal.create(m_resource, m_options.getPackage(), 
                m_options.getConfigName(),
                ContainerDataNode.class, IAutosarConstants.TYPE_DATA_MODULE_CONFIGURATION, 
                m_options.getSchemaPath(), 0, status);
        }

        // This absolute path is both the parser input and the file name reported in parse errors.
        String oilFile = m_resource.getURI().getFile().getAbsolutePath();
        try {
        	// Any version other than "31" or "30" only records an error; the method still returns
        	// the empty list.
        	if (m_options.getVersion().equals(OIL_VERSION_31)) {
        		OilToXmlParser.getDataModel(m_model,
        			oilFile, m_options.getIncludePaths(), status, 
        			m_options.getPackage(), m_options.getConfigName(), m_options.getGeneralTranslatorFile(), m_options.getArchTranslatorFile());
        	} else if (m_options.getVersion().equals(OIL_VERSION_30)) {
        		lorlara.tresos.oilparser.generated_21.OilToXmlParser.getDataModel(m_model,
            			oilFile, m_options.getIncludePaths(), status, 
            			m_options.getPackage(), m_options.getConfigName(), m_options.getGeneralTranslatorFile(), m_options.getArchTranslatorFile());
					
        	} else {
                status.addStatus(OilParserOperationStatus.ERROR_WHILE_PARSING("unknown oil version in plugin xml", ""));
        	}
            

        } catch  (InvalidOperationException ioex) {
            // An InvalidOperationException already carries a status, which is added unchanged.
            status.addStatus(ioex.getStatus());
            return new Vector<INode>();
        } catch (RuntimeException re) {
            // Other runtime failures become a parse error for this file, with a message such as
            // "NullPointerException: <message>", and the exception is attached.
            status.addStatus(OilParserOperationStatus.ERROR_WHILE_PARSING(oilFile, 
                re.getClass().getSimpleName() + ": " + re.getLocalizedMessage()), re);
            return new Vector<INode>();
        }

        // Every path returns an empty list; the parsed content lives in the model.
        return new Vector<INode>();
    }

    private void init(AbstractResource res, Map<String, String> opt, OperationStatus status) {
        m_options = OilReaderOptions.createFromOptionsMap(opt, res, status);
        if(!status.isOk()) {
            return;
        }

        // These are process-wide system properties, so any other code that reads them sees the
        // values from the latest parse.
        SystemProperties.setString(SYSTEM_PROPERTY_TARGET, m_options.getTarget());
        SystemProperties.setString("schema.path", m_options.getSchemaPath());
    }

    /* (non-Javadoc)
     * @see lorlara.tresos.datamodel2.parser.IReader#getContentInformation(java.lang.String, lorlara.tresos.lib2.util.OperationStatus)
     */
    public List<String> getContentInformation(String datamodelpath, OperationStatus status) {
        return null;
    }

    /* (non-Javadoc)
     * @see lorlara.tresos.datamodel2.parser.IReader#mustParse(java.util.Map, lorlara.tresos.datamodel2.data.DataModel, lorlara.tresos.lib2.util.OperationStatus)
     */
    public boolean mustParse(Map<String, String> opt, DataModel model, OperationStatus status) {

        // A separate OK status is used so that errors in the new options never reach the caller's
        // status. Invalid new options simply force a reparse.
        OperationStatus newStatus = OperationStatus.getOkStatus();
        OilReaderOptions newOilOptions = OilReaderOptions.createFromOptionsMap(opt, m_resource, newStatus);
        if(!newStatus.isOk()) {
            return true;
        }

        // Returns false only when the new options match those of the last parse; otherwise the
        // file must be parsed again.
        if(m_options.isSameAs(newOilOptions)) {
            return false;
        }

        return true;
    }

    public AbstractReaderOptions getReaderOptions() {
        return m_options;
    }

    public AbstractResource getResource() {
        return m_resource;
    }

    public DataModel getSchemaDataModel() {
        return m_model;
    }
}
