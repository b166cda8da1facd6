// Stand-in for the host tool's node attribute: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.data.attribute;

public interface IAttribute {

    String getName();

    String[] getValues();
}
