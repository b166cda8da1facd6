// Stand-in for the host tool's map view of data nodes: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.data.adapter;

import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.types.ListDataNode;
import lorlara.tresos.lib2.util.OperationStatus;

/**
 * Reads a node's children by name, as a map.
 */
public class MapAdapter {

    private MapAdapter() {
    }

    /** A list of named entries is a map. */
    public static boolean exists(INode node) {
        return node instanceof ListDataNode;
    }

    /** The index-th child named name, or null. */
    public static INode getChild(INode node, String name, int index, OperationStatus status) {
        int seen = 0;
        for (INode child : node.getChilds()) {
            if (name.equals(child.getName()) && seen++ == index) {
                return child;
            }
        }
        return null;
    }
}
