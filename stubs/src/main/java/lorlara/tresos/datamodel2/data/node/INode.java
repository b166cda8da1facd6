// Stand-in for the host tool's data model node: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.data.node;

import java.util.List;

import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.data.attribute.IAttribute;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;

/**
 * A node of the tree: schema nodes define, data nodes hold a configuration.
 */
public interface INode {

    String getName();

    void rename(String name, OperationStatus status);

    INode getParent();

    List<INode> getChilds();

    int getChildNumber();

    void addChild(INode child, OperationStatus status);

    void addChild(INode child, int flags, OperationStatus status);

    void removeChild(INode child, OperationStatus status);

    /** The value of a variable; "" for nodes without a value. */
    String getValue() throws InvalidOperationException;

    /** Non-null when the node type supports the attribute. */
    Object getAttributeProperties(String name);

    IAttribute getAttribute(String name);

    String getAttributeValueAsString(String name);

    void setAttribute(IAttribute attribute, OperationStatus status);

    void setAttribute(String name, String[] values, OperationStatus status);

    DataModel getDataModel();

    /** The path of this node, "XPath" (list levels named) or "ASPath" (list levels left out). */
    String getPathOfNode(String kind);

    /** The nodes at an "XPath:" (relative or absolute) or "ASPath:" (absolute) path. */
    PathPointer[] getNodesByPath(String path, PathPointer.TargetModel target) throws InvalidOperationException;
}
