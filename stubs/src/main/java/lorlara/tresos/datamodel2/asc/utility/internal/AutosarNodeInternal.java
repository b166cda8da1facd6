// Stand-in for the host tool's model root access: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.asc.utility.internal;

import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.data.node.INode;

public class AutosarNodeInternal {

    private AutosarNodeInternal() {
    }

    /** The node all packages of the model stand in. */
    public static INode get(DataModel model) {
        return model.getRootNode();
    }
}
