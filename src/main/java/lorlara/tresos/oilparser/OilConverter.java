/*
 * Command-line converter between OIL files and XML configuration, in either direction. commandline
 * turns the flags into a map, and convert picks the direction from its "convert" entry. For "oil",
 * the XML, schema, OIL and optional cfg paths go to Oilloader. Any other mode parses the OIL file
 * into a fresh data model, then exports its first module configuration into the XML file.
 * Failures, whether thrown or gathered in an OperationStatus, are printed and end the process with
 * exit code 1.
 */
package lorlara.tresos.oilparser;

import lorlara.tresos.datamodel2.asc.utility.ASLoadSaveUtility;
import lorlara.tresos.datamodel2.asc.utility.ModuleConfiguration;
import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.resource.AbstractResource;
import lorlara.tresos.datamodel2.resource.URI;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.lib2.util.SystemProperties;
import lorlara.tresos.oilparser.XmlToOil.Oilloader;
import lorlara.tresos.oilparser.generated.OilToXmlParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Vector;

public class OilConverter
{
  public static void main(String[] argv)
  {
      start(argv);


  }  


  public static void start(String[] argv)
  {
	  OilConverter conv = new OilConverter();
	  conv.convert(argv);
  }
  
  private void convert(String[] argv)
  {
	  // commandline exits the process on bad input, so here convert, oil, xml and schema are
	  // always present.
	  HashMap<String, String> map = commandline(argv);
	  
	  String mode = map.get("convert");
	  // Only "-conv2oil" yields "oil"; "-conv2xml" sets "xml" and falls into the else branch.
	  if(mode.equals("oil"))
	  {
		  // Stays null when -cfg was not given, and that null is passed on to the loader.
		  String configFile = null;
		  if(map.containsKey("cfg"))
			  configFile = map.get("cfg");
		  Oilloader load = new Oilloader();
		  try
		  {			
			  load.convertXML2Oil(map.get("xml"), map.get("schema"),  map.get("oil"),configFile);
		  }
		  catch (FileNotFoundException fnf) 
		  {
			  System.err.println("File not found.. application will be shuttdown");
			  System.exit(1);	
	      }
		  catch (InvalidOperationException e)
		  {
				e.printStackTrace();
		  		System.exit(1);
		  }
		  
	  }
	  else
	  {
		  // The status starts OK and collects errors from parsing, lookup, export and save, which
		  // are checked between steps.
		  OperationStatus status = OperationStatus.getOkStatus();
		  Vector<String> includes = new Vector<String>(1);
	      includes.add(".");
	      DataModel model = null;
	      try {
	    	  
	    	  // Fixed package and config names handed to the parser.
	    	  String cfgPkg = "AR";
	    	  String cfgName = "Os";
	    	  // The parser imports the schema named by this property when it gets no model.
	    	  SystemProperties.setString("schema.path", map.get("schema"));
	    	  // Required in this mode by commandline, so the value is non-null; a relative path is
	    	  // resolved against the working directory.
	    	  URL general = new File(map.get("generaltranslatorfile")).getAbsoluteFile().toURL();
	    	  String archVal = map.get("archtranslatorfile");
	    	  URL arch = null;
	    	  // The architecture translator is optional; without it a null URL reaches the parser.
	    	  if(archVal!= null)
	    		  arch = new File(archVal).getAbsoluteFile().toURL();
	    	  
	    	  // A null model lets the parser build a new one from the schema in the system
	    	  // property.
	    	  model = OilToXmlParser.getDataModel(null,
					map.get("oil"), includes, status,cfgPkg, cfgName, general, arch);
			} catch (InvalidOperationException e) {
				
	      		// If the parser recorded errors, these are printed instead of the exception's
	      		// stack trace.
	      		if(!status.isOk())
	      		{
	      			
	      			for(OperationStatus s : status.getErrors())
	      			{
	      				System.err.println(s.getMessage(true));
	      			}
	      			System.exit(1);
	      			
	      		}
	      		else
	      		{
	      			e.printStackTrace();
	      			System.exit(1);
	      		}
			} catch (MalformedURLException ex)
			{
				ex.printStackTrace();
				System.exit(1);
			}
	      
	      // Errors can be recorded without an exception being thrown, so the status is checked
	      // again after parsing.
	      if(!status.isOk())
	      {
	    	  	for(OperationStatus s : status.getErrors())
  			    {
  				   System.err.println(s.getMessage(true));
  			    }
  			   System.exit(1);
	      }
	     
	      
	      // Only the first module configuration the model returns is exported.
	      INode modulecfg = ModuleConfiguration.getAll(model, status).get(0);
	      if(!status.isOk())
	      {
	    	  System.err.println(status.getMessage(true));
    			System.exit(1);
	      }
	     
	      Vector<INode> nodesToSave = new Vector<INode>();
	      nodesToSave.add(modulecfg);
	      // The XML path is made absolute so a file URI can be built from it.
	      URI targetURI = URI.createFileURI(new File(map.get("xml")).getAbsoluteFile(),status);
	      AbstractResource target = targetURI.getResource(status);
	      ASLoadSaveUtility.exportNodes(nodesToSave, target, status);
	      // Saving runs only when exporting the node into the target resource left the status OK.
	      if(status.isOk())
	    	  ASLoadSaveUtility.save(targetURI, model, null, status);
	      
	      if(!status.isOk())
	      {
	    		for(OperationStatus error : status.getErrors())
	    		{
	    			System.err.println(error.getMessage(true));
	    			
	    		}
	    		System.exit(1);
	      }
	  }
	  
	  // Reached in both modes, because every failure path above exits first.
	  System.out.println("Convertion successfull!");
  }
  
 
  
  
  /**
   * Walks argv once, and each value flag consumes the next element through ++i so the loop skips
   * it. For example, ["-oil","a.oil"] stores oil→a.oil at i=0, then i becomes 1 and the loop moves
   * on to 2. A repeated flag overwrites its earlier value. A flag with nothing after it throws
   * ArrayIndexOutOfBoundsException, which is reported.
   */
  private HashMap<String, String> commandline(String[] argv)
  {
	  HashMap<String,String> commands = new HashMap<String, String>();
      
      for (int i = 0; i < argv.length; i++)
      {
    	
          try
          {
        	
              if (argv[i].equals("-conv2oil"))
              {
            	  commands.put("convert", "oil");
              }
              else if(argv[i].equals("-conv2xml"))
              {
            	  commands.put("convert", "xml");
              }              
              else if(argv[i].equals("-xml"))
              {
            	  commands.put("xml", argv[++i]);
              }
              else if(argv[i].equals("-oil"))
              {
            	  commands.put("oil", argv[++i]);
              }
              else if(argv[i].equals("-cfg"))
              {
            	  commands.put("cfg", argv[++i]);
              }
              else if(argv[i].equals("-schema"))
              {
            	  commands.put("schema", argv[++i]);
              }
              else if(argv[i].equals("-generaltranslatorfile"))
              {
            	  commands.put("generaltranslatorfile", argv[++i]);
              }
              else if(argv[i].equals("-archtranslatorfile"))
              {
            	  commands.put("archtranslatorfile", argv[++i]);
              }
            
              
              else
              {
                  System.out.println("Unknown Command: " + argv[i]);
                  usage();
                  System.exit(1);
              }
          }
          catch (ArrayIndexOutOfBoundsException e)
          {
              // --i steps back from the out-of-range index to the flag that lacked its value.
              System.out.println("No argument given after " + argv[--i]);
              usage();
              System.exit(1);
          }
      }
      // Both modes need convert, oil, xml and schema; the XML mode also needs
      // generaltranslatorfile. Only cfg and archtranslatorfile may be left out.
      if(commands!= null && (!commands.containsKey("convert") 
    		  				|| !commands.containsKey("oil")
    		  				|| !commands.containsKey("xml")
    		  				|| !commands.containsKey("schema")
    		  				|| ("xml".equals(commands.get("convert")) && !commands.containsKey("generaltranslatorfile"))) )
      {
    	  	System.err.println("Argument missing!");
    	  	usage();
            System.exit(1);
      }
     
      return commands;
  }
  
  /**
   * Both modes' syntax is printed to standard output; parenthesised flags are optional.
   */
  public static void usage()
  {
	  System.out.println("-conv2oil  -xml <xmlFile> -oil <oilFile> -schema <schemaFile> (-cfg <configFile>)");
	  System.out.println("-conv2xml  -oil <oilFile> -xml <xmlFile> -schema <schemaFile> -generaltranslatorfile <file> (-archtranslatorfile <file>)");
  }
}
