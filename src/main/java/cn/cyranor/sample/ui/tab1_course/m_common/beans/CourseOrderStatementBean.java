/*
 * Holds the result of an order statement: an envelope of msg, status and success around a
 * ResponseBean of order fields. The ResponseBean carries money, payment and installment fields,
 * plus three lists: OrderCarIds as strings, OrderDetailBean lines and OrderCouponBean entries.
 * Every class here is a mutable holder with getters and setters and no logic, so no relation
 * between the amounts is computed or checked. Every field is a boxed type or a list that stays
 * null until set. None of these classes implements Serializable, so unlike CourseDetailBean, an
 * instance cannot be written with Java object serialization.
 */
package cn.cyranor.sample.ui.tab1_course.m_common.beans;

import java.util.List;

public class CourseOrderStatementBean {

    private String msg;
    private ResponseBean response;
    /**
     * This is a boxed Integer and is null when unset, so check for null before unboxing it or
     * comparing it with ==.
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
     * Returns the stored Boolean, which is null if success was never set; unboxing it in a
     * condition then throws NullPointerException.
     */
    public Boolean isSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * The money fields are independent Double values. TotalMoney and PayMoney are not derived here
     * from Price, Quantity, Fee or DiscountMoney, and must be read as they were set.
     */
    public static class ResponseBean {

        private Integer Id;
        private String OrderNumber;
        private String PayNumber;
        private String OrderSource;
        /**
         * Monetary amounts are Double, so arithmetic on them carries binary floating-point
         * rounding. For example, 0.1 + 0.2 yields 0.30000000000000004, so totals built by adding
         * these values need rounding before display or an equality check.
         */
        private Double OriginalPrice;
        private Double DiscountMoney;
        private Double Price;
        private Double Fee;
        private Double TotalMoney;
        private Double PayMoney;
        /**
         * PaymentMethod and Status are bare Integer codes, and this file defines no constants for
         * their values.
         */
        private Integer PaymentMethod;
        private Integer Status;
        private Integer Quantity;
        /**
         * IsInstallment is an Integer rather than a Boolean. Nothing ties it to InstallmentCount
         * or to the installment time strings, so each can be set or left null on its own.
         */
        private Integer IsInstallment;
        private Integer InstallmentCount;
        /**
         * InstallmentStartTime, InstallmentEndTime and CreateTime are raw strings; nothing here
         * parses them or checks that the start comes before the end.
         */
        private String InstallmentStartTime;
        private String InstallmentEndTime;
        private Integer SchoolId;
        private Integer StudentId;
        private String CreateTime;
        /**
         * The three lists are null until set, so any loop over them needs a null check first; an
         * empty list and a null list are distinct states here.
         */
        private List<String> OrderCarIds;
        private List<OrderDetailBean> OrderDetail;
        private List<OrderCouponBean> OrderCoupon;

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public Double getDiscountMoney() {
            return DiscountMoney;
        }

        public void setDiscountMoney(Double discountMoney) {
            DiscountMoney = discountMoney;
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

        public Integer getInstallmentCount() {
            return InstallmentCount;
        }

        public void setInstallmentCount(Integer installmentCount) {
            InstallmentCount = installmentCount;
        }

        public String getInstallmentEndTime() {
            return InstallmentEndTime;
        }

        public void setInstallmentEndTime(String installmentEndTime) {
            InstallmentEndTime = installmentEndTime;
        }

        public String getInstallmentStartTime() {
            return InstallmentStartTime;
        }

        public void setInstallmentStartTime(String installmentStartTime) {
            InstallmentStartTime = installmentStartTime;
        }

        public Integer getIsInstallment() {
            return IsInstallment;
        }

        public void setIsInstallment(Integer isInstallment) {
            IsInstallment = isInstallment;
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

        public Double getOriginalPrice() {
            return OriginalPrice;
        }

        public void setOriginalPrice(Double originalPrice) {
            OriginalPrice = originalPrice;
        }

        public Double getPayMoney() {
            return PayMoney;
        }

        public void setPayMoney(Double payMoney) {
            PayMoney = payMoney;
        }

        public String getPayNumber() {
            return PayNumber;
        }

        public void setPayNumber(String payNumber) {
            PayNumber = payNumber;
        }

        public Integer getPaymentMethod() {
            return PaymentMethod;
        }

        public void setPaymentMethod(Integer paymentMethod) {
            PaymentMethod = paymentMethod;
        }

        public Double getPrice() {
            return Price;
        }

        public void setPrice(Double price) {
            Price = price;
        }

        public Integer getQuantity() {
            return Quantity;
        }

        public void setQuantity(Integer quantity) {
            Quantity = quantity;
        }

        public Integer getSchoolId() {
            return SchoolId;
        }

        public void setSchoolId(Integer schoolId) {
            SchoolId = schoolId;
        }

        public Integer getStatus() {
            return Status;
        }

        public void setStatus(Integer status) {
            Status = status;
        }

        public Integer getStudentId() {
            return StudentId;
        }

        public void setStudentId(Integer studentId) {
            StudentId = studentId;
        }

        public Double getTotalMoney() {
            return TotalMoney;
        }

        public void setTotalMoney(Double totalMoney) {
            TotalMoney = totalMoney;
        }

        /**
         * Returns the stored list itself, not a copy, so adding to or removing from the result
         * changes this bean's contents.
         */
        public List<String> getOrderCarIds() {
            return OrderCarIds;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * through getOrderCarIds.
         */
        public void setOrderCarIds(List<String> orderCarIds) {
            OrderCarIds = orderCarIds;
        }

        public List<OrderCouponBean> getOrderCoupon() {
            return OrderCoupon;
        }

        public void setOrderCoupon(List<OrderCouponBean> orderCoupon) {
            OrderCoupon = orderCoupon;
        }

        /**
         * Like getOrderCarIds, this returns the stored list, so edits made through it alter the
         * bean.
         */
        public List<OrderDetailBean> getOrderDetail() {
            return OrderDetail;
        }

        public void setOrderDetail(List<OrderDetailBean> orderDetail) {
            OrderDetail = orderDetail;
        }

        /**
         * One line of the order. It repeats OrderNumber, StudentId and SchoolId from the enclosing
         * ResponseBean, and nothing here keeps those values equal.
         */
        public static class OrderDetailBean {

            private Integer Id;
            private Integer OrderId;
            private String OrderNumber;
            private String TeacherNames;
            private Double OriginalPrice;
            private Double DiscountMoney;
            private Double Price;
            private Double Fee;
            private Double TotalMoney;
            /**
             * GoodsId is an Integer here, while CourseOrderListInfo holds goodsId as a String, so
             * matching a line to a request entry needs a conversion between the two types.
             */
            private Integer GoodsId;
            private Integer SchoolId;
            /**
             * GoodsCategory, IsVip and Quantity are boxed here but are int in CourseOrderListInfo.
             * Passing them to its constructor unboxes them and throws NullPointerException if any
             * is null.
             */
            private Integer GoodsCategory;
            private String GoodsName;
            private Integer IsVip;
            private Integer Quantity;
            /**
             * The validity dates are unparsed strings, kept per line, and may be null.
             */
            private String ValidityDateEnd;
            private String ValidityDateStart;
            private Integer StudentId;
            private String CreateTime;

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String createTime) {
                CreateTime = createTime;
            }

            public Double getDiscountMoney() {
                return DiscountMoney;
            }

            public void setDiscountMoney(Double discountMoney) {
                DiscountMoney = discountMoney;
            }

            public Double getFee() {
                return Fee;
            }

            public void setFee(Double fee) {
                Fee = fee;
            }

            public Integer getGoodsCategory() {
                return GoodsCategory;
            }

            public void setGoodsCategory(Integer goodsCategory) {
                GoodsCategory = goodsCategory;
            }

            public Integer getGoodsId() {
                return GoodsId;
            }

            public void setGoodsId(Integer goodsId) {
                GoodsId = goodsId;
            }

            public String getGoodsName() {
                return GoodsName;
            }

            public void setGoodsName(String goodsName) {
                GoodsName = goodsName;
            }

            public Integer getId() {
                return Id;
            }

            public void setId(Integer id) {
                Id = id;
            }

            public Integer getIsVip() {
                return IsVip;
            }

            public void setIsVip(Integer isVip) {
                IsVip = isVip;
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

            public Double getOriginalPrice() {
                return OriginalPrice;
            }

            public void setOriginalPrice(Double originalPrice) {
                OriginalPrice = originalPrice;
            }

            public Double getPrice() {
                return Price;
            }

            public void setPrice(Double price) {
                Price = price;
            }

            public Integer getQuantity() {
                return Quantity;
            }

            public void setQuantity(Integer quantity) {
                Quantity = quantity;
            }

            public Integer getSchoolId() {
                return SchoolId;
            }

            public void setSchoolId(Integer schoolId) {
                SchoolId = schoolId;
            }

            public Integer getStudentId() {
                return StudentId;
            }

            public void setStudentId(Integer studentId) {
                StudentId = studentId;
            }

            public String getTeacherNames() {
                return TeacherNames;
            }

            public void setTeacherNames(String teacherNames) {
                TeacherNames = teacherNames;
            }

            public Double getTotalMoney() {
                return TotalMoney;
            }

            public void setTotalMoney(Double totalMoney) {
                TotalMoney = totalMoney;
            }

            public String getValidityDateEnd() {
                return ValidityDateEnd;
            }

            public void setValidityDateEnd(String validityDateEnd) {
                ValidityDateEnd = validityDateEnd;
            }

            public String getValidityDateStart() {
                return ValidityDateStart;
            }

            public void setValidityDateStart(String validityDateStart) {
                ValidityDateStart = validityDateStart;
            }
        }

        /**
         * One coupon entry on the order; no field of the order is updated from it.
         */
        public static class OrderCouponBean {

            private Integer Id;
            private Integer CourseId;
            private String CourseName;
            private Integer CourseCategory;
            /**
             * Money is an Integer, unlike the Double amounts of the order, so it has no fractional
             * part. Adding it to a Double widens it first; for example, 100 + 0.5 gives 100.5.
             */
            private Integer Money;
            /**
             * StartTime, EndTime and CreateTime are unparsed strings, and no check keeps StartTime
             * before EndTime.
             */
            private String StartTime;
            private String EndTime;
            private String Remark;
            private String CreateTime;
            private Integer CreateUserId;
            private String CreateUserName;
            private Integer StudentId;
            private String StudentName;
            /**
             * Status is a bare Integer code with no constants defined here, and it is null when
             * unset.
             */
            private Integer Status;

            public Integer getCourseCategory() {
                return CourseCategory;
            }

            public void setCourseCategory(Integer courseCategory) {
                CourseCategory = courseCategory;
            }

            public Integer getCourseId() {
                return CourseId;
            }

            public void setCourseId(Integer courseId) {
                CourseId = courseId;
            }

            public String getCourseName() {
                return CourseName;
            }

            public void setCourseName(String courseName) {
                CourseName = courseName;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String createTime) {
                CreateTime = createTime;
            }

            public Integer getCreateUserId() {
                return CreateUserId;
            }

            public void setCreateUserId(Integer createUserId) {
                CreateUserId = createUserId;
            }

            public String getCreateUserName() {
                return CreateUserName;
            }

            public void setCreateUserName(String createUserName) {
                CreateUserName = createUserName;
            }

            public String getEndTime() {
                return EndTime;
            }

            public void setEndTime(String endTime) {
                EndTime = endTime;
            }

            public Integer getId() {
                return Id;
            }

            public void setId(Integer id) {
                Id = id;
            }

            public Integer getMoney() {
                return Money;
            }

            public void setMoney(Integer money) {
                Money = money;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String remark) {
                Remark = remark;
            }

            public String getStartTime() {
                return StartTime;
            }

            public void setStartTime(String startTime) {
                StartTime = startTime;
            }

            public Integer getStatus() {
                return Status;
            }

            public void setStatus(Integer status) {
                Status = status;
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
}
