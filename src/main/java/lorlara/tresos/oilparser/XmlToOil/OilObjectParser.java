package lorlara.tresos.oilparser.XmlToOil;

import lorlara.tresos.datamodel2.data.node.IDataNode;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.types.ChoiceDataNode;
import lorlara.tresos.datamodel2.data.node.types.ContainerDataNode;
import lorlara.tresos.datamodel2.data.node.types.ListDataNode;
import lorlara.tresos.datamodel2.data.node.types.VariableDataNode;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;

import java.util.Vector;

/** 
 * The class OilObjectParser is used to parse the specified node to
 * an OilObject. The static function parseOilObject is the entry point
 * and should be the one called from others.
 */
public class OilObjectParser implements IOilConstants {
	/**
	 * Node whose direct children are parsed; set by parseOilObject right after construction.
	 */
	private INode m_node;							// Input.
	private OilTranslater m_translaterInst;			// To translate between the datamodel und oil-stuff.
	private OperationStatus m_status;				// Error/ warning/ info-interface
	/**
	 * Index 0 holds the name translations, index 1 the default triples and index 2 the ignored
	 * names.
	 */
	private Vector m_defaultValues;					// Translations, default values and ignored names.
		
	
	// Default constructor is private. Create Object therfore via parseOilObject.
	private OilObjectParser(Vector defaultValues) {
		m_translaterInst = new OilTranslater(defaultValues);
		m_defaultValues = defaultValues;
	}
	
	/** 
	 * Parses the given node to an OilObject. Returns null if the node is ignored.
	 */
	public static OilObject parseOilObject(INode node, Vector defaultValues, OperationStatus status) {
		OilObjectParser oilP = new OilObjectParser(defaultValues);
		oilP.m_node = node;
		oilP.m_status = status;
		
		// Runs before the ignore check, so a failed schema lookup is recorded in status even for
		// an ignored node; the type is then null.
		String containerType = oilP.selectContainer();
		
		String containerName = node.getName();
		
		// Ignored objects return null before any child is read.
		if (oilP.disbalePrinting(containerName)) {
			return null;
		}
		
		OilObject values = null;
		try {
			values = oilP.getValues(containerType, containerName);
			// Defaults are added after parsing, so they only fill names the parsed object does not
			// already contain.
			addDefaultsAndTest(values, defaultValues, status);
		} catch (InvalidOperationException ioe) {
			status.addStatus(ioe.getStatus());
		}
		
		// TODO Workaround! Does not work properly 	
		if (!oilP.m_status.isOk() && status.isOk()) {
			status = oilP.m_status;
		}

		return values;
	}
	
	/** 
	 * This function returns the OilObject of the node with the values of 
	 * its variables, lists, choices and containers.
	 */
	private OilObject getValues(String contType, String contName) 
		throws InvalidOperationException {
		
		// create the first container in values (the parent of all parents)
		OilObject root = new OilObject(contType, contName);
		
		// sort first level into root.
		for (INode child : m_node.getChilds()) {
			// If nodes are under that node and no further container
			if (child instanceof VariableDataNode && 
					child.getParent().equals(m_node)) 
			{
				// Only variables whose parent is the parsed node itself land on top level here.
				handleStringOilObject(contType, root, (VariableDataNode)child);
			} else if (child instanceof ContainerDataNode) {
				// If a container under that node
				handleContainerOilObject(contType, root, (ContainerDataNode)child);
			} else if(child instanceof ListDataNode || child instanceof ChoiceDataNode) {
				// Entries of a list or choice are lifted one level, as if they were direct
				// children.
				for (INode child2 : child.getChilds()) {
					if (child2 instanceof VariableDataNode) {
						// If nodes are under a list/ choice and no further container
						handleStringOilObject(contType, root, (VariableDataNode)child2);
					} else if (child2 instanceof ContainerDataNode) {
						// If a container under a list
						handleContainerOilObject(contType, root, (ContainerDataNode)child2);
					} else if (child2 instanceof ChoiceDataNode) {
						for (INode child3 : child2.getChilds()) {
							handleContainerOilObject(contType, root, (ContainerDataNode)child3);
						}
					} else {
						// Every Node will be parsed, should not be the case...
						System.err.println(child2.getName() + " is neither "
								+ "a ContainerDataNode nor a VariableDataNode!");
					}
				}
			}
		}
		
		return root;
	}
	
	private void handleStringOilObject(String contType, OilObject root, 
			VariableDataNode node) 
		throws InvalidOperationException {
		String name = formatingOutput(node);
		name = translate(name);
		
		String value = formatingValue(node);
		// Empty values produce no entry at all, not even inside a group.
		if (value.length() == 0) {
			return;
		}
		
		// Compared after translation, so the OIL name is what counts. Everything up to the last
		// underscore is cut, e.g. "CATEGORY_2" becomes "2".
		if (name.equals("CATEGORY")) {
			//TODO think about something better without hard coding
			value = value.replaceAll(".*[_]", "");
		}
		
		// Checked on the translated name, so the ignore list must hold OIL names.
		if(disbalePrinting(name)) { // Do not mind ignored Arguments.
			return;
		}
		
		boolean alreadyPrinted = false;

		// RequiredTimingProtection
		for (String timingname : m_requireTimingProt) {
			// Every matching name is collected in one TIMING_PROTECTION = TRUE group; the group is
			// reused if an earlier name created it.
			if (timingname.equals(name)) {	
										
				OilObject timing;
				if (root.containsChild("TIMING_PROTECTION", "TRUE")) {	
					timing = root.getChild("TIMING_PROTECTION", "TRUE");
				} else {
					timing = new OilObject("TIMING_PROTECTION", "TRUE");
				}
				
				OilObject valueUnderTiming = new OilObject(name, value);
				timing.addChild(valueUnderTiming);				
				
				// The group is attached only once; a reused group is already a child of root.
				if(!root.containsChild("TIMING_PROTECTION", "TRUE")) {
					root.addChild(timing);
				}
					
				// Grouped names skip the top-level entry at the end. A name found in several group
				// lists lands in each of them.
				alreadyPrinted = true; // We want the children of TIMING_PROTECTION = TRUE 
										// not TIMING_PROTECTION = TRUE alone
			}	
			
		}
		
		
		// RequireTypeHardWare
		for (String hardwarename : m_requireTypeHardware) {
			if (hardwarename.equals(name)) {
												
				OilObject type;
				if (root.containsChild("TYPE", "HARDWARE")) {
					type = root.getChild("TYPE", "HARDWARE");
				} else {
					type = new OilObject("TYPE", "HARDWARE");
				}
				
				OilObject valueUnderType = new OilObject(name, value);
				type.addChild(valueUnderType);
				
				if(!root.containsChild("TYPE", "HARDWARE")) {
					root.addChild(type);
				}
					
				alreadyPrinted = true; // We want the children of TYPE = HARDWARE 
										// not TYPE = HARDWARE alone
			}	
			
		}
		
		
		// LINKEDRESOURCE (first in xml, last in oil: RESOURCEPROPERTY = LINKED)
		if ("LINKEDRESOURCE".equals(name)) {
											
			OilObject resource;
			if (root.containsChild("RESOURCEPROPERTY", "LINKED")) {
				resource = root.getChild("RESOURCEPROPERTY", "LINKED");
			} else {
				resource = new OilObject("RESOURCEPROPERTY", "LINKED");
			}
			
			OilObject valueUnderResource = new OilObject(name, value);
			resource.addChild(valueUnderResource);
			
			if(!root.containsChild("RESOURCEPROPERTY", "LINKED")) {
				root.addChild(resource);
			}
				
			alreadyPrinted = true; 		
			
		}
		
		// trustedname for autosar
		if ("NAME".equals(name)) {
					
			OilObject trusted;
			if (root.containsChild("AUTOSAR_TRUSTED", "TRUE")) {
				trusted = root.getChild("AUTOSAR_TRUSTED", "TRUE");
			} else {
				trusted = new OilObject("AUTOSAR_TRUSTED", "TRUE");
			}
			
			OilObject trustedValue = new OilObject(name, value);
			trusted.addChild(trustedValue);
			
			if(!root.containsChild("AUTOSAR_TRUSTED", "TRUE")) {
				root.addChild(trusted);
			}
				
			alreadyPrinted = true; 		
			
		}
		
		
		// restartask
		if ("RESTARTTASK".equals(name)) {
					
			OilObject restarttask;
			if (root.containsChild("HAS_RESTARTTASK", "TRUE")) {
				restarttask = root.getChild("HAS_RESTARTTASK", "TRUE");
			} else {
				restarttask = new OilObject("HAS_RESTARTTASK", "TRUE");
			}
			
			OilObject valueUnderRestart = new OilObject(name, value);
			restarttask.addChild(valueUnderRestart);
			
			if(!root.containsChild("HAS_RESTARTTASK", "TRUE")) {
				root.addChild(restarttask);
			}
				
			alreadyPrinted = true; 		
			
		}
		
		
		if (!alreadyPrinted) {
			OilObject onTop = new OilObject(name, value);
			root.addChild(onTop);
		}
	}

	private void handleContainerOilObject(String contType, OilObject root, 
			ContainerDataNode node) 
		throws InvalidOperationException {
		
		// Containers without children produce nothing.
		if (node.getChildNumber() < 1) {
			return;
		}
		
		String name = formatingOutput(node);
		name = translate(name);

		String subContainerHeader = findContainerHeader(name);
		// Splits the header, e.g. "ACTION = ACTIVATETASK" gives name "ACTION" and value
		// "ACTIVATETASK". A header without " = ", such as "HOOKS", keeps the full text in both.
		String subContainerName = subContainerHeader.replaceAll("[ ][=].*", "");
		String subContainerValue = subContainerHeader.replaceAll(".*[=][ ]", "");		
		
		if(disbalePrinting(subContainerName)) { // Do not mind ignored Containers.
			return;
		}
		
		// A locking container is written only if at least one child has a nonempty value.
		if (subContainerHeader.equals("LOCKINGTIME = RESOURCELOCK") ||
				subContainerHeader.equals("LOCKINGTIME = INTERRUPTLOCK")) {
			
			boolean anyChildhasValue = false;
			
			// Check all Values for their length.
			for (INode child : node.getChilds()) {
				if (child.getValue().length() > 0) {
					anyChildhasValue = true;
				}
			}
			
			if (!anyChildhasValue) {
				return;
			}
			
			// LOCKINGTIME is placed under TIMING_PROTECTION
			OilObject timing;
			// Matched by name only, so an existing TIMING_PROTECTION of any value is reused.
			if (root.containsChild("TIMING_PROTECTION")) {
				timing = root.getChild("TIMING_PROTECTION");
			} else {
				timing = new OilObject("TIMING_PROTECTION", "TRUE");
				root.addChild(timing);
			}		
			
			// Top Container for LOCKINGTIME = [RESOURCELOCK/ INTERRUPTLOCK]
			OilObject locking = new OilObject(subContainerName, subContainerValue);
			timing.addChild(locking);
			
			// Subcontainer for [MAXEXECUTIONTIME/ MAXTIME]
			for (INode child : node.getChilds()) {
				String childname = translate(formatingOutput(child));
				// Drops everything up to the last slash, e.g. "/a/b/RES1" gives "RES1"; empty
				// values are skipped below.
				String value = formatingValue(child).replaceAll(".*[/]", "");
				
				if (value.length() < 1) {
					continue;
				}
				
				OilObject lockingValue = new OilObject(childname, value);
				locking.addChild(lockingValue);
			}			
			
		} else if (subContainerHeader.startsWith("TRUSTED_FUNCTION")) {
			
			// Trusted functions are placed under TRUSTED = TRUE
			OilObject trusted;
			
			if (root.containsChild("TRUSTED", "TRUE")) {
				trusted = root.getChild("TRUSTED", "TRUE");
			} else {
				trusted = new OilObject("TRUSTED", "TRUE");
			}
			
			
			// Each trusted-function container gets its own TRUSTED_FUNCTION = TRUE entry; only the
			// TRUSTED parent is shared.
			OilObject trustedFunction = new OilObject("TRUSTED_FUNCTION", "TRUE");
			trusted.addChild(trustedFunction);
			
			// Values of the trusted function
			for (INode child : node.getChilds()) {
				// Uses the raw schema name and raw value, without formatingValue, so empty values
				// are kept here.
				String trustedName = translate(((IDataNode)child).getSchemaNode().getName());
				
				OilObject trustedValue = new OilObject(trustedName, child.getValue());
				trustedFunction.addChild(trustedValue);
			}
			
			if(!root.containsChild("TRUSTED", "TRUE")) {
				root.addChild(trusted);
			}
			
		} else {
			// Every Subcontainer not a Timing Protection container.
			for (INode child : node.getChilds()) {
				
				// Entries of a list or choice are sorted in one by one; the list or choice node
				// itself is then passed too.
				if (child instanceof ListDataNode || child instanceof ChoiceDataNode) {
					for (INode child2 : child.getChilds()) {
						sortInUnderSubContainer(contType, root, subContainerHeader, 
								subContainerName, subContainerValue, child2);
					}
				}
				
				sortInUnderSubContainer(contType, root, subContainerHeader, 
						subContainerName, subContainerValue, child);
			}
		}
		
	}

	private void sortInUnderSubContainer(String contType, OilObject parent, 
			String subContainerHeader, String subContainerName,
			String subContainerValue, INode node) 
		throws InvalidOperationException {
		
		String varname = formatingOutput(node);
		varname = translate(varname);
		
		String value = formatingValue(node);
		
		if(value.length() == 0) {
			return;
		}
		
		OilObject valueObject = new OilObject(varname, value);
		// HOOKS entries go directly into the parent, with no wrapping container.
		if(subContainerHeader.equals("HOOKS")) {
			parent.addChild(valueObject);
		} else {
			OilObject container;
			
			// All entries with the same header share one container, created on the first non-empty
			// value.
			if(parent.containsChild(subContainerName, subContainerValue)) {
				container = parent.getChild(subContainerName, subContainerValue);
			} else {
				container = new OilObject(subContainerName, subContainerValue);
				parent.addChild(container);
			}
			container.addChild(varname, value);			
		}
	}

	/*
	 * Function 'formatingValue' returns the value of IDataNode.getValue()
	 * in the form used in the oil output.
	 */
	private String formatingValue(INode child) 
		throws InvalidOperationException {
		// Filter floats.
		String value = convertToInt(child.getValue());
		// Filter path.
		value = removeSlashes(value);
		// Normalize the case of boolean values.
		if (value.matches("[Tt][Rr][Uu][Ee]")) {
			// Only an exact true or false in any letter case is normalized; "TRUE1" stays as is.
			value = "TRUE";
		}
		if (value.matches("[Ff][Aa][Ll][Ss][Ee]")) {
			value = "FALSE";
		}
		return value;
	}

	private String findContainerHeader(String name) {
		return OilTranslater.findContainerHeader(name);
	}

	private String selectContainer() {
		INode sNode = null;
		try {
			sNode = ((IDataNode)m_node).getSchemaNode();
		} catch (InvalidOperationException oex) {
			m_status.addStatus(oex.getStatus());
			// Callers receive null as container type when the schema node cannot be read.
			return null;
		}

		String type = sNode.getName();
		
		type = type.toUpperCase();
		type = removeSlashes(type);
		// Strips a leading "OS" after upper-casing, e.g. "OSTASK" becomes "TASK".
		type = type.replaceFirst("^[O][S]", "");
	
		return type;
	}

	private String translate(String name) {
		return m_translaterInst.translate(name, m_status);
	}
	
	private String formatingOutput(INode node) 
		throws InvalidOperationException {
		
		INode schemaNode = ((IDataNode)node).getSchemaNode(); 
		
		return schemaNode.getName();
		
	}
	
	/*
	 * This is used to translate old OIL Files. IF there will ever
	 * be a nesseccary transformation from float to int.
	 */
	private String convertToInt(String floatNumber) {
		// Cuts from the first dot on, e.g. "12.5" gives "12" and "1.2.3" gives "1".
		return floatNumber.replaceAll("[.].*$", "");
	}

	/*
	 * Some containers have their schemapath as its name. Remove the path from it.
	 */
	private String removeSlashes(String value) {
		// Keeps only the part after the last slash, e.g. "/Os/OsTask" gives "OsTask"; text without
		// a slash is unchanged.
		return value.replaceAll("(.*[/])*", "");
	}

	/*
	 * Adds the default values and checks the special containers.
	 */
	public static void addDefaultsAndTest(OilObject oil, Vector defaultValues, OperationStatus status) {
		OilTranslater transInst = new OilTranslater(defaultValues);
		OilObjectParser oilP = new OilObjectParser(defaultValues);
		transInst.addDefaults(oil, status);
		
		// Special treatment for HARDWARE :(
		oilP.checkTwice("TYPE", "HARDWARE", oil);
		if(oil.getName().startsWith("ISR")) {
			oilP.checkISR(oil);
		}
		
		// Special treatment for RESOURCEPROPERTY = LINKED :(
		if(oil.getName().startsWith("RESOURCE")) {
			oilP.checkTwice("RESOURCEPROPERTY", "LINKED", oil);
		}
		
		// Special treatment for AUTOSAR_TRUSTS
		oilP.checkTwice("TRUSTED", "TRUE", oil);
		
		//Check Autosartrusteds
		if(oil.getName().startsWith("APPLICATION")) {
			// Runs after the TRUSTED check, so it sees the TRUSTED group as it remains.
			oilP.checkTrustedFunctions(oil, status);
		}

	}

	
	/**
	 * Requires the NAME values under AUTOSAR_TRUSTED and under all TRUSTED_FUNCTION groups to
	 * match as sets of equal size. A mismatch ends the whole process with exit code 1.
	 */
	private void checkTrustedFunctions(OilObject oil, OperationStatus status) {
		// get all autosartrusteds
		OilObject autosarCont = oil.getChild("AUTOSAR_TRUSTED", "TRUE");
		if (autosarCont == null) {
			return;
		}
		
		// names to strings
		Vector<String> autosarTrusteds = new Vector<String>();
		
		for (OilObject autosarName : (Vector<OilObject>) autosarCont.getChilds()) {
			autosarTrusteds.add(autosarName.getValue());
		}
		
		// get all NAMES of TRUSTED/TRUSTED_FUNCTION container (on top level when the TRUSTED
		// group was dissolved or is missing)
		OilObject trusted = oil.getChild("TRUSTED", "TRUE");
		Vector trustedFunctions = (trusted != null ? trusted : oil).getAllChilds("TRUSTED_FUNCTION", "TRUE");
		
		Vector<String> realFunctions = new Vector<String>();
		
		for (OilObject function : (Vector<OilObject>)trustedFunctions) {
			for (OilObject child : (Vector<OilObject>) function.getChilds()) {
			
				if (child.getName().equals("NAME")) {
					realFunctions.add(child.getValue());
				}
			}
		}
		
		// Are both complete and complete equal?
		boolean equal = true;
		
		// Size plus membership both ways, e.g. [a, a] against [a, b] fails on b, while [a, a, b]
		// against [a, b, b] passes.
		if (autosarTrusteds.size() != realFunctions.size()) {
			equal = false;
		}
		
		// Proof that all values occur in both containers
		for (int i = 0; i < realFunctions.size(); i++) {
			if (!autosarTrusteds.contains(realFunctions.get(i))) {
				equal = false;
			}
		}
		
		for (int i = 0; i < autosarTrusteds.size(); i++) {
			if (!realFunctions.contains(autosarTrusteds.get(i))) {
				equal = false;
			}
		}
		
		
		if (!equal){
			System.err.println("*** ERROR: You have to define every trusted function twice. At Toplevel ");
			System.err.println(" topLevel and in a special contianer OsAppTrustedFunctions. ");
			System.exit(1);
		}
		
		
		// remove autosartrusted, because we do not need them after all
		oil.removeChild("AUTOSAR_TRUSTED", "TRUE");
	}

	//TODO Optimize. Search can be done better?
	private void checkTwice(String type, String shouldValue, OilObject root) {
		// Collects every child named type, whatever its value.
		Vector<OilObject> searchedChilds = root.getAllChilds(type);
		
		// If Container appears less than twice we do not have a problem
		if (searchedChilds.size() < 2) {
			return;
		}
		
		String isValue = shouldValue;
		
		// What is the current value?
		for (OilObject child : searchedChilds) {
			// If several values differ, the last one is reported.
			if (!child.getValue().equals(shouldValue)) {
				isValue = child.getValue();
			}
		}
		
		// Should and is value maybe there are some containers ends up on top?
		if (!isValue.equals(shouldValue)) {
			System.err.println("***WARNING: You have defined an argument which needs: " +
					type + " = " + shouldValue);
			System.err.println("But you defined: " + type + " = " + isValue);
			System.err.println("Will put it all automatically on TopLevel");
			
			// A mismatch dissolves the shouldValue group and lifts its children to top level, next
			// to the differing entry.
			OilObject searchedContainer = root.getChild(type, shouldValue);
			
			// Without a shouldValue group there is nothing to lift.
			if (searchedContainer != null) {
				root.getChilds().remove(searchedContainer);
				
				for (OilObject wrongSortedChild : (Vector<OilObject>)searchedContainer.getChilds()) {
					root.addChild(wrongSortedChild);
				}
			}
		} else {
			
			// Should has been ok. What about old vesion container without entries?
			
			for (OilObject child : searchedChilds) {
				// All values match: groups without entries are dropped.
				if (! child.hasChilds()) {
					root.getChilds().remove(child);
 				}
			}
			
		}
	}

	/**
	 * For ISR objects a TYPE = HARDWARE group is always dissolved; its children move to top level
	 * and the group itself is removed.
	 */
	private void checkISR(OilObject root) {
		
		
		if (!root.containsChild("TYPE", "HARDWARE")) {
			return;
		}
		
		OilObject type = root.getChild("TYPE", "HARDWARE");
		
		for (OilObject child : (Vector<OilObject>) type.getChilds()) {
			root.addChild(child);
		}
		
		root.getChilds().remove(type);
		
	}

	private boolean disbalePrinting(String name) {
		// Exact, case-sensitive lookup in the ignore list at index 2.
		Vector<String> ignored = (Vector<String>)m_defaultValues.get(DEFAULT_VECTOR_IGNORE);
		
		if (ignored.contains(name)) {
			return true;
		}
		
		return false;
	}
}
