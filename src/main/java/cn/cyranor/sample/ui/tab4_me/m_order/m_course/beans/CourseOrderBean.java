/*
 * Models a paged list of course orders. An envelope holds the message, status and success flag,
 * and a page block holds the paging counts and that page's orders. Each order holds its purchased
 * lines. Every level implements Serializable, so a whole order, lines included, can go through
 * Java serialization, provided each list is itself of a serializable type such as ArrayList.
 * CourseOrderAdapter reads an order's CreateTime, PayMoney, Status and OrderDetail.
 * CourseOrderItemAdapter reads a line's CoverImg, GoodsName, IsVip and OriginalPrice.
 */
package cn.cyranor.sample.ui.tab4_me.m_order.m_course.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level envelope. Its fields are wrappers, so isSuccess and getStatus return null rather than
 * false or 0 while unset.
 */
public class CourseOrderBean implements Serializable {

    private String msg;
    /**
     * A single page object, unlike CourseOrderBatchBean, whose response is a list.
     */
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

    public Boolean isSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * Page block. PageSize, dataCount, page and pageCount are stored as given; nothing here
     * derives one from another or checks them against the size of data.
     */
    public static class ResponseBean implements Serializable {

        private Integer PageSize;
        private Integer dataCount;
        private Integer page;
        private Integer pageCount;
        /**
         * Orders on this page; CourseOrderAdapter turns each into one card.
         */
        private List<DataBean> data;

        public Integer getPageSize() {
            return PageSize;
        }

        public void setPageSize(Integer pageSize) {
            PageSize = pageSize;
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

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One order. The amounts are Doubles stored as given. Nothing here relates PayMoney to
         * OriginalPrice, DiscountMoney, Fee or TotalMoney, so the amount shown as paid is whatever
         * PayMoney holds.
         */
        public static class DataBean implements Serializable {

            private Integer Id;
            private String SchoolId;
            private String OrderNumber;
            private Double OriginalPrice;
            private Double DiscountMoney;
            private Double PayMoney;
            private Double Fee;
            private Double TotalMoney;
            private Integer PaymentMethod;
            private Integer Quantity;
            /**
             * Codes 0 to 5 pick the card's label and buttons in CourseOrderAdapter; any other
             * value takes its default branch.
             */
            private Integer Status;
            private Integer StudentId;
            private String StudentName;
            private Integer InstallmentCount;
            private String InstallmentStartTime;
            private String InstallmentEndTime;
            private Integer IsInstallment;
            private String Remark;
            /**
             * Shown as the card title after it passes through MyStringUtils.replace_.
             */
            private String CreateTime;
            private String OrderSource;
            /**
             * Lines of this order. They are handed as they stand to a new nested
             * CourseOrderItemAdapter each time the card binds.
             */
            private List<OrderDetailBean> OrderDetail;
            private String PayNumber;
            private Double Price;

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

            /**
             * Source of the 实付￥ amount on the order card; a null here reaches
             * NumUtils.formatDou2Dot as is.
             */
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

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String remark) {
                Remark = remark;
            }

            public String getSchoolId() {
                return SchoolId;
            }

            public void setSchoolId(String schoolId) {
                SchoolId = schoolId;
            }

            /**
             * Unboxed by the switch in CourseOrderAdapter, so it must be set before the card
             * binds.
             */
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

            public Double getTotalMoney() {
                return TotalMoney;
            }

            public void setTotalMoney(Double totalMoney) {
                TotalMoney = totalMoney;
            }

            /**
             * Returns the stored list itself, not a copy, so changes made through it show in the
             * bean.
             */
            public List<OrderDetailBean> getOrderDetail() {
                return OrderDetail;
            }

            /**
             * Stores the given list without copying, so later edits to that list show in the bean
             * and, after a rebind, on the card.
             */
            public void setOrderDetail(List<OrderDetailBean> orderDetail) {
                OrderDetail = orderDetail;
            }

            /**
             * One purchased line of an order. CourseOrderItemAdapter draws it, and the whole
             * object is passed to CourseOrderOnItemClickListener when the line is tapped.
             */
            public static class OrderDetailBean implements Serializable {

                private Integer Id;
                private Integer OrderId;
                private Integer GoodsId;
                private String GoodsName;
                private Integer GoodsCategory;
                /**
                 * The item adapter shows this value in both the plain and the VIP branch, not
                 * Price.
                 */
                private Double OriginalPrice;
                private Double Price;
                private Double DiscountMoney;
                /**
                 * A value of 0 shows the plain price label, and any other value shows the VIP
                 * label. It must be non-null because the item adapter unboxes it.
                 */
                private Integer IsVip;
                private Integer Quantity;
                private Double TotalMoney;
                private String SchoolId;
                private Double Fee;
                private Integer StudentId;
                private String StudentName;
                private String OrderNumber;
                private String CreateTime;
                private String ValidityDateStart;
                private String ValidityDateEnd;
                private String TeacherNames;
                /**
                 * Image address handed to GlideUtil.loadImage for the line's cover view.
                 */
                private String CoverImg;

                /**
                 * The only field here with an initializer. A bean built with new reports 0 until
                 * setCoursePackage runs, and that setter may still store null.
                 */
                private Integer CoursePackage = 0;

                /**
                 * Returns the wrapper, which is null only if null was stored into the field after
                 * construction.
                 */
                public Integer getCoursePackage() {
                    return CoursePackage;
                }

                public void setCoursePackage(Integer coursePackage) {
                    CoursePackage = coursePackage;
                }

                public String getCoverImg() {
                    return CoverImg;
                }

                public void setCoverImg(String coverImg) {
                    CoverImg = coverImg;
                }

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

                /**
                 * Shown as the line's title text in the item adapter.
                 */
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

                /**
                 * The item adapter calls intValue on this, so null fails when the line binds.
                 */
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

                public String getSchoolId() {
                    return SchoolId;
                }

                public void setSchoolId(String schoolId) {
                    SchoolId = schoolId;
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
        }
    }
}
