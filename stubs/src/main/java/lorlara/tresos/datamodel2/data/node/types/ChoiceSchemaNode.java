// Stand-in for the host tool's schema node: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.data.node.types;

/**
 * Schema node for a choice definition: one of its containers is chosen.
 */
public class ChoiceSchemaNode extends AbstractSchemaNode {

    public ChoiceSchemaNode(String name) {
        super(name);
    }

    @Override
    protected AbstractDataNode createDataNode(String name) {
        return new ChoiceDataNode(name);
    }
}
