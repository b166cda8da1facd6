// Stand-in for the host tool's boolean value names: plain replacement, not the host's code.
package lorlara.tresos.lib2.util.converters;

/**
 * The texts of the boolean values of attributes.
 */
public final class BooleanValues {

    public static final String VALUE_ATTRIBUTE_VALUE_TRUE = "true";

    public static final String VALUE_ATTRIBUTE_VALUE_FALSE = "false";

    private BooleanValues() {
    }
}
