// Stand-in for the host tool's message bundle registry: plain replacement, not the host's code.
package lorlara.tresos.lib2.util;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Keeps resource bundles under a short key and formats their messages.
 */
public final class ResourceHandler {

    private static final Map<String, Registration> REGISTRY = new HashMap<String, Registration>();

    private ResourceHandler() {
    }

    private static final class Registration {
        final String baseName;
        final ClassLoader classLoader;

        Registration(String baseName, ClassLoader classLoader) {
            this.baseName = baseName;
            this.classLoader = classLoader;
        }
    }

    /**
     * Registers (or replaces) the bundle with the given base name under key.
     *
     * @param key the short key used to look the bundle up
     * @param baseName the bundle's base name, e.g. "a.b.resources.Messages"
     * @param classLoader the loader that finds the bundle (null: this class's loader)
     */
    public static void registerResourceBundle(String key, String baseName,
        ClassLoader classLoader) {
        ClassLoader cl = classLoader != null ? classLoader : ResourceHandler.class.getClassLoader();
        synchronized (REGISTRY) {
            REGISTRY.put(key, new Registration(baseName, cl));
        }
    }

    /**
     * Same as {@link #getString(String, String, Object[], Locale)} with the default locale.
     */
    public static String getString(String key, String msgKey, Object[] args) {
        return getString(key, msgKey, args, Locale.getDefault());
    }

    /**
     * The message msgKey of the bundle registered under key, formatted with
     * {@link MessageFormat} and args. When the bundle or the message cannot be found the result
     * is "!msgKey!" followed by the arguments, if any.
     */
    public static String getString(String key, String msgKey, Object[] args, Locale locale) {
        Object[] arguments = args == null ? new Object[0] : args;
        Registration reg;
        synchronized (REGISTRY) {
            reg = REGISTRY.get(key);
        }
        String pattern = null;
        if (reg != null && msgKey != null) {
            try {
                ResourceBundle bundle = ResourceBundle.getBundle(reg.baseName,
                    locale == null ? Locale.ROOT : locale, reg.classLoader);
                pattern = bundle.getString(msgKey);
            } catch (MissingResourceException e) {
                pattern = null;
            }
        }
        if (pattern == null) {
            String missing = "!" + msgKey + "!";
            return arguments.length == 0 ? missing : missing + " " + Arrays.toString(arguments);
        }
        return new MessageFormat(pattern, locale == null ? Locale.ROOT : locale).format(arguments);
    }
}
