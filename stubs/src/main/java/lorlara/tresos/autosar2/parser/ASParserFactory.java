// Stand-in for the host tool's XML parser factory: plain replacement, not the host's code.
package lorlara.tresos.autosar2.parser;

import java.io.File;

import lorlara.tresos.datamodel2.parser.AbstractParserFactory;
import lorlara.tresos.datamodel2.parser.IReader;
import lorlara.tresos.datamodel2.parser.IWriter;
import lorlara.tresos.datamodel2.parser.ParserFactoryRegistry;
import lorlara.tresos.datamodel2.parser.impl.xml.XmlReader;
import lorlara.tresos.datamodel2.parser.impl.xml.XmlWriter;
import lorlara.tresos.datamodel2.resource.AbstractResource;
import lorlara.tresos.datamodel2.resource.ContentType;
import lorlara.tresos.datamodel2.resource.ContentTypeWithExtension;
import lorlara.tresos.datamodel2.resource.StreamResource;
import lorlara.tresos.lib2.util.OperationStatus;

/**
 * Reads and writes schemas and configurations in the plain XML format (see README).
 */
public class ASParserFactory extends AbstractParserFactory {

    public static final ContentTypeWithExtension CONTENT_TYPE_XML = new ContentTypeWithExtension("xml", new String[] {"xml"});

    /** The given type, else the one the file name shows, else null. */
    public static ContentType getContentType(File file, ContentType givenType, OperationStatus status) {
        return givenType != null ? givenType : ParserFactoryRegistry.getContentType(file);
    }

    public static ContentType getDefaultContentTypeForCommandline() {
        return CONTENT_TYPE_XML;
    }

    @Override
    public IReader createReader(AbstractResource resource) {
        return supports(resource.getContentType()) ? new XmlReader((StreamResource) resource) : null;
    }

    @Override
    public IWriter createWriter(AbstractResource resource) {
        return supports(resource.getContentType()) ? new XmlWriter((StreamResource) resource) : null;
    }

    @Override
    public ContentTypeWithExtension[] getSupportedContentTypes() {
        return new ContentTypeWithExtension[] {CONTENT_TYPE_XML};
    }

    @Override
    protected ContentTypeWithExtension doAutodetectContentType(File file, ContentType givenType, OperationStatus status) {
        return CONTENT_TYPE_XML.matches(file) ? CONTENT_TYPE_XML : null;
    }
}
