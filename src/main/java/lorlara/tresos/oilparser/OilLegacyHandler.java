package lorlara.tresos.oilparser;

import lorlara.tresos.datamodel2.asc.utility.ASLoadSaveUtility;
import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.data.node.ISchemaNode;
import lorlara.tresos.datamodel2.data.node.PathPointer;
import lorlara.tresos.datamodel2.resource.ContentType;
import lorlara.tresos.datamodel2.resource.URI;
import lorlara.tresos.launcher2.generator.AbstractLegacyHandler;
import lorlara.tresos.launcher2.generator.ECUCGeneratorLegacy;
import lorlara.tresos.launcher2.module.DataRegistry;
import lorlara.tresos.launcher2.module.ModuleHandle;
import lorlara.tresos.lib2.platform.ExtensionManager;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.lib2.util.SystemProperties;
import lorlara.tresos.oilparser.generated.nls.OilParserNLS;
import lorlara.tresos.oilparser.generated.operationstatus.OilParserOperationStatus;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * The legacy handler class for the OIL parser plug-in.
 * It checks, if the OIL parser plug-in is executed with
 * the correct parameters and adds the options to the map
 * inside the global options.
 */
public class OilLegacyHandler extends AbstractLegacyHandler {
    
    /** The name of the target system property */
    public static final String PROPERTY_TARGET = "target";
    
    /** The name of the derivate system property */
    public static final String PROPERTY_DERIVATE = "derivate";
    
    /** The name of the include paths system property */
    public static final String PROPERTY_INCLUDE = "oil.include";
    
    /** The system property name to override the default OIL package name */  
    public static final String PROPERTY_PACKAGE = "oil.package";
    
    /** The system property name to override the default OIL config name */
    public static final String PROPERTY_CONFIG = "oil.config";
    
    /** The system property name to override the default general translater path */
    public static final String PROPERTY_GENERAL_TRANSLATORPATH = "oil.generaltranslatorfile";
    
    /** The system property name to override the default architecture translater path */
    public static final String PROPERTY_ARCH_TRANSLATORPATH = "oil.archtranslatorfile";
    
    /** The name of the OIL version parameter of the plugin.xml for the oil parser contribution */
    public static final String PARAMETER_VERSION = "oilversion"; 
    
    /** The name of the target parameter of the plugin.xml for the oil parser contribution */
    public static final String PARAMETER_TARGET = "target";
    
    /** The name of the derivate parameter of the plugin.xml for the oil parser contribution */
    public static final String PARAMETER_DERIVATE = "derivate";
    
    /** The name of the variant parameter of the plugin.xml for the oil parser contribution */
    public static final String PARAMETER_VARIANT = "variant";
    
    /** The name of the moduleId parameter of the plugin.xml for the oil parser contribution */
    public static final String PARAMETER_MODULE_ID = "moduleId";
    
    /** The name of the include paths parameter of the plugin.xml to the contribution */
    public static final String PARAMETER_INCLUDE = "include";
    
    /** The name of the OIL package parameter of the plugin.xml for the oil parser contribution */
    public static final String PARAMETER_PACKAGE = "package";

    /** The name of the OIL config parameter of the plugin.xml for the oil parser contribution */  
    public static final String PARAMETER_CONFIG = "config";
    
    /** The name of the generaltranslatorpath parameter of the plugin.xml for the oil parser contribution */  
    public static final String PARAMETER_GENERAL_TRANSLATORPATH = "generaltranslatorfile";
    
    /** The name of the archtranslatorpath parameter of the plugin.xml for the oil parser contribution */  
    public static final String PARAMETER_ARCH_TRANSLATORPATH = "archtranslatorfile";

    /** common OSEK config name prefixed to the variant name */  
    public static final String MODULE_NAME = "Os";
    
    /** default value for the AUTOSAR package name */  
    public static final String DEFAULT_PACAKGE = "Os";
    
    /** default value for the AUTOSAR config name */  
    public static final String DEFAULT_CONFIG = "Os";
   
    public int oilver = 30;
    
    /**
     * Only target and derivate are described, since they are the system properties checkTarget
     * requires.
     */
    public Map<String, String> getParserOptionDescriptions() {
     Map<String, String> options = new HashMap<String, String>();
     options.put(PROPERTY_TARGET, OilParserNLS.DESC_PARSER_OPTION_TARGET());
     options.put(PROPERTY_DERIVATE, OilParserNLS.DESC_PARSER_OPTION_DERIVATE());
     return options;
    }

    
    
    public ContentType[] getReadableContentTypes() {
        return new ContentType[] {IConstants.CONTENT_TYPE_OIL};
    }


    /**
     * Calls the parser to parse the OIL file.
     * 
     * @param generator The generator.
     * @param model The data model.
     * @param uri The URI of the OIL file.
     * @param type Type of the OIL file.
     * @param options Loading options.
     * @param status Operation status. 
     */
    @Override
    public void load( ECUCGeneratorLegacy generator,
    	DataModel model, URI uri, ContentType type, Map<String,String> options,
                      OperationStatus status ) {
        // When both values exist but differ, checkTarget returns false without adding an error, so
        // loading is skipped silently.
        if( !checkTarget( status ) )
            return;
        
        // The module must be in the model before addParserOptions runs, because getSchemaPath
        // looks up the registered schema node in that model.
        loadSchema( model, status );
        if( !status.isOk() )
            return;

        addParserOptions(generator, model, uri, options, status);
        if( !status.isOk() )
            return;

        // A null type falls back to the OIL content type.
        ASLoadSaveUtility.load(uri,model,options,type == null ? IConstants.CONTENT_TYPE_OIL : type, status);
        if( !status.isOk() )
            return;

     }

    /**
     * Adds parser options to the map inside global options.
     * All plug-in parameter will be added as parameters to 
     * be read for the parser.
     * 
     * @param options Map with global options.
     * @param status Operation status.
     */
    private void addParserOptions(ECUCGeneratorLegacy generator,
  		DataModel model, URI uri, Map<String,String> options, OperationStatus status ) 
    {
        String schemaPath = getSchemaPath(model,status); 
        if( schemaPath == null )
            return;

        // Target and version are both read before either is checked, so a missing value for each
        // is recorded in status in one pass.
        String target = getTarget( status );
        String oilversion = getOilVersion( status );

            // A missing target or version leaves options untouched, and the caller learns of it
            // through status.
            if( target == null )
                return;
            if( oilversion == null )
                return;
        options.put( IConstants.OPTION_SCHEMA_PATH, schemaPath );
        options.put( IConstants.OPTION_TARGET, target );
        options.put( IConstants.OPTION_VERSION, oilversion );
        // The remaining options are always set, even when they fall back to defaults or resolve to
        // null.
        options.put( IConstants.OPTION_INCLUDES, getIncludePaths() );
        options.put( IConstants.OPTION_PACKAGE_NAME, getPackage() );
        options.put( IConstants.OPTION_CONFIG_NAME, getConfig() );
        options.put( IConstants.OPTION_GENERAL_TRANSLATORFILE, getGeneralTranslaterPath() );
        options.put( IConstants.OPTION_ARCH_TRANSLATORFILE, getArchTranslaterPath() );
    }    
    
    /** 
     * Get the bundle for the extension.
     * 
     * @return The bundle.
     */
    private Bundle getBundle(){
    	// This is the contributing plug-in's bundle, where relative paths and translator entries
    	// are looked up.
    	return Platform.getBundle( getContributor() );
    }
    
    /**
     * Get the target from the plug-in parameter.
     * 
     * @param status Operation status.
     * @return The target from the plug-in parameter
     */
    private String getTarget( OperationStatus status ) {
        // Both missing and empty parameters are reported, but the value (null or "") is still
        // returned.
        String paramTarget = getParameterValue( PARAMETER_TARGET );
        if( paramTarget == null || "".equals( paramTarget ) )
            status.addStatus( OilParserOperationStatus.NO_TARGET_IN_EXTENSION( ExtensionManager.getExtensionId( getConfigElement() ) ) );
        return paramTarget;
    }

    private String getOilVersion( OperationStatus status ) {
        String paramOilVersion = getParameterValue( PARAMETER_VERSION);
        if( paramOilVersion == null || "".equals( paramOilVersion ) )
            status.addStatus( OilParserOperationStatus.NO_OILVERSION_IN_EXTENSION( ExtensionManager.getExtensionId( getConfigElement() ) ) );
        return paramOilVersion;
    }
    
    /**
     * Get the derivate from the plug-in parameter.
     * 
     * @param status Operation status.
     * @return The parsed derivate from the plug-in parameter.
     */
    private String getDerivate( OperationStatus status ) {
        String paramDerivate = getParameterValue( PARAMETER_DERIVATE );
        if( paramDerivate == null || "".equals( paramDerivate ) )
            status.addStatus( OilParserOperationStatus.NO_DERIVATE_IN_EXTENSION( ExtensionManager.getExtensionId( getConfigElement() ) ) );
        return paramDerivate;
    }

    /**
     * Get the variant from the plug-in parameter.
     * 
     * @param status Operation status.
     * @return The parsed variant from the plug-in parameter.
     */
    private String getVariant( OperationStatus status ) {
        String paramVariant = getParameterValue( PARAMETER_VARIANT );
        if( paramVariant == null || "".equals( paramVariant ) )
            status.addStatus( OilParserOperationStatus.NO_VARIANT_IN_EXTENSION( ExtensionManager.getExtensionId( getConfigElement() ) ) );
        return paramVariant;
    }
    
    private String getModuleId(OperationStatus status)
    {
    	String moduleId = getParameterValue( PARAMETER_MODULE_ID );
    	if( moduleId == null || "".equals( moduleId ) ) 
    	{
    		// The variant is consulted only when no moduleId parameter is given, and a missing
    		// variant adds its own error to status.
    		String variant = getVariant(status);
    		if( variant == null || !status.isOk() )
    			return null;
    			
    		// For example, variant "V1" gives the module id "Os_V1".
    		moduleId = MODULE_NAME+"_"+variant;
    	}
    	return moduleId;
    }
    
    /**
     * Get the OIL package name from system property or from plug-in parameter.
     * Default name is "Os".
     * 
     * @return the OIL package name or the default "Os".
     */
    private String getPackage() {
        // The system property comes first, then the plug-in parameter, then "Os". An empty
        // property counts as unset.
        String pkg = SystemProperties.getString( PROPERTY_PACKAGE, "" );
        if( !pkg.equals( "" ) )
            return pkg;
        // check for parameter
        pkg = getParameterValue( PARAMETER_PACKAGE );
        if( pkg != null && !pkg.equals( "" ) )
            return pkg;
        // default value
        return DEFAULT_PACAKGE;
    }    

    /**
     * Get the OIL config name from system property or from plug-in parameter.
     * Default name is "Os".
     * 
     * @return the OIL config name or the default "Os".
     */
    private String getConfig() {
        // The precedence matches getPackage: system property, then parameter, then "Os".
        String config = SystemProperties.getString( PROPERTY_CONFIG, "" );
        if( !config.equals( "" ) )
            return config;
        // check for parameter
        config = getParameterValue( PARAMETER_CONFIG );
        if( config != null && !config.equals( "" ) )
            return config;
        // default value
        return DEFAULT_CONFIG;
    } 
    
    /**
     * Get the general oil translater path from system property or from plug-in parameter.
     * 
     * @return the general oil translater path or null if it cannot be resolved.
     */
    private String getGeneralTranslaterPath()
    {
        // A non-empty system property overrides the parameter. Either value is resolved as an
        // entry of the contributing bundle.
        String translaterPath = SystemProperties.getString(PROPERTY_GENERAL_TRANSLATORPATH,"");
        if(translaterPath.equals(""))
        	translaterPath = getParameterValue(PARAMETER_GENERAL_TRANSLATORPATH);
        try
        {
        	return FileLocator.resolve(getBundle().getEntry(translaterPath)).getFile();
        }	    
        catch (Exception ex) 
        {
	    	// A missing parameter or bundle entry becomes null here, as an I/O failure does.
	    	return null;
	    }
    }
    
    /**
     * Get the architecture oil translater path from system property or from plug-in parameter.
     * 
     * @return the architecture oil translater path or null if it cannot be resolved.
     */
    private String getArchTranslaterPath()
    {
        String translaterPath = SystemProperties.getString(PROPERTY_ARCH_TRANSLATORPATH,"");
        if(translaterPath.equals(""))
        	translaterPath = getParameterValue(PARAMETER_ARCH_TRANSLATORPATH);
        try{
        	// Unlike the general path, any Throwable is caught, so an architecture file that
        	// cannot be resolved yields null.
        	return FileLocator.resolve(getBundle().getEntry(translaterPath)).getFile();
        }	    
        catch (Throwable ex) 
        {
	    	return null;
	    }
    }

    /**
     * Get the include paths from the system property as well as from the plug-in
     * parameter and returns them as a string.
     * The list of paths is separated by ;
     * The default known path . is also added to the result value.
     * System property paths are separated by the OS default path separator;
     * 
     * @return the list of include paths.
     */
    private String getIncludePaths() {
        // "." always comes first. For example, property "a" and parameter "b;c" give
        // ".;<a>;<b>;<c>", each resolved by makePath.
        StringBuffer includes = new StringBuffer( "." );

        // paths from the system property, resolved relative to the plugin if needed
        String propInclude = SystemProperties.getString( PROPERTY_INCLUDE, "" );
        if( !propInclude.equals( "" ) ) {
            // The system property is split on the platform path separator, while the parameter and
            // the result use ";".
            String pathsplit[] = propInclude.split( File.pathSeparator );
            for ( String path : pathsplit ) {
                path = makePath( path );
                // Paths that are not found in the bundle are dropped.
                if( path == null || "".equals( path ) )
                    continue;
                includes.append( ";" ).append( path );
            }
        }

        String paramInclude = getParameterValue( PARAMETER_INCLUDE );
        if( paramInclude != null && !paramInclude.equals( "" ) ) {
            String pathsplit[] = paramInclude.split( ";" );
            for ( String path : pathsplit ) {
                path = makePath( path );
                if( path == null || "".equals( path ) )
                    continue;
                includes.append( ";" ).append( path );
            }
        }
        return includes.toString();
    }

    /**
     * This method tries to resolve the given path name relatif to the current extensions
     * plugin path.
     * 
     * @param path path to be converted
     * @return converted path
     */
    private String makePath( String path ) {
        // Absolute paths are returned as they are, and relative ones are looked up inside the
        // bundle.
        File f = new File( path );
        // is it an absolute path name ?
        if( f.isAbsolute() )
            return f.getAbsolutePath();
        
        URL url = FileLocator.find( getBundle(), new Path(path), null);
        if( url == null )
            return null;
        try {
            // If conversion to a file URL fails, the relative path is returned unchanged.
            url = FileLocator.toFileURL( url );
        } catch ( IOException e ) {
            url = null;
        }
        
        if( url != null ) {
            // first get a valid path name in platform specific syntax
            // on urls there is no file separator
            path = url.getPath();
            // For example, "/C:/plugin/inc/" becomes "C:\plugin\inc" on Windows, with the trailing
            // and leading slash both removed; elsewhere the leading slash stays.
            if( path != null && path.endsWith( "/" ) )
                path = path.substring( 0, path.length() - 1 );
            if( path != null && path.startsWith( "/" ) && File.separatorChar != '/' )
                path = path.substring( 1 );
            if( path != null )
                path = path.replace( "/", File.separator );
        }
        return path;
    }

    /**
     * This method checks if the target and the derivate of the plug-in parameters fit
     * to the system properties.
     * 
     * @param status the operation status
     * @return true if target and derviate are ok
     */
    private boolean checkTarget( OperationStatus status ) {
        // check against system properties.
        
        String propTarget = SystemProperties.getString( PROPERTY_TARGET, null );
        // Both system properties must be non-empty. The first missing one adds its error and ends
        // the check.
        if( propTarget == null || "".equals( propTarget ) ) {
            status.addStatus( OilParserOperationStatus.NO_TARGET() );
            return false;
        }
        
        String propDerivate = SystemProperties.getString( PROPERTY_DERIVATE, null );
        if( propDerivate == null || "".equals( propDerivate ) ) {
            status.addStatus( OilParserOperationStatus.NO_DERIVATE() );
            return false;
        }
        
        // Both parameters are read before status is checked, so a missing target and a missing
        // derivate are both reported.
        String paramTarget = getTarget( status );
        String paramDerivate = getDerivate( status );
        
        
        if( !status.isOk() )
            return false;
        
        // This is an exact, case-sensitive comparison, and a mismatch adds no status error.
        return propTarget.equals( paramTarget ) && propDerivate.equals( paramDerivate );
    }

    private void loadSchema( DataModel model, OperationStatus status )
    {
    	String moduleId = getModuleId(status);
        if( !status.isOk() )
            return;
        
        
        try
        {
            // Failures from loading the module are added to status rather than thrown to the
            // caller.
            ModuleHandle handle = new ModuleHandle(null,moduleId,model);
            handle.load(status);
        }
        catch (InvalidOperationException e)
        {
			status.addStatus(e.getStatus());
		}
   
    }
    /**
     * Try to find the schema path registered for the module in the data registry.
     * 
     * @param status the operation status
     * @return the path value or null
     */
    private String getSchemaPath( DataModel model, OperationStatus status ) {       
    	// When neither a moduleId nor a variant parameter exists, status already holds the error
    	// at this point.
    	String moduleId = getModuleId(status);
        if( !status.isOk() )
            return null;

        DataRegistry []registries = DataRegistry.getDataRegistrations(moduleId);
        if( registries == null || registries.length == 0 ) {
            status.addStatus( OilParserOperationStatus.NO_SCHEMA( moduleId ) );
            return null;
        }

        // the last registration with schema nodes provides the schema path
        DataRegistry.Path path = null;
        // The last registration that has schema nodes wins, and only its first schema node is
        // used.
        for (DataRegistry registry : registries)
        {
	        if( registry.getSchemaNodes() != null && registry.getSchemaNodes().length > 0 ) {
	        	path = registry.getSchemaNodes()[0];
	        }
        }
        if( path == null ) {
            status.addStatus( OilParserOperationStatus.NO_SCHEMA( moduleId ) );
            return null;
        }

        
        PathPointer[] pts;
        try
        {
            pts = model.getRootNode().getNodesByPath(path.getPath(), PathPointer.TargetModel.NO_SYSTEM);
        }
        catch (InvalidOperationException e)
        {
			status.addStatus(e.getStatus());
			return null;
		}
        

        // registered schmea path points not to a schema node
        if( pts == null || pts.length == 0 || !(pts[0].getNodeAsINode() instanceof ISchemaNode) ) {
            status.addStatus( OilParserOperationStatus.NO_SCHEMA( moduleId ) );
            return null;
        }
        
        // The registered path string is returned, not the node that was found.
        return path.getPath();
     }




	@Override
	public boolean isAvailable(OperationStatus status)
	{
		// This is the same check load performs, so the handler is available only when the system
		// properties match the parameters.
		return checkTarget(status);
	}

	@Override
	public Map<String, String> getWriterOptions(boolean useUnixLf) {
		return null;
	}
 
    
}
