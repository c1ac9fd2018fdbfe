/*
 * Holds one page of a video-course list response. It has an outer status, success flag and
 * message, a ResponseBean with paging counters, and the list of DataBean rows that
 * CoursePlayAdapter renders. Every field is a boxed type with a plain getter and setter and no
 * default value, so anything never set stays null.
 */
package cn.cyranor.sample.ui.tab4_me.m_course.bean;

import java.util.List;

/**
 * 课程线上列表
 */
public class CourseVideoListBean {

    /**
     * Boxed, so it stays null when not set, and unboxing a null value throws NullPointerException.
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
     * The getter is named isSuccess rather than getSuccess. It returns the boxed value as held,
     * which may be null.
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
     * Paging envelope: the page number and counts, plus the rows of the current page in data.
     */
    public static class ResponseBean {

        /**
         * Page number, total page count and total row count are stored exactly as set. Nothing
         * here checks that they agree with each other or with the size of data.
         */
        private Integer page;
        private Integer pageCount;
        private Integer dataCount;
        /**
         * Capitalised unlike its siblings; getPageSize and setPageSize still read and write it
         * directly.
         */
        private Integer PageSize;
        /**
         * Rows of this page in the order they were set. getData returns this same list reference,
         * not a copy.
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
         * One enrolled video course. CoursePlayAdapter reads only CoverImg, CourseName,
         * TeacherName and the two validity dates; the other fields are only stored and returned
         * here.
         */
        public static class DataBean {

            private Integer ItemId;
            private Integer StudentId;
            private Integer CategoryId;
            private Integer CoursId;
            private String CategoryName;
            private String CourseName;
            private Integer AllDuration;
            private String TeacherName;
            /**
             * Progress and count fields are set independently of each other. No relation among
             * TotalCount, UseCount and SurplusCount is computed or enforced in this class.
             */
            private Integer NowProcess;
            private Integer SurplusCount;
            private Integer TotalCount;
            private Integer UseCount;
            /**
             * Image address that CoursePlayAdapter passes to GlideUtil.loadImage for the row
             * cover.
             */
            private String CoverImg;
            /**
             * Both validity bounds are kept as strings. CoursePlayAdapter passes them to
             * DateUtils.formatTime with yyyy-MM-dd for display and to
             * DateUtils.isGTRCurrentDateTime to choose the tag.
             */
            private String ValidityDateStart;
            private String ValidityDateEnd;
            private Integer CourseType;

            public Integer getItemId() {
                return ItemId;
            }

            public void setItemId(Integer ItemId) {
                this.ItemId = ItemId;
            }

            public Integer getStudentId() {
                return StudentId;
            }

            public void setStudentId(Integer StudentId) {
                this.StudentId = StudentId;
            }

            public Integer getCategoryId() {
                return CategoryId;
            }

            public void setCategoryId(Integer CategoryId) {
                this.CategoryId = CategoryId;
            }

            public Integer getCoursId() {
                return CoursId;
            }

            public void setCoursId(Integer CoursId) {
                this.CoursId = CoursId;
            }

            public String getCategoryName() {
                return CategoryName;
            }

            public void setCategoryName(String CategoryName) {
                this.CategoryName = CategoryName;
            }

            public String getCourseName() {
                return CourseName;
            }

            public void setCourseName(String CourseName) {
                this.CourseName = CourseName;
            }

            public String getTeacherName() {
                return TeacherName;
            }

            public void setTeacherName(String TeacherName) {
                this.TeacherName = TeacherName;
            }

            public Integer getAllDuration() {
                return AllDuration;
            }

            public void setAllDuration(Integer AllDuration) {
                this.AllDuration = AllDuration;
            }

            public Integer getNowProcess() {
                return NowProcess;
            }

            public void setNowProcess(Integer NowProcess) {
                this.NowProcess = NowProcess;
            }

            public Integer getSurplusCount() {
                return SurplusCount;
            }

            public void setSurplusCount(Integer SurplusCount) {
                this.SurplusCount = SurplusCount;
            }

            public Integer getTotalCount() {
                return TotalCount;
            }

            public void setTotalCount(Integer TotalCount) {
                this.TotalCount = TotalCount;
            }

            public Integer getUseCount() {
                return UseCount;
            }

            public void setUseCount(Integer UseCount) {
                this.UseCount = UseCount;
            }

            public String getCoverImg() {
                return CoverImg;
            }

            public void setCoverImg(String CoverImg) {
                this.CoverImg = CoverImg;
            }

            public String getValidityDateStart() {
                return ValidityDateStart;
            }

            public void setValidityDateStart(String ValidityDateStart) {
                this.ValidityDateStart = ValidityDateStart;
            }

            /**
             * Returns the raw string unparsed; any date parsing happens in DateUtils at the
             * caller.
             */
            public String getValidityDateEnd() {
                return ValidityDateEnd;
            }

            public void setValidityDateEnd(String ValidityDateEnd) {
                this.ValidityDateEnd = ValidityDateEnd;
            }

            public Integer getCourseType() {
                return CourseType;
            }

            public void setCourseType(Integer CourseType) {
                this.CourseType = CourseType;
            }
        }
    }
}
