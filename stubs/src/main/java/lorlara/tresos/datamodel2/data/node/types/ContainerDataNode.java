// Stand-in for the host tool's data node: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.data.node.types;

import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.ISchemaNode;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;

/**
 * A container of parameters, sub-containers, lists and choices.
 */
public class ContainerDataNode extends AbstractDataNode {

    public ContainerDataNode(String name) {
        super(name);
    }

    /** Makes the variables, containers and lists of the schema that this container lacks. */
    @Override
    public void sync(int flags, OperationStatus status) {
        ISchemaNode schema;
        try {
            schema = getSchemaNode();
        } catch (InvalidOperationException e) {
            status.addStatus(e.getStatus());
            return;
        }
        for (INode child : schema.getChilds()) {
            if (child instanceof ChoiceSchemaNode || hasChild(child.getName())) {
                continue;
            }
            AbstractDataNode node = (AbstractDataNode) ((ISchemaNode) child).newDataNode(null, 0);
            addChild(node, status);
            node.sync(flags, status);
        }
    }

    private boolean hasChild(String name) {
        for (INode child : getChilds()) {
            if (name.equals(child.getName())) {
                return true;
            }
        }
        return false;
    }
}
