// Stand-in for the host tool's registry of status codes: plain replacement, not the host's code.
package lorlara.tresos.lib2.util.eclipse;

import java.util.HashMap;
import java.util.Map;

import lorlara.tresos.lib2.util.OperationStatus;

/**
 * Keeps, per status class, the registered codes with their names and severities.
 */
public final class OperationStatusRegistry {

    private static final Map<Class<?>, Map<String, Entry>> REGISTRY =
        new HashMap<Class<?>, Map<String, Entry>>();

    private OperationStatusRegistry() {
    }

    private static final class Entry {
        final String name;
        final int severity;

        Entry(String name, int severity) {
            this.name = name;
            this.severity = severity;
        }
    }

    /**
     * Registers code for the status class c.
     *
     * @return code
     * @throws IllegalArgumentException when the code is already registered for c with another
     *         name or severity
     */
    public static String register(Class<? extends OperationStatus> c, String name, String code,
        int severity) {
        synchronized (REGISTRY) {
            Map<String, Entry> codes = REGISTRY.get(c);
            if (codes == null) {
                codes = new HashMap<String, Entry>();
                REGISTRY.put(c, codes);
            }
            Entry old = codes.get(code);
            if (old != null && (!old.name.equals(name) || old.severity != severity)) {
                throw new IllegalArgumentException("Status code " + code + " of " + c.getName()
                    + " is already registered as " + old.name);
            }
            codes.put(code, new Entry(name, severity));
        }
        return code;
    }

    /**
     * @return the severity registered for code of the status class c
     * @throws IllegalArgumentException when the code is not registered for c
     */
    public static int getSeverity(Class<?> c, String code) {
        return getEntry(c, code).severity;
    }

    private static Entry getEntry(Class<?> c, String code) {
        Entry entry = find(c, code);
        if (entry == null) {
            // the codes are registered by the class's static initializer: run it and look again
            try {
                Class.forName(c.getName(), true, c.getClassLoader());
            } catch (ClassNotFoundException e) {
                // cannot happen for a loaded class
            }
            entry = find(c, code);
        }
        if (entry == null) {
            throw new IllegalArgumentException("Status code " + code + " is not registered for "
                + c.getName());
        }
        return entry;
    }

    private static Entry find(Class<?> c, String code) {
        synchronized (REGISTRY) {
            Map<String, Entry> codes = REGISTRY.get(c);
            return codes == null ? null : codes.get(code);
        }
    }
}
