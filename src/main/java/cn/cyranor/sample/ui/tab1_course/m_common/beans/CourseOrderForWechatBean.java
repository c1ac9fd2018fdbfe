/*
 * Holds the order response for WeChat payment: a status, a message and, nested three levels down,
 * the parameters that start WeChat app payment. The path runs response, then PayData, then
 * Parameter. Any level is null if the response lacks it, so check each one before reading the
 * next.
 */
package cn.cyranor.sample.ui.tab1_course.m_common.beans;

import com.google.gson.annotations.SerializedName;

/**
 * 下单（微信支付）
 */
public class CourseOrderForWechatBean {

    private String msg;
    private ResponseBean response;
    private Integer status;
    private Boolean success;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public static class ResponseBean {

        /**
         * An object here, while the Alipay order bean keeps PayData as a plain string.
         */
        private PayDataBean PayData;

        public PayDataBean getPayData() {
            return PayData;
        }

        public void setPayData(PayDataBean PayData) {
            this.PayData = PayData;
        }

        public static class PayDataBean {

            private ParameterBean Parameter;

            public ParameterBean getParameter() {
                return Parameter;
            }

            public void setParameter(ParameterBean Parameter) {
                this.Parameter = Parameter;
            }

            /**
             * The WeChat app-pay parameters, named in lower case as WeChat names them. The
             * signature is made by the server; the app only passes it on.
             */
            public static class ParameterBean {

                /**
                 * These values go unchanged into the payment request. The sign covers all of them,
                 * so changing any one makes the signature invalid.
                 */
                private String appid;
                private String partnerid;
                private String prepayid;
                /**
                 * "package" is a Java keyword, so the field takes another name.
                 */
                @SerializedName("package")
                private String packageX;
                /**
                 * A random string from the server, included in the signature.
                 */
                private String noncestr;
                /**
                 * Seconds since the epoch; callers append "" to make the string PayReq takes.
                 */
                private Integer timestamp;
                private String sign;

                public String getAppid() {
                    return appid;
                }

                public void setAppid(String appid) {
                    this.appid = appid;
                }

                public String getPartnerid() {
                    return partnerid;
                }

                public void setPartnerid(String partnerid) {
                    this.partnerid = partnerid;
                }

                public String getPrepayid() {
                    return prepayid;
                }

                public void setPrepayid(String prepayid) {
                    this.prepayid = prepayid;
                }

                public String getPackageX() {
                    return packageX;
                }

                public void setPackageX(String packageX) {
                    this.packageX = packageX;
                }

                public String getNoncestr() {
                    return noncestr;
                }

                public void setNoncestr(String noncestr) {
                    this.noncestr = noncestr;
                }

                /**
                 * Boxed, so a missing timestamp appended to "" gives the text "null" rather than
                 * throwing.
                 */
                public Integer getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(Integer timestamp) {
                    this.timestamp = timestamp;
                }

                public String getSign() {
                    return sign;
                }

                public void setSign(String sign) {
                    this.sign = sign;
                }
            }
        }
    }
}
