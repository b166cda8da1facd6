/*
 * Reads and writes OIL importer settings kept in the launcher's preference tree. Each importer is
 * a named container inside one list node; within it FileName and ConfigOS are variables and Paths
 * is a list of string entries. OilImporterExporterPrefs holds only the accessor and the name, so
 * every getter and setter looks the container up again by name, first finding the list and then
 * the child. addOilImporterExporter builds a new container from the schema tree and inserts it,
 * and removeOilImporterExporter takes it out. Lookups that find nothing return null or do nothing,
 * and failures go into the passed status.
 */
package lorlara.tresos.oilparser.imandexport;

import lorlara.tresos.datamodel2.data.adapter.MapAdapter;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.PathPointer;
import lorlara.tresos.datamodel2.data.node.types.ContainerDataNode;
import lorlara.tresos.datamodel2.data.node.types.ContainerSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.ListDataNode;
import lorlara.tresos.datamodel2.data.node.types.StringSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.VariableDataNode;
import lorlara.tresos.launcher2.preferences.AbstractPreferenceAccessor;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.oilparser.generated.operationstatus.OilParserOperationStatus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OilImporterExporterPreferencesAccessor extends AbstractPreferenceAccessor {

	public  OilImporterExporterPreferencesAccessor() {		
	}

	/**
	 * A handle by name, not by node: after removeOilImporterExporter its getters return null and
	 * its setters do nothing, and adding the same name again makes it work again.
	 */
	public static class OilImporterExporterPrefs {
		private OilImporterExporterPreferencesAccessor m_accessor = null;
		private String m_name = null;
		
		public OilImporterExporterPrefs(OilImporterExporterPreferencesAccessor accessor, String name) {
			m_accessor = accessor;
			m_name = name;
		}
		
		public OilImporterExporterPreferencesAccessor getAccessor() {
			return m_accessor;
		}
		public String getName() {
			return m_name;
		}
		
		public boolean exists() {
			// Uses its own OK status, so a failed lookup is never reported to the caller and
			// simply reads as false.
			return m_accessor.getOilImporterExporterContainer(m_name, OperationStatus.getOkStatus()) != null;
		}
		
		public void setFileName(String fileName, OperationStatus status) {
			m_accessor.setFileName(m_name, fileName, status);
		}

		public String getFileName(OperationStatus status) {
			return m_accessor.getFileName(m_name, status);
		}
		
		public void setConfigOS(String configOS, OperationStatus status) {
			m_accessor.setConfigOS(m_name, configOS, status);
		}

		public String getConfigOS(OperationStatus status) {
			return m_accessor.getConfigOS(m_name, status);
		}
		
		public void setPaths(String[] paths, OperationStatus status) {
			m_accessor.setPaths(m_name, paths, status);
		}

		public String[] getPaths(OperationStatus status) {
			return m_accessor.getPaths(m_name, status);
		}
	}

	/**
	 * Relative to the preferences data root, this reaches the list of importer containers; the
	 * next constant is an absolute path into the schema tree for one container.
	 */
	public static final String PATH_IMPORTERS_EXPORTERS_OIL ="XPath:ImporterExporterAdditions/OilImportersExporters";	
	public static final String PATH_IMPORTER_EXPORTER_OIL ="XPath:/PreferencesSchema/ImporterExporterAdditions/OilImportersExporters/OilImporterExporter";	
	
	/**
	 * Schema for one entry of a container's Paths list, used to create new entries;
	 * DATA_PATH_OILPATHS finds that list relative to a container.
	 */
	public static final String SCHEMA_PATH_OILPATHS = "XPath:/PreferencesSchema/ImporterExporterAdditions/OilImportersExporters/OilImporterExporter/Paths/Path";
	public static final String DATA_PATH_OILPATHS = "XPath:Paths";
	
	public static final String VAR_FILENAME = "FileName";
	public static final String VAR_CONFIGOS = "ConfigOS";
	public static final String VAR_PATHS = "Paths";

	public OilImporterExporterPrefs getOilImporterExporter(String name, OperationStatus status) {
		// A missing container returns null whatever the status holds; the status check only
		// matters once a container was found.
		if (getOilImporterExporterContainer(name, status) == null) return null;

		if(!status.isOk()) return null;
		
		return doCreateOilImporterExporterPrefs(name, status);		
	}
	
	private OilImporterExporterPrefs doCreateOilImporterExporterPrefs(String name, OperationStatus status) {
		return new OilImporterExporterPrefs(this, name);
	}
	
	private ContainerDataNode getOilImporterExporterContainer(String name, OperationStatus status) {
		ListDataNode listDataNode = getOilImporterExporterList(status);
		if(listDataNode == null || !status.isOk()) return null; 
		// The child is found by its name within the list, so importer names act as keys.
		return (ContainerDataNode)MapAdapter.getChild(listDataNode, name, 0, status);
	}

	private ListDataNode getPathsList(String name, OperationStatus status) {
		ContainerDataNode dataNode = getOilImporterExporterContainer(name, status);
		
		if(dataNode == null || !status.isOk()) return null; 
		
		try {
			// Only the first matched node is used, and a node that is not a ListDataNode counts as
			// having no Paths list.
			INode node = dataNode.getNodesByPath(DATA_PATH_OILPATHS, PathPointer.TargetModel.NO_SYSTEM)[0].getNodeAsINode();
			
			return (node instanceof ListDataNode) ? (ListDataNode)node : null;
		} catch (InvalidOperationException ioe) {
			status.addStatus(ioe.getStatus());
			return null;
		}
	}	
	
	private ListDataNode getOilImporterExporterList(OperationStatus status) {
		ContainerDataNode root = getPreferences().getPreferencesDataRoot(status);
		if(!status.isOk()) return null;
		
		try {
			// As in getPathsList, only the first match counts, and a non-list node yields null,
			// which callers treat as having no importers.
			INode node = root.getNodesByPath(PATH_IMPORTERS_EXPORTERS_OIL, PathPointer.TargetModel.NO_SYSTEM)[0].getNodeAsINode();				
			
			return (node instanceof ListDataNode) ? (ListDataNode)node : null;
		} catch (InvalidOperationException ioe) {
			status.addStatus(ioe.getStatus());
			return null;
		}
	}
	
	public OilImporterExporterPrefs addOilImporterExporter(String name, OperationStatus status) {
		// A duplicate name is reported into status rather than ending the call here; the isOk
		// check after reading the schema root then decides whether creation goes on.
		if(getOilImporterExporterContainer(name, status) != null) {
			status.addStatus(OilParserOperationStatus.IMPORTER_EXPORTER_CONTAINER_ALREADY_EXISTS(name));
		}

		ContainerDataNode root = getPreferences().getPreferencesSchemaRoot(status);
		if(!status.isOk()) return null;

		try {
			ContainerSchemaNode schemaNode = (ContainerSchemaNode)root.getNodesByPath(PATH_IMPORTER_EXPORTER_OIL, PathPointer.TargetModel.NO_SYSTEM)[0].getNodeAsINode();
			
			if(schemaNode == null) return null;			

			// The new container is named after the importer, which is the name
			// getOilImporterExporterContainer later looks up.
			ContainerDataNode dataNode = (ContainerDataNode)schemaNode.newDataNode(name, 0);
			
			ListDataNode listDataNode = getOilImporterExporterList(status);
			if(listDataNode == null || !status.isOk()) return null;
			
			// The node joins the list first, and only then is it bound to its schema if needed and
			// synced.
			listDataNode.addChild(dataNode, 32, status);
			if(!status.isOk()) return null;
			
			// bind the node if it is not bound yet
	    	if (!dataNode.isBound()) {
	    		dataNode.bindSchema(status);
	    		if(!status.isOk()) return null;
	    	}	    	
			dataNode.sync(256, status);
			if(!status.isOk()) return null;
		} catch (InvalidOperationException ioe) {
			status.addStatus(ioe.getStatus());
			return null;
		}
		
		return doCreateOilImporterExporterPrefs(name, status);
	}

	public void removeOilImporterExporter(String name, OperationStatus status) {
		ListDataNode listDataNode = getOilImporterExporterList(status);
		if(listDataNode == null || !status.isOk()) return;

		// If the list or the named entry is missing, removal does nothing and adds no status.
		INode dataNode = getOilImporterExporterContainer(name, status);
		if(dataNode == null || !status.isOk()) return;
		
		listDataNode.removeChild(dataNode, status);
		if(!status.isOk()) return;

		return;
	}
	
	private VariableDataNode getVariableFromContainer(ContainerDataNode container, String varName, OperationStatus status) {
		// Returns the named variable child of one importer container, such as FileName or
		// ConfigOS.
		return (VariableDataNode)MapAdapter.getChild(container, varName, 0, status);
	}
	
	//PRIVATE SETTERS & GETTERS
	private void setPaths(String name, String[] paths, OperationStatus status) {
		// A null array leaves the stored list unchanged, while an empty array clears it.
		if(paths == null) return;
		
		ContainerDataNode root = getPreferences().getPreferencesSchemaRoot(status);
		if(!status.isOk()) return;
		
		try {
			StringSchemaNode schemaNode = (StringSchemaNode)root.getNodesByPath(SCHEMA_PATH_OILPATHS, PathPointer.TargetModel.NO_SYSTEM)[0].getNodeAsINode();
			if(schemaNode == null) return;
			
			ListDataNode listDataNode = getPathsList(name, status);
			if(listDataNode == null || !status.isOk()) return;
			
			// Removal goes over a copy so the loop does not walk the child list it is shrinking;
			// with three stored paths and {"a","b"} passed in, all three are removed and two new
			// entries follow in that order.
			ArrayList<INode> workingCopy = new ArrayList<INode>(listDataNode.getChilds());
			for(INode node : workingCopy) {
				listDataNode.removeChild(node, status);
				if(!status.isOk()) return;
			}
			
			for (int i = 0; i < paths.length; i++) {
				// Each entry is created unnamed from the Path schema, given its string, then
				// added, bound if needed and synced, the same steps addOilImporterExporter uses
				// for a container.
				VariableDataNode dataNode = (VariableDataNode)schemaNode.newDataNode(null, 0);
				if(!status.isOk()) return;
				
				dataNode.setValue(paths[i], status);
				if(!status.isOk()) return;
				
				listDataNode.addChild(dataNode, 32, status);
				if(!status.isOk()) return;
				// bind the node if it is not bound yet
		    	if (!dataNode.isBound()) {
		    		dataNode.bindSchema(status);
		    		if(!status.isOk()) return;
		    	}	    	
				dataNode.sync(256, status);
				if(!status.isOk()) return;
			}
		} catch (InvalidOperationException ioe) {
			status.addStatus(ioe.getStatus());
			return;
		}		
	}

	private String[] getPaths(String name, OperationStatus status) {
		ListDataNode listDataNode = getPathsList(name, status);
		if(listDataNode == null || !status.isOk()) return null;
		
		List<INode> childs = listDataNode.getChilds();
		// An empty or missing list gives null, not an empty array, so callers must treat null as
		// meaning no paths.
		if(childs == null || childs.size() == 0) return null;
		
		Iterator<INode> iter = childs.iterator();
		VariableDataNode variableDataNode;
		String[] files = new String[childs.size()];
		
		int i = 0;
		while (iter.hasNext()) {
			INode node = iter.next();
			variableDataNode = (node instanceof VariableDataNode) ? (VariableDataNode)node : null; 
			
			try {
				// Values are copied into the array in list order, and a single read failure drops
				// all results and returns null.
				files[i] = new String(variableDataNode.getValue());
				i++;
			} catch (InvalidOperationException ioe) {
				status.addStatus(ioe.getStatus());
				return null;
			}
		}

		return files;
	}		

	/**
	 * Does nothing when the importer or its FileName variable is missing; a setter reports
	 * problems only through status.
	 */
	private void setFileName(String name, String fileName, OperationStatus status) {
		ContainerDataNode container = getOilImporterExporterContainer(name, status);
		if(container == null || !status.isOk()) return;

		VariableDataNode variable = getVariableFromContainer(container, VAR_FILENAME, status);
		if(variable == null || !status.isOk()) return;
		
		variable.setValue(fileName, status);
		if(!status.isOk()) return;

		return;
	}

	private String getFileName(String name, OperationStatus status) {
		ContainerDataNode container = getOilImporterExporterContainer(name, status);
		if(container == null || !status.isOk()) return null;

		VariableDataNode variable = getVariableFromContainer(container, VAR_FILENAME, status);
		if(variable == null || !status.isOk()) return null;
		
		try {
			return variable.getValue();
		} catch (InvalidOperationException ioe) {
			// A failed read gives null and adds its status, as in getPaths.
			status.addStatus(ioe.getStatus());
			return null;
		}
	}	
	
	/**
	 * Same lookup and write as setFileName, applied to the ConfigOS variable.
	 */
	private void setConfigOS(String name, String configOS, OperationStatus status) {
		ContainerDataNode container = getOilImporterExporterContainer(name, status);
		if(container == null || !status.isOk()) return;

		VariableDataNode variable = getVariableFromContainer(container, VAR_CONFIGOS, status);
		if(variable == null || !status.isOk()) return;
		
		variable.setValue(configOS, status);
		if(!status.isOk()) return;

		return;
	}

	private String getConfigOS(String name, OperationStatus status) {
		ContainerDataNode container = getOilImporterExporterContainer(name, status);
		if(container == null || !status.isOk()) return null;

		VariableDataNode variable = getVariableFromContainer(container, VAR_CONFIGOS, status);
		if(variable == null || !status.isOk()) return null;
		
		try {
			return variable.getValue();
		} catch (InvalidOperationException ioe) {
			// As in getFileName, a failed read gives null and adds its status.
			status.addStatus(ioe.getStatus());
			return null;
		}
	}		

}
