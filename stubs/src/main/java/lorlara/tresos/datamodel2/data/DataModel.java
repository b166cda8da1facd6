// Stand-in for the host tool's data model: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.data;

import java.util.List;

import lorlara.tresos.datamodel2.asc.data.ASDataModelFactory;
import lorlara.tresos.datamodel2.data.node.AbstractNode;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.PathPointer;
import lorlara.tresos.datamodel2.data.node.RootNode;

/**
 * One tree holding schemas and configurations; the root's children are the packages.
 */
public class DataModel {

    private final RootNode m_root = new RootNode(this);

    public RootNode getRootNode() {
        return m_root;
    }

    /** The first node at an absolute path, or null. */
    public INode getNode(String path, PathPointer.TargetModel target) {
        List<INode> found = AbstractNode.find(m_root, path);
        return found.isEmpty() ? null : found.get(0);
    }

    public ASDataModelFactory getDataModelFactory() {
        return ASDataModelFactory.INSTANCE;
    }
}
