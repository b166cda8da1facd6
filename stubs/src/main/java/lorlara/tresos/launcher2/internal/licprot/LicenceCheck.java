// Stand-in for the host tool's licence check: plain replacement, not the host's code.
package lorlara.tresos.launcher2.internal.licprot;

import lorlara.tresos.launcher2.internal.LauncherOperationStatus;
import lorlara.tresos.lib2.util.OperationStatus;

/**
 * The stand-in has no licences: every feature is refused. There is no key, setting, property or
 * class that changes this.
 */
public final class LicenceCheck {

    private LicenceCheck() {
    }

    /**
     * Refuses the feature: adds an ERROR saying it is not licensed.
     *
     * @param feature the feature asked for
     * @param status receives the error
     * @return always false
     */
    public static boolean checkFeature(Feature feature, OperationStatus status) {
        status.addStatus(LauncherOperationStatus.FEATURE_NOT_LICENSED(String.valueOf(feature)));
        return false;
    }
}
