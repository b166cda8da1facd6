// Stand-in for the host tool's node base: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.data.node;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lorlara.tresos.datamodel2.asc.attribute.IAutosarConstants;
import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.data.attribute.Attribute;
import lorlara.tresos.datamodel2.data.attribute.IAttribute;
import lorlara.tresos.datamodel2.data.attribute.NodeNameAttribute;
import lorlara.tresos.datamodel2.data.node.types.ListDataNode;
import lorlara.tresos.datamodel2.data.node.types.ListSchemaNode;
import lorlara.tresos.datamodel2.generated.operationstatus.NodeOperationStatus;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;

/**
 * Name, parent, children, attributes and path lookup shared by all nodes.
 */
public abstract class AbstractNode implements INode {

    private String m_name;

    private INode m_parent;

    private final List<INode> m_childs = new ArrayList<INode>();

    private final Map<String, String[]> m_attributes = new LinkedHashMap<String, String[]>();

    protected AbstractNode(String name) {
        m_name = name;
    }

    public String getName() {
        return m_name;
    }

    public void rename(String name, OperationStatus status) {
        m_name = name;
    }

    public INode getParent() {
        return m_parent;
    }

    public List<INode> getChilds() {
        return m_childs;
    }

    public int getChildNumber() {
        return m_childs.size();
    }

    public void addChild(INode child, OperationStatus status) {
        addChild(child, 0, status);
    }

    public void addChild(INode child, int flags, OperationStatus status) {
        if (child.getParent() != null) {
            child.getParent().removeChild(child, status);
        }
        ((AbstractNode) child).m_parent = this;
        m_childs.add(child);
    }

    /** Puts child in the place of old (used when a choice node is put between). */
    public void replaceChild(INode old, INode child) {
        m_childs.set(m_childs.indexOf(old), child);
        ((AbstractNode) child).m_parent = this;
        ((AbstractNode) old).m_parent = null;
    }

    public void removeChild(INode child, OperationStatus status) {
        if (m_childs.remove(child)) {
            ((AbstractNode) child).m_parent = null;
        }
    }

    public String getValue() throws InvalidOperationException {
        return "";
    }

    public Object getAttributeProperties(String name) {
        // every node type here supports every attribute
        return name;
    }

    public IAttribute getAttribute(String name) {
        if (IAutosarConstants.ATTR_SHORTNAME.equals(name)) {
            return new NodeNameAttribute(this);
        }
        String[] values = m_attributes.get(name);
        return values == null ? null : new Attribute(name, values);
    }

    public String getAttributeValueAsString(String name) {
        String[] values = m_attributes.get(name);
        return values == null ? null : String.join(",", values);
    }

    /** The attributes held besides the name, in the order they were set. */
    public Map<String, String[]> getAttributes() {
        return m_attributes;
    }

    public void setAttribute(IAttribute attribute, OperationStatus status) {
        setAttribute(attribute.getName(), attribute.getValues(), status);
    }

    public void setAttribute(String name, String[] values, OperationStatus status) {
        if (IAutosarConstants.ATTR_SHORTNAME.equals(name)) {
            rename(values[0], status);
        } else {
            m_attributes.put(name, values);
        }
    }

    public DataModel getDataModel() {
        return m_parent == null ? null : m_parent.getDataModel();
    }

    public String getPathOfNode(String kind) {
        String parentPath = m_parent == null ? "" : m_parent.getPathOfNode(kind);
        if ("ASPath".equals(kind) && (this instanceof ListDataNode || this instanceof ListSchemaNode)) {
            return parentPath;
        }
        return parentPath + "/" + m_name;
    }

    public PathPointer[] getNodesByPath(String path, PathPointer.TargetModel target)
        throws InvalidOperationException {
        List<INode> found = find(this, path);
        if (found.isEmpty()) {
            throw new InvalidOperationException(NodeOperationStatus.INVALID_PATH(path));
        }
        PathPointer[] pointers = new PathPointer[found.size()];
        for (int i = 0; i < pointers.length; i++) {
            pointers[i] = new PathPointer(found.get(i));
        }
        return pointers;
    }

    /**
     * The nodes at path, seen from start. "XPath:" walks names as they stand, list levels included,
     * from the root ("XPath:/a/b") or from start ("XPath:a/b"); "ASPath:/a/b" walks from the root
     * and leaves list levels out.
     */
    public static List<INode> find(INode start, String path) {
        boolean asPath = path.startsWith("ASPath:");
        String rest = path.substring(path.indexOf(':') + 1);
        List<INode> current = new ArrayList<INode>();
        if (rest.startsWith("/")) {
            DataModel model = start.getDataModel();
            if (model == null) {
                return current;
            }
            current.add(model.getRootNode());
        } else {
            current.add(start);
        }
        for (String segment : rest.split("/")) {
            if (segment.length() == 0) {
                continue;
            }
            List<INode> next = new ArrayList<INode>();
            for (INode node : current) {
                for (INode child : node.getChilds()) {
                    boolean list = child instanceof ListDataNode || child instanceof ListSchemaNode;
                    if (asPath && list) {
                        for (INode entry : child.getChilds()) {
                            if (segment.equals(entry.getName())) {
                                next.add(entry);
                            }
                        }
                    } else if (segment.equals(child.getName())) {
                        next.add(child);
                    }
                }
            }
            current = next;
        }
        return current;
    }
}
