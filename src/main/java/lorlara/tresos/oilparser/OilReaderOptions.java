/*
 * Holds the settings for reading an OIL file, set once through the private constructor and never
 * reassigned. createFromOptionsMap validates a string map with checkOptions, splits the include
 * list and turns the translator file names into absolute file URLs. getOptionsMap encodes the
 * fields back into such a map on top of the superclass entries. isSameAs compares two instances
 * field by field, after running checkOptions on the other instance's encoded map.
 */
package lorlara.tresos.oilparser;

import lorlara.tresos.datamodel2.resource.AbstractResource;
import lorlara.tresos.datamodel2.utility.AbstractReaderOptions;
import lorlara.tresos.lib2.util.Arrays;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.oilparser.generated.operationstatus.OilParserOperationStatus;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;

/**
 * Reader Options used for the OSEK OIL Reader.
 * 
 */
public class OilReaderOptions extends AbstractReaderOptions {
    
    private final String m_schemaPath;
    private final String m_package;
    private final String m_configName;
    /**
     * Filled from the "includes" option split on ';', with the directory of the OIL resource
     * appended last when it can be determined; getIncludePaths returns this same Vector, so a
     * caller's changes show up in later getOptionsMap and isSameAs results.
     */
    private final Vector<String> m_includePaths;
    private final String m_target;
    private final String m_version;
    /**
     * Always set for instances built by createFromOptionsMap, because checkOptions rejects a
     * missing "generaltranslatorfile" before conversion.
     */
    private final URL m_generalTranslatorFile;
    /**
     * May be null: a missing or unconvertible "archtranslatorfile" option is tolerated rather than
     * reported.
     */
    private final URL m_archTranslatorFile;
    
    private OilReaderOptions(
            String schemaPath,
            String pkg,
            String configName,
            Vector<String> includePaths,
            String target,
            String version,
            URL generalTranslatorFile,
            URL archTranslatorFile) {
        
        m_schemaPath = schemaPath;
        m_package = pkg;
        m_configName = configName;
        m_includePaths = includePaths;
        m_target = target;
        m_version = version;
        m_generalTranslatorFile = generalTranslatorFile;
        m_archTranslatorFile = archTranslatorFile;
    }
    
    /**
     * Create Reader Options from options map.
     * 
     * @param options encoded options
     * @param resource the oil resource
     * @param status the resulting status
     * @return decoded options on success or <code>null</code>
     */
    public static OilReaderOptions createFromOptionsMap(
            Map<String, String> options, 
            AbstractResource resource, 
            OperationStatus status) {
        
        // Reports at most one problem, the first missing or empty required key, so a map lacking
        // both "package" and "target" yields only the "package" status.
        checkOptions(options, status);
        
        if(!status.isOk()) {
            return null;
        }
        
        String schemaPath = options.get("schemaPath");
        String pkg = options.get("package");
        String configName = options.get("config");
        String includes = options.get("includes");    
        Vector<String> includePaths = new Vector<String>();
        if(null!=includes) {
            // String.split drops trailing empty strings, so "a;b;" gives [a, b], while "a;;b"
            // keeps an empty middle entry.
            for(String path : includes.split(";")) {
                includePaths.add(path);
            }
        }
        
        // add the directory of the resource as include path to respect a user provided file
        try {
            // Any failure here, such as a resource without a usable file location, is swallowed
            // and leaves the include list as the options gave it.
            File dir = resource.getURI().getFile().getAbsoluteFile().getParentFile();
            includePaths.add(dir.getPath());
        } catch(Throwable e) {
            // ignore as this is only an advantage for us
        }
        
        String target = options.get("target");
        String version = options.get("oilversion");  

        String generalTranslatorFileString = options.get("generaltranslatorfile");
        URL generalTranslatorFile;
        try {
            // Relative names are resolved against the process working directory by
            // getAbsoluteFile; a malformed URL becomes an unchecked IllegalArgumentException
            // instead of a status entry.
            generalTranslatorFile = new File(generalTranslatorFileString).getAbsoluteFile().toURL();
        } catch (MalformedURLException ex) {
            throw new IllegalArgumentException("Cannot open oil-properties-file " + generalTranslatorFileString);
        }

        String archTranslatorFileString = options.get("archtranslatorfile");
        URL archTranslatorFile;
        try {
            // When the option is absent, new File(null) throws NullPointerException, which this
            // catch turns into a null arch translator file.
            archTranslatorFile = new File(archTranslatorFileString).getAbsoluteFile().toURL();
        } catch (Exception ex) {
            archTranslatorFile = null;
        }

        return new OilReaderOptions(
                schemaPath,
                pkg,
                configName,
                includePaths,
                target,
                version,
                generalTranslatorFile,
                archTranslatorFile);
    }
    
    /**
     * Checks the required keys in a fixed order and returns after adding one MISSING_OPTION
     * status; a null map is reported as a missing "schemaPath". "archtranslatorfile" is not
     * required.
     */
    private static void checkOptions(Map<String, String> optionsMap, OperationStatus status) {
        String schemaPath = optionsMap != null ? optionsMap.get("schemaPath") : null;
        if(schemaPath==null||"".equals(schemaPath)) {
            status.addStatus(OilParserOperationStatus.MISSING_OPTION("schemaPath"));
            return;
        }
        String pkg = optionsMap.get("package");
        if(pkg==null||"".equals(pkg)) {
            status.addStatus(OilParserOperationStatus.MISSING_OPTION("package"));
            return;
        }
        String configName = optionsMap.get("config");
        if(configName==null||"".equals(configName)) {
            status.addStatus(OilParserOperationStatus.MISSING_OPTION("config"));
            return;
        }
        String includes = optionsMap.get("includes");    
        if(includes==null||"".equals(includes)) {
            status.addStatus(OilParserOperationStatus.MISSING_OPTION("includes"));
            return;
        }
        String target = optionsMap.get("target");
        if(target==null||"".equals(target)) {
            status.addStatus(OilParserOperationStatus.MISSING_OPTION("target"));
            return;
        }
        String version = optionsMap.get("oilversion");  
        if(version==null||"".equals(version)) {
            status.addStatus(OilParserOperationStatus.MISSING_OPTION("oilversion"));
            return;
        }
        String generalTranslatorFileStr = optionsMap.get("generaltranslatorfile");
        if(generalTranslatorFileStr==null||"".equals(generalTranslatorFileStr)) {
            status.addStatus(OilParserOperationStatus.MISSING_OPTION("generaltranslatorfile"));
            return;
        }
    }
    
    /**
     * Get the package base name of the module configuration to be imported.
     * 
     * @return the package name
     */
    public String getPackage() {
        return m_package;
    }

    /**
     * Get name of the configuration.
     * 
     * @return the configuration name
     */
    public String getConfigName() {
        return m_configName;
    }

    /**
     * Get path to schema file.
     * 
     * @return path to schema file
     */
    public String getSchemaPath() {
        return m_schemaPath;
    }

    /**
     * @return version of the oil file
     */
    public String getVersion() {
        return m_version;
    }

    /**
     * Get include paths used to resolve include directives.
     * 
     * @return list of include paths for file lookup
     */
    public Vector<String> getIncludePaths() {
        return m_includePaths;
    }

    /**
     * Returns the general translation file to translate oil values.
     *
     * @return general oil translation file
     */
    public URL getGeneralTranslatorFile() {
        return m_generalTranslatorFile;
    }

    /**
     * Returns the architectural translation file, or <code>null</code> if none could be resolved.
     *
     * @return architectural oil translation file
     */
    public URL getArchTranslatorFile() {
        return m_archTranslatorFile;
    }

    /**
     * Get identifier for the selected target processor.
     * 
     * @return target type selected for import
     */
    public String getTarget() {
        return m_target;
    }
    
    @Override
    public boolean isSameAs(AbstractReaderOptions readerOptions) {
        
        // The superclass comparison must pass first, so any state it checks takes part in equality
        // too.
        if(!super.isSameAs(readerOptions)) {
            return false;
        }
        
        if(!(readerOptions instanceof OilReaderOptions)) {
            return false;
        } 
        
        OilReaderOptions options = (OilReaderOptions)readerOptions;
        
        // Any unset field makes the comparison false; the arch translator file is optional.
        if( m_schemaPath==null||
            m_package==null||
            m_configName==null||
            m_includePaths==null||
            m_target==null||
            m_version==null||
            m_generalTranslatorFile==null) {
            return false;
        }
        
        // The other instance is validated through its re-encoded map, so one whose include list is
        // empty, and which therefore writes no "includes" key, never compares equal.
        OperationStatus status = OperationStatus.getOkStatus();
        checkOptions(options.getOptionsMap(), status);
        if(!status.isOk()) {
            return false;
        }        
        
        if(!m_schemaPath.equals(options.m_schemaPath)) {
            return false;
        }
        
        if(!m_package.equals(options.m_package)) {
            return false;
        }
        
        if(!m_configName.equals(options.m_configName)) {
            return false;
        }
        
        // Include paths are compared as arrays, so the resource directory appended by
        // createFromOptionsMap takes part in the comparison.
        if(!Arrays.equals(m_includePaths.toArray(), options.m_includePaths.toArray(), false)) {
            return false;
        }
        
        if(!m_target.equals(options.m_target)) {
            return false;
        }
        
        if(!m_version.equals(options.m_version)) {
            return false;
        }
        
        if(!m_generalTranslatorFile.equals(options.m_generalTranslatorFile)) {
            return false;
        }
        
        // Objects.equals treats two null arch translator files as equal, matching that this field
        // is optional.
        if(!Objects.equals(m_archTranslatorFile, options.m_archTranslatorFile)) {
            return false;
        }

        return true;
    }
    
    @Override
    public Map<String, String> getOptionsMap() {
        // Own keys are put after the superclass entries, so they replace any superclass values
        // stored under the same names.
        Map<String, String> options = super.getOptionsMap();
        
        if(m_schemaPath!=null) {
            options.put("schemaPath", m_schemaPath);
        }
        if(m_package!=null) {
            options.put("package", m_package);
        }
        if(m_configName!=null) {
            options.put("config", m_configName);
        }
        // Joins the paths with ';', the separator createFromOptionsMap splits on; for [a, b] the
        // buffer becomes "a;b;" and the trailing ';' is removed, giving "a;b". An empty list is
        // skipped, so deleteCharAt never runs on an empty buffer.
        if(m_includePaths!=null&&!m_includePaths.isEmpty()) {
            StringBuffer includePaths = new StringBuffer();
            for(String path : m_includePaths) {
                includePaths.append(path);
                includePaths.append(';');
            }
            includePaths.deleteCharAt(includePaths.length()-1);
            options.put("includes", includePaths.toString());
        }
        if(m_target!=null) {
            options.put("target", m_target);
        }
        if(m_version!=null) {
            options.put("oilversion", m_version);
        }
        if(m_generalTranslatorFile!=null) {
            // URL.getPath yields the path part of the file URL, for example "/tmp/x.properties"
            // from "file:/tmp/x.properties", which createFromOptionsMap can read again as a file
            // name.
            options.put("generaltranslatorfile", m_generalTranslatorFile.getPath());
        }
        if(m_archTranslatorFile!=null) {
            options.put("archtranslatorfile", m_archTranslatorFile.getPath());
        }
        
        return options;
    }
}
