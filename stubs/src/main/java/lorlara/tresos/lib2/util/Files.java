// Stand-in for the host tool's file helpers: plain replacement, not the host's code.
package lorlara.tresos.lib2.util;

/**
 * File and stream helpers.
 */
public final class Files {

    private Files() {
    }

    /**
     * Closes c; does nothing for null and swallows any failure of the close.
     */
    public static void close(AutoCloseable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception e) {
            // nothing to do: the resource is given up anyway
        }
    }
}
