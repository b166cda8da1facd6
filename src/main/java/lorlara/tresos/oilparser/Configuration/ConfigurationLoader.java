package lorlara.tresos.oilparser.Configuration;

import lorlara.tresos.datamodel2.generated.operationstatus.NodeOperationStatus;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.lib2.util.SystemProperties;
import lorlara.tresos.oilparser.XmlToOil.IOilConstants;
import lorlara.tresos.oilparser.generated.operationstatus.OilParserOperationStatus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

/**
 * This class loads the .oilconfig file. It is instantiated
 * by the global static method {@link #loadConfig(String, OperationStatus)}.
 *
 */

public class ConfigurationLoader implements IOilConstants
{
	//Fields for the different statements in the .oilconfig
	private HashMap m_translate = new HashMap();
	/**
	 * Holds the keywords of the Ignore statements, without the "Ignore" prefix, in file order;
	 * duplicates are kept.
	 */
	private Vector m_ignore = new Vector();
	/**
	 * Holds one DefaultTriple per Default or WithAuto statement, in file order.
	 */
	private Vector m_defaults = new Vector();
	
	//only instantiated by loadConfig
	private ConfigurationLoader()
	{
	}
	
	/**
	 * Loads the .oilconfig file which is given via command line.
	 * Just enter the path of the .oilconfig file as parameter!
	 * @param args -just a string incorporating the name and path of the file
	 * @throws InvalidOperationException 
	 */
	public static void main(String[] args) throws InvalidOperationException
	{
		// Exactly one non-null argument is required; anything else exits with status 1 before any
		// loading.
		if(args.length != 1 || args[0] == null)
		{
			System.err.println("Just enter the Path of the ConfigurationFile via Commandline");
			System.exit(1);
		}
		OperationStatus os = OperationStatus.getOkStatus();
		loadConfig(args[0], os);
		if(!os.isOk())
		{
			throw new InvalidOperationException(os);
		}
	}
	
	/**
	 * This loads the .oilconfig file.
	 * If no path is given, data/java/generators/common.oilconfig below osek.base is used.
	 * The .oilconfig files syntax looks like this (// comments are allowed):
	 * <p>
	 * 1. To translate statements from XML to OIL:
	 * <br>kw:oil-keyword 
	 * <br>Example: "Translate OIL_VERSION:OIL_VERSION" 
	 * <p>
	 * 2. Nodes which shall be ignored: 
	 * <br>kw: oil-keyword
	 * <br>Example: "Ignore CPU"
	 * <p> 
	 * 3. Defaults for important attributes like ACTIVATION and Mode
	 * <br> kw:oil-keyword:oil-keyword:oil-keyword
	 * <br> Example: "Default COUNTER:TYPE:NONE"
	 * <p>
	 * 4. With Auto-Statements. Basicly they are the same as defaultvalues, but they are used, when the attribute 
	 * has a value like "Automatic" in XML.
	 * <br>kw:oil-keyword:oil-keyword
	 * <br>Example: "WithAuto AUTOSTART:APPMODE"
	 * 
	 * @param path
	 *            Path of .oilconfig file (e.g. common.oilconfig)
	 * @return only null, if the file could not be parsed correctly
	 */
	public static Vector loadConfig(String path, OperationStatus os)
	{
		//Falls back to the default configuration if no path is given
		if(path == null)
		{
			// The default path lies below the "osek.base" system property.
			String base = SystemProperties.getString("osek.base", null);
			path = new File(base, "data/java/generators/common.oilconfig").getPath();
		}
		//Relative paths are resolved against the working directory
		String absolutePath = new File(path).getAbsolutePath();
		BufferedReader in = null;
		try
		{
			//Reads in the Configuration File
			in = new BufferedReader(new FileReader(absolutePath));
			//Instantiate ConfigurationLoader.this.
			ConfigurationLoader cl = new ConfigurationLoader();
			// Whitespace and commas are stripped before "//" comments are cut, so "Translate
			// OIL_VERSION:OIL_VERSION // x" is matched as "TranslateOIL_VERSION:OIL_VERSION".
			String line;
			//reads the file and calls the methods according the statements in the file.
			//While there are lines left to read
			while((line = in.readLine()) != null)
			{
				//c-syntax is allowed, so first some patterns are removed to remain with a String with the information which needs to be shown.
				//removes spaces, komas and tab characters
				line = line.replaceAll("[ ,\t]", "");
				//removes everything behind a // including the //
				line = line.replaceAll("[/][/].*", "");
				//checks if the right pattern was found, so the method can be called, otherwise the operationstatus is set
				if(line.matches("[Tt][Rr][Aa][Nn][Ss][Ll][Aa][Tt][Ee]([A-Z,0-9,_,-,a-z])*[:]([A-Z,0-9,_,-])*"))
				{
					// Keywords are matched case-insensitively. Only the Translate and Ignore keys
					// may contain lowercase letters; all other parts must be uppercase.
					cl.handleTranslate(line);
				}
				else if(line.matches("[Ii][Gg][Nn][Oo][Rr][Ee]([A-Z,0-9,_,-,a-z])*"))
				{
					cl.handleIgnore(line);
				}
				else if(line.matches("[Dd][Ee][Ff][Aa][Uu][Ll][Tt]([A-Z,0-9,_,-])*[:]([A-Z,0-9,_,-])*[:]([A-Z,0-9,_,-])*"))
				{
					cl.handleDefault(line);
				}
				else if(line.matches("[Ww][Ii][Tt][Hh][Aa][Uu][Tt][Oo]([A-Z,0-9,_,-])*[:]([A-Z,0-9,_,-])*"))
				{
					cl.handleWithAuto(line);
				}
				//if the string has no correct format the loading stops and an error status is set
				else if(line.length() != 0)
				{
					// The first unrecognised non-empty line aborts loading, and everything
					// collected so far is discarded. Lines that are empty after stripping are
					// skipped.
					os.addStatus(OilParserOperationStatus.UNKNOWN_COMMAND(line));
					return null;
				}

			}
			//A vector with the m_translate, m_defaults and m_ignore vectors is returned, so they are virtually static.
			Vector returnVector = new Vector();
			// Callers read the result by position: index 0 is the translate map, 1 the defaults, 2
			// the ignore list. This differs from the field order.
			returnVector.add(cl.m_translate);
			returnVector.add(cl.m_defaults);
			returnVector.add(cl.m_ignore);
			//return statement
			return returnVector;
		}
		//if the file is not found, there is an error. 
		catch(FileNotFoundException fnf)
		{
			// The status reports the path as given, which may be relative, not the resolved
			// absolute path.
			os.addStatus(NodeOperationStatus.FILE_NOT_FOUND(path));
			return null;
		} 
		catch (IOException ioe)
		{
			os.addStatus(NodeOperationStatus.FILE_ACCESS_ERROR(path, ioe.getMessage()));
			return null;
		}
		finally
		{
			// If opening the file failed, in is still null. The resulting exception is swallowed
			// here together with any close failure.
			try
			{
				in.close();
			}
			catch (Exception e)
			{
				//Ignore
			}

		}
	}
	
	//Writes the String into the hashMap
	private void handleTranslate(String line)
	{
		// For "TranslateOIL_VERSION:OIL_X" the remainder is "OIL_VERSION:OIL_X": the key is the
		// text before the first colon and the value the text after the last one. A repeated key
		// overwrites the earlier value.
		line = line.replaceFirst("[Tt][Rr][Aa][Nn][Ss][Ll][Aa][Tt][Ee]", "");
		String key = line.replaceAll("[:].*", "");
		String value = line.replaceAll(".*[:]", "");
		m_translate.put(key, value);
	}
	
	//Writes the String into the vector m_ignore
	private void handleIgnore(String line)
	{
		String ig = line.replaceFirst("[Ii][Gg][Nn][Oo][Rr][Ee]", "");
		m_ignore.add(ig);
	}
	
	//Converts this String into a triple and adds it to the m_defaults Vector
	private void handleDefault(String line)
	{
		// For "DefaultCOUNTER:TYPE:NONE" this gives container "COUNTER", then the remainder
		// "TYPE:NONE", name "TYPE" and value "NONE".
		line = line.replaceFirst("[Dd][Ee][Ff][Aa][Uu][Ll][Tt]", "");
		String node = line.replaceFirst("[:].*", "");
		// The container name is used as a regex here. Only its first occurrence followed by a
		// colon is removed.
		line = line.replaceFirst(node+":", "");
		String name = line.replaceAll("[:].*", "");
		String value = line.replaceAll(".*[:]", "");
		DefaultTriple defaultvalue = new DefaultTriple(node, name, value);
		m_defaults.add(defaultvalue); 
	}
	
	//Replaces WithAuto by DEFAULT, adds a :AUTO and calls handleDefault (Used, when there is an Automatic-Tag in the oil2xml-Configuration)
	private void handleWithAuto(String line)
	{
		//WithAuto pattern is replaced
		line = line.replaceFirst("[Ww][Ii][Tt][Hh][Aa][Uu][Tt][Oo]", "DEFAULT");
		// "WithAutoAUTOSTART:APPMODE" becomes "DEFAULTAUTOSTART:APPMODE:AUTO", which is stored as
		// the triple (AUTOSTART, APPMODE, AUTO).
		line = line + ":" + "AUTO";
		handleDefault(line);
	}
	
	//DefaultTriple and the vector is used to save the default statements.
	public class DefaultTriple
	{
		/**
		 * Non-static inner class, so every triple is bound to the loader instance that created it.
		 */
		public String m_container;
		public String m_name;
		public String m_value;
		public DefaultTriple(String container, String name, String value)
		{
			m_container = container;
			m_name = name;
			m_value = value;
		}
	}
}
