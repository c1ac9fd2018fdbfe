/*
 * Holds one paged course-list reply: a status, success flag and message, then a ResponseBean with
 * paging counts and a list of DataBean course entries. Every field is a boxed type or a reference,
 * so any value can be null until its setter runs. Getters hand back the stored reference and
 * setters overwrite it, with no checks between fields. All three classes are Serializable, which
 * works for a whole instance only if the list stored in data is itself serializable at runtime.
 */
package cn.cyranor.sample.ui.tab1_course.m_main.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Top level of the reply. Status, success and msg are stored independently, and nothing here keeps
 * them consistent with each other.
 */
public class CourseBean implements Serializable {

    /**
     * Boxed Integer, so it reads as null rather than 0 until set.
     */
    private Integer status;
    private Boolean success;
    private String msg;
    private ResponseBean response;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Returns the boxed Boolean, which is null until setSuccess runs. Using the result directly in
     * an if throws NullPointerException in that case.
     */
    public Boolean isSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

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

    /**
     * Static nested class, so it can be created and serialized without an enclosing CourseBean
     * instance.
     */
    public static class ResponseBean implements Serializable {

        /**
         * The paging counts are independent values. Nothing here checks that page stays within
         * pageCount, or that data holds PageSize items.
         */
        private Integer page;
        private Integer pageCount;
        private Integer dataCount;
        /**
         * PageSize keeps its capitalised name, and getPageSize and setPageSize are the only
         * members here that touch it.
         */
        private Integer PageSize;
        /**
         * Null until setData. getData returns this same list object, so changes made through it
         * show up in the bean.
         */
        private List<DataBean> data;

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

        public Integer getDataCount() {
            return dataCount;
        }

        public void setDataCount(Integer dataCount) {
            this.dataCount = dataCount;
        }

        public Integer getPageSize() {
            return PageSize;
        }

        public void setPageSize(Integer PageSize) {
            this.PageSize = PageSize;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One course entry. CourseAdapter reads CoverImg, Name, TeacherNames, IsCharge,
         * OriginalPrice and VipPrice to fill a row. The remaining fields are carried along but not
         * read by that adapter.
         */
        public static class DataBean implements Serializable {

            /**
             * Id and CategoryId are boxed Integers, so an unset id reads as null rather than 0.
             */
            private Integer Id;
            private Integer CategoryId;
            private String CategoryName;
            private String Code;
            private String Name;
            /**
             * CourseAdapter unboxes this flag in an if, so it must be set before a row is drawn.
             */
            private Boolean IsCharge;
            private Double OriginalPrice;
            /**
             * CourseAdapter treats both null and 0.0 as having no VIP price. Any other value is
             * shown after a VIP￥ prefix.
             */
            private Double VipPrice;
            /**
             * The validity, shelf and time values are kept as plain strings and are not parsed or
             * compared by this class.
             */
            private String ValidityDate;
            private String Quota;
            private String CoverImg;
            private Boolean IsShelf;
            private String ShelfStartTime;
            private String ShelfEndTime;
            private String Remark;
            private String Status;
            private Integer CourseType;
            private String ValidityDateStart;
            private String ValidityDateEnd;
            private String TeacherIds;
            /**
             * CourseAdapter passes this through MyStringUtils.replace_ before showing it after the
             * teacher label.
             */
            private String TeacherNames;
            private Integer CourseStudentCount;
            private Integer CourseCount;
            private Integer CourseFileCount;
            private Integer PlanCount;
            private Integer WorkCount;
            /**
             * Held as an Integer, unlike the Boolean flags IsCharge and IsShelf, so any int value
             * can be stored here.
             */
            private Integer CourseIsAudition;
            private String CourseDirection;
            private String CourseTags;
            private Integer CoursePackage;
            private String PackageCourse;

            public Integer getId() {
                return Id;
            }

            public void setId(Integer Id) {
                this.Id = Id;
            }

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

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            /**
             * Returns Boolean rather than boolean, so a null value reaches the caller unchanged.
             */
            public Boolean isIsCharge() {
                return IsCharge;
            }

            public void setIsCharge(Boolean IsCharge) {
                this.IsCharge = IsCharge;
            }

            public Double getOriginalPrice() {
                return OriginalPrice;
            }

            public void setOriginalPrice(Double OriginalPrice) {
                this.OriginalPrice = OriginalPrice;
            }

            /**
             * May return null. Callers comparing the result with a number must check for null
             * first, as CourseAdapter does.
             */
            public Double getVipPrice() {
                return VipPrice;
            }

            public void setVipPrice(Double VipPrice) {
                this.VipPrice = VipPrice;
            }

            public String getValidityDate() {
                return ValidityDate;
            }

            public void setValidityDate(String ValidityDate) {
                this.ValidityDate = ValidityDate;
            }

            public String getQuota() {
                return Quota;
            }

            public void setQuota(String Quota) {
                this.Quota = Quota;
            }

            public String getCoverImg() {
                return CoverImg;
            }

            public void setCoverImg(String CoverImg) {
                this.CoverImg = CoverImg;
            }

            /**
             * Like isIsCharge, this returns the boxed value and can be null.
             */
            public Boolean isIsShelf() {
                return IsShelf;
            }

            public void setIsShelf(Boolean IsShelf) {
                this.IsShelf = IsShelf;
            }

            public String getShelfStartTime() {
                return ShelfStartTime;
            }

            public void setShelfStartTime(String ShelfStartTime) {
                this.ShelfStartTime = ShelfStartTime;
            }

            public String getShelfEndTime() {
                return ShelfEndTime;
            }

            public void setShelfEndTime(String ShelfEndTime) {
                this.ShelfEndTime = ShelfEndTime;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String Remark) {
                this.Remark = Remark;
            }

            public String getStatus() {
                return Status;
            }

            public void setStatus(String Status) {
                this.Status = Status;
            }

            public Integer getCourseType() {
                return CourseType;
            }

            public void setCourseType(Integer CourseType) {
                this.CourseType = CourseType;
            }

            public String getValidityDateStart() {
                return ValidityDateStart;
            }

            public void setValidityDateStart(String ValidityDateStart) {
                this.ValidityDateStart = ValidityDateStart;
            }

            public String getValidityDateEnd() {
                return ValidityDateEnd;
            }

            public void setValidityDateEnd(String ValidityDateEnd) {
                this.ValidityDateEnd = ValidityDateEnd;
            }

            public String getTeacherIds() {
                return TeacherIds;
            }

            public void setTeacherIds(String TeacherIds) {
                this.TeacherIds = TeacherIds;
            }

            public String getTeacherNames() {
                return TeacherNames;
            }

            public void setTeacherNames(String TeacherNames) {
                this.TeacherNames = TeacherNames;
            }

            public Integer getCourseStudentCount() {
                return CourseStudentCount;
            }

            public void setCourseStudentCount(Integer CourseStudentCount) {
                this.CourseStudentCount = CourseStudentCount;
            }

            public Integer getCourseCount() {
                return CourseCount;
            }

            public void setCourseCount(Integer CourseCount) {
                this.CourseCount = CourseCount;
            }

            public Integer getCourseFileCount() {
                return CourseFileCount;
            }

            public void setCourseFileCount(Integer CourseFileCount) {
                this.CourseFileCount = CourseFileCount;
            }

            public Integer getPlanCount() {
                return PlanCount;
            }

            public void setPlanCount(Integer PlanCount) {
                this.PlanCount = PlanCount;
            }

            public Integer getWorkCount() {
                return WorkCount;
            }

            public void setWorkCount(Integer WorkCount) {
                this.WorkCount = WorkCount;
            }

            public Integer getCourseIsAudition() {
                return CourseIsAudition;
            }

            public void setCourseIsAudition(Integer CourseIsAudition) {
                this.CourseIsAudition = CourseIsAudition;
            }

            public String getCourseDirection() {
                return CourseDirection;
            }

            public void setCourseDirection(String CourseDirection) {
                this.CourseDirection = CourseDirection;
            }

            public String getCourseTags() {
                return CourseTags;
            }

            public void setCourseTags(String CourseTags) {
                this.CourseTags = CourseTags;
            }

            public Integer getCoursePackage() {
                return CoursePackage;
            }

            public void setCoursePackage(Integer CoursePackage) {
                this.CoursePackage = CoursePackage;
            }

            public String getPackageCourse() {
                return PackageCourse;
            }

            /**
             * Like every setter in these classes, this stores the given reference without
             * validation.
             */
            public void setPackageCourse(String PackageCourse) {
                this.PackageCourse = PackageCourse;
            }
        }
    }
}
