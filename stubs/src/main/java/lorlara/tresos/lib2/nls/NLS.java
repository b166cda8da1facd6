// Stand-in for the host tool's message access base class: plain replacement, not the host's code.
package lorlara.tresos.lib2.nls;

import java.util.Locale;

import lorlara.tresos.lib2.util.ResourceHandler;

/**
 * Base of the generated message classes. The subclass registers its bundle with
 * {@link ResourceHandler#registerResourceBundle} under a key and reads its messages through the
 * two methods here.
 */
public class NLS {

    protected NLS() {
    }

    /**
     * @return the message id of the bundle registered under bundleKey, in the default locale,
     *         formatted with args
     */
    protected static String getLocalizedMessage(String bundleKey, ClassLoader classLoader,
        String id, Object[] args) {
        return ResourceHandler.getString(bundleKey, id, args, Locale.getDefault());
    }

    /**
     * @return the message id of the bundle registered under bundleKey, from the base bundle (no
     *         locale), formatted with args
     */
    protected static String getMessage(String bundleKey, ClassLoader classLoader, String id,
        Object[] args) {
        return ResourceHandler.getString(bundleKey, id, args, Locale.ROOT);
    }
}
