// Stand-in for the host tool's reader interface: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.parser;

import java.util.List;
import java.util.Map;

import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.resource.AbstractResource;
import lorlara.tresos.datamodel2.utility.AbstractReaderOptions;
import lorlara.tresos.lib2.util.OperationStatus;

/**
 * Reads a resource into a model.
 */
public interface IReader {

    List<INode> parse(Map<String, String> options, DataModel model, OperationStatus status);

    List<String> getContentInformation(String datamodelpath, OperationStatus status);

    boolean mustParse(Map<String, String> options, DataModel model, OperationStatus status);

    AbstractReaderOptions getReaderOptions();

    AbstractResource getResource();

    DataModel getSchemaDataModel();
}
