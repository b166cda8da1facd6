// Stand-in for the host tool's XML writer: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.parser.impl.xml;

import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.data.node.AbstractNode;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.ISchemaNode;
import lorlara.tresos.datamodel2.data.node.types.ChoiceDataNode;
import lorlara.tresos.datamodel2.data.node.types.ChoiceSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.ListDataNode;
import lorlara.tresos.datamodel2.data.node.types.ListSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.StringSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.VariableDataNode;
import lorlara.tresos.datamodel2.generated.operationstatus.NodeOperationStatus;
import lorlara.tresos.datamodel2.parser.IWriter;
import lorlara.tresos.datamodel2.resource.AbstractResource;
import lorlara.tresos.datamodel2.resource.StreamResource;
import lorlara.tresos.datamodel2.utility.AbstractWriterOptions;
import lorlara.tresos.lib2.util.Files;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;

/**
 * Writes elements, each in the package it stands in, in the plain XML format that XmlReader reads.
 */
public class XmlWriter implements IWriter {

    private final StreamResource m_resource;

    public XmlWriter(StreamResource resource) {
        m_resource = resource;
    }

    public void write(List<? extends INode> nodes, AbstractWriterOptions options, OperationStatus status) {
        write(nodes, (Map<String, String>) null, null, status);
    }

    public void write(List<? extends INode> nodes, Map<String, String> options, DataModel schemaDataModel,
        OperationStatus status) {
        OutputStream out = null;
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement("datamodel");
            doc.appendChild(root);
            Map<String, Element> packages = new LinkedHashMap<String, Element>();
            for (INode node : nodes) {
                String pkgName = node.getParent().getName();
                Element pkg = packages.get(pkgName);
                if (pkg == null) {
                    pkg = doc.createElement("package");
                    pkg.setAttribute("name", pkgName);
                    root.appendChild(pkg);
                    packages.put(pkgName, pkg);
                }
                pkg.appendChild(toElement(doc, node));
            }
            out = m_resource.getStreamFactory().createOutputStream(m_resource, status);
            if (out == null) {
                return;
            }
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.transform(new DOMSource(doc), new StreamResult(out));
        } catch (Exception e) {
            status.addStatus(NodeOperationStatus.FILE_ACCESS_ERROR(m_resource.getURI().getFile().getPath(), e.getMessage()));
        } finally {
            Files.close(out);
        }
    }

    private static Element toElement(Document doc, INode node) throws InvalidOperationException {
        String tag = "container";
        if (node instanceof ListDataNode || node instanceof ListSchemaNode) {
            tag = "list";
        } else if (node instanceof ChoiceDataNode || node instanceof ChoiceSchemaNode) {
            tag = "choice";
        } else if (node instanceof VariableDataNode || node instanceof StringSchemaNode) {
            tag = "variable";
        }
        Element element = doc.createElement(tag);
        element.setAttribute("name", node.getName());
        if (node instanceof ISchemaNode) {
            element.setAttribute("schema", "true");
        }
        for (Map.Entry<String, String[]> attribute : ((AbstractNode) node).getAttributes().entrySet()) {
            element.setAttribute(attribute.getKey(), String.join(",", attribute.getValue()));
        }
        if (node instanceof VariableDataNode) {
            element.setAttribute("value", node.getValue());
        }
        for (INode child : node.getChilds()) {
            element.appendChild(toElement(doc, child));
        }
        return element;
    }

    public AbstractWriterOptions getWriterOptions() {
        return null;
    }

    public DataModel getSchemaDataModel() {
        return null;
    }

    public AbstractResource getResource() {
        return m_resource;
    }
}
