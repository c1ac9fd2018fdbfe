/*
 * Holds the parsed cart-list reply: an envelope with a message, a status and a success flag, a
 * page block with paging counts and the rows, and one row type per cart entry. Plain getters and
 * setters carry the values. The only state not taken from the reply is each row's selection flag,
 * which the adapter draws and the cart screen flips and sums.
 */
package cn.cyranor.sample.ui.tab1_course.m_car.beans;

import java.util.List;

/**
 * 购物车科目列表
 */
public class CourseCarListBean {

    private String msg;
    private ResponseBean response;
    /**
     * The cart screen passes this to ExceptionUtils.serviceIs200 and acts on the rows only when
     * that check passes.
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

    public Boolean isSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * Paging block; the screen keeps pageCount as its last page for load-more and reads data as
     * the rows of the page it asked for.
     */
    public static class ResponseBean {

        private Integer PageSize;
        private Integer dataCount;
        private Integer page;
        /**
         * Read as the highest page index; load-more stops once the next page would go past it.
         */
        private Integer pageCount;
        /**
         * Replaces the shown rows when page 1 is loaded and is appended to them for any later
         * page.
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
         * One cart entry. Id names the cart entry and is what removal sends, while GoodsId opens
         * the detail screens; both go into the order item.
         */
        public static class DataBean {

            /**
             * Read only for category 0, to choose between the single and the multiple course
             * detail screens; the order item also receives it.
             */
            private Integer CoursePackage;//0单科目 1套餐
            private String CoverImg;
            private String CreateTime;
            /**
             * Drives the title label, the detail screen a tap opens, and the rule that one
             * checkout holds a single category.
             */
            private Integer GoodsCategory;//课程=0, 资料=1, 题库=2
            private Integer GoodsId;
            private String GoodsName;
            private Integer Id;
            private Boolean IsCharge;//是否收费
            /**
             * 0 means the original price applies; every other value selects VipPrice, both in the
             * row and in the total.
             */
            private Integer IsVip;
            /**
             * May be null; the total skips a selected row whose applicable price is null, but that
             * row still counts toward the item count.
             */
            private Double OriginalPrice;
            private Integer Quantity;//数量
            private Integer StudentId;
            private String TeacherNames;
            private Double VipPrice;

            //本地变量
            private boolean isSelect = false;//选中

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }


            /**
             * This pair and isIsCharge/setIsCharge read and write the same IsCharge field, so
             * either pair can be used.
             */
            public Boolean getCharge() {
                return IsCharge;
            }

            public void setCharge(Boolean charge) {
                IsCharge = charge;
            }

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

            public Boolean isIsCharge() {
                return IsCharge;
            }

            public void setIsCharge(Boolean isCharge) {
                IsCharge = isCharge;
            }

            public Integer getIsVip() {
                return IsVip;
            }

            public void setIsVip(Integer isVip) {
                IsVip = isVip;
            }

            public Double getOriginalPrice() {
                return OriginalPrice;
            }

            public void setOriginalPrice(Double originalPrice) {
                OriginalPrice = originalPrice;
            }

            public Integer getQuantity() {
                return Quantity;
            }

            public void setQuantity(Integer quantity) {
                Quantity = quantity;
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

            public Double getVipPrice() {
                return VipPrice;
            }

            public void setVipPrice(Double vipPrice) {
                VipPrice = vipPrice;
            }
        }
    }
}
