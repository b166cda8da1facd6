// Stand-in for the host tool's tree root: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.data.node;

import lorlara.tresos.datamodel2.data.DataModel;

/**
 * The root of a model; its children are the packages.
 */
public class RootNode extends AbstractNode {

    private final DataModel m_model;

    public RootNode(DataModel model) {
        super("");
        m_model = model;
    }

    @Override
    public DataModel getDataModel() {
        return m_model;
    }

    @Override
    public String getPathOfNode(String kind) {
        return "";
    }
}
