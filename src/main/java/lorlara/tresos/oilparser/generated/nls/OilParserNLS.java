/*
 * Message accessors for the OIL parser's texts, all read from one resource bundle registered in a
 * static initializer when the class is loaded. Each message key has an ID_ string constant and two
 * static methods: one asks the NLS base class for the localized text, the NONLS_ one for the fixed
 * text, both with the same bundle name, class loader, key and argument array. Three keys take one
 * String argument; the others pass an empty array. Two DUMMY methods turn objects into strings
 * without touching any bundle.
 */
package lorlara.tresos.oilparser.generated.nls;

import lorlara.tresos.lib2.nls.NLS;
import lorlara.tresos.lib2.util.ResourceHandler;

public class OilParserNLS extends NLS {

    /**
     * This short name is both the name the bundle is registered under and the last part of its
     * full path, so renaming it moves the expected bundle file and changes the name every accessor
     * looks up.
     */
    private static final String RESOURCE_BUNDLE =
        "OilParserNLS";

    /**
     * Each ID_ value equals its constant's name without the prefix; it is the key looked up in the
     * bundle, so it must match the bundle's entry exactly.
     */
    public static final String ID_LABEL_FILENAME = "LABEL_FILENAME";
    
    public static final String ID_LABEL_PATH = "LABEL_PATH";
    
    public static final String ID_LABEL_CONFIG_OS = "LABEL_CONFIG_OS";
    
    public static final String ID_MSG_CHOOSE_FILENAME = "MSG_CHOOSE_FILENAME";
    
    public static final String ID_MSG_ERROR_INSTANCEOF_TEMPLATEADDITION = "MSG_ERROR_INSTANCEOF_TEMPLATEADDITION";
    
    public static final String ID_MSG_ERROR_FILENAME_EMPTY = "MSG_ERROR_FILENAME_EMPTY";
    
    public static final String ID_MSG_ERROR_EMPTY_OS = "MSG_ERROR_EMPTY_OS";
    
    public static final String ID_MSG_ERROR_FIND_PREFACCESSOR = "MSG_ERROR_FIND_PREFACCESSOR";
    
    public static final String ID_MSG_ERROR_NOT_INITIALIZED = "MSG_ERROR_NOT_INITIALIZED";
    
    /**
     * Of the keys declared so far, only this one is read with a String argument; both of its
     * accessors take p0.
     */
    public static final String ID_MSG_ERROR_TEMPLATE_ADDITION_NOT_FOUND = "MSG_ERROR_TEMPLATE_ADDITION_NOT_FOUND";
    
    public static final String ID_MSG_ERROR_FILE_NOT_EXIST = "MSG_ERROR_FILE_NOT_EXIST";
    
    public static final String ID_MSG_ERROR_NO_CONFIG_SELECTED = "MSG_ERROR_NO_CONFIG_SELECTED";
    
    /**
     * This key and ID_MSG_ERROR_CANNOT_PARSE_OIL_FILE are the other two keys read with one String
     * argument.
     */
    public static final String ID_MSG_ERROR_SELECTED_CONFIG_NOT_EXIST_OS = "MSG_ERROR_SELECTED_CONFIG_NOT_EXIST_OS";
    
    public static final String ID_MSG_ERROR_CANNOT_PARSE_OIL_FILE = "MSG_ERROR_CANNOT_PARSE_OIL_FILE";
    
    public static final String ID_MSG_NO_OS_CONFIG_AVAILABLE = "MSG_NO_OS_CONFIG_AVAILABLE";
    
    /**
     * Like most keys, the last two are read without arguments; within this class each ID_ field is
     * used only by its own pair of accessors.
     */
    public static final String ID_DESC_PARSER_OPTION_TARGET = "DESC_PARSER_OPTION_TARGET";
    
    public static final String ID_DESC_PARSER_OPTION_DERIVATE = "DESC_PARSER_OPTION_DERIVATE";
    

    // Static Initialization ///////////////////////////////////////////////////

    static {
        // Runs once when the class initializes, which happens before any static accessor body
        // runs, so every lookup finds the bundle already registered; the class's own loader is
        // passed so the bundle resolves from this class's classpath.
        ResourceHandler.registerResourceBundle(RESOURCE_BUNDLE,
            "lorlara.tresos.oilparser.generated.resources." + RESOURCE_BUNDLE,
            OilParserNLS.class.getClassLoader());
    }

    /**
     * Get localized message for "LABEL_FILENAME".
     */
    public static final String LABEL_FILENAME(
    ) {
        // Passes the ID_ constant rather than a literal, and an empty array because this text is
        // read without arguments.
        return getLocalizedMessage(
            RESOURCE_BUNDLE,
            OilParserNLS.class.getClassLoader(),
            ID_LABEL_FILENAME
            
            ,new Object[] {
            }
            
        );
    }

    /**
     * Get fixed message for "LABEL_FILENAME".
     */
    public static final String NONLS_LABEL_FILENAME(
    ) {
        // Differs from the method above only in calling getMessage instead of getLocalizedMessage;
        // bundle name, loader, key and arguments are the same.
        return getMessage(
            RESOURCE_BUNDLE,
            OilParserNLS.class.getClassLoader(),
            ID_LABEL_FILENAME
            
            ,new Object[] {
            }
            
        );
    }

    /**
     * Get localized message for "LABEL_PATH".
     */
    public static final String LABEL_PATH(
    ) {
        // Same pattern with ID_LABEL_PATH: no arguments, and the text comes from whatever the base
        // class finds under that key.
        return getLocalizedMessage(
            RESOURCE_BUNDLE,
            OilParserNLS.class.getClassLoader(),
            ID_LABEL_PATH
            
            ,new Object[] {
            }
            
        );
    }

    /**
     * Get fixed message for "LABEL_PATH".
     */
    public static final String NONLS_LABEL_PATH(
    ) {
        // Fixed counterpart of LABEL_PATH, with the same key and empty argument array.
        return getMessage(
            RESOURCE_BUNDLE,
            OilParserNLS.class.getClassLoader(),
            ID_LABEL_PATH
            
            ,new Object[] {
            }
            
        );
    }

    /**
     * Get localized message for "LABEL_CONFIG_OS".
     */
    public static final String LABEL_CONFIG_OS(
    ) {
        // Reads ID_LABEL_CONFIG_OS with no arguments.
        return getLocalizedMessage(
            RESOURCE_BUNDLE,
            OilParserNLS.class.getClassLoader(),
            ID_LABEL_CONFIG_OS
            
            ,new Object[] {
            }
            
        );
    }

    /**
     * Get fixed message for "LABEL_CONFIG_OS".
     */
    public static final String NONLS_LABEL_CONFIG_OS(
    ) {
        // Fixed counterpart of LABEL_CONFIG_OS through getMessage.
        return getMessage(
            RESOURCE_BUNDLE,
            OilParserNLS.class.getClassLoader(),
            ID_LABEL_CONFIG_OS
            
            ,new Object[] {
            }
            
        );
    }

    /**
     * Get localized message for "MSG_CHOOSE_FILENAME".
     */
    public static final String MSG_CHOOSE_FILENAME(
    ) {
        // Reads ID_MSG_CHOOSE_FILENAME with no arguments.
        return getLocalizedMessage(
            RESOURCE_BUNDLE,
            OilParserNLS.class.getClassLoader(),
            ID_MSG_CHOOSE_FILENAME
            
            ,new Object[] {
            }
            
        );
    }

    /**
     * Get fixed message for "MSG_CHOOSE_FILENAME".
     */
    public static final String NONLS_MSG_CHOOSE_FILENAME(
    ) {
        // Fixed counterpart of MSG_CHOOSE_FILENAME; only the base-class method differs.
        return getMessage(
            RESOURCE_BUNDLE,
            OilParserNLS.class.getClassLoader(),
            ID_MSG_CHOOSE_FILENAME
            
            ,new Object[] {
            }
            
        );
    }

    /**
     * Get localized message for "MSG_ERROR_INSTANCEOF_TEMPLATEADDITION".
     */
    public static final String MSG_ERROR_INSTANCEOF_TEMPLATEADDITION(
    ) {
        // Reads ID_MSG_ERROR_INSTANCEOF_TEMPLATEADDITION with no arguments.
        return getLocalizedMessage(
            RESOURCE_BUNDLE,
            OilParserNLS.class.getClassLoader(),
            ID_MSG_ERROR_INSTANCEOF_TEMPLATEADDITION
            
            ,new Object[] {
            }
            
        );
    }

    /**
     * Get fixed message for "MSG_ERROR_INSTANCEOF_TEMPLATEADDITION".
     */
    public static final String NONLS_MSG_ERROR_INSTANCEOF_TEMPLATEADDITION(
    ) {
        return getMessage(
            RESOURCE_BUNDLE,
            OilParserNLS.class.getClassLoader(),
            ID_MSG_ERROR_INSTANCEOF_TEMPLATEADDITION
            
            ,new Object[] {
            }
            
        );
    }

    /**
     * Get localized message for "MSG_ERROR_FILENAME_EMPTY".
     */
    public static final String MSG_ERROR_FILENAME_EMPTY(
    ) {
        // Reads ID_MSG_ERROR_FILENAME_EMPTY with no arguments.
        return getLocalizedMessage(
            RESOURCE_BUNDLE,
            OilParserNLS.class.getClassLoader(),
            ID_MSG_ERROR_FILENAME_EMPTY
            
            ,new Object[] {
            }
            
        );
    }

    /**
     * Get fixed message for "MSG_ERROR_FILENAME_EMPTY".
     */
    public static final String NONLS_MSG_ERROR_FILENAME_EMPTY(
    ) {
        return getMessage(
            RESOURCE_BUNDLE,
            OilParserNLS.class.getClassLoader(),
            ID_MSG_ERROR_FILENAME_EMPTY
            
            ,new Object[] {
            }
            
        );
    }

    /**
     * Get localized message for "MSG_ERROR_EMPTY_OS".
     */
    public static final String MSG_ERROR_EMPTY_OS(
    ) {
        // Reads ID_MSG_ERROR_EMPTY_OS with no arguments.
        return getLocalizedMessage(
            RESOURCE_BUNDLE,
            OilParserNLS.class.getClassLoader(),
            ID_MSG_ERROR_EMPTY_OS
            
            ,new Object[] {
            }
            
        );
    }

    /**
     * Get fixed message for "MSG_ERROR_EMPTY_OS".
     */
    public static final String NONLS_MSG_ERROR_EMPTY_OS(
    ) {
        return getMessage(
            RESOURCE_BUNDLE,
            OilParserNLS.class.getClassLoader(),
            ID_MSG_ERROR_EMPTY_OS
            
            ,new Object[] {
            }
            
        );
    }

    /**
     * Get localized message for "MSG_ERROR_FIND_PREFACCESSOR".
     */
    public static final String MSG_ERROR_FIND_PREFACCESSOR(
    ) {
        // Reads ID_MSG_ERROR_FIND_PREFACCESSOR with no arguments.
        return getLocalizedMessage(
            RESOURCE_BUNDLE,
            OilParserNLS.class.getClassLoader(),
            ID_MSG_ERROR_FIND_PREFACCESSOR
            
            ,new Object[] {
            }
            
        );
    }

    /**
     * Get fixed message for "MSG_ERROR_FIND_PREFACCESSOR".
     */
    public static final String NONLS_MSG_ERROR_FIND_PREFACCESSOR(
    ) {
        return getMessage(
            RESOURCE_BUNDLE,
            OilParserNLS.class.getClassLoader(),
            ID_MSG_ERROR_FIND_PREFACCESSOR
            
            ,new Object[] {
            }
            
        );
    }

    /**
     * Get localized message for "MSG_ERROR_NOT_INITIALIZED".
     */
    public static final String MSG_ERROR_NOT_INITIALIZED(
    ) {
        // Reads ID_MSG_ERROR_NOT_INITIALIZED with no arguments.
        return getLocalizedMessage(
            RESOURCE_BUNDLE,
            OilParserNLS.class.getClassLoader(),
            ID_MSG_ERROR_NOT_INITIALIZED
            
            ,new Object[] {
            }
            
        );
    }

    /**
     * Get fixed message for "MSG_ERROR_NOT_INITIALIZED".
     */
    public static final String NONLS_MSG_ERROR_NOT_INITIALIZED(
    ) {
        return getMessage(
            RESOURCE_BUNDLE,
            OilParserNLS.class.getClassLoader(),
            ID_MSG_ERROR_NOT_INITIALIZED
            
            ,new Object[] {
            }
            
        );
    }

    /**
     * Get localized message for "MSG_ERROR_TEMPLATE_ADDITION_NOT_FOUND".
     *
     * @param p0 message argument
     */
    public static final String MSG_ERROR_TEMPLATE_ADDITION_NOT_FOUND(
       final String p0
    ) {
        // The caller's p0 goes to the base class as the only element of the argument array; a null
        // p0 is passed on as a null element, not dropped.
        return getLocalizedMessage(
            RESOURCE_BUNDLE,
            OilParserNLS.class.getClassLoader(),
            ID_MSG_ERROR_TEMPLATE_ADDITION_NOT_FOUND
            
            ,new Object[] {
               p0
            }
            
        );
    }

    /**
     * Get fixed message for "MSG_ERROR_TEMPLATE_ADDITION_NOT_FOUND".
     *
     * @param p0 message argument
     */
    public static final String NONLS_MSG_ERROR_TEMPLATE_ADDITION_NOT_FOUND(
       final String p0
    ) {
        // Same single-element argument array as the localized accessor above, read through
        // getMessage.
        return getMessage(
            RESOURCE_BUNDLE,
            OilParserNLS.class.getClassLoader(),
            ID_MSG_ERROR_TEMPLATE_ADDITION_NOT_FOUND
            
            ,new Object[] {
               p0
            }
            
        );
    }

    /**
     * Get localized message for "MSG_ERROR_FILE_NOT_EXIST".
     */
    public static final String MSG_ERROR_FILE_NOT_EXIST(
    ) {
        // Reads ID_MSG_ERROR_FILE_NOT_EXIST with no arguments, unlike the template key just before
        // it.
        return getLocalizedMessage(
            RESOURCE_BUNDLE,
            OilParserNLS.class.getClassLoader(),
            ID_MSG_ERROR_FILE_NOT_EXIST
            
            ,new Object[] {
            }
            
        );
    }

    /**
     * Get fixed message for "MSG_ERROR_FILE_NOT_EXIST".
     */
    public static final String NONLS_MSG_ERROR_FILE_NOT_EXIST(
    ) {
        return getMessage(
            RESOURCE_BUNDLE,
            OilParserNLS.class.getClassLoader(),
            ID_MSG_ERROR_FILE_NOT_EXIST
            
            ,new Object[] {
            }
            
        );
    }

    /**
     * Get localized message for "MSG_ERROR_NO_CONFIG_SELECTED".
     */
    public static final String MSG_ERROR_NO_CONFIG_SELECTED(
    ) {
        // Reads ID_MSG_ERROR_NO_CONFIG_SELECTED with no arguments.
        return getLocalizedMessage(
            RESOURCE_BUNDLE,
            OilParserNLS.class.getClassLoader(),
            ID_MSG_ERROR_NO_CONFIG_SELECTED
            
            ,new Object[] {
            }
            
        );
    }

    /**
     * Get fixed message for "MSG_ERROR_NO_CONFIG_SELECTED".
     */
    public static final String NONLS_MSG_ERROR_NO_CONFIG_SELECTED(
    ) {
        return getMessage(
            RESOURCE_BUNDLE,
            OilParserNLS.class.getClassLoader(),
            ID_MSG_ERROR_NO_CONFIG_SELECTED
            
            ,new Object[] {
            }
            
        );
    }

    /**
     * Get localized message for "MSG_ERROR_SELECTED_CONFIG_NOT_EXIST_OS".
     *
     * @param p0 message argument
     */
    public static final String MSG_ERROR_SELECTED_CONFIG_NOT_EXIST_OS(
       final String p0
    ) {
        // p0 is the only message argument handed to the base class for
        // ID_MSG_ERROR_SELECTED_CONFIG_NOT_EXIST_OS.
        return getLocalizedMessage(
            RESOURCE_BUNDLE,
            OilParserNLS.class.getClassLoader(),
            ID_MSG_ERROR_SELECTED_CONFIG_NOT_EXIST_OS
            
            ,new Object[] {
               p0
            }
            
        );
    }

    /**
     * Get fixed message for "MSG_ERROR_SELECTED_CONFIG_NOT_EXIST_OS".
     *
     * @param p0 message argument
     */
    public static final String NONLS_MSG_ERROR_SELECTED_CONFIG_NOT_EXIST_OS(
       final String p0
    ) {
        // Fixed counterpart with the same one-element argument array.
        return getMessage(
            RESOURCE_BUNDLE,
            OilParserNLS.class.getClassLoader(),
            ID_MSG_ERROR_SELECTED_CONFIG_NOT_EXIST_OS
            
            ,new Object[] {
               p0
            }
            
        );
    }

    /**
     * Get localized message for "MSG_ERROR_CANNOT_PARSE_OIL_FILE".
     *
     * @param p0 message argument
     */
    public static final String MSG_ERROR_CANNOT_PARSE_OIL_FILE(
       final String p0
    ) {
        // p0 is the only message argument handed to the base class for
        // ID_MSG_ERROR_CANNOT_PARSE_OIL_FILE.
        return getLocalizedMessage(
            RESOURCE_BUNDLE,
            OilParserNLS.class.getClassLoader(),
            ID_MSG_ERROR_CANNOT_PARSE_OIL_FILE
            
            ,new Object[] {
               p0
            }
            
        );
    }

    /**
     * Get fixed message for "MSG_ERROR_CANNOT_PARSE_OIL_FILE".
     *
     * @param p0 message argument
     */
    public static final String NONLS_MSG_ERROR_CANNOT_PARSE_OIL_FILE(
       final String p0
    ) {
        // Fixed counterpart; the key and the one-element array match the localized accessor.
        return getMessage(
            RESOURCE_BUNDLE,
            OilParserNLS.class.getClassLoader(),
            ID_MSG_ERROR_CANNOT_PARSE_OIL_FILE
            
            ,new Object[] {
               p0
            }
            
        );
    }

    /**
     * Get localized message for "MSG_NO_OS_CONFIG_AVAILABLE".
     */
    public static final String MSG_NO_OS_CONFIG_AVAILABLE(
    ) {
        // Reads ID_MSG_NO_OS_CONFIG_AVAILABLE with no arguments.
        return getLocalizedMessage(
            RESOURCE_BUNDLE,
            OilParserNLS.class.getClassLoader(),
            ID_MSG_NO_OS_CONFIG_AVAILABLE
            
            ,new Object[] {
            }
            
        );
    }

    /**
     * Get fixed message for "MSG_NO_OS_CONFIG_AVAILABLE".
     */
    public static final String NONLS_MSG_NO_OS_CONFIG_AVAILABLE(
    ) {
        return getMessage(
            RESOURCE_BUNDLE,
            OilParserNLS.class.getClassLoader(),
            ID_MSG_NO_OS_CONFIG_AVAILABLE
            
            ,new Object[] {
            }
            
        );
    }

    /**
     * Get localized message for "DESC_PARSER_OPTION_TARGET".
     */
    public static final String DESC_PARSER_OPTION_TARGET(
    ) {
        // Reads ID_DESC_PARSER_OPTION_TARGET with no arguments.
        return getLocalizedMessage(
            RESOURCE_BUNDLE,
            OilParserNLS.class.getClassLoader(),
            ID_DESC_PARSER_OPTION_TARGET
            
            ,new Object[] {
            }
            
        );
    }

    /**
     * Get fixed message for "DESC_PARSER_OPTION_TARGET".
     */
    public static final String NONLS_DESC_PARSER_OPTION_TARGET(
    ) {
        return getMessage(
            RESOURCE_BUNDLE,
            OilParserNLS.class.getClassLoader(),
            ID_DESC_PARSER_OPTION_TARGET
            
            ,new Object[] {
            }
            
        );
    }

    /**
     * Get localized message for "DESC_PARSER_OPTION_DERIVATE".
     */
    public static final String DESC_PARSER_OPTION_DERIVATE(
    ) {
        // Reads ID_DESC_PARSER_OPTION_DERIVATE with no arguments; its NONLS_ counterpart below
        // closes the list of bundle accessors.
        return getLocalizedMessage(
            RESOURCE_BUNDLE,
            OilParserNLS.class.getClassLoader(),
            ID_DESC_PARSER_OPTION_DERIVATE
            
            ,new Object[] {
            }
            
        );
    }

    /**
     * Get fixed message for "DESC_PARSER_OPTION_DERIVATE".
     */
    public static final String NONLS_DESC_PARSER_OPTION_DERIVATE(
    ) {
        return getMessage(
            RESOURCE_BUNDLE,
            OilParserNLS.class.getClassLoader(),
            ID_DESC_PARSER_OPTION_DERIVATE
            
            ,new Object[] {
            }
            
        );
    }

    // Dummy methods ///////////////////////////////////////////////////////////

    /**
     * Returns the string form of the argument.
     *
     * @param o the object to convert
     * @return the string form of o
     */
    public static final String DUMMY(
       final Object o
    ) {
        // Uses no bundle; a null argument makes o.toString() throw NullPointerException.
        return o.toString();
    }

    /**
     * Joins the string forms of the arguments with ", ".
     *
     * @param o the objects to join
     * @return the joined string
     */
    public static final String DUMMY(
       final Object... o
    ) {
        // Example: DUMMY("a", 2, 'c') yields "a, 2, c"; with no arguments the length check skips
        // everything and "" is returned.
        StringBuffer result = new StringBuffer();
        if (o.length > 0) {
            // The first element is appended without a separator, so ", " appears only between
            // elements; any null element throws NullPointerException.
            result.append(o[0].toString());
            for (int i = 1; i < o.length; i++) {
                result.append(", ");
                result.append(o[i].toString());
            }
        }

        return result.toString();
    }

    

}
