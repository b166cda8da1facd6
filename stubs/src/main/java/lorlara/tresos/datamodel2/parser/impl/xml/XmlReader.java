// Stand-in for the host tool's XML reader: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.parser.impl.xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import lorlara.tresos.datamodel2.asc.data.ASDataModelFactory;
import lorlara.tresos.datamodel2.asc.utility.ARPackage;
import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.types.ChoiceDataNode;
import lorlara.tresos.datamodel2.data.node.types.ChoiceSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.ContainerDataNode;
import lorlara.tresos.datamodel2.data.node.types.ContainerSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.ListDataNode;
import lorlara.tresos.datamodel2.data.node.types.ListSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.StringSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.VariableDataNode;
import lorlara.tresos.datamodel2.generated.operationstatus.NodeOperationStatus;
import lorlara.tresos.datamodel2.parser.IReader;
import lorlara.tresos.datamodel2.resource.AbstractResource;
import lorlara.tresos.datamodel2.resource.StreamResource;
import lorlara.tresos.datamodel2.utility.AbstractReaderOptions;
import lorlara.tresos.lib2.util.Files;
import lorlara.tresos.lib2.util.OperationStatus;

/**
 * Reads a plain XML file: its packages are joined with the model's packages of the same name and
 * its elements are added to them.
 */
public class XmlReader implements IReader {

    private final StreamResource m_resource;

    public XmlReader(StreamResource resource) {
        m_resource = resource;
    }

    public List<INode> parse(Map<String, String> options, DataModel model, OperationStatus status) {
        List<INode> elements = new ArrayList<INode>();
        InputStream in = m_resource.getStreamFactory().createInputStream(m_resource, status);
        if (in == null) {
            return elements;
        }
        Element root;
        try {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        } catch (Exception e) {
            status.addStatus(NodeOperationStatus.INVALID_XML(m_resource.getURI().getFile().getPath(), e.getMessage()));
            return elements;
        } finally {
            Files.close(in);
        }
        for (Element pkg : children(root)) {
            INode pkgNode = ARPackage.getOrCreate(model, pkg.getAttribute("name"), status);
            for (Element element : children(pkg)) {
                INode node = read(element, status);
                pkgNode.addChild(node, status);
                elements.add(node);
            }
        }
        m_resource.getElements().addAll(elements);
        return elements;
    }

    private static INode read(Element element, OperationStatus status) {
        boolean schema = "true".equals(element.getAttribute("schema"));
        Class<? extends INode> clazz;
        switch (element.getTagName()) {
            case "list":
                clazz = schema ? ListSchemaNode.class : ListDataNode.class;
                break;
            case "choice":
                clazz = schema ? ChoiceSchemaNode.class : ChoiceDataNode.class;
                break;
            case "variable":
                clazz = schema ? StringSchemaNode.class : VariableDataNode.class;
                break;
            default:
                clazz = schema ? ContainerSchemaNode.class : ContainerDataNode.class;
        }
        INode node = ASDataModelFactory.INSTANCE.createNode(element.getAttribute("name"), clazz, null);
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            String name = attributes.item(i).getNodeName();
            String value = attributes.item(i).getNodeValue();
            if (node instanceof VariableDataNode && name.equals("value")) {
                ((VariableDataNode) node).setValue(value, status);
            } else if (!name.equals("name") && !name.equals("schema")) {
                node.setAttribute(name, new String[] {value}, status);
            }
        }
        for (Element child : children(element)) {
            node.addChild(read(child, status), status);
        }
        return node;
    }

    private static List<Element> children(Element element) {
        List<Element> children = new ArrayList<Element>();
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                children.add((Element) child);
            }
        }
        return children;
    }

    public List<String> getContentInformation(String datamodelpath, OperationStatus status) {
        return null;
    }

    public boolean mustParse(Map<String, String> options, DataModel model, OperationStatus status) {
        return true;
    }

    public AbstractReaderOptions getReaderOptions() {
        return null;
    }

    public AbstractResource getResource() {
        return m_resource;
    }

    public DataModel getSchemaDataModel() {
        return null;
    }
}
