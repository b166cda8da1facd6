// Stand-in for the host tool's schema node: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.data.node.types;

/**
 * Schema node for a variable definition (attribute type).
 */
public class StringSchemaNode extends AbstractSchemaNode {

    public StringSchemaNode(String name) {
        super(name);
    }

    @Override
    protected AbstractDataNode createDataNode(String name) {
        return new VariableDataNode(name);
    }
}
