// Stand-in for the host tool's data node: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.data.node.types;

/**
 * Data node of a choice; it holds the chosen container.
 */
public class ChoiceDataNode extends AbstractDataNode {

    public ChoiceDataNode(String name) {
        super(name);
    }
}
