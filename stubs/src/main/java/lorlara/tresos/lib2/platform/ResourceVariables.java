// Stand-in for the host tool's variable substitution: plain replacement, not the host's code.
package lorlara.tresos.lib2.platform;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IStatus;

import lorlara.tresos.lib2.util.OperationStatus;

/**
 * Substitutes variables ${name} in texts. A variable's value is the Java system property name,
 * or else the environment variable name.
 */
public final class ResourceVariables {

    /** Status code of an unknown variable (message in the bundle of {@link OperationStatus}). */
    public static final String CODE_UNKNOWN_VARIABLE = "1001";

    private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]*)\\}");

    private ResourceVariables() {
    }

    /**
     * Replaces every ${name} in text by its value. A variable without a value stays as it is;
     * unless ignoreUnknown, an error status (code {@value #CODE_UNKNOWN_VARIABLE}) naming it is
     * added to status.
     *
     * @return the text with the variables replaced; null for null
     */
    public static String substituteVariables(String text, boolean ignoreUnknown,
        OperationStatus status) {
        if (text == null) {
            return null;
        }
        Matcher m = VARIABLE.matcher(text);
        StringBuffer result = new StringBuffer();
        while (m.find()) {
            String name = m.group(1);
            String value = valueOf(name);
            if (value == null) {
                value = m.group();
                if (!ignoreUnknown && status != null) {
                    status.addStatus(new OperationStatus(CODE_UNKNOWN_VARIABLE, IStatus.ERROR,
                        new Object[] { name, text }, false));
                }
            }
            m.appendReplacement(result, Matcher.quoteReplacement(value));
        }
        m.appendTail(result);
        return result.toString();
    }

    private static String valueOf(String name) {
        if (name.isEmpty()) {
            return null;
        }
        String value = System.getProperty(name);
        if (value == null) {
            value = System.getenv(name);
        }
        return value;
    }
}
