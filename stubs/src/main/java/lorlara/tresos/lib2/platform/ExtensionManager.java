// Stand-in for the host tool's extension helpers: plain replacement, not the host's code.
package lorlara.tresos.lib2.platform;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;

/**
 * Helpers around extensions, and the ids under which preference accessors are known.
 */
public final class ExtensionManager {

    /** Preference accessor class by id, in registration order. */
    private static final Map<String, Class<?>> PREFERENCE_ACCESSORS =
        new LinkedHashMap<String, Class<?>>();

    private ExtensionManager() {
    }

    /**
     * @return the unique id of the extension that declares element; when the extension has no
     *         id, the name of its contributor; null for a null element
     */
    public static String getExtensionId(IConfigurationElement element) {
        if (element == null) {
            return null;
        }
        IExtension extension = element.getDeclaringExtension();
        if (extension == null) {
            return element.getContributor() == null ? null : element.getContributor().getName();
        }
        String id = extension.getUniqueIdentifier();
        if (id == null && extension.getContributor() != null) {
            id = extension.getContributor().getName();
        }
        return id;
    }

    /**
     * Makes the preference accessor class known under id (replacing an earlier class of that id).
     */
    public static void registerPreferenceAccessor(String id, Class<?> accessorClass) {
        synchronized (PREFERENCE_ACCESSORS) {
            PREFERENCE_ACCESSORS.put(id, accessorClass);
        }
    }

    /**
     * @return the id under which accessorClass was registered, or null
     */
    public static String getIdForPreferenceAccessor(Class<?> accessorClass) {
        synchronized (PREFERENCE_ACCESSORS) {
            for (Map.Entry<String, Class<?>> e : PREFERENCE_ACCESSORS.entrySet()) {
                if (e.getValue() == accessorClass) {
                    return e.getKey();
                }
            }
        }
        return null;
    }

}
