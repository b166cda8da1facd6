// Stand-in for the host tool's schema node: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.data.node.types;

/**
 * Schema node for a container definition.
 */
public class ContainerSchemaNode extends AbstractSchemaNode {

    public ContainerSchemaNode(String name) {
        super(name);
    }

    @Override
    protected AbstractDataNode createDataNode(String name) {
        return new ContainerDataNode(name);
    }
}
