// Stand-in for the host tool's schema manager: plain replacement, not the host's code.
package lorlara.tresos.launcher2.project;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gives access to the parameters of one registered schema.
 */
public abstract class AbstractSchemaManager {

    private final Map<String, String> m_parameters;

    /**
     * @param parameters the schema parameters (copied; null is taken as none)
     */
    protected AbstractSchemaManager(Map<String, String> parameters) {
        m_parameters = parameters == null ? Collections.<String, String>emptyMap()
            : new LinkedHashMap<String, String>(parameters);
    }

    /**
     * @return the value of the schema parameter name, or null when the schema has none
     */
    public String getParameterValue(String name) {
        return m_parameters.get(name);
    }
}
