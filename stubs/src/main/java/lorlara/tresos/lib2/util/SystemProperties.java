// Stand-in for the host tool's system property access: plain replacement, not the host's code.
package lorlara.tresos.lib2.util;

/**
 * Reads and writes Java system properties.
 */
public final class SystemProperties {

    private SystemProperties() {
    }

    /**
     * @return the system property name, or def when it is not set
     */
    public static String getString(String name, String def) {
        return System.getProperty(name, def);
    }

    /**
     * Sets the system property name; a null value clears it.
     */
    public static void setString(String name, String value) {
        if (value == null) {
            System.clearProperty(name);
        } else {
            System.setProperty(name, value);
        }
    }
}
