// Stand-in for the host tool's schema node: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.data.node.types;

import lorlara.tresos.datamodel2.data.attribute.IAttribute;
import lorlara.tresos.lib2.util.OperationStatus;

/**
 * Schema node for an element that may occur several times; the element is its child.
 */
public class ListSchemaNode extends AbstractSchemaNode {

    public ListSchemaNode(String name) {
        super(name);
    }

    /** Attributes that apply to the data lists made from this node (e.g. min, max). */
    public void setDataAttribute(IAttribute attribute, OperationStatus status) {
        setAttribute(attribute, status);
    }

    @Override
    protected String definitionOfData() {
        return "XPath:" + getPathOfNode("XPath");
    }

    @Override
    protected AbstractDataNode createDataNode(String name) {
        return new ListDataNode(name);
    }
}
