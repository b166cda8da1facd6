// Stand-in for the host tool's path result: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.data.node;

public class PathPointer {

    public enum TargetModel { NO_SYSTEM }

    private final INode m_node;

    public PathPointer(INode node) {
        m_node = node;
    }

    public INode getNodeAsINode() {
        return m_node;
    }
}
