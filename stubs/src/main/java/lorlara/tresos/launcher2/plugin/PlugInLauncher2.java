// Stand-in for the host tool's launcher plug-in object: plain replacement, not the host's code.
package lorlara.tresos.launcher2.plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * The launcher plug-in object, here only holding a small preference store.
 */
public final class PlugInLauncher2 {

    private static final PlugInLauncher2 DEFAULT = new PlugInLauncher2();

    private final PreferenceStore m_store = new PreferenceStore();

    private PlugInLauncher2() {
    }

    public static PlugInLauncher2 getDefault() {
        return DEFAULT;
    }

    public PreferenceStore getPreferenceStore() {
        return m_store;
    }

    /**
     * Named values of the launcher; a name never set reads as false.
     */
    public static final class PreferenceStore {

        private final Map<String, Boolean> m_values = new HashMap<String, Boolean>();

        public synchronized boolean getBoolean(String name) {
            Boolean value = m_values.get(name);
            return value != null && value.booleanValue();
        }

        public synchronized void setValue(String name, boolean value) {
            m_values.put(name, Boolean.valueOf(value));
        }
    }
}
