package lorlara.tresos.oilparser.OilToXml;

import lorlara.tresos.datamodel2.asc.attribute.IAutosarConstants;
import lorlara.tresos.datamodel2.asc.data.ASDataModelFactory;
import lorlara.tresos.datamodel2.asc.utility.ASLoadSaveUtility;
import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.data.adapter.MapAdapter;
import lorlara.tresos.datamodel2.data.attribute.IAttribute;
import lorlara.tresos.datamodel2.data.attribute.NodeNameAttribute;
import lorlara.tresos.datamodel2.data.node.IAttributeConstants;
import lorlara.tresos.datamodel2.data.node.IDataNode;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.ISchemaNode;
import lorlara.tresos.datamodel2.data.node.NodeFix;
import lorlara.tresos.datamodel2.data.node.PathPointer;
import lorlara.tresos.datamodel2.data.node.RootNode;
import lorlara.tresos.datamodel2.data.node.types.ChoiceDataNode;
import lorlara.tresos.datamodel2.data.node.types.ChoiceSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.ListDataNode;
import lorlara.tresos.datamodel2.data.node.types.ContainerDataNode;
import lorlara.tresos.datamodel2.data.node.types.ListSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.VariableDataNode;
import lorlara.tresos.datamodel2.generated.operationstatus.NodeOperationStatus;
import lorlara.tresos.datamodel2.resource.AbstractResource;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.lib2.util.SystemProperties;
import lorlara.tresos.oilparser.Configuration.ConfigurationLoader;
import lorlara.tresos.oilparser.Configuration.SchemaImporter;
import lorlara.tresos.oilparser.OilToXml.Translaters.Translator;
import lorlara.tresos.oilparser.XmlToOil.OilObject;
import lorlara.tresos.oilparser.generated.operationstatus.OilParserOperationStatus;

import java.io.IOException;
import java.net.URL;
import java.util.Vector;

/**
 * This Class contains all the necessary static methods
 * which are needed to create a autosar-tree out of
 * a oil-tree
 *
 */

public class HelpOilToXml {
	
	/**
	 * A single shared factory instance is used for all nodes and attributes created here.
	 */
	private static ASDataModelFactory m_factory =  ASDataModelFactory.INSTANCE;
	
	/**
	 * Private constructor, because only static methods are available
	 */
	private HelpOilToXml(){}
	
	/**
	 * Imports the schemas found at <code>schemaPath</code> and builds a {@link NodePairandDataModel} from them;
	 * its m_node is the Os module definition.
	 * @param schemaPath -Path of the schema file or of a directory containing schema files
	 * @return	 -return value requested as pair including the following:<br>
	 * 			<li> {@link INode} m_node <br>
	 * 				 -m_node is a node on which a new OilContainer can be created
	 * 			<li> {@link DataModel} m_model <br>
	 * 				 -the datamodel containing the whole tree
	 * 			<li> {@link RootNode} m_root <br>
	 * 				 -The root-node of the RootNode
	 * @throws InvalidOperationException 
	 */
	public static NodePairandDataModel getASRootWithPackages(String schemaPath) throws InvalidOperationException
	{		
		OperationStatus os = OperationStatus.getOkStatus();
		DataModel model = SchemaImporter.importSchemas(schemaPath, os);
		if(!os.isOk())
		{
			throw new InvalidOperationException(os);
		}
		return getNodePairandDataModel(model, os);
	}
	
	/**
	 * Loads the module configurations of <code>resource</code> and builds a {@link NodePairandDataModel} from them;
	 * its m_node is the Os module definition.
	 * @param resource -the resource whose module configurations are loaded
	 * @return	 -return value requested as pair including the following:<br>
	 * 			<li> {@link INode} m_node <br>
	 * 				 -m_node is a node on which a new OilContainer can be created
	 * 			<li> {@link DataModel} m_model <br>
	 * 				 -the datamodel containing the whole tree
	 * 			<li> {@link RootNode} m_root <br>
	 * 				 -The root-node of the RootNode
	 * @throws InvalidOperationException 
	 */
	public static NodePairandDataModel getASRootWithPackages(AbstractResource resource) throws InvalidOperationException
	{		
		DataModel model = new DataModel();
		OperationStatus os = OperationStatus.getOkStatus();
		ConfigurationLoader.loadConfig(resource.getURI().getFile().getAbsolutePath(), os);
		ASLoadSaveUtility.loadAndImportModuleConfigs(resource.getURI(), model, null, null, null, os);
		if(!os.isOk())
		{
			throw new InvalidOperationException(os);
		}
		return getNodePairandDataModel(model, os);
	}
	
	private static NodePairandDataModel getNodePairandDataModel(DataModel model,OperationStatus os) throws InvalidOperationException
	{
		// The package holding the Os module definition names its version, e.g. /TS_T1/Os.
		for (INode version : model.getRootNode().getChilds())
		{
			INode moduleDef = model.getNode("ASPath:/" + version.getName() + "/Os", PathPointer.TargetModel.NO_SYSTEM);
			if (moduleDef instanceof ISchemaNode)
			{
				return new NodePairandDataModel(model.getRootNode(), moduleDef, model);
			}
		}
		os.addStatus(OilParserOperationStatus.NO_SCHEMA("Os"));
		throw new InvalidOperationException(os);
	}

	/**
	 * Puts the objects of an oil-tree (the CPU object with its objects as children, as the parsers
	 * build it) into the module configuration pkg/cfgName of model. Without a model, the schema
	 * named by the schema.path system property is imported and the configuration is made in it.
	 * Names and types come from the translator files.
	 * @return the model holding the configuration
	 */
	public static DataModel getDataModel(DataModel model, OilObject cpu, OperationStatus os, String pkg, String cfgName,
			URL generalTranslator, URL archTranslator) throws InvalidOperationException
	{
		Translator translator;
		try
		{
			translator = new Translator(SystemProperties.getString(OilReader.SYSTEM_PROPERTY_TARGET, null),
					generalTranslator == null ? null : generalTranslator.openStream(),
					archTranslator == null ? null : archTranslator.openStream());
		}
		catch (IOException e)
		{
			os.addStatus(NodeOperationStatus.FILE_ACCESS_ERROR(String.valueOf(generalTranslator), e.getMessage()));
			throw new InvalidOperationException(os);
		}
		INode config;
		if (model == null)
		{
			NodePairandDataModel pair = getASRootWithPackages(SystemProperties.getString("schema.path", null));
			model = pair.m_model;
			INode pkgNode = addNode(model, pair.m_root, pkg, ContainerDataNode.class, IAutosarConstants.TYPE_ARELEMENT, "/" + pkg, os);
			config = addNode(model, pkgNode, cfgName, ContainerDataNode.class, IAutosarConstants.TYPE_DATA_MODULE_CONFIGURATION,
					pair.m_node.getPathOfNode("ASPath"), os);
		}
		else
		{
			config = model.getNode("ASPath:/" + pkg + "/" + cfgName, PathPointer.TargetModel.NO_SYSTEM);
			if (config == null)
			{
				os.addStatus(OilParserOperationStatus.NO_NODE_FOR_PATH("/" + pkg + "/" + cfgName));
				throw new InvalidOperationException(os);
			}
		}
		for (OilObject object : (Vector<OilObject>) cpu.getChilds())
		{
			String kind = translator.translate(object.getName());
			INode container = addNode(model, config, object.getValue(), ContainerDataNode.class, null,
					config.getAttributeValueAsString(IAutosarConstants.ATTR_DATA_DEFINITION) + "/" + kind, os);
			// An object the schema does not know was only warned about; its attributes are left out.
			if (container.getParent() != null)
			{
				addAttributes(model, container, kind, object, translator, os);
			}
		}
		return model;
	}

	/**
	 * Adds the attributes of an oil object to container, whose schema name is schemaName. A
	 * structured attribute NAME = VALUE {...} becomes the sub-container that schemaName.NAME.VALUE
	 * translates to; without such a translation it is a parameter and its attributes go into
	 * container too.
	 */
	private static void addAttributes(DataModel model, INode container, String schemaName, OilObject object,
			Translator translator, OperationStatus os) throws InvalidOperationException
	{
		for (OilObject attribute : (Vector<OilObject>) object.getChilds())
		{
			String key = schemaName + "." + attribute.getName();
			String subContainer = translator.translate(key + "." + attribute.getValue());
			if (attribute.hasChilds() && !subContainer.equals(key + "." + attribute.getValue()))
			{
				INode sub = addPath(model, container, subContainer, ContainerDataNode.class, null, os);
				if (sub.getParent() != null)
				{
					addAttributes(model, sub, sub.getName(), attribute, translator, os);
				}
				continue;
			}
			String name = translator.translate(key);
			// An untranslated attribute keeps its OIL name, so the warning names it.
			INode variable = addPath(model, container, name.equals(key) ? attribute.getName() : name, VariableDataNode.class,
					translator.checkType(name.replaceAll(".*/", ""), attribute.getValue()), os);
			((VariableDataNode) variable).setValue(attribute.getValue(), os);
			addAttributes(model, container, schemaName, attribute, translator, os);
		}
	}

	/**
	 * Adds the node that a translated path "A/B" names below container: the segments before the
	 * last one are sub-containers, taken where they exist and made where not; a choice among them
	 * is left to addNode, which puts the choice node in.
	 */
	private static INode addPath(DataModel model, INode container, String path, Class<? extends INode> clazz,
			String type, OperationStatus os) throws InvalidOperationException
	{
		String definition = container.getAttributeValueAsString(IAutosarConstants.ATTR_DATA_DEFINITION);
		String[] segments = path.split("/");
		for (int i = 0; i < segments.length - 1; i++)
		{
			definition = definition + "/" + segments[i];
			if (model.getNode(definition, PathPointer.TargetModel.NO_SYSTEM) instanceof ChoiceSchemaNode)
			{
				continue;
			}
			INode child = MapAdapter.getChild(container, segments[i], 0, os);
			container = child != null ? child : addNode(model, container, segments[i], ContainerDataNode.class, null, definition, os);
		}
		String name = segments[segments.length - 1];
		return addNode(model, container, name, clazz, type, definition + "/" + name, os);
	}
	
	
	//Help static methods
	
	/**
	 * returns the new created node and creates it with the corresponding defaults
	 * This adds a new INode to the tree. 
	 * The father-node is given, also the class and the type.
	 * The definition is used to look up the SchemaNode. If the SchemaNode lies below a list,
	 * the node is added to the corresponding list data node, which is created if missing.
	 * If no name is given, the name is taken from the SchemaNode or generated.
	 * @param schemaModel - Datamodel of the schema
	 * @param container - the INode the node will be created on
	 * @param name - the name of the new node, the name of a datanode 
	 * @param clazz - the class the node will be. E.g. ListSchemaNode.class
	 * @param type - the type of the new datanode (only necessary, if the type is a basic 
	 * or simple type like int, str or ref the schema will be searched with this type-value)
	 * @param definition - the definition-string including the ACTUAL Version-string like XPath or ASPath
	 * @param os - the OperationStatus to check, whether an error occurred or not
	 * @return -return the new node
	 * @throws InvalidOperationException 
	 */
	public static INode addNode(DataModel schemaModel, INode container, String name, Class<? extends INode> clazz, String type, String definition, OperationStatus os)
	throws InvalidOperationException
	{
		// os is checked right after creation, so an error already present in os on entry also
		// aborts here.
		INode node = m_factory.createNode(name, clazz, type);
		
		//stops the whole method if there is an error
		if(!os.isOk())
		{
			throw new InvalidOperationException(os);
		}
		
		if(node instanceof ListSchemaNode)
		{
			ListSchemaNode list = (ListSchemaNode) node;
			// New list schema nodes are unbounded: minimum 0, maximum ATTR_UPPER_MULTI.
			list.setDataAttribute(m_factory.createAttribute(IAttributeConstants.ATTR_MIN, new String[]{"0"}), os);
			list.setDataAttribute(m_factory.createAttribute(IAttributeConstants.ATTR_MAX, new String[]{IAutosarConstants.ATTR_UPPER_MULTI}), os);
		}

		// The origin is only set on node types that support the attribute.
		if(node.getAttributeProperties(IAutosarConstants.ATTR_ORIGIN) != null)
		{
			node.setAttribute(m_factory.createAttribute(IAutosarConstants.ATTR_ORIGIN, new String[]{"Autosar 2.0"}), os);
		}
		
		//the real search in the schema
		INode schemaNode;
		if(definition == null)
		{
			definition = container.getAttributeValueAsString(IAutosarConstants.ATTR_DATA_DEFINITION);
			definition = definition + "/" + name;
			
		}
		else
		{
			//If-case, because in the schema in the Choices there can also be DataDefinition 
			//:-values which are XPaths, so that these values are only changed to ASPaths, 
			//if they do not contain an ASPath or XPath yet.
			if(!definition.contains(":"))
			{
				// Only bare paths are prefixed: "/A/B" becomes "ASPath:/A/B", while "XPath:..." or
				// "ASPath:..." stay unchanged.
				definition = "ASPath:" + definition;
			}
		}
		schemaNode = schemaModel.getNode(definition, PathPointer.TargetModel.NO_SYSTEM);
		// A node whose schema sits below a list must live inside the list data node. That list
		// node is looked up by name in the container, and created if it is missing.
		if(schemaNode != null && schemaNode.getParent() instanceof ListSchemaNode && !(container instanceof ListDataNode))
		{
			ListSchemaNode parent =  (ListSchemaNode) schemaNode.getParent();
			IDataNode chosenchild = null;
			for(INode child : container.getChilds())
			{
				// If several children match, the last one wins.
				if(child.getName().equals(parent.getName()))
				{
					chosenchild = (IDataNode) child;
				}
			}
			if(chosenchild != null)
			{
				//alright, container already exists.
			}
			else
			{
				// The new list data node gets index 0, and its definition is the XPath of the list
				// schema node.
				IDataNode parentdatanode = parent.newDataNode( parent.getName(), 0 );
				IAttribute definitionAttribute = schemaNode.getDataModel().getDataModelFactory().createAttribute( IAttributeConstants.ATTR_DEF, new String[] { "XPath:" + parent.getPathOfNode( "XPath" ) } );
				parentdatanode.setAttribute( definitionAttribute, os );
				container.addChild(parentdatanode, os);
				chosenchild = parentdatanode; 
			}
			// From here on the node is added to the list data node instead of the original
			// container.
			container = chosenchild;
		}
		// Renaming only happens when no name was given. Inside maps the name is derived from the
		// child count.
		if(name == null && schemaNode != null)
		{
			if(schemaNode.getParent() instanceof ListSchemaNode || schemaNode.getName() == null)
			{
				//opti or other choice
				if(MapAdapter.exists(container) == true) // Is it a map?
				{
					// opti
					node.rename("node_" + (container.getChildNumber()+1), os);
				}
				else
				{
					// other
				}
				
			}
			else if(schemaNode.getParent() instanceof ChoiceSchemaNode)
			{
				// LIST Datanode of ChoiceNode which holds childs from choice
				if(schemaNode.getParent().getParent() instanceof ListSchemaNode)
				{
					// With 3 existing children the node is named "node_4".
					if(MapAdapter.exists(container) == true)
					{
						node.rename("node_" + (container.getChildNumber()+1), os);
					}
				}
				else
				{
					//not ListSchemaNode
					node.rename(schemaNode.getName(), os);
				}
			}
			else
			{
				//!ListSchemeNode, !NULL, !ChoiceSchemaNode
				node.rename(schemaNode.getName(), os);
			}
		}
		else
		{
			//normal name
		}
		
		IAttribute attrib = m_factory.createAttribute(IAutosarConstants.ATTR_DATA_DEFINITION, new String[]{definition});
		// The data definition is only set on node types that support it.
		if(node.getAttributeProperties(attrib.getName()) != null)
		{
			node.setAttribute(attrib, os);
		}
		
		// A node whose schema is not found (other than an ARELEMENT) only raises a warning. It is
		// still returned but never added to the container.
		if(null == schemaNode && !IAutosarConstants.TYPE_ARELEMENT.equals(type))
		{
			os.addStatus(NodeOperationStatus.WARNING_ATTRIBUTE_MSG(node, "Oil Attribute not found: " + name + " Definition is: " + definition));
		}
		else
		{
			container.addChild(node, os);
		}
		//If there was an error, the OperationStatus doesn't equal OK(but for example ERROR), hence a throw wil be created.
		if(!os.isOk())
		{
			throw new InvalidOperationException(os);
		}
		//If there is a ChoiceSchemaNode in the schemastructure, then here the ChoiceDataNode is created and the new node which will be created
		//also uses the ChoiceDataNode for its Parent
		if(schemaNode != null && schemaNode.getParent() instanceof ChoiceSchemaNode && !(container instanceof ChoiceDataNode))
		{
			// Runs after the node has been added, so the choice wrapper can be inserted above it.
			createParentChoice(node, schemaNode, os);
		}
		return node;
	}
	
	//Method to create a ChoiceDataNode (-> parent-node of "node")
	private static void createParentChoice(INode node,INode schemaNode, OperationStatus os) throws InvalidOperationException {
		
		// The choice node is created at index 0, and its short name mirrors the child's name.
		IDataNode choicenode = NodeFix.createMissingChoiceNode((IDataNode)node, (ISchemaNode) schemaNode, 0, os);
		if( choicenode instanceof ChoiceDataNode && choicenode.getAttributeProperties(IAutosarConstants.ATTR_SHORTNAME) != null)
		{
			IAttribute att = choicenode.getAttribute(IAutosarConstants.ATTR_SHORTNAME);
			if(att instanceof NodeNameAttribute)
			{
				((NodeNameAttribute)att).setValue(node.getName());
			}
			else
			{
				// Used when the short name is not a NodeNameAttribute; a failure here aborts with
				// the accumulated status.
				choicenode.setAttribute(IAutosarConstants.ATTR_SHORTNAME, new String[]{node.getName()}, os);
				if(!os.isOk()){throw new InvalidOperationException(os);}
			}
		}
	}
	
	/**
	 * returns the new created node and creates it with the corresponding defaults
	 * This adds a new node to the tree. The father-node is given, also the class and the 
	 * type. The name is also given. The definition is derived from the father-node.
	 * @param schemaModel - Datamodel of the schema
	 * @param container - the INode the node will be created on
	 * @param name - the name of the new node, 
	 * @param clazz - the class the node will be. E.g. ListSchemaNode.class
	 * @param type - the type of the new datanode (only necessary, if the type is a basic 
	 * or simple type like int, str or ref the schema will be searched with this type-value)
	 * @param os - the OperationStatus to check, whether an error occurred or not
	 * @return -return the new node
	 * @throws InvalidOperationException 
	 */
	public static INode addNode(DataModel schemaModel, INode container, String name, Class<? extends INode> clazz, String type, OperationStatus os)
	throws InvalidOperationException
	{
		// With a null definition, the definition is derived from the container's definition plus
		// "/" and the name.
		return addNode(schemaModel, container, name, clazz, type, null, os);
	}
	
	
	/**
	 * Plain holder of the root, the node for new containers and the model; all fields are public
	 * and mutable.
	 */
	public static class NodePairandDataModel
	{
			public RootNode m_root = null;
			public INode m_node = null;
			public DataModel m_model = null;
			public NodePairandDataModel (RootNode root, INode node, DataModel model)
			{
				m_root = root;
				m_node = node;
				m_model = model;
			}
	}
}
