// Stand-in for the host tool's attribute names: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.data.node;

public interface IAttributeConstants {
    String ATTR_MIN = "min";
    String ATTR_MAX = "max";
    /** The definition path of a data node. */
    String ATTR_DEF = "def";
    String ATTR_TYPE = "type";
    /** The choice a choice data node stands for (its short name follows the chosen node). */
    String ATTR_CHOICE = "choice";
}
