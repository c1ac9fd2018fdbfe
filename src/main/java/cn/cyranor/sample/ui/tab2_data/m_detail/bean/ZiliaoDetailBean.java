/*
 * Holds the reply for a single file entry. It has the same status wrapper as DataDetailBean, but
 * its ResponseBean is one item rather than a paged list. That item carries the same fields as
 * DataDetailBean's DataBean plus HasFile. Every member is a plain getter or setter over a boxed
 * field, so unset values read as null, except HasFile, which starts at 0.
 */
package cn.cyranor.sample.ui.tab2_data.m_detail.bean;

public class ZiliaoDetailBean {

    private String msg;
    /**
     * The qualified name refers to this class's own nested ResponseBean, not the one inside
     * DataDetailBean.
     */
    private ZiliaoDetailBean.ResponseBean response;
    private Integer status;
    private Boolean success;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Returns a nullable Boolean, so unboxing it directly throws NullPointerException when success
     * was never set.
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

    public ZiliaoDetailBean.ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ZiliaoDetailBean.ResponseBean response) {
        this.response = response;
    }

    /**
     * The setters here take lower-case parameters, so plain assignments such as Id = id write the
     * capitalised fields without needing this.
     */
    public static class ResponseBean {

        private Integer Category;
        private String CourseId;
        private String CourseName;
        private Integer DownloadCategory;
        private String FileImg;
        private String FileName;
        private String FileUrl;
        /**
         * The validity dates and UploadTime are kept as plain strings, and no format or order is
         * enforced here.
         */
        private String FileValidityDateEnd;
        private String FileValidityDateStart;
        private Integer Id;
        private Integer IsSale;
        private Double Price;
        private String Remark;
        private Integer StudentId;
        private String UploadTime;


        /**
         * HasFile starts at 0, so getHasFile returns 0 rather than null unless a null is later
         * stored. Until then, comparing it with an int cannot throw.
         */
        private Integer HasFile=0;

        public Integer getId() {
            return Id;
        }

        public void setId(Integer id) {
            Id = id;
        }

        public String getFileName() {
            return FileName;
        }

        public void setFileName(String fileName) {
            FileName = fileName;
        }

        public String getFileUrl() {
            return FileUrl;
        }

        public void setFileUrl(String fileUrl) {
            FileUrl = fileUrl;
        }

        public String getCourseId() {
            return CourseId;
        }

        public void setCourseId(String courseId) {
            CourseId = courseId;
        }

        public String getCourseName() {
            return CourseName;
        }

        public void setCourseName(String courseName) {
            CourseName = courseName;
        }

        public String getFileImg() {
            return FileImg;
        }

        public void setFileImg(String fileImg) {
            FileImg = fileImg;
        }

        public Integer getDownloadCategory() {
            return DownloadCategory;
        }

        public void setDownloadCategory(Integer downloadCategory) {
            DownloadCategory = downloadCategory;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getUploadTime() {
            return UploadTime;
        }

        public void setUploadTime(String uploadTime) {
            UploadTime = uploadTime;
        }

        public String getFileValidityDateStart() {
            return FileValidityDateStart;
        }

        public void setFileValidityDateStart(String fileValidityDateStart) {
            FileValidityDateStart = fileValidityDateStart;
        }

        public String getFileValidityDateEnd() {
            return FileValidityDateEnd;
        }

        public void setFileValidityDateEnd(String fileValidityDateEnd) {
            FileValidityDateEnd = fileValidityDateEnd;
        }

        public Integer getCategory() {
            return Category;
        }

        public void setCategory(Integer category) {
            Category = category;
        }

        public Integer getIsSale() {
            return IsSale;
        }

        public void setIsSale(Integer isSale) {
            IsSale = isSale;
        }

        public Double getPrice() {
            return Price;
        }

        public void setPrice(Double price) {
            Price = price;
        }

        public Integer getStudentId() {
            return StudentId;
        }

        public void setStudentId(Integer studentId) {
            StudentId = studentId;
        }


        public Integer getHasFile() {
            return HasFile;
        }

        /**
         * This setter accepts null, which replaces the 0 default.
         */
        public void setHasFile(Integer hasFile) {
            HasFile = hasFile;
        }
    }
}
