// Stand-in for the host tool's content type: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.resource;

/**
 * The kind of a resource's content, equal by id.
 */
public class ContentType {

    private final String m_id;

    public ContentType(String id) {
        m_id = id;
    }

    public String getId() {
        return m_id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ContentType && m_id.equals(((ContentType) other).m_id);
    }

    @Override
    public int hashCode() {
        return m_id.hashCode();
    }
}
