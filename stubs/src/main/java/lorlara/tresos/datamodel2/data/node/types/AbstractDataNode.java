// Stand-in for the host tool's data node base: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.data.node.types;

import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.data.node.AbstractNode;
import lorlara.tresos.datamodel2.data.node.IAttributeConstants;
import lorlara.tresos.datamodel2.data.node.IDataNode;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.ISchemaNode;
import lorlara.tresos.datamodel2.data.node.PathPointer;
import lorlara.tresos.datamodel2.generated.operationstatus.NodeOperationStatus;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;

/**
 * A data node carries its definition path and binds to the schema node found there.
 */
public abstract class AbstractDataNode extends AbstractNode implements IDataNode {

    private ISchemaNode m_schema;

    protected AbstractDataNode(String name) {
        super(name);
    }

    public ISchemaNode getSchemaNode() throws InvalidOperationException {
        if (m_schema == null) {
            String def = getAttributeValueAsString(IAttributeConstants.ATTR_DEF);
            DataModel model = getDataModel();
            INode node = (def == null || model == null) ? null : model.getNode(def, PathPointer.TargetModel.NO_SYSTEM);
            if (!(node instanceof ISchemaNode)) {
                throw new InvalidOperationException(NodeOperationStatus.NO_SCHEMA(getName() + ": " + def));
            }
            m_schema = (ISchemaNode) node;
        }
        return m_schema;
    }

    /** Binds to schema at once (used by the schema node that makes this node). */
    void bind(ISchemaNode schema, String def) {
        m_schema = schema;
        setAttribute(IAttributeConstants.ATTR_DEF, new String[] {def}, null);
    }

    public boolean isBound() {
        return m_schema != null;
    }

    public void bindSchema(OperationStatus status) {
        try {
            getSchemaNode();
        } catch (InvalidOperationException e) {
            status.addStatus(e.getStatus());
        }
    }

    public void sync(int flags, OperationStatus status) {
        // only containers have children to make
    }
}
