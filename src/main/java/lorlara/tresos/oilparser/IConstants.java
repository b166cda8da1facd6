/*
 * Constants for the OIL format: one "oil" file extension, the content type built from it, and the
 * option keys under which OilLegacyHandler passes parser settings in a string map.
 */
package lorlara.tresos.oilparser;

import lorlara.tresos.datamodel2.resource.ContentTypeWithExtension;

public interface IConstants {
   //file extensions
   static final String[] FILE_EXTENSIONS_OIL = { "oil" };
   
   //content type identifier
   static final ContentTypeWithExtension CONTENT_TYPE_OIL = new ContentTypeWithExtension("oil", FILE_EXTENSIONS_OIL );
      
   //parser options
   static final String OPTION_SCHEMA_PATH = "schemaPath";
   static final String OPTION_PACKAGE_NAME = "package";
   static final String OPTION_CONFIG_NAME = "config";
   static final String OPTION_INCLUDES = "includes";
   
   static final String OPTION_TARGET = "target";
      
   /**
    * The legacy handler stops adding any option when this version or the target is missing.
    */
   static final String OPTION_VERSION = "oilversion";
   static final String OPTION_GENERAL_TRANSLATORFILE = "generaltranslatorfile";
   static final String OPTION_ARCH_TRANSLATORFILE = "archtranslatorfile";
}
