/*
 * Token kind numbers for the OIL grammar, with tokenImage giving a printable form of each token
 * when indexed by its kind number.
 */
package lorlara.tresos.oilparser.generated;

/**
 * Entries 1 to 4 of tokenImage are whitespace and 27 to 30 are the literals {, ;, = and #include;
 * none of these has a named constant.
 */
public interface OilToXmlParserConstants {

  /**
   * Each constant's value is its index in tokenImage: 0 is "<EOF>", 6 is "<IDENT>", 7 is
   * "LOCKINGTIME".
   */
  int EOF = 0;
  int IDENT = 6;
  /**
   * APPMODE (5) is declared after IDENT (6); the values, not the declaration order, decide
   * tokenImage positions.
   */
  int APPMODE = 5;
  int LOCKING = 7;
  int TIMING = 8;
  int AUTOSTART = 9;
  int TYPE = 10;
  int AUTOSAR_CUSTOMIZATION = 11;

  int DRIVER = 12;
  int TIMECONSTANTS = 13;
  int LOCAL = 14;
  int ADJUST = 15;
  int ACTION = 16;

  int TRUSTED = 17;

  int OS_CONTAINER = 18;
  int TRUSTEDF = 19;
  int RESTART = 20;
  int RESOURCEPROPERTY = 21;

  // Other Keywords
  int CLOSEBRAC = 22;
  /**
   * Kinds 22 to 26 appear in angle brackets in tokenImage, as named patterns rather than fixed
   * text.
   */
  int LETTER = 23;
  int SPECIALS = 24;
  int COMMENT = 25;
  int ATTRICOMMENT = 26;

  // Lexical states.
  int DEFAULT = 0;

  // Literal token values.
  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "\"APPMODE\"",
    "<IDENT>",
    "\"LOCKINGTIME\"",
    "\"TIMING_PROTECTION\"",
    "\"AUTOSTART\"",
    "\"TYPE\"",
    "\"AUTOSAR_CUSTOMIZATION\"",
    "\"DRIVER\"",
    "\"TIMECONSTANTS\"",
    "\"LOCAL_TO_GLOBAL_TIME_SYNCHRONIZATION\"",
    "\"ADJUST\"",
    "\"ACTION\"",
    "\"TRUSTED\"",
    "\"OS_CONTAINER\"",
    "\"TRUSTED_FUNCTION\"",
    "\"HAS_RESTARTTASK\"",
    "\"RESOURCEPROPERTY\"",
    "<CLOSEBRAC>",
    "<LETTER>",
    "<SPECIALS>",
    "<COMMENT>",
    "<ATTRICOMMENT>",
    "\"{\"",
    "\";\"",
    "\"=\"",
    "\"#include\"",
  };

}
