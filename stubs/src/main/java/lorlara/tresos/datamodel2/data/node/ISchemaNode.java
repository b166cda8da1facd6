// Stand-in for the host tool's schema node: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.data.node;

/**
 * A definition node; it makes the data nodes it defines.
 */
public interface ISchemaNode extends INode {

    /** A new, unattached data node bound to this schema node (a null name takes the schema name). */
    IDataNode newDataNode(String name, int index);
}
