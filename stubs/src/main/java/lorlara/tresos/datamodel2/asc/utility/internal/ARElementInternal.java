// Stand-in for the host tool's element creation: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.asc.utility.internal;

import lorlara.tresos.datamodel2.asc.data.ASDataModelFactory;
import lorlara.tresos.datamodel2.asc.utility.ARPackage;
import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.data.node.IAttributeConstants;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.PathPointer;
import lorlara.tresos.datamodel2.resource.AbstractResource;
import lorlara.tresos.lib2.util.OperationStatus;

public class ARElementInternal {

    private ARElementInternal() {
    }

    /**
     * Makes the element pkg/name with the given definition in the model of the resource, the
     * package too where it is missing, and adds it to the resource. Where the model already holds
     * an element at that path, that element is taken.
     */
    public static INode create(AbstractResource resource, String pkg, String name, Class<? extends INode> clazz,
        String type, String definition, int index, OperationStatus status) {
        DataModel model = resource.getDataModel();
        INode element = model.getNode("ASPath:/" + pkg + "/" + name, PathPointer.TargetModel.NO_SYSTEM);
        if (element == null) {
            element = ASDataModelFactory.INSTANCE.createNode(name, clazz, type);
            element.setAttribute(IAttributeConstants.ATTR_DEF, new String[] {definition}, status);
            ARPackage.getOrCreate(model, pkg, status).addChild(element, status);
        }
        if (!resource.getElements().contains(element)) {
            resource.getElements().add(element);
        }
        return element;
    }
}
