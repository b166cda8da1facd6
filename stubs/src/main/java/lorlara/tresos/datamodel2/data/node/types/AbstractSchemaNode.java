// Stand-in for the host tool's schema node base: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.data.node.types;

import lorlara.tresos.datamodel2.data.node.AbstractNode;
import lorlara.tresos.datamodel2.data.node.IDataNode;
import lorlara.tresos.datamodel2.data.node.ISchemaNode;

/**
 * A schema node makes data nodes bound to it; their definition is this node's ASPath.
 */
public abstract class AbstractSchemaNode extends AbstractNode implements ISchemaNode {

    protected AbstractSchemaNode(String name) {
        super(name);
    }

    public IDataNode newDataNode(String name, int index) {
        AbstractDataNode node = createDataNode(name == null ? getName() : name);
        node.bind(this, definitionOfData());
        return node;
    }

    protected String definitionOfData() {
        return "ASPath:" + getPathOfNode("ASPath");
    }

    protected abstract AbstractDataNode createDataNode(String name);
}
