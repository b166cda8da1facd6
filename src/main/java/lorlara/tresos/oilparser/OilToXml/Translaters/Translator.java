/*
 * Maps names through two property files, with the architecture file consulted before the general
 * one. Each key and value is expanded with MessageFormat, using the target as argument {0}. For
 * example, with target "X", the key "{0}_A" is stored as "X_A". The public constructor loads the
 * architecture file into this instance and the general file into a parent instance. translate and
 * checkType ask this instance first and fall back to the parent.
 */
package lorlara.tresos.oilparser.OilToXml.Translaters;

import lorlara.tresos.datamodel2.asc.attribute.IAutosarConstants;
import lorlara.tresos.lib2.util.Files;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

public class Translator {

    /**
     * A locale with empty language, country and variant is used, so formatting does not depend on
     * the JVM default locale.
     */
    private static final Locale LOCALE = new Locale("", "", "");

    private Translator m_parent = null;

    private Properties m_prop = new Properties();

    private String[] m_args = new String[0];

    private HashMap<String, String> m_map = new HashMap<String, String>();

    private Translator(final String target, final InputStream general) throws IOException {
        m_args = new String[] {target};
        if (general == null) {
            return;
        }
        try {
            m_prop.load(general);
        } finally {
            // The stream is closed even when load throws.
            Files.close(general);
        }
        for (Object key : m_prop.keySet()) {
            // Keys that are not strings are skipped.
            if (key instanceof String == false) {
                continue;
            }
            MessageFormat mf = new MessageFormat((String) key, LOCALE);
            String strKey = mf.format(m_args);
            String value = m_prop.getProperty((String) key);

            mf = new MessageFormat(value, LOCALE);
            String strValue = mf.format(m_args);
            m_map.put(strKey, strValue);
        }
    }

    public Translator(final String target, final InputStream general, final InputStream arch)
        throws IOException {

        // The architecture stream may be null, which leaves this map empty; only the general
        // stream is required.
        this(target, arch);
        if (general == null) {
            throw new IllegalArgumentException("Cannot find oil general translation file");
        }
        m_parent = new Translator(target, general);
        m_args = new String[] {target};

    }

    public String translate(final String input) {
        String value = m_map.get(input);
        if (value != null) {
            MessageFormat mf = new MessageFormat(value, LOCALE);
            // A hit is run through MessageFormat again with the target as {0}. A miss goes to the
            // parent, and a miss there returns the input unchanged.
            return mf.format(m_args);
        }
        if (m_parent != null) {
            return m_parent.translate(input);
        }

        return input;
    }

    public String checkType(final String name, final String value) {
        String ret = m_map.get("TYPE_" + name);
        if (ret != null) {
            return ret;
        }
        if (m_parent != null) {
            ret = m_parent.checkType(name, value);
            if (ret != null) {
                return ret;
            }
        }

        // The parent instance ends here with null when "TYPE_"+name is unmapped. The top instance
        // instead infers the type from the value.
        if (m_parent == null) {
            return ret;
        }

        // For example, a value of "true" or "FALSE" with no "TYPE_" entry yields the boolean type;
        // any other value yields the enum parameter type.
        if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false")) {
            return IAutosarConstants.TYPE_DATA_BOOLEAN;
        }

        return IAutosarConstants.TYPE_ENUM_PARAM_DEF;

    }
}
