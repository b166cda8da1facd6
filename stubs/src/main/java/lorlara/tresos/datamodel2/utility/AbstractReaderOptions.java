// Stand-in for the host tool's reader options base: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.utility;

import java.util.HashMap;
import java.util.Map;

/**
 * Options a reader was run with.
 */
public abstract class AbstractReaderOptions {

    public boolean isSameAs(AbstractReaderOptions readerOptions) {
        return readerOptions != null;
    }

    public Map<String, String> getOptionsMap() {
        return new HashMap<String, String>();
    }
}
