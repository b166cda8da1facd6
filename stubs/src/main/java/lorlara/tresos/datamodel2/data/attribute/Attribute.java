// Stand-in for the host tool's node attribute: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.data.attribute;

/**
 * A named attribute with its values.
 */
public class Attribute implements IAttribute {

    private final String m_name;

    private final String[] m_values;

    public Attribute(String name, String[] values) {
        m_name = name;
        m_values = values;
    }

    public String getName() {
        return m_name;
    }

    public String[] getValues() {
        return m_values;
    }
}
