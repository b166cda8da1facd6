// Stand-in for the host tool's data node: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.data.node;

import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;

/**
 * A configuration node; its definition path names the schema node it is bound to.
 */
public interface IDataNode extends INode {

    ISchemaNode getSchemaNode() throws InvalidOperationException;

    boolean isBound();

    void bindSchema(OperationStatus status);

    /** Creates the children the schema gives this node and that are missing. */
    void sync(int flags, OperationStatus status);
}
