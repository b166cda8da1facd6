// Stand-in for the host tool's plug-in resource helpers: plain replacement, not the host's code.
package lorlara.tresos.lib2.platform;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * Helpers to reach files of plug-ins.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * The file of path inside the plug-in pluginId. When the plug-in is installed (inside a
     * running framework) the path is resolved in it; an absolute path, or a path when the plug-in
     * cannot be found or the path is not inside it, gives the plain file of path.
     */
    public static File pluginPathToFile(String pluginId, String path) {
        File plain = new File(path);
        if (plain.isAbsolute() || pluginId == null) {
            return plain;
        }
        Bundle bundle;
        try {
            bundle = Platform.getBundle(pluginId);
        } catch (RuntimeException e) {
            // no running framework
            bundle = null;
        }
        if (bundle == null) {
            return plain;
        }
        URL entry = FileLocator.find(bundle, new Path(path), null);
        if (entry == null) {
            return plain;
        }
        try {
            URL fileUrl = FileLocator.toFileURL(entry);
            try {
                return new File(fileUrl.toURI());
            } catch (URISyntaxException | IllegalArgumentException e) {
                // file URLs of the locator are not always valid URIs (spaces)
                return new File(fileUrl.getPath());
            }
        } catch (IOException e) {
            return plain;
        }
    }
}
