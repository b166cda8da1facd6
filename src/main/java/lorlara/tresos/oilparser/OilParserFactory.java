/*
 * Parser factory for the OIL content type. getInstance fetches the instance kept by
 * ParserFactoryRegistry, and the public constructor is deprecated for direct use. Readers and
 * writers are made only for stream resources whose content type equals the OIL type. For other
 * content types both create methods return null. A non-stream resource gives null from
 * createReader but an IllegalArgumentException from createWriter. The factory does no content-type
 * detection of its own.
 */
package lorlara.tresos.oilparser;

import lorlara.tresos.datamodel2.parser.AbstractParserFactory;
import lorlara.tresos.datamodel2.parser.IReader;
import lorlara.tresos.datamodel2.parser.IWriter;
import lorlara.tresos.datamodel2.parser.ParserFactoryRegistry;
import lorlara.tresos.datamodel2.resource.AbstractResource;
import lorlara.tresos.datamodel2.resource.ContentType;
import lorlara.tresos.datamodel2.resource.ContentTypeWithExtension;
import lorlara.tresos.datamodel2.resource.StreamResource;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.oilparser.OilToXml.OilReader;
import lorlara.tresos.oilparser.XmlToOil.OilWriter;

import java.io.File;

public class OilParserFactory extends AbstractParserFactory {

	/** 
	 *  Don't use this constructor, instead OilParserFactory.getInstance() 
	 */
	@Deprecated
	public OilParserFactory ()
	{
	}
	
	public static OilParserFactory getInstance()
	{
		// The cast relies on the registry returning an instance of the class passed as key.
		return (OilParserFactory) ParserFactoryRegistry.getFactoryInstance (OilParserFactory.class);
	}
	
	@Override
	public IReader createReader(AbstractResource resource)
		throws InvalidOperationException
	{
		// Null tells the caller this factory cannot read the resource.
		if (!(resource instanceof StreamResource))
			return null;
		
		if (!IConstants.CONTENT_TYPE_OIL.equals(resource.getContentType()))
			return null;
		
		return new OilReader(resource);
	}

	@Override
	public IWriter createWriter(AbstractResource resource)
		throws InvalidOperationException
	{
		if (!(resource instanceof StreamResource))
			throw new IllegalArgumentException("Parameter resource must be a StreamResource");
		
		if (!IConstants.CONTENT_TYPE_OIL.equals(resource.getContentType()))
			return null;
		
		return new OilWriter((StreamResource) resource);
	}

	@Override
	public ContentTypeWithExtension[] getSupportedContentTypes()
	{
		return new ContentTypeWithExtension[] { IConstants.CONTENT_TYPE_OIL };
	}

	@Override
	protected ContentTypeWithExtension doAutodetectContentType(File file, 
			ContentType givenType, OperationStatus status)
	{
		// Null for every file and given type, so an OIL type must come from the resource itself.
		return null; // no auto-detection
	}
}
