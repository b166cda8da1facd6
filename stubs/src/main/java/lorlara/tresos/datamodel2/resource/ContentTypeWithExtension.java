// Stand-in for the host tool's content type: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.resource;

import java.io.File;

/**
 * A content type recognised by the file name extension.
 */
public class ContentTypeWithExtension extends ContentType {

    private final String[] m_extensions;

    public ContentTypeWithExtension(String id, String[] extensions) {
        super(id);
        m_extensions = extensions;
    }

    public boolean matches(File file) {
        String name = file.getName().toLowerCase();
        for (String extension : m_extensions) {
            if (name.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }
}
