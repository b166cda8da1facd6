// Stand-in for the host tool's launcher messages: plain replacement, not the host's code.
package lorlara.tresos.launcher2.internal;

import java.util.ListResourceBundle;

/**
 * Messages of {@link LauncherOperationStatus}, keyed by code (MessageFormat patterns).
 */
public class LauncherMessages extends ListResourceBundle {

    @Override
    protected Object[][] getContents() {
        return new Object[][] {
            {"31001", "The module ''{0}'' is not registered."},
            {"31002", "The schema file of the module ''{0}'' does not exist: {1}"},
            {"31003", "There is no data model to load the module ''{0}'' into."},
            {"31004", "No preference accessor is registered under the id ''{0}''."},
            {"31005", "The preference accessor ''{0}'' cannot be created: {1}"},
            {"31006", "The preferences schema part ''{0}'' cannot be loaded: {1}"},
            {"31008", "The tab of the template addition ''{0}'' has no importer/exporter template."},
            {"31009", "The feature ''{0}'' is not licensed."},
        };
    }
}
