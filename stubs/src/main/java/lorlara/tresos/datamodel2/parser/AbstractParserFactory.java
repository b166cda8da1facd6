// Stand-in for the host tool's parser factory base: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.parser;

import java.io.File;

import lorlara.tresos.datamodel2.resource.AbstractResource;
import lorlara.tresos.datamodel2.resource.ContentType;
import lorlara.tresos.datamodel2.resource.ContentTypeWithExtension;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;

/**
 * Makes the readers and writers of its content types.
 */
public abstract class AbstractParserFactory {

    public abstract IReader createReader(AbstractResource resource) throws InvalidOperationException;

    public abstract IWriter createWriter(AbstractResource resource) throws InvalidOperationException;

    public abstract ContentTypeWithExtension[] getSupportedContentTypes();

    protected abstract ContentTypeWithExtension doAutodetectContentType(File file, ContentType givenType,
        OperationStatus status);

    public boolean supports(ContentType type) {
        for (ContentTypeWithExtension supported : getSupportedContentTypes()) {
            if (supported.equals(type)) {
                return true;
            }
        }
        return false;
    }
}
