package cn.cyranor.sample.ui.tab1_course.m_common.beans;

/**
 * 下单（支付宝支付）
 */
public class CourseOrderForAlipayBean {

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
         * The signed order string handed unchanged to the Alipay SDK. Null or empty stops the
         * payment with a message.
         */
        private String PayData;

        public String getPayData() {
            return PayData;
        }

        public void setPayData(String PayData) {
            this.PayData = PayData;
        }
    }
}
