/*
 * Fixes the token kind numbers for the OIL-to-XML lexer, and in tokenImage the display text for
 * each kind, indexed by that same number.
 */
package lorlara.tresos.oilparser.generated_21;

public interface OilToXmlParserConstants {

  /**
   * Kinds 1 to 4 (whitespace) and 26 to 29 (punctuation and #include) have tokenImage entries but
   * no named constant.
   */
  int EOF = 0;
  int APPMODE = 5;
  int IDENT = 6;
  /**
   * Names differ from the matched text: LOCKING shows as LOCKINGTIME, and TIMING as
   * TIMING_PROTECTION.
   */
  int LOCKING = 7;
  int TIMING = 8;
  int AUTOSTART = 9;
  int TYPE = 10;
  int AUTOSAR_CUSTOMIZATION = 11;
  int DRIVER = 12;
  int TIMECONSTANTS = 13;
  int LOCAL = 14;
  int ACTION = 15;
  int TRUSTED = 16;
  int TRUSTEDF = 17;
  int OS_CONTAINER = 18;
  int RESTART = 19;
  int RESOURCEPROPERTY = 20;
  int CLOSEBRAC = 21;
  int LETTER = 22;
  int SPECIALS = 23;
  int COMMENT = 24;
  int ATTRICOMMENT = 25;

  /**
   * Numbers a lexer state, not a token kind, although its value equals EOF.
   */
  int DEFAULT = 0;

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
    "\"ACTION\"",
    "\"TRUSTED\"",
    "\"TRUSTED_FUNCTION\"",
    "\"OS_CONTAINER\"",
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
