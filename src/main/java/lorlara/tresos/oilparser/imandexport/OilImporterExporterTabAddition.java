package lorlara.tresos.oilparser.imandexport;

import lorlara.tresos.launcher2.gui.template.AbstractTemplateAddition;
import lorlara.tresos.launcher2.importexport.tab.AbstractImporterExporterTabAddition;
import lorlara.tresos.lib2.errorlog.ErrorLog;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.lib2.util.swt.DirectoryList;
import lorlara.tresos.lib2.util.swt.FileText;
import lorlara.tresos.lib2.util.swt.VariablesFileText;
import lorlara.tresos.oilparser.generated.nls.OilParserNLS;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * SWT tab that edits this template's OIL importer/exporter settings: the file name, the OS
 * configuration label and the include directories. Each edit is written straight into the template
 * addition, and then notifyTabAdditionChanged is called.
 */
public class OilImporterExporterTabAddition extends
		AbstractImporterExporterTabAddition {
	/** Preferred max width of the GUI (horizontal scroller is avoided). */
	public static final int PREFERRED_CONTENT_WIDTH = 400;

	/** Template addition id. */
	public static final String TEMPLATE_ADDITION_ID = "OilImporterExporterTemplateAdditionId";

	public static final String[] DEFAULT_OIL_FILE_EXTENSION = new String[] {
		"*.oil", "*.*" };

	private FileText m_fileName = null;

	private DirectoryList m_paths = null;

	private Combo m_configOS = null;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Composite createControl(Composite parent, OperationStatus status) {
		// The template addition's current values are used to fill the widgets below.
		OilImporterExporterTemplateAddition templateAddition = getImAndExporterTemplateAddition();

		Composite mainPane = new Composite(parent, SWT.NONE);
		mainPane.setData("name", "OilImExporterTabMainPane");
		// Two columns, so each label and the widget created after it form one row. The creation
		// order in initializeGui is the row order.
		GridLayout gridlayout = new GridLayout(2, false);
		mainPane.setLayout(gridlayout);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.widthHint = PREFERRED_CONTENT_WIDTH;
		mainPane.setLayoutData(gd);

		// Widgets must exist before the init calls, which return early while a field is still
		// null.
		initializeGui(mainPane);

		initFileNameWidget(templateAddition.getFileName());
		initConfigOS(templateAddition.getConfigOS(), templateAddition
				.getAvailableOSs());
		initPaths(templateAddition.getPaths());

		// Listeners are attached only after the widgets are filled, so the initial values do not
		// reach the setters or notifyTabAdditionChanged.
		addListeners();

		return mainPane;
	}

	/**
	 * Adds all necessary SWT listeners to the different widgets.
	 */
	private void addListeners() {
		// init the listener for the FileName text field
		m_fileName.addModifyListener(new ModifyListener() {
			public void modifyText(final ModifyEvent e) {
				OilImporterExporterTemplateAddition templateAddition = getImAndExporterTemplateAddition();
				templateAddition.setFileName(m_fileName.getPath());

				notifyTabAdditionChanged();
			}
		});

		m_configOS.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				OilImporterExporterTemplateAddition templateAddition = getImAndExporterTemplateAddition();
				// The combo holds configuration labels, not module ids. The template addition maps
				// a label back to its module id.
				templateAddition.setConfigOS(m_configOS.getItem(m_configOS
						.getSelectionIndex()));

				notifyTabAdditionChanged();
			}
		});

		m_paths.addModifyListener(new DirectoryList.IListModifyListener() {
			public void listModified() {
				OilImporterExporterTemplateAddition templateAddition = getImAndExporterTemplateAddition();
				templateAddition.setPaths(m_paths.getDirectories());

				notifyTabAdditionChanged();
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public void dispose() {
		// nothing to do
	}

	public String getTemplateAdditionId() {
		return TEMPLATE_ADDITION_ID;
	}

	/**
	 * @return the template addition
	 */
	private OilImporterExporterTemplateAddition getImAndExporterTemplateAddition() {
		// On a failed lookup the status is logged and null is returned. A lookup that succeeds
		// with another addition type throws instead.
		OperationStatus status = OperationStatus.getOkStatus();
		AbstractTemplateAddition addition = getTemplateAddition(status);
		if (!status.isOk()) {
			ErrorLog.INSTANCE.log(status);
			return null;
		}

		if (!(addition instanceof OilImporterExporterTemplateAddition)) {
			throw new IllegalStateException(OilParserNLS
					.MSG_ERROR_INSTANCEOF_TEMPLATEADDITION());
		}

		return (OilImporterExporterTemplateAddition) addition;
	}

	/**
	 * init the FileName composite
	 * @param value
	 *          the file name to show
	 */
	private void initFileNameWidget(final String value) {
		if (m_fileName == null) {
			return;
		}

		// A null file name is shown as an empty field.
		m_fileName.setPath((value == null) ? "" : value);
	}

	/**
	 * Updates the specified combo of predefined values.
	 * <p>
	 * The items are replaced and the given value is selected if it is among
	 * them.
	 * </p>
	 * 
	 * @param combo
	 *          the combo to update
	 * @param value
	 *          the value to select
	 * @param values
	 *          the values to contain
	 * @return true if the value was found and selected
	 */
	private boolean updateCombo(Combo combo, final String value,
			final String[] values) {
		// With null values the combo keeps its old items and nothing is selected.
		if ((combo == null) || (values == null)) {
			return false;
		}

		// deselect all items and set the new ones
		combo.deselectAll();
		combo.setItems(values);

		boolean ret = false;
		// A null or empty value leaves the new items with nothing selected.
		if (!((value == null) || ("".equals(value)))) {
			// select the item if it (still) exists
			ret = selectComboItem(combo, value);
		}

		return ret;
	}

	/**
	 * Preselects the value in the combo box as index of the passed value in the
	 * values array.
	 * 
	 * @param combo
	 *          the combo to change the selection
	 * @param value
	 *          the value to set
	 * @return true, if preselection was successfull (because the item was found)
	 */
	private boolean selectComboItem(final Combo combo, final String value) {
		// select the item if it (still) exists
		for (int i = 0; i < combo.getItemCount(); i++) {
			// Exact, case-sensitive match. The first matching item wins.
			if (combo.getItem(i).equals(value)) {
				combo.select(i);
				return true;
			}
		}

		return false;
	}

	/**
	 * Updates the config combo with the specified values and sets the value as
	 * selected.
	 * 
	 * @param value
	 *          the selected item to show
	 * @param values
	 *          the items to show
	 */
	private void initConfigOS(final String value, final String[] values) {
		// The item written back equals value, so setConfigOS does not mark the addition changed.
		// If the value is not among the items, the stored OS is left alone.
		if (updateCombo(m_configOS, value, values)) {
			getImAndExporterTemplateAddition().setConfigOS(
					m_configOS.getItem(m_configOS.getSelectionIndex()));
		}
	}

	/**
	 * Fills the directory list with the given include paths.
	 * 
	 * @param values
	 *          the paths to show
	 */
	private void initPaths(final String[] values) {
		if (m_paths == null) {
			return;
		}

		// A null array leaves the directory list as it is.
		if (values != null) {
			m_paths.setDirectories(values);
			m_paths.refresh();
		}
	}

	private void initializeGui(final Composite mainPane) {
		// add a Filename
		Label fileName = new Label(mainPane, SWT.NONE);
		fileName.setText(OilParserNLS.LABEL_FILENAME());

		m_fileName = new VariablesFileText(mainPane, SWT.NONE, "");

		// The file dialog offers OIL files first, then all files.
		m_fileName.setFilterExtensions(DEFAULT_OIL_FILE_EXTENSION);

		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		m_fileName.setLayoutData(gd);

		try {
			// The project directory is the base for relative file names. If it cannot be
			// determined, the error is logged and no base path is set.
			File f = (getTemplate()).getProjectTemplate().getPathInProject("");
			if (f != null) {
				m_fileName.setBasePath(f.getPath());
			}
		} catch (InvalidOperationException ex) {
			ErrorLog.INSTANCE.log(ex);
		}

		// add a config OS
		Label configOS = new Label(mainPane, SWT.NONE);
		configOS.setText(OilParserNLS.LABEL_CONFIG_OS());

		// Read-only, so only labels from the available configurations can be chosen.
		m_configOS = new Combo(mainPane, SWT.READ_ONLY);

		gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		m_configOS.setLayoutData(gd);

		// add a Paths
		Label folders = new Label(mainPane, SWT.NONE);
		folders.setText(OilParserNLS.LABEL_PATH());

		// Top-aligned so the label sits beside the first entry of the multi-line list.
		gd = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
		folders.setLayoutData(gd);

		m_paths = new DirectoryList(mainPane, SWT.NONE, "", null);

		m_paths.setLayoutData(new GridData(GridData.FILL_BOTH));

		gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		m_paths.setLayoutData(gd);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void updateTabFromTemplate() {
		// nothing to do
	}

}
