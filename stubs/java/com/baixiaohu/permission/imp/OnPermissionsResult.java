/*
 * Stand-in for the permission helper library's callback (com.baixiaohu.permission.imp): the outcome
 * of a runtime-permission request.
 */
package com.baixiaohu.permission.imp;

import java.util.List;

public interface OnPermissionsResult {

    /** Every permission asked for was granted. */
    void onAllow(List<String> allowList);

    /** Some were denied (the user may be asked again). */
    void onNoAllow(List<String> noAllowList);

    /** Some were denied with "don't ask again": only the system settings can grant them now. */
    void onForbid(List<String> forbidList);
}
