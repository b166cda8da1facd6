// Stand-in for the host tool's data model status type: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.generated.operationstatus;

import java.util.Date;

import org.eclipse.core.runtime.IStatus;

import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.lib2.util.ResourceHandler;
import lorlara.tresos.lib2.util.eclipse.OperationStatusRegistry;

/**
 * Statuses of the data model (nodes, schema, files). Messages are in the bundle
 * lorlara.tresos.datamodel2.generated.resources.NodeOperationStatus, key = code.
 */
public class NodeOperationStatus extends OperationStatus {

    private static final String BUNDLE_KEY = "NodeOperationStatus";

    public static final String CODE_WARNING_ATTRIBUTE_MSG;

    public static final String CODE_FILE_NOT_FOUND;

    public static final String CODE_FILE_ACCESS_ERROR;

    public static final String CODE_NO_SCHEMA;

    public static final String CODE_INVALID_PATH;

    public static final String CODE_INVALID_XML;

    static {
        ResourceHandler.registerResourceBundle(BUNDLE_KEY,
            "lorlara.tresos.datamodel2.generated.resources.NodeOperationStatus",
            NodeOperationStatus.class.getClassLoader());

        CODE_WARNING_ATTRIBUTE_MSG = OperationStatusRegistry.register(NodeOperationStatus.class,
            "WARNING_ATTRIBUTE_MSG", "30001", IStatus.WARNING);
        CODE_FILE_NOT_FOUND = OperationStatusRegistry.register(NodeOperationStatus.class,
            "FILE_NOT_FOUND", "30002", IStatus.ERROR);
        CODE_FILE_ACCESS_ERROR = OperationStatusRegistry.register(NodeOperationStatus.class,
            "FILE_ACCESS_ERROR", "30003", IStatus.ERROR);
        CODE_NO_SCHEMA = OperationStatusRegistry.register(NodeOperationStatus.class,
            "NO_SCHEMA", "30004", IStatus.ERROR);
        CODE_INVALID_PATH = OperationStatusRegistry.register(NodeOperationStatus.class,
            "INVALID_PATH", "30005", IStatus.ERROR);
        CODE_INVALID_XML = OperationStatusRegistry.register(NodeOperationStatus.class,
            "INVALID_XML", "30006", IStatus.ERROR);
    }

    protected NodeOperationStatus(String code, int severity, Object[] parameters,
        boolean userStatus) {
        super(code, severity, parameters, userStatus);
    }

    public NodeOperationStatus(String code, int severity, Object[] parameters,
        boolean userStatus, Date timestamp) {
        super(code, severity, parameters, userStatus, timestamp);
    }

    @Override
    public String getResourceBundleName() {
        return BUNDLE_KEY;
    }

    /**
     * WARNING about the node: {0} = the node's name, {1} = msg.
     */
    public static NodeOperationStatus WARNING_ATTRIBUTE_MSG(INode node, String msg) {
        String name = node == null ? null : node.getName();
        return new NodeOperationStatus(CODE_WARNING_ATTRIBUTE_MSG, IStatus.WARNING,
            new Object[] { String.valueOf(name), String.valueOf(msg) }, false);
    }

    /**
     * ERROR: the file path does not exist.
     */
    public static NodeOperationStatus FILE_NOT_FOUND(String path) {
        return new NodeOperationStatus(CODE_FILE_NOT_FOUND, IStatus.ERROR,
            new Object[] { String.valueOf(path) }, false);
    }

    /**
     * ERROR: the file path cannot be read or written; msg says why.
     */
    public static NodeOperationStatus FILE_ACCESS_ERROR(String path, String msg) {
        return new NodeOperationStatus(CODE_FILE_ACCESS_ERROR, IStatus.ERROR,
            new Object[] { String.valueOf(path), String.valueOf(msg) }, false);
    }

    /**
     * ERROR: there is no schema node for the definition path.
     */
    public static NodeOperationStatus NO_SCHEMA(String path) {
        return new NodeOperationStatus(CODE_NO_SCHEMA, IStatus.ERROR,
            new Object[] { String.valueOf(path) }, false);
    }

    /**
     * ERROR: path is not a valid path (or names no node).
     */
    public static NodeOperationStatus INVALID_PATH(String path) {
        return new NodeOperationStatus(CODE_INVALID_PATH, IStatus.ERROR,
            new Object[] { String.valueOf(path) }, false);
    }

    /**
     * ERROR: file is not valid XML of the data model; msg says why.
     */
    public static NodeOperationStatus INVALID_XML(String file, String msg) {
        return new NodeOperationStatus(CODE_INVALID_XML, IStatus.ERROR,
            new Object[] { String.valueOf(file), String.valueOf(msg) }, false);
    }
}
