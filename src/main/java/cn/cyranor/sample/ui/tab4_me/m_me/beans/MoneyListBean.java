/*
 * Holds one paged response of money records: the top level carries a message, a numeric status and
 * a success flag, and response nests the page numbers with a list of DataBean rows. Each class is
 * a plain mutable holder in which every field has a getter and a setter, and no method checks or
 * converts a value, so whatever is set is returned unchanged. Nothing here ties dataCount or
 * pageCount to the size of data, so a reader must check those itself.
 */
package cn.cyranor.sample.ui.tab4_me.m_me.beans;

import java.util.List;

/**
 * Every field is a boxed type, so a field that was never set reads as null rather than 0 or false.
 */
public class MoneyListBean {
    private String msg;
    private ResponseBean response;
    /**
     * Kept as an Integer; this class attaches no meaning to any status value.
     */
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

    /**
     * Returns the boxed Boolean, so a caller that unboxes it into a boolean gets a
     * NullPointerException while success is unset.
     */
    public Boolean isSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * Page block of the response: page, pageCount, PageSize and dataCount are independent numbers,
     * and data holds the rows of the current page only.
     */
    public static class ResponseBean {
        /**
         * The field keeps its capital P, so the setter's parameter shadows it and the assignment
         * needs this.
         */
        private Integer PageSize;
        private Integer dataCount;
        private Integer page;
        private Integer pageCount;
        private List<DataBean> data;

        public Integer getPageSize() {
            return PageSize;
        }

        public void setPageSize(Integer PageSize) {
            this.PageSize = PageSize;
        }

        public Integer getDataCount() {
            return dataCount;
        }

        public void setDataCount(Integer dataCount) {
            this.dataCount = dataCount;
        }

        public Integer getPage() {
            return page;
        }

        public void setPage(Integer page) {
            this.page = page;
        }

        public Integer getPageCount() {
            return pageCount;
        }

        public void setPageCount(Integer pageCount) {
            this.pageCount = pageCount;
        }

        /**
         * Returns the stored list reference itself, so changes made through it also change this
         * bean.
         */
        public List<DataBean> getData() {
            return data;
        }

        /**
         * Stores the caller's list without copying; later edits to that list show through getData.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One money record. Amounts are nullable Doubles, CreateTime stays the raw string as set,
         * and OrderId and OrderNumber are separate fields with no link checked here.
         */
        public static class DataBean {
            private Integer Category;
            private String CreateTime;
            /**
             * Double amounts are binary floating point, so sums of them can carry rounding error
             * in the last digits.
             */
            private Double ECashMoney;
            private Double Fee;
            private Integer Id;
            private Integer Operator;
            private String OperatorName;
            private Integer OrderId;
            private String OrderNumber;
            private String PaymentMethod;
            /**
             * Held as a String even though StudentId and OrderId are Integers.
             */
            private String ProductId;
            private String Remark;
            private Integer StudentId;
            private String StudentName;
            private Double TotalMoney;

            public Integer getCategory() {
                return Category;
            }

            public void setCategory(Integer Category) {
                this.Category = Category;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public Double getECashMoney() {
                return ECashMoney;
            }

            public void setECashMoney(Double ECashMoney) {
                this.ECashMoney = ECashMoney;
            }

            public Double getFee() {
                return Fee;
            }

            public void setFee(Double Fee) {
                this.Fee = Fee;
            }

            public Integer getId() {
                return Id;
            }

            public void setId(Integer Id) {
                this.Id = Id;
            }

            public Integer getOperator() {
                return Operator;
            }

            public void setOperator(Integer Operator) {
                this.Operator = Operator;
            }

            public String getOperatorName() {
                return OperatorName;
            }

            public void setOperatorName(String OperatorName) {
                this.OperatorName = OperatorName;
            }

            public Integer getOrderId() {
                return OrderId;
            }

            public void setOrderId(Integer OrderId) {
                this.OrderId = OrderId;
            }

            public String getOrderNumber() {
                return OrderNumber;
            }

            public void setOrderNumber(String OrderNumber) {
                this.OrderNumber = OrderNumber;
            }

            public String getPaymentMethod() {
                return PaymentMethod;
            }

            public void setPaymentMethod(String PaymentMethod) {
                this.PaymentMethod = PaymentMethod;
            }

            public String getProductId() {
                return ProductId;
            }

            public void setProductId(String ProductId) {
                this.ProductId = ProductId;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String Remark) {
                this.Remark = Remark;
            }

            public Integer getStudentId() {
                return StudentId;
            }

            public void setStudentId(Integer StudentId) {
                this.StudentId = StudentId;
            }

            public String getStudentName() {
                return StudentName;
            }

            public void setStudentName(String StudentName) {
                this.StudentName = StudentName;
            }

            public Double getTotalMoney() {
                return TotalMoney;
            }

            public void setTotalMoney(Double TotalMoney) {
                this.TotalMoney = TotalMoney;
            }
        }
    }
}
