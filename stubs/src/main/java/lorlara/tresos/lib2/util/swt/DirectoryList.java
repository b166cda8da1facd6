// Stand-in for the host tool's directory list field: plain replacement, not the host's code.
package lorlara.tresos.lib2.util.swt;

import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.List;

/**
 * A list of directories with buttons to add one (chosen in a {@link DirectoryDialog}) and to
 * remove the selected ones. {@link IListModifyListener}s are told about changes made with the
 * buttons; {@link #setDirectories} only sets the directories, and {@link #refresh()} shows them.
 */
public class DirectoryList extends Composite {

    /**
     * Told when the user changed the list.
     */
    public interface IListModifyListener {
        void listModified();
    }

    private final List m_list;

    private final Button m_add;

    private final Button m_remove;

    private final String m_dialogMessage;

    private final java.util.List<String> m_directories = new ArrayList<String>();

    private final java.util.List<IListModifyListener> m_listeners =
        new ArrayList<IListModifyListener>();

    /**
     * @param parent the parent
     * @param style the composite's style
     * @param dialogMessage the message of the directory dialog ("" or null: none)
     * @param directories the directories shown first (null: none)
     */
    public DirectoryList(Composite parent, int style, String dialogMessage, String[] directories) {
        super(parent, style);
        m_dialogMessage = dialogMessage;

        GridLayout layout = new GridLayout(2, false);
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        setLayout(layout);

        m_list = new List(this, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
        GridData listData = new GridData(GridData.FILL_BOTH);
        listData.verticalSpan = 2;
        listData.heightHint = 80;
        m_list.setLayoutData(listData);

        m_add = new Button(this, SWT.PUSH);
        m_add.setText("Add...");
        m_add.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING));
        m_add.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                addDirectory();
            }
        });

        m_remove = new Button(this, SWT.PUSH);
        m_remove.setText("Remove");
        m_remove.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING));
        m_remove.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                removeSelected();
            }
        });

        if (directories != null) {
            m_directories.addAll(Arrays.asList(directories));
        }
        refresh();
    }

    /**
     * @return the directories, in list order (empty when none)
     */
    public String[] getDirectories() {
        return m_directories.toArray(new String[0]);
    }

    /**
     * Sets the directories (null: none); call {@link #refresh()} to show them. Listeners are not
     * told.
     */
    public void setDirectories(String[] directories) {
        m_directories.clear();
        if (directories != null) {
            m_directories.addAll(Arrays.asList(directories));
        }
    }

    /**
     * Shows the current directories.
     */
    public void refresh() {
        m_list.setItems(m_directories.toArray(new String[0]));
        m_remove.setEnabled(!m_directories.isEmpty() && isEnabled());
    }

    public void addModifyListener(IListModifyListener listener) {
        m_listeners.add(listener);
    }

    /** Asks for a directory and adds it unless it is in the list already. */
    private void addDirectory() {
        DirectoryDialog dialog = new DirectoryDialog(getShell());
        if (m_dialogMessage != null && m_dialogMessage.length() > 0) {
            dialog.setMessage(m_dialogMessage);
        }
        int selected = m_list.getSelectionIndex();
        if (selected >= 0) {
            dialog.setFilterPath(m_directories.get(selected));
        }
        String chosen = dialog.open();
        if (chosen == null || m_directories.contains(chosen)) {
            return;
        }
        m_directories.add(chosen);
        refresh();
        fireModified();
    }

    /** Removes the selected directories. */
    private void removeSelected() {
        int[] selected = m_list.getSelectionIndices();
        if (selected.length == 0) {
            return;
        }
        Arrays.sort(selected);
        for (int i = selected.length - 1; i >= 0; i--) {
            m_directories.remove(selected[i]);
        }
        refresh();
        fireModified();
    }

    private void fireModified() {
        for (IListModifyListener listener : new ArrayList<IListModifyListener>(m_listeners)) {
            listener.listModified();
        }
    }
}
