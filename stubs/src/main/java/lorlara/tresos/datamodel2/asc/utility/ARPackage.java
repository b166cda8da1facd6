// Stand-in for the host tool's package helper: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.asc.utility;

import lorlara.tresos.datamodel2.asc.attribute.IAutosarConstants;
import lorlara.tresos.datamodel2.asc.data.ASDataModelFactory;
import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.data.adapter.MapAdapter;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.RootNode;
import lorlara.tresos.datamodel2.data.node.types.ContainerDataNode;
import lorlara.tresos.lib2.util.OperationStatus;

/**
 * Packages are the children of the root.
 */
public class ARPackage {

    private ARPackage() {
    }

    /** The package named name of the model, made where it is missing. */
    public static INode getOrCreate(DataModel model, String name, OperationStatus status) {
        INode pkg = MapAdapter.getChild(model.getRootNode(), name, 0, status);
        if (pkg == null) {
            pkg = ASDataModelFactory.INSTANCE.createNode(name, ContainerDataNode.class, IAutosarConstants.TYPE_ARELEMENT);
            model.getRootNode().addChild(pkg, status);
        }
        return pkg;
    }

    /** The name of the package node stands in, or null for a node outside a package. */
    public static String getName(INode node) {
        for (INode n = node; n != null && n.getParent() != null; n = n.getParent()) {
            if (n.getParent() instanceof RootNode) {
                return n.getName();
            }
        }
        return null;
    }
}
