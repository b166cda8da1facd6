// Stand-in for the host tool's launcher status type: plain replacement, not the host's code.
package lorlara.tresos.launcher2.internal;

import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.lib2.util.ResourceHandler;
import lorlara.tresos.lib2.util.eclipse.OperationStatusRegistry;

import org.eclipse.core.runtime.IStatus;

/**
 * Statuses of the stand-in launcher (module, project, preferences, importer, licence). The
 * messages are in {@link LauncherMessages}.
 */
public class LauncherOperationStatus extends OperationStatus {

    /** Key under which {@link LauncherMessages} is registered. */
    public static final String BUNDLE_KEY = "launcher2.LauncherOperationStatus";

    public static final String CODE_MODULE_NOT_REGISTERED;

    public static final String CODE_SCHEMA_FILE_NOT_FOUND;

    public static final String CODE_NO_MODEL;

    public static final String CODE_PREFERENCE_ACCESSOR_NOT_REGISTERED;

    public static final String CODE_PREFERENCE_ACCESSOR_CREATION;

    public static final String CODE_PREFERENCE_SCHEMA_PART;

    public static final String CODE_NO_TEMPLATE;

    public static final String CODE_FEATURE_NOT_LICENSED;

    static {
        ResourceHandler.registerResourceBundle(BUNDLE_KEY, LauncherMessages.class.getName(),
            LauncherOperationStatus.class.getClassLoader());
        CODE_MODULE_NOT_REGISTERED = OperationStatusRegistry.register(
            LauncherOperationStatus.class, "MODULE_NOT_REGISTERED", "31001", IStatus.ERROR);
        CODE_SCHEMA_FILE_NOT_FOUND = OperationStatusRegistry.register(
            LauncherOperationStatus.class, "SCHEMA_FILE_NOT_FOUND", "31002", IStatus.ERROR);
        CODE_NO_MODEL = OperationStatusRegistry.register(
            LauncherOperationStatus.class, "NO_MODEL", "31003", IStatus.ERROR);
        CODE_PREFERENCE_ACCESSOR_NOT_REGISTERED = OperationStatusRegistry.register(
            LauncherOperationStatus.class, "PREFERENCE_ACCESSOR_NOT_REGISTERED", "31004",
            IStatus.ERROR);
        CODE_PREFERENCE_ACCESSOR_CREATION = OperationStatusRegistry.register(
            LauncherOperationStatus.class, "PREFERENCE_ACCESSOR_CREATION", "31005", IStatus.ERROR);
        CODE_PREFERENCE_SCHEMA_PART = OperationStatusRegistry.register(
            LauncherOperationStatus.class, "PREFERENCE_SCHEMA_PART", "31006", IStatus.ERROR);
        CODE_NO_TEMPLATE = OperationStatusRegistry.register(
            LauncherOperationStatus.class, "NO_TEMPLATE", "31008", IStatus.ERROR);
        CODE_FEATURE_NOT_LICENSED = OperationStatusRegistry.register(
            LauncherOperationStatus.class, "FEATURE_NOT_LICENSED", "31009", IStatus.ERROR);
    }

    public LauncherOperationStatus(String code, int severity, Object[] parameters,
        boolean userStatus) {
        super(code, severity, parameters, userStatus);
    }

    @Override
    public String getResourceBundleName() {
        return BUNDLE_KEY;
    }

    private static LauncherOperationStatus error(String code, Object... params) {
        return new LauncherOperationStatus(code, IStatus.ERROR, params, false);
    }

    /** {0}: module id */
    public static LauncherOperationStatus MODULE_NOT_REGISTERED(String moduleId) {
        return error(CODE_MODULE_NOT_REGISTERED, moduleId);
    }

    /** {0}: module id, {1}: schema file */
    public static LauncherOperationStatus SCHEMA_FILE_NOT_FOUND(String moduleId, String file) {
        return error(CODE_SCHEMA_FILE_NOT_FOUND, moduleId, file);
    }

    /** {0}: module id */
    public static LauncherOperationStatus NO_MODEL(String moduleId) {
        return error(CODE_NO_MODEL, moduleId);
    }

    /** {0}: accessor id */
    public static LauncherOperationStatus PREFERENCE_ACCESSOR_NOT_REGISTERED(String id) {
        return error(CODE_PREFERENCE_ACCESSOR_NOT_REGISTERED, id);
    }

    /** {0}: accessor id, {1}: reason */
    public static LauncherOperationStatus PREFERENCE_ACCESSOR_CREATION(String id, String reason) {
        return error(CODE_PREFERENCE_ACCESSOR_CREATION, id, reason);
    }

    /** {0}: schema part, {1}: reason */
    public static LauncherOperationStatus PREFERENCE_SCHEMA_PART(String part, String reason) {
        return error(CODE_PREFERENCE_SCHEMA_PART, part, reason);
    }

    /** {0}: template addition id */
    public static LauncherOperationStatus NO_TEMPLATE(String additionId) {
        return error(CODE_NO_TEMPLATE, additionId);
    }

    /** {0}: feature */
    public static LauncherOperationStatus FEATURE_NOT_LICENSED(String feature) {
        return error(CODE_FEATURE_NOT_LICENSED, feature);
    }
}
