/*
 * Keeps the settings of one OIL import/export template (the OIL file name, the chosen OS
 * configuration label and extra include paths), saves them to the project preferences and builds
 * the option map for a parser run. readPreferences loads the three values and then rebuilds the
 * list of OS configuration labels. The setters mark the addition as changed only when a value
 * really differs, and update copies all state from another instance and clears that mark.
 * updateConfigurations fills m_mapConfigOS with label-to-module-id entries, and
 * getConfigOptionsMap looks the selected label up there, so that method relies on
 * updateConfigurations having run first, either through readPreferences or through
 * getAvailableOSs.
 */
package lorlara.tresos.oilparser.imandexport;

import lorlara.tresos.datamodel2.asc.utility.ARPackage;
import lorlara.tresos.datamodel2.data.node.IDataNode;
import lorlara.tresos.launcher2.gui.template.AbstractTemplateAddition;
import lorlara.tresos.launcher2.importexport.template.AbstractImporterExporterTemplateAddition;
import lorlara.tresos.launcher2.importexport.template.ImporterExporterTemplate;
import lorlara.tresos.launcher2.module.ModuleConfiguration;
import lorlara.tresos.launcher2.module.ModuleHandle;
import lorlara.tresos.launcher2.module.template.ModuleConfigurationTemplate;
import lorlara.tresos.launcher2.preferences.Preferences;
import lorlara.tresos.launcher2.project.ConfigurationProject;
import lorlara.tresos.launcher2.project.ConfigurationProjectTemplate;
import lorlara.tresos.lib2.platform.ExtensionManager;
import lorlara.tresos.lib2.platform.ResourceVariables;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.oilparser.OilParserUtil;
import lorlara.tresos.oilparser.generated.nls.OilParserNLS;
import lorlara.tresos.oilparser.imandexport.OilImporterExporterPreferencesAccessor.OilImporterExporterPrefs;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.InvalidRegistryObjectException;
import org.eclipse.core.runtime.Platform;

public class OilImporterExporterTemplateAddition extends
		AbstractImporterExporterTemplateAddition {

	/** Module ID for Os –Module */
	public static final String MODULE_NAME_OS = "Os";

	/** Bundle prefix */
	public static final String MODULE_NAME_PREFIX = "module.";

	/** Name of the OilParser property "target" */
	public static final String OPTION_TARGET = "target";

	/** Name of the OilParser property "schemaPath" */
	public static final String OPTION_SCHEMA_PATH = "schemaPath";

	/** Name of the OilParser property "package" */
	public static final String OPTION_PACKAGE_NAME = "package";

	/** Name of the OilParser property "config" */
	public static final String OPTION_CONFIG_NAME = "config";

	/** Name of the OilParser property "includes" */
	public static final String OPTION_INCLUDES = "includes";

	/**
	 * File name as entered, possibly holding variables or a project-relative path;
	 * getResolvedFileName turns it into a real path, and readPreferences stores "" rather than
	 * null when no value is saved.
	 */
	private String m_selectedFileName = "";

	/**
	 * Selected OS configuration in the exact label form built by getConfigLabel, so it doubles as
	 * the key into m_mapConfigOS.
	 */
	private String m_selectedOS = "";

	/**
	 * Extra include directories chosen by the user; may be null, which getIncludes treats as none.
	 */
	private String[] m_selectedPaths = null;

	/**
	 * Labels of the enabled OS module configurations, in the key order of m_mapConfigOS, replaced
	 * on each successful updateConfigurations.
	 */
	private String[] m_availableOSs = new String[0];

	/** Maps the config labels to their module ids. */
	private Map<String, String> m_mapConfigOS = null;

	/**
	 * When true, validate adds a cannot-parse message naming the file; update copies it from the
	 * source addition.
	 */
	private boolean m_parserErrorOccured = false;

	public String getFileName() {
		return m_selectedFileName;
	}

	public List<String> getInvolvedFilenames(OperationStatus status) {
		// The single element is null when resolving the name fails.
		return Collections.singletonList(getResolvedFileName(status));
	}

	public String getResolvedFileName(OperationStatus status) {
		// Without a project only variables are substituted in the name; with one, the name is
		// resolved against the project, and null is returned if that resolution sets an error in
		// status.
		ConfigurationProject project = getProject();

		if (project == null) {
			return ResourceVariables.substituteVariables(getFileName(),
					false, status);
		}

		File file = project.getPathInProject(getFileName(), status);
		if (!status.isOk()) {
			return null;
		}
		return file.getPath();
	}

	public void setFileName(final String value) {
		// The changed mark is set only for a different value, so storing the same name again
		// leaves the template unchanged.
		if (!equals(m_selectedFileName, value)) {
			setChanged();
		}

		m_selectedFileName = value;
	}

	public String getConfigOS() {
		return m_selectedOS;
	}

	public void setConfigOS(final String value) {
		if (!equals(m_selectedOS, value)) {
			setChanged();
		}

		m_selectedOS = value;
	}

	/**
	 * The stored array itself is returned, so the caller shares it with this addition.
	 */
	public String[] getPaths() {
		return m_selectedPaths;
	}

	public void setPaths(final String[] value) {
		// Arrays.equals compares element by element and counts two nulls as equal, so a new array
		// with the same entries does not mark a change.
		if (!Arrays.equals(m_selectedPaths, value)) {
			setChanged();
		}

		m_selectedPaths = value;
	}

	public String[] getAvailableOSs() {
		// Recomputed on each call, so the result follows the module configurations currently
		// enabled in the project template.
		updateConfigurations();
		return m_availableOSs;
	}

	/**
	 * {@inheritDoc}
	 */
	public void dispose() {
		// nothing to do
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void readPreferences(final ConfigurationProject project,
			final OperationStatus status) {
		ImporterExporterTemplate template = getImporterExporterTemplate();

		// Each read uses a fresh OK status, so read errors are dropped and the passed status is
		// never touched; missing values fall back to "" for name and OS and to null for paths.
		OilImporterExporterPrefs prefs = getPreferences(
				project, template, OperationStatus.getOkStatus());

		m_selectedFileName = (prefs != null) ? prefs
				.getFileName(OperationStatus.getOkStatus()) : null;
		if (m_selectedFileName == null) {
			m_selectedFileName = "";
		}

		m_selectedOS = (prefs != null) ? prefs
				.getConfigOS(OperationStatus.getOkStatus()) : null;
		if (m_selectedOS == null) {
			m_selectedOS = "";
		}

		m_selectedPaths = (prefs != null) ? prefs
				.getPaths(OperationStatus.getOkStatus()) : null;

		// The changed mark is cleared before the OS list is rebuilt, so loading saved values does
		// not count as an edit.
		clearChanged();
		updateConfigurations();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void storePreferences(final ConfigurationProject project,
			final OperationStatus status) {
		ImporterExporterTemplate template = getImporterExporterTemplate();

		OilImporterExporterPrefs prefs = getPreferences(
				project, template, status);
		// Writing stops at the first failure, leaving the later values unwritten.
		if ((prefs == null) || !status.isOk()) {
			return;
		}

		prefs.setFileName(m_selectedFileName, status);
		if (!status.isOk()) {
			return;
		}

		prefs.setConfigOS(m_selectedOS, status);
		if (!status.isOk()) {
			return;
		}
		prefs.setPaths(m_selectedPaths, status);
		if (!status.isOk()) {
			return;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void deletePreferences(ConfigurationProject project,
			OperationStatus status) {
		// Both lookup and removal use the template name as the key of the stored entry.
		OilImporterExporterPreferencesAccessor prefAccessor = getPreferenceAccessor(
				project, (ImporterExporterTemplate) getTemplate(), status);
		prefAccessor.removeOilImporterExporter(getTemplate().getName(), status);
	}

	/**
	 * Returns the preferences of the template, creating them if missing.
	 * 
	 * @param project
	 * @param template
	 * @param status
	 * @return the preferences, or null on error
	 */
	private OilImporterExporterPrefs getPreferences(
			final ConfigurationProject project, final ImporterExporterTemplate template,
			final OperationStatus status) {
		// The template name identifies this template's preferences entry; if none exists, a new
		// one is added under that name.
		String name = template.getName();

		OilImporterExporterPreferencesAccessor prefAccessor = getPreferenceAccessor(
				project, template, status);
		OilImporterExporterPrefs prefs = prefAccessor.getOilImporterExporter(
				name, status);
		if (!status.isOk()) {
			return null;
		}

		// retrieve the Projectsettings or create them initially
		return (prefs != null) ? prefs : prefAccessor.addOilImporterExporter(
				name, status);
	}

	/**
	 * Returns the specific preferences accessor.
	 * 
	 * @param project
	 *          the config project
	 * @param template
	 *          the importer/exporter template
	 * @return the specific pref accessor.
	 */
	private OilImporterExporterPreferencesAccessor getPreferenceAccessor(
			final ConfigurationProject project, final ImporterExporterTemplate template,
			final OperationStatus status) {
		Preferences preferences = project.getPreferences();
		// Throws IllegalStateException when no preference accessor id is registered for this
		// accessor class.
		String prefId = ExtensionManager
				.getIdForPreferenceAccessor(OilImporterExporterPreferencesAccessor.class);
		if (prefId == null) {
			throw new IllegalStateException(OilParserNLS
					.MSG_ERROR_FIND_PREFACCESSOR());
		}

		return (OilImporterExporterPreferencesAccessor) preferences
				.getPreferenceAccessor(prefId, status);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String[] validate() {

		// All problems are collected rather than returned on the first; null means no message at
		// all.
		Vector<String> errors = new Vector<String>();
		OperationStatus status = OperationStatus.getOkStatus();
		String path = getFileName();
		// An empty name yields only the empty-name message and skips the existence check.
		if (!((path == null) || ("".equals(path)))) {

			path = getResolvedFileName(status);
			if (!status.isOk()) {
				errors.add(status.getErrorMessage(true));
			}

			// A failed resolution leaves path null, so it also reports the file as missing besides
			// the status message.
			if ((path == null) || !(new File(path)).exists()
					|| !(new File(path)).isFile()) {
				errors.add(OilParserNLS.MSG_ERROR_FILE_NOT_EXIST());
			}
		} else {
			errors.add(OilParserNLS.MSG_ERROR_FILENAME_EMPTY());
		}

		if (m_parserErrorOccured) {
			errors.add(OilParserNLS.MSG_ERROR_CANNOT_PARSE_OIL_FILE(path));
		}

		// Each getAvailableOSs call rebuilds the label list from the project template.
		List<String> values = Arrays.asList(getAvailableOSs());
		if ((values == null) || (values.size() == 0)) {
			errors.add(OilParserNLS.MSG_NO_OS_CONFIG_AVAILABLE());
		}
		// An empty selection adds this message, the not-existing message below because "" is never
		// a label, and the no-config message, so three OS messages appear together.
		if ((m_selectedOS == null) || "".equals(m_selectedOS)) {
			errors.add(OilParserNLS.MSG_ERROR_EMPTY_OS());
		}

		values = Arrays.asList(getAvailableOSs());
		if (!values.contains(m_selectedOS)) {
			errors.add(OilParserNLS.MSG_ERROR_SELECTED_CONFIG_NOT_EXIST_OS(m_selectedOS));
		}

		if ((m_selectedOS == null) || m_selectedOS.equals("")) {
			errors.add(OilParserNLS.MSG_ERROR_NO_CONFIG_SELECTED());
		}

		return (errors.size() > 0) ? (errors.toArray(new String[0])) : (null);
	}

	private void updateConfigurations() {
		OperationStatus status = OperationStatus.getOkStatus();
		ConfigurationProjectTemplate template = getImporterExporterTemplate()
				.getProjectTemplate();

		// A new map is made on each call; if the module lookup fails, the map stays empty while
		// m_availableOSs keeps its previous labels.
		m_mapConfigOS = new LinkedHashMap<String, String>();
		Map<String, Vector<String>> supportedModuleIds = OilParserUtil
				.getSupportedModuleIds(template.getEcuType(), status);

		if (!status.isOk()) {
			return;
		}
		// Only module ids listed under the bundle "module.Os" are added; LinkedHashMap keeps
		// discovery order for the combo, and a repeated label keeps its first position but takes
		// the last module id.
		for (String module : supportedModuleIds.keySet()) {
			for (String moduleId : supportedModuleIds.get(module)) {
				for (ModuleConfigurationTemplate mcTemplate : template
						.getModuleConfigurations()) {
					if (mcTemplate.getModuleId().equals(moduleId)
							&& mcTemplate.isEnable()) {
						String configName = mcTemplate.getName();
						String moduleLabel = mcTemplate.getModuleRegistry()
								.getLabel();
						String text = getConfigLabel(configName, moduleLabel);

						if (module.equals(MODULE_NAME_PREFIX + MODULE_NAME_OS)) {
							m_mapConfigOS.put(text, moduleId);
						}
					}
				}

			}
		}
		m_availableOSs = m_mapConfigOS.keySet().toArray(new String[0]);
	}

	private String getConfigLabel(String configName, String moduleLabel) {
		// For config "Os_0" and module label "Os" the label is "Os_0 (Os) " with a trailing space,
		// and getConfigOptionsMap rebuilds it the same way to find the selection.
		return configName + " (" + moduleLabel + ") ";
	}

	/**
	 * Builds the schema path "ASPath:/TS_.../name" from a module id of the form
	 * "name_TS_...", or returns null if the id does not match.
	 */
	private String getConfigPath(String moduleId, String packageName,
			String configName) {

		// The reluctant group splits at the first "_TS_": "Os_TS_Example" gives
		// "ASPath:/TS_Example/Os", while an id without "_TS_" gives null.
		Pattern p = Pattern.compile("(.*?)_(TS_.*)");
		String path = null;

		if (moduleId != null && !moduleId.equals("")) {
			Matcher m = p.matcher(moduleId);
			if (m.matches()) {
				path = "ASPath:/" + m.group(2) + "/" + m.group(1);
			}
		}

		return path;
	}

	public HashMap<String, String> getConfigOptionsMap(
			ConfigurationProject configProject) {
		OperationStatus status = OperationStatus.getOkStatus();
		// The target is always present; includes, config, package, schema path and translator
		// entries are added only when the selected label resolves to a matching configuration.
		HashMap<String, String> mapConfig = new HashMap<String, String>();

		String target = configProject.getTarget();
		mapConfig.put(OPTION_TARGET, target);

		if (m_selectedOS != null && !m_selectedOS.equals("")) {
			// Null when the selection is not a label from the latest updateConfigurations, in
			// which case only the target is returned.
			String moduleId = m_mapConfigOS.get(m_selectedOS);

			if (moduleId != null) {

				String incl = getIncludes(moduleId, status);
				if (!status.isOk()) {
					// A failure while building includes or reading configuration nodes makes the
					// whole result null.
					return null;
				}
				mapConfig.put(OPTION_INCLUDES, incl);

				ModuleHandle moduleHandle = configProject
						.getModule(moduleId);

				if (moduleHandle != null) {
					List<ModuleConfiguration> moduleConfigList = configProject
							.getConfigurationsForModule(moduleHandle);
					ListIterator<ModuleConfiguration> listItr = moduleConfigList
							.listIterator();

					while (listItr.hasNext()) {

						ModuleConfiguration moduleConfig = listItr.next();

						String moduleLabel = moduleHandle.getLabel();
						IDataNode[] moduleConfigurations = moduleConfig
								.getConfigurationNodes(status);
						if (!status.isOk()) {
							return null;
						}
						// Each node's label is rebuilt from its parent's name and the module
						// label; if several nodes match, later ones overwrite the earlier entries.
						for (int i = 0; i < moduleConfigurations.length; i++) {
							IDataNode dataNode = moduleConfigurations[i];
							String configName = dataNode.getParent().getName();
							String text = getConfigLabel(configName, moduleLabel);
							if (m_selectedOS.equals(text)) {
								mapConfig.put(OPTION_CONFIG_NAME, configName);
								String packageName = ARPackage.getName(dataNode);
								mapConfig.put(OPTION_PACKAGE_NAME, packageName);
								String path = getConfigPath(moduleId, packageName,
										configName);
								mapConfig.put(OPTION_SCHEMA_PATH, path);

								// Legacy handler extensions are matched by contributing bundle
								// name against the module id, and only the first "handler" child's
								// parameters are read.
								IConfigurationElement[] elements = Platform
										.getExtensionRegistry()
										.getConfigurationElementsFor(
												"lorlara.tresos.launcher2.plugin.legacyhandler");
								for (IConfigurationElement element : elements) {
									if (element.getContributor().getName().equals(
											moduleConfig.getModule().getId())) {
										IConfigurationElement[] handlers = element
												.getChildren("handler");
										IConfigurationElement[] parameters = handlers[0]
												.getChildren("parameter");
										for (IConfigurationElement parameter : parameters) {
											if (parameter.getAttribute("name").equals(
													"generaltranslatorfile")) {
												String file = null;
												try {
													// The bundle entry is resolved to a local URL and
													// its file part stored; if an exception is caught,
													// file stays null and a null value is put under the
													// key.
													file = FileLocator.resolve(
															Platform.getBundle(
																	element.getContributor()
																			.getName()).getEntry(
																	parameter.getAttribute("value")))
															.getFile();
												} catch (InvalidRegistryObjectException ex) {
													ex.printStackTrace();
												} catch (IOException ex) {
													ex.printStackTrace();
												}

												mapConfig.put("generaltranslatorfile",
														file);
											}
											if (parameter.getAttribute("name").equals(
													"archtranslatorfile")) {
												String file = null;
												try {
													file = FileLocator.resolve(
															Platform.getBundle(
																	element.getContributor()
																			.getName()).getEntry(
																	parameter.getAttribute("value")))
															.getFile();
												} catch (InvalidRegistryObjectException ex) {
													ex.printStackTrace();
												} catch (IOException ex) {
													ex.printStackTrace();
												}

												mapConfig.put("archtranslatorfile", file);
											}

											// The OIL version is copied verbatim from the
											// parameter's value attribute.
											if (parameter.getAttribute("name").equals("oilversion")) {
												mapConfig.put("oilversion", parameter
														.getAttribute("value"));
											}
										}

									}
								}
							}
						}
					}
				}
			}
		}

		return mapConfig;
	}

	private String getIncludes(String moduleId, OperationStatus status) {
		// Paths start with "."; with selected paths {"a","b"} and module paths {"c"} the result is
		// ".;a;b;c".
		String includes = ".";

		if (m_selectedPaths != null) {
			for (int i = 0; i < m_selectedPaths.length; i++) {
				includes += ";" + m_selectedPaths[i];
			}
		}
		String[] inclPath = OilParserUtil.getIncludePaths(moduleId,
				status);
		if (!status.isOk()) {
			// On failure only the user part is returned, and the caller sees the non-OK status and
			// returns null.
			return includes;
		}
		if (inclPath != null) {
			for (int i = 0; i < inclPath.length; i++) {
				includes += ";" + inclPath[i];
			}
		}
		return includes;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void update(final AbstractTemplateAddition updateAddition) {

		// Throws ClassCastException for any other addition type; arrays and the map are shared
		// with the source by reference, not copied.
		OilImporterExporterTemplateAddition oieta = (OilImporterExporterTemplateAddition) updateAddition;
		m_selectedFileName = oieta.m_selectedFileName;
		m_selectedOS = oieta.m_selectedOS;
		m_selectedPaths = oieta.m_selectedPaths;
		m_availableOSs = oieta.m_availableOSs;
		m_mapConfigOS = oieta.m_mapConfigOS;
		m_parserErrorOccured = oieta.m_parserErrorOccured;

		// set as not changed
		clearChanged();
	}
}
