// Stand-in for the host tool's data node: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.data.node.types;

import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;

/**
 * A parameter with a value.
 */
public class VariableDataNode extends AbstractDataNode {

    private String m_value = "";

    public VariableDataNode(String name) {
        super(name);
    }

    @Override
    public String getValue() throws InvalidOperationException {
        return m_value;
    }

    public void setValue(String value, OperationStatus status) {
        m_value = value == null ? "" : value;
    }
}
