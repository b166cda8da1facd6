// Stand-in for the host tool's resource registry: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.resource;

import java.util.HashMap;
import java.util.Map;

import lorlara.tresos.datamodel2.parser.ParserFactoryRegistry;
import lorlara.tresos.lib2.util.OperationStatus;

/**
 * Keeps one resource per address; a new one gets the content type its file name shows.
 */
public class ResourceManager {

    public static final ResourceManager INSTANCE = new ResourceManager();

    private final Map<URI, AbstractResource> m_resources = new HashMap<URI, AbstractResource>();

    private ResourceManager() {
    }

    public synchronized AbstractResource getResource(URI uri, OperationStatus status) {
        AbstractResource resource = m_resources.get(uri);
        if (resource == null) {
            resource = new StreamResource(uri, ParserFactoryRegistry.getContentType(uri.getFile()));
            m_resources.put(uri, resource);
        }
        return resource;
    }

    public synchronized void removeResource(URI uri, OperationStatus status) {
        m_resources.remove(uri);
    }
}
