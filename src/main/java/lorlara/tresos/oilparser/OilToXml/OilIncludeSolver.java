package lorlara.tresos.oilparser.OilToXml;

import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.oilparser.generated.operationstatus.OilParserOperationStatus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class handels the #include statements of
 * and oil file.
 * With the method getMergedString the OIL-file
 * can be mixed with the information from the 
 * included files.
 *
 */
public class OilIncludeSolver {
	
	/**
	 * Inlines every include recursively, using the same folders and status. Returns null if either
	 * argument is null.
	 */
	private static String getMergedString(BufferedReader oilFile, Vector includeFolders, OperationStatus os)
			throws IOException {

		if (includeFolders == null || oilFile == null) {
			return null;
		}
		String mergedString = "";

		while (true) {
			String newLine = oilFile.readLine();
			if (newLine == null) {
				// eof
				break;
			}
			// Any line containing "#include" anywhere is treated as an include statement.
			if (!newLine.contains("#include")) {
				// not an include statement, just add this to the string
				mergedString = mergedString.concat(newLine + "\n");
				continue;
			}
			// Name of Include-File
			String includeFilePath = newLine.replaceAll(".*[#]", "");
			// text following the include statement on the same line, as written
			String trailingText = includeFilePath.replaceFirst("[ ]*include[ ]*[\"<][^\">]*[\">]", "");
			includeFilePath = includeFilePath.replaceAll("[ ]", "");
			includeFilePath = includeFilePath.replace(trailingText.replaceAll("[ ]", ""), "");
			includeFilePath = includeFilePath.replaceAll("include", "");
			includeFilePath = includeFilePath.replaceAll("[\"<>]*", "");

			// process the include-file
			String resultPath = getValidPath(includeFilePath, includeFolders);
			// A missing include only adds a status message. The whole line, including any text
			// around it, is dropped.
			if (resultPath == null) {
				// not found
				os.addStatus(OilParserOperationStatus.MSG_INCLUDE_FILE_NOT_FOUND(includeFilePath));
				continue;
			}
			String merged;
			try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(resultPath)))) {
				merged = getMergedString(in, includeFolders, os);
			}
			// overwrite the include-statement in the oil-file
			mergedString = mergedString.concat(newLine.replaceAll("[#].*", ""));
			if (merged != null) {
				mergedString = mergedString.concat(merged);
			}
			// append the text that followed the include statement, on its own line
			mergedString = mergedString.concat(trailingText.isEmpty() ? "" : trailingText + "\n");
		}
		return mergedString;
	}

	public static String getMergedStringIgnoreCpu(String oilFileName, Vector includeFolders, OperationStatus os)
			throws IOException {
		if (includeFolders == null || oilFileName == null) {
			return null;
		}
		String oil = "";
		boolean ignore = true;
		try (BufferedReader oilFile = new BufferedReader(new InputStreamReader(new FileInputStream(oilFileName)))) {
			while (true) {
				String newLine = oilFile.readLine();
				if (newLine == null) {
					// eof
					break;
				}

				// Everything before the first line starting with "CPU " (case-insensitive, optionally
				// indented) is dropped, including includes there. If there is no such line, the result
				// is empty.
				if (newLine.matches("^[ ]*[Cc][Pp][Uu][ ]+.*")) {
					ignore = false;
				}
				if (ignore) {
					continue;
				}

				oil = oil.concat(newLine + "\n");
			}
		}
		BufferedReader in = new BufferedReader(new StringReader(oil));
		return getMergedString(in, includeFolders, os);
	}
	
	/**
	 * Absolute paths are returned without an existence check. Relative paths resolve in the first
	 * folder, in vector order, that contains them; otherwise the result is null.
	 */
	private static String getValidPath(String path, Vector folders) {
		String returnString = null;

		// if it is an absolute path, which also needs to be absolute for this
		// program:
		File file = new File(path);
		if (file.isAbsolute()) {
			returnString = new File(path).getAbsolutePath();
		} else {
			// relative
			for (Iterator it = folders.iterator(); it.hasNext();) {
				String folderPath = (String) it.next();
				// add "/"
				if (folderPath.endsWith("/") == false && folderPath.endsWith("\\") == false) {
					folderPath = folderPath.concat(File.separator);
				}
				folderPath = folderPath + path;
				if (new File(folderPath).exists()) {
					returnString = new File(folderPath).getAbsolutePath();
					break;
				}
			}
		}

		return returnString;
	}
}
