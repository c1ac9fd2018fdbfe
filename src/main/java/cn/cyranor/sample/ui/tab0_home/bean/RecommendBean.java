/*
 * Holds a paged list of course records as plain data with getters and setters, in three nested
 * levels: an outer status envelope, a page block, and one entry per course. Nothing here validates
 * or converts values. Every field is a wrapper or string type, so a field that was never set reads
 * back as null rather than zero or false. Callers walk getResponse().getData() to reach the
 * records.
 */
package cn.cyranor.sample.ui.tab0_home.bean;

import java.util.List;

/**
 * The outer envelope holds the message, the status code and the success flag around the page
 * block.
 */
public class RecommendBean {

    private String msg;
    private ResponseBean response;
    /**
     * Integer rather than int, so an absent status stays null; unboxing it into an int throws
     * NullPointerException.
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
     * Returns the Boolean object, so the result can be null; using it directly in an if unboxes it
     * and throws NullPointerException when it is unset.
     */
    public Boolean isSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * The paging block holds the requested page, its size, the total record and page counts, and
     * the records themselves.
     */
    public static class ResponseBean {

        /**
         * Capitalized, unlike its siblings; the getter and setter are still named getPageSize and
         * setPageSize.
         */
        private Integer PageSize;
        private Integer dataCount;
        private Integer page;
        private Integer pageCount;
        /**
         * Null until set, since no empty list is created here, so check for null before iterating.
         */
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
         * Returns the stored list itself, so changes made through it show up in this bean.
         */
        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One course record; its field names start with a capital letter, and each field has a
         * plain getter and setter.
         */
        public static class DataBean {

            private Integer CategoryId;
            private String CategoryName;
            private String Code;
            /**
             * A numeric course type code kept as given; no meaning is assigned to its values here.
             */
            private Integer CourseType;
            private String CoverImg;
            private Integer Id;
            private Boolean IsCharge;
            /**
             * Held as text rather than a boolean, unlike IsCharge; any comparison of its values is
             * left to the caller.
             */
            private String IsShelf;
            private String Name;
            /**
             * The price is a Double, so it carries binary floating-point rounding, and it is null
             * when absent.
             */
            private Double OriginalPrice;
            private Integer Quota;
            private String Remark;
            /**
             * Shelf and validity times are kept as raw strings, and nothing here parses or
             * compares them.
             */
            private String ShelfEndTime;
            private String ShelfStartTime;
            private String Status;
            private String ValidityDate;
            private String ValidityDateEnd;
            private String ValidityDateStart;

            public Integer getCategoryId() {
                return CategoryId;
            }

            public void setCategoryId(Integer CategoryId) {
                this.CategoryId = CategoryId;
            }

            public String getCategoryName() {
                return CategoryName;
            }

            public void setCategoryName(String CategoryName) {
                this.CategoryName = CategoryName;
            }

            public String getCode() {
                return Code;
            }

            public void setCode(String Code) {
                this.Code = Code;
            }

            public Integer getCourseType() {
                return CourseType;
            }

            public void setCourseType(Integer CourseType) {
                this.CourseType = CourseType;
            }

            public String getCoverImg() {
                return CoverImg;
            }

            public void setCoverImg(String CoverImg) {
                this.CoverImg = CoverImg;
            }

            public Integer getId() {
                return Id;
            }

            public void setId(Integer Id) {
                this.Id = Id;
            }

            /**
             * The accessor is named isIsCharge because the field already begins with Is; it
             * returns a nullable Boolean.
             */
            public Boolean isIsCharge() {
                return IsCharge;
            }

            public void setIsCharge(Boolean IsCharge) {
                this.IsCharge = IsCharge;
            }

            public String getIsShelf() {
                return IsShelf;
            }

            public void setIsShelf(String IsShelf) {
                this.IsShelf = IsShelf;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public Double getOriginalPrice() {
                return OriginalPrice;
            }

            public void setOriginalPrice(Double OriginalPrice) {
                this.OriginalPrice = OriginalPrice;
            }

            public Integer getQuota() {
                return Quota;
            }

            public void setQuota(Integer Quota) {
                this.Quota = Quota;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String Remark) {
                this.Remark = Remark;
            }

            public String getShelfEndTime() {
                return ShelfEndTime;
            }

            public void setShelfEndTime(String ShelfEndTime) {
                this.ShelfEndTime = ShelfEndTime;
            }

            public String getShelfStartTime() {
                return ShelfStartTime;
            }

            public void setShelfStartTime(String ShelfStartTime) {
                this.ShelfStartTime = ShelfStartTime;
            }

            public String getStatus() {
                return Status;
            }

            public void setStatus(String Status) {
                this.Status = Status;
            }

            public String getValidityDate() {
                return ValidityDate;
            }

            public void setValidityDate(String ValidityDate) {
                this.ValidityDate = ValidityDate;
            }

            public String getValidityDateEnd() {
                return ValidityDateEnd;
            }

            public void setValidityDateEnd(String ValidityDateEnd) {
                this.ValidityDateEnd = ValidityDateEnd;
            }

            public String getValidityDateStart() {
                return ValidityDateStart;
            }

            public void setValidityDateStart(String ValidityDateStart) {
                this.ValidityDateStart = ValidityDateStart;
            }
        }
    }
}
