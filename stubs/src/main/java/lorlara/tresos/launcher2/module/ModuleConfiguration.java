// Stand-in for the host tool's module configuration of a project: plain replacement, not the host's code.
package lorlara.tresos.launcher2.module;

import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.data.node.IAttributeConstants;
import lorlara.tresos.datamodel2.data.node.IDataNode;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.PathPointer;
import lorlara.tresos.datamodel2.data.node.types.ContainerDataNode;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * One configuration of a module in a project: the module configuration container named
 * {@link #getName()} whose definition is the module's registered schema node.
 */
public class ModuleConfiguration {

    private final ModuleHandle m_module;

    private final String m_name;

    /**
     * @param module the configured module (its model is searched)
     * @param name the configuration's name (short name of the module configuration container)
     */
    public ModuleConfiguration(ModuleHandle module, String name) {
        m_module = module;
        m_name = name;
    }

    public ModuleHandle getModule() {
        return m_module;
    }

    public String getName() {
        return m_name;
    }

    /**
     * The data nodes of this configuration: the children of every module configuration
     * container of the model that is named {@link #getName()} and defined by the module's
     * registered schema node (so each node's parent is the configuration container).
     *
     * @return the nodes, empty when the model holds no such configuration
     */
    public IDataNode[] getConfigurationNodes(OperationStatus status) {
        List<IDataNode> nodes = new ArrayList<IDataNode>();
        DataModel model = m_module.getDataModel();
        ModuleRegistry reg = ModuleRegistry.getModuleRegistration(m_module.getId());
        if (model == null || reg == null || reg.getSchemaNodePath() == null) {
            return new IDataNode[0];
        }
        List<ContainerDataNode> all =
            lorlara.tresos.datamodel2.asc.utility.ModuleConfiguration.getAll(model, status);
        if (!status.isOk() || all == null) {
            return new IDataNode[0];
        }
        INode schema = model.getNode(reg.getSchemaNodePath(), PathPointer.TargetModel.NO_SYSTEM);
        for (ContainerDataNode config : all) {
            if (!config.getName().equals(m_name) || !isDefinedBy(config, reg, schema)) {
                continue;
            }
            for (INode child : config.getChilds()) {
                if (child instanceof IDataNode) {
                    nodes.add((IDataNode) child);
                }
            }
        }
        return nodes.toArray(new IDataNode[0]);
    }

    private static boolean isDefinedBy(ContainerDataNode config, ModuleRegistry reg, INode schema) {
        if (reg.getSchemaNodePath().equals(
            config.getAttributeValueAsString(IAttributeConstants.ATTR_DEF))) {
            return true;
        }
        try {
            return schema != null && config.getSchemaNode() == schema;
        } catch (InvalidOperationException e) {
            return false;
        }
    }
}
