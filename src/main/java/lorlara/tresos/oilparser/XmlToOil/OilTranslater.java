/*
 * Turns XML schema names into OIL names, adds missing default values to OIL objects, and maps
 * sub-container names to "NAME = VALUE" headers. The shared vector holds a translation map and a
 * vector of default triples, each at an index constant from IOilConstants. translate reads the
 * translation map directly. addDefaults first sorts the default triples into one map per container
 * kind through setDefaultValues and then fills the object. findContainerHeader is static and uses
 * no state.
 */
package lorlara.tresos.oilparser.XmlToOil;

import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.oilparser.Configuration.ConfigurationLoader;
import lorlara.tresos.oilparser.generated.operationstatus.OilParserOperationStatus;

import java.util.HashMap;
import java.util.Vector;

/** 
 * The class OilTranslater is used to translate the XML names
 * to OIL (xml is ugly ;). You can find the translations in a 
 * specified list, other names are upper cased and prefixes are removed.
 */
public class OilTranslater implements IOilConstants {
	
	/**
	 * One map per OIL container kind, from variable name to default value. They are filled only by
	 * setDefaultValues, so they stay empty until addDefaults runs.
	 */
	private HashMap<String, String> defaultValuesOs = new HashMap<String, String>();
	private HashMap<String, String> defaultValuesTask = new HashMap<String, String>();
	private HashMap<String, String> defaultValuesIsr = new HashMap<String, String>();
	private HashMap<String, String> defaultValuesEvent = new HashMap<String, String>();
	private HashMap<String, String> defaultValuesApp = new HashMap<String, String>();
	private HashMap<String, String> defaultValuesAppMode = new HashMap<String, String>();
	private HashMap<String, String> defaultValuesAlarm = new HashMap<String, String>();
	private HashMap<String, String> defaultValuesCounter = new HashMap<String, String>();
	private HashMap<String, String> defaultValuesResource = new HashMap<String, String>();
	private HashMap<String, String> defaultValuesSchedule = new HashMap<String, String>();
	
	
	/**
	 * Shared with the parser and read by fixed index. The casts below assume a HashMap at the
	 * translate index and a Vector of DefaultTriple at the defaults index.
	 */
	private Vector m_defaultValues;
	
	OilTranslater(Vector defaultValues) {
		m_defaultValues = defaultValues;
	}
	
	/**
	 * This function should be called to translate an XML name to an OIL-name.
	 */
	String translate(String name, OperationStatus status) {
		
		// An explicit translation is returned as it is, with no upper-casing or prefix removal.
		// The status argument is not used.
		HashMap<String, String> translate = 
			((HashMap<String, String>)m_defaultValues.get(DEFAULT_VECTOR_TRANSLATE));
		
		if (translate.containsKey(name)) {
			return translate.get(name);
		}
		
		// Names without an explicit translation are upper-cased first, so the entries of
		// m_removeFirst are matched against upper-case text. Each entry is a regex and removes
		// only its first match, in list order.
		name = name.toUpperCase();
		
		for (String replace : m_removeFirst) {
			name = name.replaceFirst(replace, "");
		}
	
		return name;
		
	}
	
	private void setDefaultValues(OperationStatus status) {
		// Refilled on every addDefaults call, including each recursive call for the children of
		// "root". put overwrites, so a repeated triple is harmless, and a later triple with the
		// same container and name replaces an earlier one.
		Vector<ConfigurationLoader.DefaultTriple> defaults = 
			((Vector<ConfigurationLoader.DefaultTriple>)m_defaultValues.get(DEFAULT_VECTOR_DEFAULTS));
		
		for (ConfigurationLoader.DefaultTriple trip : defaults) {
			if (trip.m_container.equals("OS")) {
				defaultValuesOs.put(trip.m_name, trip.m_value);
			} else if (trip.m_container.equals("APPMODE")) {
				defaultValuesAppMode.put(trip.m_name, trip.m_value);
			} else if (trip.m_container.equals("TASK")) {
				defaultValuesTask.put(trip.m_name, trip.m_value);
			} else if (trip.m_container.equals("ISR")) {
				defaultValuesIsr.put(trip.m_name, trip.m_value);
			} else if (trip.m_container.equals("COUNTER")) {
				defaultValuesCounter.put(trip.m_name, trip.m_value);
			} else if (trip.m_container.equals("ALARM")) {
				defaultValuesAlarm.put(trip.m_name, trip.m_value);
			} else if (trip.m_container.equals("EVENT")) {
				defaultValuesEvent.put(trip.m_name, trip.m_value);
			} else if (trip.m_container.equals("RESOURCE")) {
				defaultValuesResource.put(trip.m_name, trip.m_value);
			} else if (trip.m_container.equals("APPLICATION")) {
				defaultValuesApp.put(trip.m_name, trip.m_value);
			} else if (trip.m_container.equals("SCHEDULETABLE")) {
				defaultValuesSchedule.put(trip.m_name, trip.m_value);
			} else {
				// A triple for any other container is reported and skipped. This report repeats on
				// each call.
				status.addStatus(OilParserOperationStatus.UNKNOWN_COMMAND(
						trip.m_container));
			}
		}
	}

	/** 
	 * Some variables have defaults. Adds the missing ones to the object.
	 */
	void addDefaults(OilObject oil, OperationStatus status) {
		
		setDefaultValues(status);
	
		// Defaults are pushed into each child of a "root" object. The root itself then falls
		// through the prefix checks below, because "root" matches none of them.
		if (oil.getName().equals("root")) {
			for (OilObject child : (Vector<OilObject>) oil.getChilds()) {
				addDefaults(child, status);
			}
		}
		
		// Kinds are chosen by prefix, so "TASK_A" gets the task defaults. "APPLICATION" is tested
		// before "APPMODE", but neither name starts with the other, so both kinds are reachable.
		if (oil.getName().startsWith("OS")) {			
			
			for (String elem : defaultValuesOs.keySet()) {
				// Presence is checked by name alone. A child with that name keeps its value,
				// whatever it is, and only a missing name gets the default.
				if (!oil.containsChild(elem)) {
					oil.addChild(elem, defaultValuesOs.get(elem));
				}
			}
		} else if (oil.getName().startsWith("TASK")) {
			for (String elem : defaultValuesTask.keySet()) {
				if (!oil.containsChild(elem)) {
					oil.addChild(elem, defaultValuesTask.get(elem));
				}
			}			
		} else if (oil.getName().startsWith("ISR")) {
			for (String elem : defaultValuesIsr.keySet()) {
				if (!oil.containsChild(elem)) {
					oil.addChild(elem, defaultValuesIsr.get(elem));
				}
			}		
		} else if (oil.getName().startsWith("EVENT")) {
			for (String elem : defaultValuesEvent.keySet()) {
				if (!oil.containsChild(elem)) {
					oil.addChild(elem, defaultValuesEvent.get(elem));
				}
			}
		} else if (oil.getName().startsWith("APPLICATION")) {
			for (String elem : defaultValuesApp.keySet()) {
				if (!oil.containsChild(elem)) {
					oil.addChild(elem, defaultValuesApp.get(elem));
				}
			}	
		} else if (oil.getName().startsWith("APPMODE")) {
			for (String elem : defaultValuesAppMode.keySet()) {
				if (!oil.containsChild(elem)) {
					oil.addChild(elem, defaultValuesAppMode.get(elem));
				}
			}
		} else if (oil.getName().startsWith("ALARM")) {
			for (String elem : defaultValuesAlarm.keySet()) {
				if (!oil.containsChild(elem)) {
					oil.addChild(elem, defaultValuesAlarm.get(elem));
				}
			}
		} else if (oil.getName().startsWith("COUNTER")) {
			for (String elem : defaultValuesCounter.keySet()) {
				if (!oil.containsChild(elem)) {
					oil.addChild(elem, defaultValuesCounter.get(elem));
				}
			}
		} else if (oil.getName().startsWith("RESOURCE")) {
			for (String elem : defaultValuesResource.keySet()) {
				if (!oil.containsChild(elem)) {
					oil.addChild(elem, defaultValuesResource.get(elem));
				}
			}
		} else if (oil.getName().startsWith("SCHEDULETABLE")) {
			for (String elem : defaultValuesSchedule.keySet()) {
				if (!oil.containsChild(elem)) {
					oil.addChild(elem, defaultValuesSchedule.get(elem));
				}
			}
		}
	}

	/**
	 * This helper function translates the container name e.g. "ACTIVATETASK" to 
	 * "ACTION = ACTIVATETASK".
	 * 	
	 * @param name: the container name 
	 * @return container header, or an empty string if unknown.
	 */
	static String findContainerHeader(String name) {
		
		// An unmatched name leaves this empty, and the parser's split at " = " then gives an empty
		// name and value. For example, "ACTIVATETASK" becomes "ACTION = ACTIVATETASK", which
		// splits into "ACTION" and "ACTIVATETASK". "HOOKS" has no " = ", so both parts of the
		// split are "HOOKS".
		String subcontainerHeader = new String();
		
		if(name.equals("AUTOSTART")) {
			subcontainerHeader = "AUTOSTART = TRUE";
		} else if(name.equals("ACTIVATETASK")) {
			subcontainerHeader = "ACTION = ACTIVATETASK";
		} else if(name.equals("CALLBACK")) {
			subcontainerHeader = "ACTION = ALARMCALLBACK";
		} else if(name.equals("INCREMENTCOUNTER")) {
			subcontainerHeader = "ACTION = INCREMENTCOUNTER";
		} else if(name.equals("SETEVENT")) {
			subcontainerHeader = "ACTION = SETEVENT";
		} else if(name.equals("HOOKS")) {
			subcontainerHeader = "HOOKS";
		} else if(name.equals("APPHOOKS")) {
			subcontainerHeader = "HOOKS";
		} else if(name.equals("SCHEDULETBLTIMESYNC")) {
			subcontainerHeader = "LOCAL_TO_GLOBAL_TIME_SYNCHRONIZATION = TRUE";
		} else if (name.equals("TBLTIMESYNC")) {
			subcontainerHeader = "LOCAL_TO_GLOBAL_TIME_SYNCHRONIZATION = TRUE";	
		} else if (name.equals("RESOURCELOCK")) {
			subcontainerHeader = "LOCKINGTIME = RESOURCELOCK";
		} else if (name.equals("INTERRUPTLOCK")) {
			subcontainerHeader = "LOCKINGTIME = INTERRUPTLOCK";
		} else if (name.equals("OSINTERRUPTLOCKTIME")) {
			subcontainerHeader = "LOCKINGTIME = INTERRUPTLOCK";	
		} else if (name.equals("APPTRUSTEDFUNCTIONS")) {
			subcontainerHeader = "TRUSTED_FUNCTION = TRUE";	
		} else if (name.equals("LOCK")) {
			subcontainerHeader = "LOCKINGTIME = RESOURCELOCK";	
		} else if (name.equals("LOCAL_TO_GLOBAL_TIME_SYNCHRONIZATION")) {
			subcontainerHeader = "LOCAL_TO_GLOBAL_TIME_SYNCHRONIZATION = TRUE";
		} 
		

		
		return subcontainerHeader;

	}

	
}
