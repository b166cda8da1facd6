package lorlara.tresos.oilparser;

import lorlara.tresos.launcher2.module.ModuleRegistry;
import lorlara.tresos.launcher2.module.SchemaRegistry;
import lorlara.tresos.launcher2.project.AbstractSchemaManager;
import lorlara.tresos.lib2.platform.ResourceUtils;
import lorlara.tresos.lib2.util.OperationStatus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * General Util class for OIL.
 *
 */
public class OilParserUtil {
    
    /**
     * Variable name in schemas for include paths.
     */
    public static final String VAR_INCLUDE = "include";
    
    /**
     * private constructor
     */
    private OilParserUtil() {
        //nothing to do here
    }
    
    /**
     * Search all OS modules for the given ECU type whose schemas
     * provide a non-empty include path.
     * 
     * @param ecuType ECU type to search
     * @param status status
     * @return map of all OS configuration that are supported.
     */
    public static Map<String, Vector<String>> getSupportedModuleIds(ModuleRegistry.EcuType ecuType, OperationStatus status) {
        // The "module.Os" key is always present, so callers get an empty list rather than a
        // missing key when no OS module qualifies.
        HashMap<String, Vector<String>> m = new HashMap<String, Vector<String>>();
        
        m.put("module.Os", new Vector<String>());
        
        // now we need to get all modules that can be found in this execution
        String[] moduleIds = ModuleRegistry.getModuleIdsForTarget(ecuType);
        // Modules of any type other than "Os" are skipped without touching their schemas.
        for(String moduleId : moduleIds) {
            
            ModuleRegistry modReg = ModuleRegistry.getModuleRegistration(moduleId);
            String type = modReg.getType();
            
            // check if this is OS module
            if("Os".equals(type)) {
                SchemaRegistry[] schemas = SchemaRegistry.getSchemaRegistrations(moduleId);
                // A module without schema registrations is treated as having none, so it is not
                // listed.
                if(schemas==null) {
                    schemas = new SchemaRegistry[0];
                }
                boolean includeFound = false;
                // Every schema manager is created even after a match; the flag only ensures the
                // module is added once however many schemas carry an include value.
                for (int i = 0; i < schemas.length; i++) {
                    SchemaRegistry schema = schemas[i];

                    AbstractSchemaManager schemaManager = schema.createSchemaManager(status);
                    
                    String includeValue = schemaManager.getParameterValue(VAR_INCLUDE);
                    // Both null and empty include values are ignored.
                    if(includeValue!=null) {
                        if(!"".equals(includeValue)) {
                            includeFound = true;
                        }
                    }
                }
                if(includeFound) {
                    m.get("module.Os").add(moduleId);
                }
            }
        }

        return m;

    }
    
    /**
     * Returns the module include paths for given OS module.
     * 
     * @param moduleId the name of the OS module.
     * @param status status
     * @return array of paths (as String)
     */
    public static String[] getIncludePaths(String moduleId, OperationStatus status) {
        Vector<String> includes = new Vector<String>();
        
        // A null registration array yields an empty result rather than an exception.
        SchemaRegistry[] schemas = SchemaRegistry.getSchemaRegistrations(moduleId);
        if(schemas==null) {
            schemas = new SchemaRegistry[0];
        }
        for (int i = 0; i < schemas.length; i++) {
            SchemaRegistry schema = schemas[i];

            AbstractSchemaManager schemaManager = schema.createSchemaManager(status);
            
            String includeValue = schemaManager.getParameterValue(VAR_INCLUDE);
            if(includeValue!=null) {
                if(!"".equals(includeValue)) {
                    // The include value is resolved relative to the schema's plug-in, and only
                    // absolute results are kept, so unresolved relative paths are silently
                    // dropped.
                    File f = ResourceUtils.pluginPathToFile(schema.getPlugInId(), includeValue);
                    if(f.isAbsolute()) {
                        includes.add(f.getAbsolutePath());
                    }
                }
            }
        }  
        // One entry per schema with a usable include value, in registration order.
        return includes.toArray(new String[0]);          
    }
    
    /**
     * Shift decimal point of a number decimals.
     * 
     * @param number the number to shift (an unsigned decimal number, optionally
     *  with an exponent)
     * @param decimals the number of places to shift, negative means in left
     *  direction, positive to right direction
     * @return the changed number, or "-1" if the number is not well formatted
     */
    public static String shiftDecimal(String number, int decimals) {
        StringBuffer retNumber = null;
        // The number must be non-null and unsigned, with at least one digit after an optional
        // point: "5." and "-1" both give "-1".
        if (!number.matches("^\\d*\\.?\\d+([eE][+-]?\\d+)?$")) {
            retNumber = new StringBuffer("-1");
        } else {
            int ePos = 0, oldPos = 0, newPos = 0, exp = 0;
            String digits = null, firstDigits = null, mantissa = number.replace('E', 'e');
            StringBuffer zeroString;
            
            ePos = mantissa.indexOf('e');     
            if (ePos != -1) {
                // An exponent outside the int range makes parseInt throw instead of returning
                // "-1".
                exp = Integer.parseInt(mantissa.substring(ePos + 1));
                mantissa = mantissa.substring(0, ePos);
            }
            // The exponent is folded into the shift, e.g. "1.25e2" with decimals -1 becomes a
            // shift of 1 on "1.25".
            decimals += exp;
            
            oldPos = mantissa.indexOf('.');
                    
            if (oldPos == -1) {
                oldPos = mantissa.length();
            }
    
            // For "1.25" shifted by 1, oldPos is 1 and newPos is 2, so "125" is split into "12.5".
            newPos = oldPos + decimals;
            digits = mantissa.replaceAll("\\.", "");
            // Zeros are padded in front: "12" shifted by -3 gives newPos -1 and "0.012".
            if (newPos <= 0) {
                zeroString = new StringBuffer("0.");
                for (int i = newPos; i < 0; i++) {
                    zeroString.append('0');
                }
                retNumber = new StringBuffer(zeroString);
                retNumber.append(digits);
            } else {
                if (newPos < digits.length()) {
                    firstDigits = digits.substring(0, newPos);
                    retNumber = new StringBuffer(firstDigits);
                    retNumber.append('.');
                    retNumber.append(digits.substring(newPos));
                } else {
                    // Zeros are padded at the end: "12" shifted by 2 gives "1200".
                    retNumber = new StringBuffer(digits);
                    for (int i = digits.length(); i < newPos; i++) {
                        retNumber.append('0');
                    }
                }
            }
            
            //calculate first digit position != zero
            int firstDigit = 0, lastDigit = 0;
            
            for (firstDigit = 0; firstDigit < retNumber.length(); firstDigit++) {
                if (retNumber.charAt(firstDigit) != '0') {
                    break;
                }
            }
            // keep one zero if the number consists of zeroes only or starts with the decimal point
            if (firstDigit == retNumber.length() || retNumber.charAt(firstDigit) == '.') {
                // For "00.5" the loop stops at the point, and stepping back one keeps "0.5"; "000"
                // becomes "0".
                firstDigit--;
            }
            retNumber.delete(0, firstDigit);
            
            // Trailing zeros are trimmed only when there is a point, so "1200" keeps its zeros.
            if (retNumber.indexOf(".") != -1) {
                for (lastDigit = retNumber.length() - 1; lastDigit >= 0; lastDigit--) {
                    if (retNumber.charAt(lastDigit) != '0') {
                        break;
                    }
                }
                // If only zeros follow the point, the point is removed too: "2.00" gives "2" and
                // "1.50" gives "1.5".
                if (retNumber.charAt(lastDigit) != '.') {
                    lastDigit++;
                }
                retNumber.delete(lastDigit, retNumber.length());
            }
        }
        return retNumber.toString();
    }     
}
