// Stand-in for the host tool's node repair helpers: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.data.node;

import lorlara.tresos.datamodel2.data.node.types.ChoiceDataNode;
import lorlara.tresos.lib2.util.OperationStatus;

/**
 * Repairs a data tree against its schema.
 */
public class NodeFix {

    private NodeFix() {
    }

    /**
     * Puts the choice data node between node and its container, where the schema of node is a
     * choice alternative; an existing choice node of that choice in the container is taken.
     */
    public static IDataNode createMissingChoiceNode(IDataNode node, ISchemaNode schemaNode, int index,
        OperationStatus status) {
        ISchemaNode choice = (ISchemaNode) schemaNode.getParent();
        INode container = node.getParent();
        for (INode child : container.getChilds()) {
            if (child instanceof ChoiceDataNode && child != node
                && choice.getName().equals(child.getAttributeValueAsString(IAttributeConstants.ATTR_CHOICE))) {
                child.addChild(node, status);
                return (IDataNode) child;
            }
        }
        IDataNode choiceNode = choice.newDataNode(null, index);
        choiceNode.setAttribute(IAttributeConstants.ATTR_CHOICE, new String[] {choice.getName()}, status);
        ((AbstractNode) container).replaceChild(node, choiceNode);
        choiceNode.addChild(node, status);
        return choiceNode;
    }
}
