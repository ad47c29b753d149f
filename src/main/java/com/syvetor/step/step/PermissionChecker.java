/*
 * Decides whether permissions still have to be requested. It returns true when required, extra or
 * flavor-specific permissions are missing, unless AppStatus marks the check as skipped.
 */
package com.syvetor.step.step;

import com.syvetor.basis.config.BasisConfig;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.AppStatus;
import com.syvetor.basis.utils.permission.PermissionStatus;
import com.syvetor.vipgift.StringDecoder;

public class PermissionChecker {
    public static boolean needsPermission() {
        if (PermissionStatus.isRequiredPermissionMissing(AppContextHolder.getContext()) &&
                !AppStatus.getInstance().isPermissionCheckSkipped()) {
            return true;
        }
        if (PermissionStatus.isExtraPermissionMissing(AppContextHolder.getContext()) &&
                !AppStatus.getInstance().isPermissionCheckSkipped()) {
            return true;
        }
        // The flavor-specific check runs only when APP_FLAVOR matches the decoded string. Checks
        // run in order, and the first one that is missing returns true.
        if (BasisConfig.APP_FLAVOR.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                PermissionStatus.isFlavorPermissionMissing(AppContextHolder.getContext()) &&
                !AppStatus.getInstance().isPermissionCheckSkipped()) {
            return true;
        }
        return false;
    }
}
