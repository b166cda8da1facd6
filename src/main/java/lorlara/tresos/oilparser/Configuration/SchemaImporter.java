/*
 * Builds one DataModel from AUTOSAR module definitions, loaded from a single schema file or from
 * every entry of a schema directory. Each file's content type is detected with its own fresh
 * status, so a failed detection only falls back to the command-line default content type and never
 * marks the caller's status. Load errors are reported through os, and an InvalidOperationException
 * is turned into a status in os with a null result.
 */
package lorlara.tresos.oilparser.Configuration;

import lorlara.tresos.autosar2.parser.ASParserFactory;
import lorlara.tresos.datamodel2.asc.utility.ASLoadSaveUtility;
import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.resource.ContentType;
import lorlara.tresos.datamodel2.resource.URI;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.oilparser.generated.operationstatus.OilParserOperationStatus;

import java.io.File;

public class SchemaImporter
{
	
	public static DataModel importSchemas(String schemaPath, OperationStatus os)
	{
		try
		{
			DataModel model = new DataModel();
			File schema = new File(schemaPath);
			if (schema.isFile())
			{
				File f = new File(schema.getAbsolutePath());
				URI uri = URI.createFileURI(f, os);
				OperationStatus os2 = OperationStatus.getOkStatus();
				ContentType contentType = ASParserFactory.getContentType(f, null, os2);
				// If the content type cannot be detected, detection fails or os already reports an
				// error, the command-line default content type is used.
				if(contentType == null || !os.isOk() || !os2.isOk())
				{
					contentType = ASParserFactory.getDefaultContentTypeForCommandline();
				}
				ASLoadSaveUtility.loadAndImportModuleDefs(uri, model, null, null, contentType, os);
				if(!os.isOk()){return null;}
			} 
			else
			{
				// listFiles returns null when the path is not a directory or cannot be read, which
				// also covers a schemaPath that does not exist.
				File[] list = schema.listFiles();
				if(list == null)
				{
					os.addStatus(OilParserOperationStatus.NO_SCHEMAS_ERROR());
					return null;
				}
				else
				{
					// os is not checked between files, so every entry is loaded and the model is
					// returned even after an earlier entry reported an error.
					for (File f : list)
					{						
						OperationStatus os2 = OperationStatus.getOkStatus();
						URI uri = URI.createFileURI(f.getAbsoluteFile(), os);
						ContentType contentType = ASParserFactory.getContentType(f, null, os2);
						if(contentType == null || !os2.isOk())
						{
							contentType = ASParserFactory.getDefaultContentTypeForCommandline();
						}
						ASLoadSaveUtility.loadAndImportModuleDefs(uri, model, null, null, contentType, os);
					}
				}
			}
			return model;
		}
		catch(InvalidOperationException e)
		{
			os.addStatus(e.getStatus());
			return null;
		}	
	}
}
