// Stand-in for the host tool's short name attribute: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.data.attribute;

import lorlara.tresos.datamodel2.asc.attribute.IAutosarConstants;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.lib2.util.OperationStatus;

/**
 * The short name of a node: setting it renames the node.
 */
public class NodeNameAttribute implements IAttribute {

    private final INode m_node;

    public NodeNameAttribute(INode node) {
        m_node = node;
    }

    public String getName() {
        return IAutosarConstants.ATTR_SHORTNAME;
    }

    public String[] getValues() {
        return new String[] {m_node.getName()};
    }

    public void setValue(String value) {
        m_node.rename(value, OperationStatus.getOkStatus());
    }
}
