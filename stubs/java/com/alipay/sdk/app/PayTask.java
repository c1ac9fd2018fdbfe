/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app). Billing is not rebuilt: there is no
 * payment service here, so payV2 never pays and answers as a payment the user cancelled:
 * resultStatus "6001", memo saying no payment service is present, result "".
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "no payment service is present");
        result.put("result", "");
        return result;
    }
}
