/*
 * Holds one course-detail result: an outer envelope with msg, status and success that wraps a
 * ResponseBean of course fields. Both classes are mutable holders with accessors and no logic.
 * Both implement Serializable, so a whole instance, including its response, can go through Java
 * object serialization. Every field is a boxed type, and every field except CourseType starts as
 * null until it is set.
 */
package cn.cyranor.sample.ui.tab1_course.m_common.beans;

import java.io.Serializable;

public class CourseDetailBean implements Serializable {

    private String msg;
    private ResponseBean response;
    /**
     * This is a boxed Integer and stays null when unset, so check for null before unboxing it into
     * an int or comparing it with ==.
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
     * Returns the boxed Boolean as stored. Using it directly in an if condition throws
     * NullPointerException when success was never set.
     */
    public Boolean isSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * This class must stay Serializable. The outer class holds a ResponseBean field, so
     * serializing a CourseDetailBean whose response is non-null would otherwise throw
     * NotSerializableException.
     */
    public static class ResponseBean implements Serializable {

        private Integer CategoryId;
        private Integer ChannelCategoryId;
        private String CourseDirection;
        private Integer CourseIsAudition;
        private Integer CoursePackage;
        private String CourseTags;
        /**
         * This is the only field with an initializer, so a freshly constructed ResponseBean
         * reports CourseType 0 instead of null; setCourseType(null) still clears it.
         */
        private Integer CourseType = 0;
        private String CoverImg;
        private Integer Id;
        private Boolean IsCharge;
        private Boolean IsShelf;
        private String Name;
        /**
         * Prices are Double, so sums or comparisons of them carry binary floating-point rounding,
         * and either price may be null.
         */
        private Double OriginalPrice;
        private String Remark;
        private String TeacherIds;
        private String TeacherNames;
        /**
         * The three validity values are kept as raw strings; nothing here parses them or checks
         * that the start comes before the end.
         */
        private String ValidityDate;
        private String ValidityDateEnd;
        private String ValidityDateStart;
        private Double VipPrice;

        /**
         * getCharge and isIsCharge both read IsCharge, and setCharge and setIsCharge both write
         * it. Either pair can be used, and a write through one is seen through the other.
         */
        public Boolean getCharge() {
            return IsCharge;
        }

        public void setCharge(Boolean charge) {
            IsCharge = charge;
        }

        /**
         * Same pairing as IsCharge: getShelf/setShelf and isIsShelf/setIsShelf share the single
         * IsShelf field.
         */
        public Boolean getShelf() {
            return IsShelf;
        }

        public void setShelf(Boolean shelf) {
            IsShelf = shelf;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public Integer getCategoryId() {
            return CategoryId;
        }

        public void setCategoryId(Integer CategoryId) {
            this.CategoryId = CategoryId;
        }

        public Integer getChannelCategoryId() {
            return ChannelCategoryId;
        }

        public void setChannelCategoryId(Integer ChannelCategoryId) {
            this.ChannelCategoryId = ChannelCategoryId;
        }

        public String getCourseDirection() {
            return CourseDirection;
        }

        public void setCourseDirection(String CourseDirection) {
            this.CourseDirection = CourseDirection;
        }

        public Integer getCourseIsAudition() {
            return CourseIsAudition;
        }

        public void setCourseIsAudition(Integer CourseIsAudition) {
            this.CourseIsAudition = CourseIsAudition;
        }

        public Integer getCoursePackage() {
            return CoursePackage;
        }

        public void setCoursePackage(Integer CoursePackage) {
            this.CoursePackage = CoursePackage;
        }

        public String getCourseTags() {
            return CourseTags;
        }

        public void setCourseTags(String CourseTags) {
            this.CourseTags = CourseTags;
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

        public Boolean isIsCharge() {
            return IsCharge;
        }

        public void setIsCharge(Boolean IsCharge) {
            this.IsCharge = IsCharge;
        }

        public Boolean isIsShelf() {
            return IsShelf;
        }

        public void setIsShelf(Boolean IsShelf) {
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

        public Double getVipPrice() {
            return VipPrice;
        }

        public void setVipPrice(Double VipPrice) {
            this.VipPrice = VipPrice;
        }
    }
}
