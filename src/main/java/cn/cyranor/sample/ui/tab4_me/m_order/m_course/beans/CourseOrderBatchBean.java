/*
 * Holds a response envelope (message, status code and success flag) that wraps a list of
 * installment records. Each record carries payment and repayment values plus a selection flag that
 * CourseOrderBatchAdapter turns into a tick icon. The types only store values; nothing here checks
 * or derives them.
 */
package cn.cyranor.sample.ui.tab4_me.m_order.m_course.beans;

import java.util.List;

public class CourseOrderBatchBean {

    /**
     * The envelope fields are wrapper types, so each is null until it is set.
     */
    private String msg;
    private Integer status;
    private Boolean success;

    /**
     * Installments in the order they were stored. CourseOrderBatchAdapter numbers periods by row
     * position, so this order decides which record reads 第1期.
     */
    private List<ResponseBean> response;


    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Returns the Boolean wrapper itself, so a caller testing it directly needs it to be non-null.
     */
    public Boolean isSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public List<ResponseBean> getResponse() {
        return response;
    }

    public void setResponse(List<ResponseBean> response) {
        this.response = response;
    }

    /**
     * One installment record. CourseOrderBatchAdapter shows Money as its amount and RepaymentTime
     * as its date, and reads IsRepayment 1 as repaid.
     */
    public static class ResponseBean {
        private Integer Id;
        private Integer OrderId;
        private Integer StudentId;
        private String StudentName;
        private String OrderNumber;
        private Integer PaymentMethod;
        private String PaymentNumber;
        private Double Money;
        private Double Fee;
        private String InstallmentNumber;
        private String RepaymentTime;
        private String PayTime;
        private Double RepaymentMoney;
        private String OrderSource;
        private Integer IsRepayment;
        /**
         * This is the one primitive field. It starts false and is never null, and it backs the
         * selection tick.
         */
        private boolean isSelect;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public Double getFee() {
            return Fee;
        }

        public void setFee(Double fee) {
            Fee = fee;
        }

        public Integer getId() {
            return Id;
        }

        public void setId(Integer id) {
            Id = id;
        }

        public String getInstallmentNumber() {
            return InstallmentNumber;
        }

        public void setInstallmentNumber(String installmentNumber) {
            InstallmentNumber = installmentNumber;
        }

        /**
         * Returned as an Integer. CourseOrderBatchAdapter calls intValue on it, so a null here
         * fails when the row binds.
         */
        public Integer getIsRepayment() {
            return IsRepayment;
        }

        public void setIsRepayment(Integer isRepayment) {
            IsRepayment = isRepayment;
        }

        /**
         * Shown behind ￥ after formatting by NumUtils.formatDou2Dot.
         */
        public Double getMoney() {
            return Money;
        }

        public void setMoney(Double money) {
            Money = money;
        }

        public Integer getOrderId() {
            return OrderId;
        }

        public void setOrderId(Integer orderId) {
            OrderId = orderId;
        }

        public String getOrderNumber() {
            return OrderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            OrderNumber = orderNumber;
        }

        public String getOrderSource() {
            return OrderSource;
        }

        public void setOrderSource(String orderSource) {
            OrderSource = orderSource;
        }

        public String getPayTime() {
            return PayTime;
        }

        public void setPayTime(String payTime) {
            PayTime = payTime;
        }

        public Integer getPaymentMethod() {
            return PaymentMethod;
        }

        public void setPaymentMethod(Integer paymentMethod) {
            PaymentMethod = paymentMethod;
        }

        public String getPaymentNumber() {
            return PaymentNumber;
        }

        public void setPaymentNumber(String paymentNumber) {
            PaymentNumber = paymentNumber;
        }

        public Double getRepaymentMoney() {
            return RepaymentMoney;
        }

        public void setRepaymentMoney(Double repaymentMoney) {
            RepaymentMoney = repaymentMoney;
        }

        /**
         * Passed through MyStringUtils.replace_ before it is shown as the row's date.
         */
        public String getRepaymentTime() {
            return RepaymentTime;
        }

        public void setRepaymentTime(String repaymentTime) {
            RepaymentTime = repaymentTime;
        }

        public Integer getStudentId() {
            return StudentId;
        }

        public void setStudentId(Integer studentId) {
            StudentId = studentId;
        }

        public String getStudentName() {
            return StudentName;
        }

        public void setStudentName(String studentName) {
            StudentName = studentName;
        }
    }
}
