// Stand-in for the host tool's data node: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.data.node.types;

/**
 * Data list holding the entries of an element that may occur several times.
 */
public class ListDataNode extends AbstractDataNode {

    public ListDataNode(String name) {
        super(name);
    }
}
