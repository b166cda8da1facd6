/*
 * Turns a loaded data model into OIL text. Both public write methods ignore their options, open an
 * output stream from the resource held since construction, and pass the first node of the list to
 * the static writeNode, which also serves callers that bring their own LineWriter. writeNode finds
 * the module configuration, loads default values, and lets OilObjectParser build an OilObject for
 * each defined container child or list entry, which then writes itself. One OperationStatus is
 * threaded through every step, and errors end the run by early return rather than by exception,
 * apart from a null stream.
 */
package lorlara.tresos.oilparser.XmlToOil;

import lorlara.tresos.datamodel2.asc.attribute.IAutosarConstants;
import lorlara.tresos.datamodel2.asc.utility.ModuleConfiguration;
import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.types.ContainerDataNode;
import lorlara.tresos.datamodel2.data.node.types.ListDataNode;
import lorlara.tresos.datamodel2.parser.IWriter;
import lorlara.tresos.datamodel2.parser.impl.xml.LineWriter;
import lorlara.tresos.datamodel2.resource.AbstractResource;
import lorlara.tresos.datamodel2.resource.StreamResource;
import lorlara.tresos.datamodel2.utility.AbstractWriterOptions;
import lorlara.tresos.lib2.util.Files;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.oilparser.Configuration.ConfigurationLoader;

import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class OilWriter implements IWriter {

    /**
     * Resource the output stream is opened on; getResource returns this same object.
     */
    private StreamResource m_resource;

    public OilWriter(StreamResource resource) {
      m_resource = resource;
    }

    /**
     * Only p_Nodes.get(0) is written, so an empty list throws IndexOutOfBoundsException before
     * anything is written.
     */
    private void write(List<? extends INode> p_Nodes, OperationStatus p_Status){
        OutputStream     out   = null;
        LineWriter       w     = null;
        try {
           out = m_resource.getStreamFactory().createOutputStream(m_resource, p_Status);
           // If creating the stream recorded a failure, the method returns before writing; the
           // finally block still runs.
           if (!p_Status.isOk()){
            return;
          }
          // A null stream with an ok status is turned into an exception instead.
          if (out==null)
            throw new IllegalArgumentException("Failed to access OutputStream");
          w = new LineWriter(out,true);
          INode root = p_Nodes.get(0);
          // No configuration file path is given here, so writeNode loads its defaults with a null
          // path.
          OilWriter.writeNode(root, w, null,p_Status);      
        }finally{        
           Files.close(w);
       } 
    }
    
    public void write(List<? extends INode> p_Nodes,
            AbstractWriterOptions p_Options, OperationStatus p_Status) {
        write(p_Nodes, p_Status);
        
    }
    
	public void write(List<? extends INode> p_Nodes,
			Map<String, String> p_Options, DataModel p_SchemaDataModel, OperationStatus p_Status) {
		write(p_Nodes, p_Status);
	}
	
    

    /**
     * The given node only supplies its data model; the first module configuration found in that
     * model takes its place, and its direct children are written in child order.
     */
    public static  void writeNode(INode p_AutosarNode, LineWriter p_LineWriter, String p_AocTestConfigFile, OperationStatus p_Status){
        List<ContainerDataNode> erg = ModuleConfiguration.getAll(p_AutosarNode.getDataModel(),p_Status);
        p_AutosarNode = erg.get(0);
        Vector l_DefaultValuesVector = ConfigurationLoader.loadConfig(p_AocTestConfigFile, p_Status);
        // Stops before writing anything once the configuration lookup or the default loading has
        // recorded a failure in the status.
        if (!p_Status.isOk()) return;
        for (INode l_Node : p_AutosarNode.getChilds()) {
            if (!(l_Node instanceof ContainerDataNode ) &&
                   !(l_Node instanceof ListDataNode))
                continue;
            // Children without a data definition attribute produce no output.
            if (l_Node.getAttributeProperties(IAutosarConstants.ATTR_DATA_DEFINITION)==null)
                continue;
            if (l_Node instanceof ContainerDataNode){
                OilObject l_Obj = OilObjectParser.parseOilObject(l_Node,l_DefaultValuesVector,p_Status);
                if (l_Obj != null)
                    l_Obj.write(p_LineWriter);
                	
            }
            // Each entry of a list becomes its own OIL object; a null from the parser drops only
            // that entry.
            if (l_Node instanceof ListDataNode){
                for (INode l_ListEntry : l_Node.getChilds()) {
                    OilObject l_Obj = OilObjectParser.parseOilObject(l_ListEntry,l_DefaultValuesVector,p_Status);
                    if (l_Obj != null)
                        l_Obj.write(p_LineWriter);
                    
                }
            }
            
        }
        
    }

	@Override
	public AbstractWriterOptions getWriterOptions() {
		// Options are not supported; callers receive null, as they do for the schema model below.
		return null;
	}

	@Override
	public DataModel getSchemaDataModel() {
		return null;
	}

	@Override
	public AbstractResource getResource() {
		return m_resource;
	}

}
