// Stand-in for the host tool's array helpers: plain replacement, not the host's code.
package lorlara.tresos.lib2.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Array helpers.
 */
public final class Arrays {

    private Arrays() {
    }

    /**
     * Compares two arrays element by element (with equals). With ignoreOrder the arrays are
     * equal when they hold the same elements the same number of times, in any order. Two nulls
     * are equal; null and an array are not.
     */
    public static boolean equals(Object[] a, Object[] b, boolean ignoreOrder) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null || a.length != b.length) {
            return false;
        }
        if (!ignoreOrder) {
            return java.util.Arrays.equals(a, b);
        }
        List<Object> rest = new ArrayList<Object>(java.util.Arrays.asList(b));
        for (Object o : a) {
            boolean found = false;
            for (int i = 0; i < rest.size(); i++) {
                if (Objects.equals(o, rest.get(i))) {
                    rest.remove(i);
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }
}
