// Stand-in for the host tool's node factory: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.asc.data;

import lorlara.tresos.datamodel2.data.attribute.Attribute;
import lorlara.tresos.datamodel2.data.attribute.IAttribute;
import lorlara.tresos.datamodel2.data.node.IAttributeConstants;
import lorlara.tresos.datamodel2.data.node.INode;

/**
 * Makes nodes and attributes.
 */
public class ASDataModelFactory {

    public static final ASDataModelFactory INSTANCE = new ASDataModelFactory();

    private ASDataModelFactory() {
    }

    /** A new unattached node of the given class; type, when given, is kept as its type attribute. */
    public INode createNode(String name, Class<? extends INode> clazz, String type) {
        INode node;
        try {
            node = clazz.getConstructor(String.class).newInstance(name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create a node of " + clazz, e);
        }
        if (type != null) {
            node.setAttribute(IAttributeConstants.ATTR_TYPE, new String[] {type}, null);
        }
        return node;
    }

    public IAttribute createAttribute(String name, String[] values) {
        return new Attribute(name, values);
    }
}
