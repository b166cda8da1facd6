// Stand-in for the host tool's stream resource: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.resource;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import lorlara.tresos.datamodel2.generated.operationstatus.NodeOperationStatus;
import lorlara.tresos.lib2.util.OperationStatus;

/**
 * A resource read and written through streams on its file.
 */
public class StreamResource extends AbstractResource {

    /** Opens the streams of a resource; a failure goes into the status and gives null. */
    public static class StreamFactory {

        public InputStream createInputStream(StreamResource resource, OperationStatus status) {
            try {
                return new FileInputStream(resource.getURI().getFile());
            } catch (FileNotFoundException e) {
                status.addStatus(NodeOperationStatus.FILE_NOT_FOUND(resource.getURI().getFile().getPath()));
                return null;
            }
        }

        public OutputStream createOutputStream(StreamResource resource, OperationStatus status) {
            try {
                return new FileOutputStream(resource.getURI().getFile());
            } catch (FileNotFoundException e) {
                status.addStatus(NodeOperationStatus.FILE_ACCESS_ERROR(resource.getURI().getFile().getPath(), e.getMessage()));
                return null;
            }
        }
    }

    private final StreamFactory m_streamFactory = new StreamFactory();

    public StreamResource(URI uri, ContentType contentType) {
        super(uri, contentType);
    }

    public StreamFactory getStreamFactory() {
        return m_streamFactory;
    }
}
