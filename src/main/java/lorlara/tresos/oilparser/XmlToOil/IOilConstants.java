/*
 * Holds shared string constants, regular expressions and indices for turning configuration data
 * into OIL text and reading an OIL configuration file. All members are implicitly public, static
 * and final. OilObject implements the interface, so it can use these names unqualified. The
 * REGEX_MATCH_* patterns are built by joining smaller pieces defined here.
 */
package lorlara.tresos.oilparser.XmlToOil;

/**
* This Interface contains final Strings, values and parameters for
* parsing the OilConfigFile and generating the Oil File
*
*/
public interface IOilConstants {
    
    /**
     * Each pattern is anchored at the start of a string. The first matches everything up to and
     * including the last "/". The others match a leading OS, ALARM, SCHEDULETABLE, APPLICATION,
     * ISR, COUNTER, EVENT, RESOURCE or TASK in any letter case, spelled as character classes.
     */
    final static String[] m_removeFirst = { "^(.*[/])*", "^[Oo][Ss]", "^[Aa][Ll][Aa][Rr][Mm]",
        "^[Ss][Cc][Hh][Ee][Dd][Uu][Ll][Ee][Tt][Aa][Bb][Ll][Ee]",
        "^[Aa][Pp][Pp][Ll][Ii][Cc][Aa][Tt][Ii][Oo][Nn]", "^[Ii][Ss][Rr]",
        "^[Cc][Oo][Uu][Nn][Tt][Ee][Rr]", "^[Ee][Vv][Ee][Nn][Tt]",
        "^[Rr][Ee][Ss][Oo][Uu][Rr][Cc][Ee]", "^[Tt][Aa][Ss][Kk]" };

    /**
     * Attribute names grouped under timing protection.
     */
    final static String[] m_requireTimingProt = { "EXECUTIONBUDGET", "TIMEFRAME", "TIMELIMIT",
        "COUNTLIMIT" };

    final static String[] m_requireTypeHardware = { "TRICORE_IRQLEVEL", "TRICORE_TIMER" };

    final static String m_requireResourceproperty = "LINKEDRESOURCE";

    final static String m_requireTrusted = "NAME";

    final static String m_hasRestartTask = "RESTARTTASK";

    /**
     * Unlike its neighbours, this constant's value equals its own name.
     */
    final static String CONTAINER_IGNORE_COM       = "CONTAINER_IGNORE_COM";
    final static String CONTAINER_IGNORE_NM        = "NM";
    final static String CONTAINER_IGNORE_MESSAGE   = "MESSAGE";
    final static String CONTAINER_IGNORE_MSG       = "MSG";

    final static String CONTAINER_ISR              = "ISR";

    final static String CONTAINER_RESOURCE         = "RESOURCE";

    final static String CONTAINER_APPLICATION      = "APPLICATION";

    final static String CONTAINER_APPMODE          = "APPMODE";

    final static String OSDEFAULTAPPMODE           = "OSDEFAULTAPPMODE";

    final static String NAME_TYPE                  = "TYPE";

    final static String NAME_RESOURCEPROPERTY      = "RESOURCEPROPERTY";

    final static String NAME_TRUSTED               = "TRUSTED";

    final static String NAME_TRUSTED_FUNCTION      = "TRUSTED_FUNCTION";

    final static String NAME_TRUSTED_NAME          = "NAME";

    final static String NAME_TRUSTED_3SOFTNAME     = "TRUSTEDFUNCTIONNAME";

    final static String NAME_HAS_RESTARTTASK       = "HAS_RESTARTTASK";

    final static String NAME_TIMING_PROTECTION     = "TIMING_PROTECTION";

    final static String NAME_MESSAGEREF            = "MESSAGEREF";

    final static String NAME_APPMESSAGEREF         = "APPMESSAGEREF";

    final static String NAME_CATEGORY              = "CATEGORY";

    /**
     * These values include the " = " separator and a value, not just a bare name.
     */
    final static String SUBCONTAINER_LOCKINGTIME_RESOURCELOCK     = "LOCKINGTIME = RESOURCELOCK";

    final static String SUBCONTAINER_LOCKINGTIME_INTERRUPTLOCK     = "LOCKINGTIME = INTERRUPTLOCK";

    final static String IDENTIFIER_HOOKS          = "HOOKS";

    final static String VALUE_TRUE                 = "TRUE";

    final static String VALUE_FALSE                = "FALSE";

    final static String VALUE_LINKED               = "LINKED";

    final static String VALUE_HARDWARE             = "HARDWARE";

    final static String REGEX_TRANSLATE            = "[Tt][Rr][Aa][Nn][Ss][Ll][Aa][Tt][Ee]";

    final static String REGEX_OILTOXML             = "[Oo][Ii][Ll][Tt][Oo][Xx][Mm][Ll]";

    final static String REGEX_IGNORE               = "[Ii][Gg][Nn][Oo][Rr][Ee]";

    final static String REGEX_DEFAULT              = "[Dd][Ee][Ff][Aa][Uu][Ll][Tt]";

    final static String REGEX_WITHAUTO              = "[Ww][Ii][Tt][Hh][Aa][Uu][Tt][Oo]";

    // regular expressions
    final static String REGEX_XMLWORD              = "([A-Z,0-9,_,a-z,-])*";

    /**
     * Same as REGEX_XMLWORD but limited to upper-case letters, digits, underscores and hyphens.
     */
    final static String REGEX_OILWORD              = "([A-Z,0-9,_,-])*";

    /**
     * Matches a single space or tab character.
     */
    final static String REGEX_SPACE                = "[ ,\t]";

    /**
     * Matches a "//" line comment up to the end of the line.
     */
    final static String REGEX_COMMENT              = "[/][/].*";

    /**
     * For example, "translateOsTask:TASK" matches: the keyword in any case, a mixed-case word, a
     * colon, then an upper-case word.
     */
    final static String REGEX_MATCH_TRANSLATE      = REGEX_TRANSLATE + REGEX_XMLWORD + "[:]"
                                                       + REGEX_OILWORD;

    final static String REGEX_MATCH_OILTOXML       = REGEX_OILTOXML + REGEX_XMLWORD + "[:]"
                                                        + REGEX_OILWORD;

    final static String REGEX_MATCH_IGNORE         = REGEX_IGNORE + REGEX_XMLWORD;

    /**
     * For example, "DefaultTASK:PRIORITY:1" matches: the keyword followed by three upper-case
     * words separated by colons.
     */
    final static String REGEX_MATCH_DEFAULT        = REGEX_DEFAULT + REGEX_OILWORD + "[:]"
                                                           + REGEX_OILWORD + "[:]" + REGEX_OILWORD;

    /**
     * For example, "WithAutoTASK:STACKSIZE" matches: the keyword followed by two upper-case words
     * separated by a colon.
     */
    final static String REGEX_MATCH_WITHAUTO      = REGEX_WITHAUTO + REGEX_OILWORD + "[:]" + REGEX_OILWORD;

    final static String WITHAUTO_VALUE = "AUTO";

    /**
     * A relative path written with backslash separators.
     */
    final static String DEFAULT_CONFIG             = "data\\java\\generators\\common.oilconfig";

    // Vector Descrps

    final static int DEFAULT_VECTOR_TRANSLATE  = 0;

    /**
     * Together with DEFAULT_VECTOR_TRANSLATE, these give the distinct indices 0 to 3, one for each
     * directive kind: translate, default, ignore and oiltoxml.
     */
    final static int DEFAULT_VECTOR_DEFAULTS   = 1;

    final static int DEFAULT_VECTOR_IGNORE     = 2;

    final static int DEFAULT_VECTOR_OILTOXML   = 3;

}
