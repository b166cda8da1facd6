/*
 * Defines the oil parser's status type, whose static block binds a message bundle and registers
 * each status code with a name and severity, storing the returned codes in the CODE_ constants. A
 * status is then built in one of two ways: through the per-status static methods, which write
 * their severity into their own code, or from a code string through the nested factory, which
 * looks the severity up in the registry. Both paths pass userStatus as false. Both reach
 * OperationStatus through the two constructors below.
 */
package lorlara.tresos.oilparser.generated.operationstatus;

import lorlara.tresos.lib2.util.IOperationStatusFactory;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.lib2.util.ResourceHandler;
import lorlara.tresos.lib2.util.eclipse.OperationStatusRegistry;

import java.util.Date;

import org.eclipse.core.runtime.IStatus;

public class OilParserOperationStatus extends OperationStatus {

  /**
   * Shared leading digits of this class's codes; the codes registered in the static block run from
   * 21001 to 21022 under it.
   */
  public static final String CODEPREFIX = "21000";

  /**
   * Each CODE_ constant is a blank final that gets its value only in the static block, from
   * OperationStatusRegistry.register, so it is set during class initialization, before any static
   * method or factory call can read it.
   */
  public static final String CODE_JAVACC_ERROR;

  public static final String CODE_UNKNOWN_COMMAND;

  public static final String CODE_TRUSTED_FUNCTIONS_ERROR;

  public static final String CODE_NO_SCHEMAS_ERROR;

  public static final String CODE_NO_TARGET;

  public static final String CODE_NO_DERIVATE;

  public static final String CODE_NO_TARGET_IN_EXTENSION;

  public static final String CODE_NO_DERIVATE_IN_EXTENSION;

  public static final String CODE_NO_VARIANT_IN_EXTENSION;

  public static final String CODE_NO_SCHEMA;

  public static final String CODE_MISSING_OPTION;

  public static final String CODE_ERROR_WHILE_PARSING;

  public static final String CODE_NO_NODE_FOR_PATH;

  public static final String CODE_WRONG_TARGET;

  public static final String CODE_IMPORTER_EXPORTER_CONTAINER_ALREADY_EXISTS;

  public static final String CODE_IMPORTER_EXPORTER_OIL_FILE;

  public static final String CODE_IMPORTER_EXPORTER_CONFIGURATION;

  public static final String CODE_OPTION_FORMAT;

  public static final String CODE_PARSING_OIL_FILE;

  public static final String CODE_MSG_INCLUDE_FILE_NOT_FOUND;

  public static final String CODE_UNKNOWN_MODE;

  public static final String CODE_NO_OILVERSION_IN_EXTENSION;

  static {
    // The bundle key must stay identical to the string getResourceBundleName returns, including
    // the lowercase 's' in Operationstatus, because the status reports that key as its bundle;
    // this class's own loader is handed over for locating the bundle.
    ResourceHandler
        .registerResourceBundle("OilParserOperationstatus",
            "lorlara.tresos.oilparser.generated.resources.OilParserOperationStatus",
            OilParserOperationStatus.class.getClassLoader());

    // Each registration pairs this class, a symbolic name, a numeric code and a severity, and the
    // constant then holds whatever register returns for that entry.
    CODE_JAVACC_ERROR =
        OperationStatusRegistry.register(OilParserOperationStatus.class, "JAVACC_ERROR", "21001",
            IStatus.ERROR);

    CODE_UNKNOWN_COMMAND =
        OperationStatusRegistry.register(OilParserOperationStatus.class, "UNKNOWN_COMMAND",
            "21002", IStatus.ERROR);

    CODE_TRUSTED_FUNCTIONS_ERROR =
        OperationStatusRegistry.register(OilParserOperationStatus.class,
            "TRUSTED_FUNCTIONS_ERROR", "21003", IStatus.ERROR);

    CODE_NO_SCHEMAS_ERROR =
        OperationStatusRegistry.register(OilParserOperationStatus.class, "NO_SCHEMAS_ERROR",
            "21004", IStatus.ERROR);

    CODE_NO_TARGET =
        OperationStatusRegistry.register(OilParserOperationStatus.class, "NO_TARGET", "21005",
            IStatus.ERROR);

    CODE_NO_DERIVATE =
        OperationStatusRegistry.register(OilParserOperationStatus.class, "NO_DERIVATE", "21006",
            IStatus.ERROR);

    CODE_NO_TARGET_IN_EXTENSION =
        OperationStatusRegistry.register(OilParserOperationStatus.class,
            "NO_TARGET_IN_EXTENSION", "21007", IStatus.ERROR);

    CODE_NO_DERIVATE_IN_EXTENSION =
        OperationStatusRegistry.register(OilParserOperationStatus.class,
            "NO_DERIVATE_IN_EXTENSION", "21008", IStatus.ERROR);

    CODE_NO_VARIANT_IN_EXTENSION =
        OperationStatusRegistry.register(OilParserOperationStatus.class,
            "NO_VARIANT_IN_EXTENSION", "21009", IStatus.ERROR);

    CODE_NO_SCHEMA =
        OperationStatusRegistry.register(OilParserOperationStatus.class, "NO_SCHEMA", "21010",
            IStatus.ERROR);

    CODE_MISSING_OPTION =
        OperationStatusRegistry.register(OilParserOperationStatus.class, "MISSING_OPTION",
            "21011", IStatus.ERROR);

    CODE_ERROR_WHILE_PARSING =
        OperationStatusRegistry.register(OilParserOperationStatus.class, "ERROR_WHILE_PARSING",
            "21012", IStatus.ERROR);

    CODE_NO_NODE_FOR_PATH =
        OperationStatusRegistry.register(OilParserOperationStatus.class, "NO_NODE_FOR_PATH",
            "21013", IStatus.ERROR);

    CODE_WRONG_TARGET =
        OperationStatusRegistry.register(OilParserOperationStatus.class, "WRONG_TARGET", "21014",
            IStatus.ERROR);

    CODE_IMPORTER_EXPORTER_CONTAINER_ALREADY_EXISTS =
        OperationStatusRegistry.register(OilParserOperationStatus.class,
            "IMPORTER_EXPORTER_CONTAINER_ALREADY_EXISTS", "21015", IStatus.ERROR);

    // This code (21016) and IMPORTER_EXPORTER_CONFIGURATION (21017) are the two registered with
    // INFO severity; the other twenty of the 22 codes are ERROR.
    CODE_IMPORTER_EXPORTER_OIL_FILE =
        OperationStatusRegistry.register(OilParserOperationStatus.class,
            "IMPORTER_EXPORTER_OIL_FILE", "21016", IStatus.INFO);

    CODE_IMPORTER_EXPORTER_CONFIGURATION =
        OperationStatusRegistry.register(OilParserOperationStatus.class,
            "IMPORTER_EXPORTER_CONFIGURATION", "21017", IStatus.INFO);

    CODE_OPTION_FORMAT =
        OperationStatusRegistry.register(OilParserOperationStatus.class, "OPTION_FORMAT", "21018",
            IStatus.ERROR);

    CODE_PARSING_OIL_FILE =
        OperationStatusRegistry.register(OilParserOperationStatus.class, "PARSING_OIL_FILE",
            "21019", IStatus.ERROR);

    CODE_MSG_INCLUDE_FILE_NOT_FOUND =
        OperationStatusRegistry.register(OilParserOperationStatus.class,
            "MSG_INCLUDE_FILE_NOT_FOUND", "21020", IStatus.ERROR);

    CODE_UNKNOWN_MODE =
        OperationStatusRegistry.register(OilParserOperationStatus.class, "UNKNOWN_MODE", "21021",
            IStatus.ERROR);

    CODE_NO_OILVERSION_IN_EXTENSION =
        OperationStatusRegistry.register(OilParserOperationStatus.class,
            "NO_OILVERSION_IN_EXTENSION", "21022", IStatus.ERROR);
  }

  /**
   * Factory to create an {@link OilParserOperationStatus} from its code, taking the severity
   * registered in {@link OperationStatusRegistry}.
   */
  public static class OilParserOperationStatusFactory implements
      IOperationStatusFactory<OilParserOperationStatus> {

    /**
     * see {@link IOperationStatusFactory#newStatus(java.lang.String, java.lang.Object[])}
     */
    @Override
    public OilParserOperationStatus newStatus(String code, Object[] params) {
      // Severity comes from the registry entry for this class and code, while the matching static
      // method writes its severity out directly, so a change of severity in the static block has
      // to be mirrored in that method to keep both paths alike.
      return new OilParserOperationStatus(code, OperationStatusRegistry.getSeverity(
          OilParserOperationStatus.class, code), params, false);
    }

    /**
     * see {@link IOperationStatusFactory#newStatus(java.lang.String, java.lang.Object[], Date)}
     */
    @Override
    public OilParserOperationStatus newStatus(String code, Object[] params, java.util.Date timestamp) {
      // Same lookup as the two-argument form, but the caller's timestamp is carried into the
      // public five-argument constructor.
      return new OilParserOperationStatus(code, OperationStatusRegistry.getSeverity(
          OilParserOperationStatus.class, code), params, false, timestamp);
    }

    /**
     * Returns the status class created by this factory.
     */
    public Class<OilParserOperationStatus> getOperationStatusClass() {
      // Lets a holder of the factory learn which OperationStatus subclass it produces without
      // building a status.
      return OilParserOperationStatus.class;
    }
  }

  /**
   * Used by the two-argument newStatus and by every static method in this class; no timestamp is
   * passed here, so it is left to OperationStatus.
   */
  protected OilParserOperationStatus(String code, int severity, Object[] parameters,
      boolean userStatus) {
    super(code, severity, parameters, userStatus);
  }

  /**
   * The only shown caller is the factory's timestamped newStatus.
   */
  public OilParserOperationStatus(String code, int severity, Object[] parameters,
      boolean userStatus, java.util.Date timestamp) {
    super(code, severity, parameters, userStatus, timestamp);
  }

  /**
   * see {@link OperationStatus#getResourceBundleName()}
   */
  public String getResourceBundleName() {
    // Must equal the key passed to registerResourceBundle in the static block.
    return "OilParserOperationstatus";
  }

  /**
   * Factory method for status JAVACC_ERROR.
   */
  public static final OilParserOperationStatus JAVACC_ERROR() {
    // A status without message parameters still gets an empty array rather than null.
    return new OilParserOperationStatus(CODE_JAVACC_ERROR, IStatus.ERROR, new Object[] {}, false);
  }

  /**
   * Factory method for status UNKNOWN_COMMAND.
   */
  public static final OilParserOperationStatus UNKNOWN_COMMAND(String line) {
    // The given line is the single message parameter, at index 0.
    return new OilParserOperationStatus(CODE_UNKNOWN_COMMAND, IStatus.ERROR, new Object[] { line },
        false);
  }

  /**
   * Factory method for status TRUSTED_FUNCTIONS_ERROR.
   */
  public static final OilParserOperationStatus TRUSTED_FUNCTIONS_ERROR() {
    return new OilParserOperationStatus(CODE_TRUSTED_FUNCTIONS_ERROR, IStatus.ERROR,
        new Object[] {}, false);
  }

  /**
   * Factory method for status NO_SCHEMAS_ERROR.
   */
  public static final OilParserOperationStatus NO_SCHEMAS_ERROR() {
    // Like JAVACC_ERROR, carries an empty parameter array.
    return new OilParserOperationStatus(CODE_NO_SCHEMAS_ERROR, IStatus.ERROR, new Object[] {}, false);
  }

  /**
   * Factory method for status NO_TARGET.
   */
  public static final OilParserOperationStatus NO_TARGET() {
    return new OilParserOperationStatus(CODE_NO_TARGET, IStatus.ERROR, new Object[] {}, false);
  }

  /**
   * Factory method for status NO_DERIVATE.
   */
  public static final OilParserOperationStatus NO_DERIVATE() {
    return new OilParserOperationStatus(CODE_NO_DERIVATE, IStatus.ERROR, new Object[] {}, false);
  }

  /**
   * Factory method for status NO_TARGET_IN_EXTENSION.
   */
  public static final OilParserOperationStatus NO_TARGET_IN_EXTENSION(String id) {
    // The id is the only parameter; the two sibling methods below follow the same one-parameter
    // shape.
    return new OilParserOperationStatus(CODE_NO_TARGET_IN_EXTENSION, IStatus.ERROR,
        new Object[] { id }, false);
  }

  /**
   * Factory method for status NO_DERIVATE_IN_EXTENSION.
   */
  public static final OilParserOperationStatus NO_DERIVATE_IN_EXTENSION(String id) {
    return new OilParserOperationStatus(CODE_NO_DERIVATE_IN_EXTENSION, IStatus.ERROR,
        new Object[] { id }, false);
  }

  /**
   * Factory method for status NO_VARIANT_IN_EXTENSION.
   */
  public static final OilParserOperationStatus NO_VARIANT_IN_EXTENSION(String id) {
    return new OilParserOperationStatus(CODE_NO_VARIANT_IN_EXTENSION, IStatus.ERROR,
        new Object[] { id }, false);
  }

  /**
   * Factory method for status NO_SCHEMA.
   */
  public static final OilParserOperationStatus NO_SCHEMA(String moduleid) {
    // The module id is the single parameter at index 0.
    return new OilParserOperationStatus(CODE_NO_SCHEMA, IStatus.ERROR, new Object[] { moduleid },
        false);
  }

  /**
   * Factory method for status MISSING_OPTION.
   */
  public static final OilParserOperationStatus MISSING_OPTION(String option) {
    // The option name is passed as the only parameter.
    return new OilParserOperationStatus(CODE_MISSING_OPTION, IStatus.ERROR, new Object[] { option },
        false);
  }

  /**
   * Factory method for status ERROR_WHILE_PARSING.
   */
  public static final OilParserOperationStatus ERROR_WHILE_PARSING(String file, String msg) {
    // The array keeps file at index 0 and msg at index 1, the order in which they reach
    // OperationStatus.
    return new OilParserOperationStatus(CODE_ERROR_WHILE_PARSING, IStatus.ERROR, new Object[] {
        file, msg }, false);
  }

  /**
   * Factory method for status NO_NODE_FOR_PATH.
   */
  public static final OilParserOperationStatus NO_NODE_FOR_PATH(String path) {
    // The unresolved path is the single parameter.
    return new OilParserOperationStatus(CODE_NO_NODE_FOR_PATH, IStatus.ERROR, new Object[] { path },
        false);
  }

  /**
   * Factory method for status WRONG_TARGET.
   */
  public static final OilParserOperationStatus WRONG_TARGET(String installedTarget,
      String givenTarget) {
    // installedTarget is placed at index 0 and givenTarget at index 1, so swapping the arguments
    // swaps them in the status.
    return new OilParserOperationStatus(CODE_WRONG_TARGET, IStatus.ERROR, new Object[] {
        installedTarget, givenTarget }, false);
  }

  /**
   * Factory method for status IMPORTER_EXPORTER_CONTAINER_ALREADY_EXISTS.
   */
  public static final OilParserOperationStatus IMPORTER_EXPORTER_CONTAINER_ALREADY_EXISTS(
      String name) {
    // Error severity, although the other two IMPORTER_EXPORTER statuses are INFO.
    return new OilParserOperationStatus(CODE_IMPORTER_EXPORTER_CONTAINER_ALREADY_EXISTS,
        IStatus.ERROR, new Object[] { name }, false);
  }

  /**
   * Factory method for status IMPORTER_EXPORTER_OIL_FILE.
   */
  public static final OilParserOperationStatus IMPORTER_EXPORTER_OIL_FILE(String filename) {
    // INFO here matches the severity registered for code 21016, unlike the error statuses around
    // it.
    return new OilParserOperationStatus(CODE_IMPORTER_EXPORTER_OIL_FILE, IStatus.INFO,
        new Object[] { filename }, false);
  }

  /**
   * Factory method for status IMPORTER_EXPORTER_CONFIGURATION.
   */
  public static final OilParserOperationStatus IMPORTER_EXPORTER_CONFIGURATION(String configuration) {
    // Also INFO, matching the registration of 21017.
    return new OilParserOperationStatus(CODE_IMPORTER_EXPORTER_CONFIGURATION, IStatus.INFO,
        new Object[] { configuration }, false);
  }

   /**
   * Factory method for status OPTION_FORMAT.
   */
  public static final OilParserOperationStatus OPTION_FORMAT(String option, String message) {
    // option goes at index 0 and message at index 1.
    return new OilParserOperationStatus(CODE_OPTION_FORMAT,IStatus.ERROR,new Object[] { option, message }, false);
  }

   /**
   * Factory method for status PARSING_OIL_FILE.
   */
  public static final OilParserOperationStatus PARSING_OIL_FILE(String error, String msg) {
    // error is parameter 0 and msg parameter 1.
    return new OilParserOperationStatus(CODE_PARSING_OIL_FILE,IStatus.ERROR,new Object[] { error, msg }, false);
  }

   /**
   * Factory method for status MSG_INCLUDE_FILE_NOT_FOUND.
   */
  public static final OilParserOperationStatus MSG_INCLUDE_FILE_NOT_FOUND(String filename) {
    // The missing file name is the single parameter.
    return new OilParserOperationStatus(CODE_MSG_INCLUDE_FILE_NOT_FOUND,IStatus.ERROR,new Object[] { filename }, false);
  }

   /**
   * Factory method for status UNKNOWN_MODE.
   */
  public static final OilParserOperationStatus UNKNOWN_MODE(String mode) {
    // The rejected mode string is the only parameter.
    return new OilParserOperationStatus(CODE_UNKNOWN_MODE,IStatus.ERROR,new Object[] { mode }, false);
  }

   /**
   * Factory method for status NO_OILVERSION_IN_EXTENSION.
   */
  public static final OilParserOperationStatus NO_OILVERSION_IN_EXTENSION(String id) {
    // Code 21022, the highest number registered in this class, with the extension id as its only
    // parameter.
    return new OilParserOperationStatus(CODE_NO_OILVERSION_IN_EXTENSION,IStatus.ERROR,new Object[] { id }, false);
  }
}
