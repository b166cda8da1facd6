// Stand-in for the host tool's load and save entry points: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.asc.utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.generated.operationstatus.NodeOperationStatus;
import lorlara.tresos.datamodel2.parser.AbstractParserFactory;
import lorlara.tresos.datamodel2.parser.IReader;
import lorlara.tresos.datamodel2.parser.IWriter;
import lorlara.tresos.datamodel2.parser.ParserFactoryRegistry;
import lorlara.tresos.datamodel2.resource.AbstractResource;
import lorlara.tresos.datamodel2.resource.ContentType;
import lorlara.tresos.datamodel2.resource.ResourceManager;
import lorlara.tresos.datamodel2.resource.URI;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;

/**
 * Loads resources into a model and saves them, each through the parser factory of its content type.
 */
public class ASLoadSaveUtility {

    private ASLoadSaveUtility() {
    }

    /**
     * Reads the resource at uri into model with the reader of the factory for type (or for the
     * resource's own type when type is null).
     */
    public static AbstractResource load(URI uri, DataModel model, Map<String, String> options, ContentType type,
        OperationStatus status) {
        AbstractResource resource = uri.getResource(status);
        if (type != null) {
            resource.setContentType(type, status);
        }
        resource.setDataModel(model);
        AbstractParserFactory factory = ParserFactoryRegistry.getFactory(resource.getContentType());
        try {
            IReader reader = factory == null ? null : factory.createReader(resource);
            if (reader == null) {
                status.addStatus(NodeOperationStatus.FILE_ACCESS_ERROR(uri.getFile().getPath(), "no reader for this content type"));
                return resource;
            }
            reader.parse(options, model, status);
        } catch (InvalidOperationException e) {
            status.addStatus(e.getStatus());
        }
        return resource;
    }

    /** Loads schema or configuration files; a failure is thrown with its own status. */
    public static void loadAndImportModuleDefs(URI uri, DataModel model, Map<String, String> options,
        IProgressMonitor monitor, ContentType type, OperationStatus status) throws InvalidOperationException {
        OperationStatus loadStatus = OperationStatus.getOkStatus();
        ResourceManager.INSTANCE.removeResource(uri, loadStatus);
        load(uri, model, options, type, loadStatus);
        if (!loadStatus.isOk()) {
            throw new InvalidOperationException(loadStatus);
        }
        status.addStatus(loadStatus);
    }

    public static void loadAndImportModuleConfigs(URI uri, DataModel model, Map<String, String> options,
        IProgressMonitor monitor, ContentType type, OperationStatus status) throws InvalidOperationException {
        loadAndImportModuleDefs(uri, model, options, monitor, type, status);
    }

    public static void loadAndImportAll(URI uri, DataModel model, Map<String, String> options,
        IProgressMonitor monitor, ContentType type, OperationStatus status) throws InvalidOperationException {
        loadAndImportModuleDefs(uri, model, options, monitor, type, status);
    }

    /** Makes nodes elements of the resource (the resource then saves them). */
    public static void exportNodes(List<INode> nodes, AbstractResource resource, OperationStatus status) {
        for (INode node : nodes) {
            if (!resource.getElements().contains(node)) {
                resource.getElements().add(node);
            }
        }
    }

    /** Writes the elements of the resource at uri with the writer of the factory for its content type. */
    public static void save(URI uri, DataModel model, Map<String, String> options, OperationStatus status) {
        AbstractResource resource = uri.getResource(status);
        AbstractParserFactory factory = ParserFactoryRegistry.getFactory(resource.getContentType());
        try {
            IWriter writer = factory == null ? null : factory.createWriter(resource);
            if (writer == null) {
                status.addStatus(NodeOperationStatus.FILE_ACCESS_ERROR(uri.getFile().getPath(), "no writer for this content type"));
                return;
            }
            writer.write(resource.getElements(), options, model, status);
        } catch (InvalidOperationException e) {
            status.addStatus(e.getStatus());
        }
    }

    /**
     * Puts elements into the model: an element of another model is moved into the package of the
     * same name. Returns the elements as they stand in the model.
     */
    public static List<INode> importNodes(String importKey, List<INode> elements, DataModel model,
        Map<String, String> options, boolean keepOld, OperationStatus status) {
        List<INode> imported = new ArrayList<INode>();
        for (INode element : elements) {
            if (element.getDataModel() == model) {
                imported.add(element);
                continue;
            }
            ARPackage.getOrCreate(model, element.getParent().getName(), status).addChild(element, status);
            imported.add(element);
        }
        return imported;
    }
}
