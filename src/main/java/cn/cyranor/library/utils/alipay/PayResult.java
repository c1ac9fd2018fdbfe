/*
 * Reads the "resultStatus" and "result" entries out of the map given to the constructor; a null
 * map, or a missing key, leaves the matching getter returning null.
 */
package cn.cyranor.library.utils.alipay;

import java.util.Map;

/**
 * Description:支付宝支付结果，解析 PayTask.payV2 返回的Map
 * resultStatus: 9000 成功，8000 处理中，6001 用户取消，其他为失败。
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
