/*
 * Command-line converter from an XML configuration to an OIL file. main first lets commandline
 * fill the path fields from the -d, -s, -o and -c flags, then convertXML2Oil imports the schema
 * file and then the data file into one DataModel and writes the result through
 * OilWriter.writeNode. Each file is loaded with its detected content type, or with the
 * command-line default when detection fails. A failure recorded in the shared status after either
 * load or after writing is raised as InvalidOperationException.
 */
package lorlara.tresos.oilparser.XmlToOil;

import lorlara.tresos.autosar2.parser.ASParserFactory;
import lorlara.tresos.datamodel2.asc.data.ASDataModelFactory;
import lorlara.tresos.datamodel2.asc.utility.ASLoadSaveUtility;
import lorlara.tresos.datamodel2.asc.utility.internal.AutosarNodeInternal;
import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.parser.impl.xml.LineWriter;
import lorlara.tresos.datamodel2.resource.ContentType;
import lorlara.tresos.datamodel2.resource.URI;
import lorlara.tresos.lib2.util.Files;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class Oilloader {
    private String m_dataFilePath = "";

    private String m_schemaFilePath = "";

    /**
     * Stays empty when -o is absent, since commandline only rejects a short argument count, not a
     * missing flag.
     */
    private String m_oilFilePath = "";

    /**
     * Null unless -c is given; it reaches writeNode unchanged as the configuration file path.
     */
    private String m_configPath = null;

    /**
     * Static, so it is set once to the factory's INSTANCE on the first conversion and then shared
     * by later loaders.
     */
    private static ASDataModelFactory m_factory;

    /**
     * One status is shared by every step but content type detection, so a failure recorded by any
     * of them stays visible to the checks that follow it.
     */
    private OperationStatus m_status = OperationStatus.getOkStatus();

    /**
     * Both files go into the same DataModel, schema first; the output file is opened only after
     * both loads succeed, so a failed load never creates or truncates the OIL file.
     */
    public void convertXML2Oil(String p_DataPathTmp, String p_SchemaPathTmp,
                               String p_OilPathTmp, String p_TestConfig)
    throws InvalidOperationException, FileNotFoundException{
        URI l_URI = null;
        ContentType l_ContentType = null;
        DataModel l_DataModel = new DataModel();
        if (m_factory ==null) {
                 m_factory = ASDataModelFactory.INSTANCE;
        }

        File l_Schemafile =new File(p_SchemaPathTmp);
        File l_Datafile = new File(p_DataPathTmp);
        l_URI = URI.createFileURI(l_Schemafile, m_status);
        // Detection reports into a status of its own, so a failure there only picks the default.
        OperationStatus l_TypeStatus = OperationStatus.getOkStatus();
        l_ContentType = ASParserFactory.getContentType(l_Schemafile, null, l_TypeStatus);
        // Example: if detection returns null, or the URI step failed, the command-line default
        // type is used; a URI failure still stays in m_status and is raised right after the load.
        if (l_ContentType == null || !m_status.isOk() || !l_TypeStatus.isOk()) {
            l_ContentType = ASParserFactory.getDefaultContentTypeForCommandline();
        }

        ASLoadSaveUtility.loadAndImportAll(l_URI, l_DataModel, null, null, l_ContentType, m_status);
        if (!m_status.isOk()) {
                throw new InvalidOperationException(m_status);
        }

        l_URI = URI.createFileURI(l_Datafile, m_status);
        // A fresh status here keeps a failed schema detection from forcing the default type onto
        // the data file.
        l_TypeStatus = OperationStatus.getOkStatus();
        l_ContentType = ASParserFactory.getContentType(l_Datafile, null, l_TypeStatus);
        if (l_ContentType == null || !m_status.isOk() || !l_TypeStatus.isOk()) {
            l_ContentType = ASParserFactory.getDefaultContentTypeForCommandline();
        }
        ASLoadSaveUtility.loadAndImportAll(l_URI, l_DataModel, null, null, l_ContentType, m_status);
        if (!m_status.isOk()) {
          throw new InvalidOperationException(m_status);
        }
        // The FileOutputStream is built outside the try, so a bad output path raises
        // FileNotFoundException before any writer exists to close.
        LineWriter l_FileLineWriter = new LineWriter(new FileOutputStream(p_OilPathTmp),true);
        try {
            INode l_AutosarNode = AutosarNodeInternal.get(l_DataModel);
            OilWriter.writeNode(l_AutosarNode, l_FileLineWriter, p_TestConfig,m_status);
        } finally {
            // Closing before the status check means the file is closed even when writing reported
            // an error.
            Files.close(l_FileLineWriter);
        }
        if (!m_status.isOk()) {
                throw new InvalidOperationException(m_status);
        }

    }

    public static void main(String[] args) throws Exception {
        Oilloader l_Loader = new Oilloader();
        // Must run first, because it fills the private fields the next line reads.
        l_Loader.commandline(args);
        l_Loader.convertXML2Oil(l_Loader.m_dataFilePath, l_Loader.m_schemaFilePath, l_Loader.m_oilFilePath, l_Loader.m_configPath);
    }

    /**
     * Each flag consumes the token after it, so a repeated flag keeps its last value. The three
     * required flags, as in "-d data -s schema -o out", make exactly six tokens; fewer ends the
     * program through usage.
     */
    private void commandline(String[] args) {
        if (args.length < 6) {
            System.err.println("You have to use the folllowing parameters:");
            usage();
        }
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("-d")) {
                i++;
                if (i >= args.length) {
                        System.err.println("Missing argument after -d");
                        usage();
                }
                // An empty string after a flag is rejected the same way as a missing one.
                if (args[i] == null || "".equals(args[i])) {
                        System.err.println("Wrong argument after -d");
                        usage();
                }
                m_dataFilePath = args[i];
            } else if (args[i].equals("-s")) {
                i++;
                if (i >= args.length) {
                        System.err.println("Missing argument after -s");
                        // Unlike the other flags, a missing path after -s exits without printing
                        // the usage text.
                        System.exit(1);
                }
                if (args[i] == null || "".equals(args[i])) {
                        System.err.println("Wrong argument after -s");
                        usage();
                }
                m_schemaFilePath = args[i];
            } else if (args[i].equals("-o")) {
                i++;
                if (i >= args.length) {
                        System.err.println("Missing argument after -o");
                        usage();
                }
                if (args[i] == null || "".equals(args[i])) {
                        System.err.println("Wrong argument after -o");
                        usage();
                }
                m_oilFilePath = args[i];
            } else if (args[i].equals("-c")) {
                i++;
                if (i >= args.length) {
                    System.err.println("Missing argument after -c");
                    usage();
                }
                if (args[i] == null || "".equals(args[i])) {
                    System.err.println("Wrong argument after -c");
                    usage();
                }
                m_configPath = args[i];
            }else {

                // Any token that is neither a flag nor a flag's value ends the program, so stray
                // arguments are never silently ignored.
                System.err.println("Not defined Argument: " + args[i]);
                usage();
            }
        }
    }

    /**
     * Prints the flag summary to standard error and exits with status 1, so no call to it returns.
     */
    private static void usage() {
        System.err.println("[ -o <oilfile> ]");
        System.err.println("[ -d <datafile> ]");
        System.err.println("[ -s <schemafile> ]");
        System.err.println("[ Additionally you CAN use [-c <configFile>]");
        System.exit(1);
    }


}
