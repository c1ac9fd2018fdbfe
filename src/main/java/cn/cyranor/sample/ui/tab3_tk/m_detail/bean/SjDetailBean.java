/*
 * Holds a paper detail response: an envelope with message, status and success flag around one
 * ResponseBean describing the paper. Every field is a boxed type or String with a plain getter and
 * setter. Values that are never set therefore stay null rather than defaulting to zero or false.
 * No logic ties the fields together; callers read them through the getters.
 */
package cn.cyranor.sample.ui.tab3_tk.m_detail.bean;

/**
 * <pre>
 *     desc   : 试卷详情
 * </pre>
 */
public class SjDetailBean {

    private String msg;
    private ResponseBean response;
    /**
     * Boxed, so a missing status is null, and comparing it with == against an int unboxes it and
     * throws.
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
     * Returns the boxed flag as is; using it directly as an if condition throws
     * NullPointerException when success was never set.
     */
    public Boolean isSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * The paper's own fields; all are boxed or String, and none is checked or derived from
     * another.
     */
    public static class ResponseBean {

        /**
         * Field names start with capitals, unlike the envelope's; anything that binds by field
         * name must use this exact case.
         */
        private Integer AttemptNumber;
        private Integer Category;
        private Integer CourseId;
        private String CourseName;
        /**
         * Kept as a String with no parsing, so its format is whatever was set.
         */
        private String CreateTime;
        private Integer Id;
        private Integer IsAttempt;
        private Integer IsSale;
        private String Name;
        private Integer PaperType;
        /**
         * Price is a Double while the flags are Integers, so a fractional amount such as 9.9 is
         * kept.
         */
        private Double Price;
        private String Remark;
        private Integer StudentIsBuy;

        public Integer getAttemptNumber() {
            return AttemptNumber;
        }

        public void setAttemptNumber(Integer AttemptNumber) {
            this.AttemptNumber = AttemptNumber;
        }

        public Integer getCategory() {
            return Category;
        }

        public void setCategory(Integer Category) {
            this.Category = Category;
        }

        public Integer getCourseId() {
            return CourseId;
        }

        public void setCourseId(Integer CourseId) {
            this.CourseId = CourseId;
        }

        public String getCourseName() {
            return CourseName;
        }

        public void setCourseName(String CourseName) {
            this.CourseName = CourseName;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public Integer getId() {
            return Id;
        }

        public void setId(Integer Id) {
            this.Id = Id;
        }

        public Integer getIsAttempt() {
            return IsAttempt;
        }

        public void setIsAttempt(Integer IsAttempt) {
            this.IsAttempt = IsAttempt;
        }

        public Integer getIsSale() {
            return IsSale;
        }

        public void setIsSale(Integer IsSale) {
            this.IsSale = IsSale;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public Integer getPaperType() {
            return PaperType;
        }

        public void setPaperType(Integer PaperType) {
            this.PaperType = PaperType;
        }

        /**
         * Returns null if no price was set; unboxing it for arithmetic or formatting would then
         * throw.
         */
        public Double getPrice() {
            return Price;
        }

        public void setPrice(Double Price) {
            this.Price = Price;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public Integer getStudentIsBuy() {
            return StudentIsBuy;
        }

        public void setStudentIsBuy(Integer StudentIsBuy) {
            this.StudentIsBuy = StudentIsBuy;
        }
    }
}
