// Stand-in for the host tool's AUTOSAR constants: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.asc.attribute;

import lorlara.tresos.datamodel2.data.node.IAttributeConstants;

public interface IAutosarConstants {
    String ATTR_DATA_DEFINITION = IAttributeConstants.ATTR_DEF;
    String ATTR_SHORTNAME = "name";
    String ATTR_ORIGIN = "origin";
    String ATTR_UPPER_MULTI = "*";
    String TYPE_ARELEMENT = "ARElement";
    String TYPE_DATA_MODULE_CONFIGURATION = "ModuleConfiguration";
    String TYPE_DATA_BOOLEAN = "BOOLEAN";
    String TYPE_ENUM_PARAM_DEF = "ENUMERATION";
}
