// Stand-in for the host tool's module configuration helper: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.asc.utility;

import java.util.ArrayList;
import java.util.List;

import lorlara.tresos.datamodel2.asc.attribute.IAutosarConstants;
import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.data.node.IAttributeConstants;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.types.ContainerDataNode;
import lorlara.tresos.datamodel2.resource.AbstractResource;
import lorlara.tresos.lib2.util.OperationStatus;

/**
 * Module configurations are the elements of type ModuleConfiguration.
 */
public class ModuleConfiguration {

    private ModuleConfiguration() {
    }

    /** All module configurations of the model, in load order. */
    public static List<ContainerDataNode> getAll(DataModel model, OperationStatus status) {
        List<ContainerDataNode> all = new ArrayList<ContainerDataNode>();
        for (INode pkg : model.getRootNode().getChilds()) {
            for (INode element : pkg.getChilds()) {
                if (isModuleConfiguration(element)) {
                    all.add((ContainerDataNode) element);
                }
            }
        }
        return all;
    }

    /** The module configuration pkg/name the resource holds, or null. */
    public static ContainerDataNode get(AbstractResource resource, String pkg, String name, OperationStatus status) {
        for (INode element : resource.getElements()) {
            if (isModuleConfiguration(element) && element.getName().equals(name) && pkg.equals(ARPackage.getName(element))) {
                return (ContainerDataNode) element;
            }
        }
        return null;
    }

    private static boolean isModuleConfiguration(INode node) {
        return node instanceof ContainerDataNode
            && IAutosarConstants.TYPE_DATA_MODULE_CONFIGURATION.equals(node.getAttributeValueAsString(IAttributeConstants.ATTR_TYPE));
    }
}
