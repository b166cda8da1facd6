// Stand-in for the host tool's writer interface: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.parser;

import java.util.List;
import java.util.Map;

import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.resource.AbstractResource;
import lorlara.tresos.datamodel2.utility.AbstractWriterOptions;
import lorlara.tresos.lib2.util.OperationStatus;

/**
 * Writes nodes into a resource.
 */
public interface IWriter {

    void write(List<? extends INode> nodes, AbstractWriterOptions options, OperationStatus status);

    void write(List<? extends INode> nodes, Map<String, String> options, DataModel schemaDataModel,
        OperationStatus status);

    AbstractWriterOptions getWriterOptions();

    DataModel getSchemaDataModel();

    AbstractResource getResource();
}
