// Stand-in for the host tool's resource address: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.resource;

import java.io.File;

import lorlara.tresos.lib2.util.OperationStatus;

/**
 * The address of a file resource.
 */
public class URI {

    private final File m_file;

    private URI(File file) {
        m_file = file.getAbsoluteFile();
    }

    public static URI createFileURI(File file, OperationStatus status) {
        return new URI(file);
    }

    public File getFile() {
        return m_file;
    }

    /** The resource at this address, made when there is none yet. */
    public AbstractResource getResource(OperationStatus status) {
        return ResourceManager.INSTANCE.getResource(this, status);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof URI && m_file.equals(((URI) other).m_file);
    }

    @Override
    public int hashCode() {
        return m_file.hashCode();
    }

    @Override
    public String toString() {
        return m_file.toURI().toString();
    }
}
