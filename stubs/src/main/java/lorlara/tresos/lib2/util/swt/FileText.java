// Stand-in for the host tool's file name field: plain replacement, not the host's code.
package lorlara.tresos.lib2.util.swt;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Text;

/**
 * A text field for a file name with a browse button that opens a {@link FileDialog}. A chosen
 * file below the base path is entered relative to it.
 */
public class FileText extends Composite {

    private final Text m_text;

    private final Button m_browse;

    private final String m_dialogTitle;

    private String[] m_filterExtensions = null;

    private String m_basePath = null;

    /**
     * @param parent the parent
     * @param style the composite's style
     * @param dialogTitle the title of the file dialog ("" or null: the dialog's default)
     */
    public FileText(Composite parent, int style, String dialogTitle) {
        super(parent, style);
        m_dialogTitle = dialogTitle;

        GridLayout layout = new GridLayout(2, false);
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        setLayout(layout);

        m_text = new Text(this, SWT.SINGLE | SWT.BORDER);
        m_text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        m_browse = new Button(this, SWT.PUSH);
        m_browse.setText("...");
        m_browse.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                browse();
            }
        });
    }

    /**
     * @return the text as entered
     */
    public String getPath() {
        return m_text.getText();
    }

    /**
     * Sets the text (null: empty); modify listeners are told.
     */
    public void setPath(String path) {
        m_text.setText(path == null ? "" : path);
    }

    /**
     * @param extensions the filter extensions of the file dialog, e.g. "*.oil"
     */
    public void setFilterExtensions(String[] extensions) {
        m_filterExtensions = extensions == null ? null : extensions.clone();
    }

    /**
     * @param basePath the directory relative names are taken relative to (null: none)
     */
    public void setBasePath(String basePath) {
        m_basePath = basePath;
    }

    public void addModifyListener(ModifyListener listener) {
        m_text.addModifyListener(listener);
    }

    /**
     * The file the entered path names: a relative path is taken relative to the base path.
     *
     * @return the file, or null when the path is empty
     */
    protected File resolvePath(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        File file = new File(path);
        if (!file.isAbsolute() && m_basePath != null) {
            file = new File(m_basePath, path);
        }
        return file;
    }

    /**
     * Opens the file dialog at the current file and enters the chosen file.
     */
    protected void browse() {
        FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
        if (m_dialogTitle != null && m_dialogTitle.length() > 0) {
            dialog.setText(m_dialogTitle);
        }
        if (m_filterExtensions != null) {
            dialog.setFilterExtensions(m_filterExtensions);
        }
        File current = resolvePath(getPath());
        if (current != null) {
            File dir = current.isDirectory() ? current : current.getParentFile();
            if (dir != null) {
                dialog.setFilterPath(dir.getPath());
            }
            if (current.isFile()) {
                dialog.setFileName(current.getName());
            }
        } else if (m_basePath != null) {
            dialog.setFilterPath(m_basePath);
        }
        String chosen = dialog.open();
        if (chosen != null) {
            setPath(toEnteredPath(chosen));
        }
    }

    /**
     * @return chosen relative to the base path when it is below it, else chosen
     */
    protected String toEnteredPath(String chosen) {
        if (m_basePath == null || m_basePath.length() == 0) {
            return chosen;
        }
        java.nio.file.Path base = new File(m_basePath).getAbsoluteFile().toPath().normalize();
        java.nio.file.Path file = new File(chosen).getAbsoluteFile().toPath().normalize();
        if (file.startsWith(base) && !file.equals(base)) {
            return base.relativize(file).toString();
        }
        return chosen;
    }
}
