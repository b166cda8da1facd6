// Stand-in for the host tool's resource: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.resource;

import java.util.ArrayList;
import java.util.List;

import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.lib2.util.OperationStatus;

/**
 * A file of the model: its content type, the model it was loaded into and the elements (module
 * configurations or definitions) it holds.
 */
public abstract class AbstractResource {

    private final URI m_uri;

    private ContentType m_contentType;

    private DataModel m_model;

    private final List<INode> m_elements = new ArrayList<INode>();

    protected AbstractResource(URI uri, ContentType contentType) {
        m_uri = uri;
        m_contentType = contentType;
    }

    public URI getURI() {
        return m_uri;
    }

    public ContentType getContentType() {
        return m_contentType;
    }

    public void setContentType(ContentType type, OperationStatus status) {
        m_contentType = type;
    }

    public DataModel getDataModel() {
        return m_model;
    }

    public void setDataModel(DataModel model) {
        m_model = model;
    }

    public List<INode> getElements() {
        return m_elements;
    }
}
