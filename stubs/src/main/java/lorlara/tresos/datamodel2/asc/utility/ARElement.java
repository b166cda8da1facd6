// Stand-in for the host tool's element helper: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.asc.utility;

import java.util.ArrayList;
import java.util.List;

import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.resource.AbstractResource;
import lorlara.tresos.lib2.util.OperationStatus;

/**
 * Elements are the nodes a package holds; a resource knows the elements it holds.
 */
public class ARElement {

    private ARElement() {
    }

    public static List<INode> getAll(AbstractResource resource, OperationStatus status) {
        return new ArrayList<INode>(resource.getElements());
    }
}
