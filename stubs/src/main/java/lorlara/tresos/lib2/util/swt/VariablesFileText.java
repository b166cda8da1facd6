// Stand-in for the host tool's file name field with variables: plain replacement, not the host's code.
package lorlara.tresos.lib2.util.swt;

import lorlara.tresos.lib2.platform.ResourceVariables;

import java.io.File;

import org.eclipse.swt.widgets.Composite;

/**
 * A {@link FileText} whose text may hold variables ${name}; they are kept in the text and
 * substituted when the file is looked up (e.g. to open the file dialog there).
 */
public class VariablesFileText extends FileText {

    /**
     * @param parent the parent
     * @param style the composite's style
     * @param dialogTitle the title of the file dialog ("" or null: the dialog's default)
     */
    public VariablesFileText(Composite parent, int style, String dialogTitle) {
        super(parent, style, dialogTitle);
    }

    /**
     * Substitutes the variables (unknown ones stay) before resolving the path.
     */
    @Override
    protected File resolvePath(String path) {
        return super.resolvePath(ResourceVariables.substituteVariables(path, true, null));
    }
}
