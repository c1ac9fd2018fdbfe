/*
 * Holds the reply to the paged file-list request: a status wrapper (msg, status, success) around a
 * ResponseBean that carries paging counts and a list of DataBean items. DataDetailActivity's
 * requestDataListByID receives this type, checks getStatus, and hands getResponse().getData() to
 * its list adapter. Each DataBean's Id is what a row click passes on as extID. The classes only
 * store and return values through plain getters and setters, with no checks or derived values.
 */
package cn.cyranor.sample.ui.tab2_data.m_detail.bean;

import java.util.List;

/**
 * Every field is a boxed type, so any value never set reads back as null, and callers that unbox
 * status or success must check for null first.
 */
public class DataDetailBean {

    private String msg;
    private ResponseBean response;
    /**
     * This is the code DataDetailActivity passes to ExceptionUtils.serviceIs200, and items reach
     * the adapter only when that check passes.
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
     * Returns a Boolean rather than a boolean, so the result can be null as well as true or false.
     */
    public Boolean isSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * Paging block of the reply. DataDetailActivity reads only data from it; page, pageCount,
     * dataCount and PageSize are stored but not consulted there.
     */
    public static class ResponseBean {

        /**
         * The setter's parameter has the same name as this field and shadows it, so the assignment
         * needs this. to reach the field.
         */
        private Integer PageSize;
        private Integer dataCount;
        private Integer page;
        private Integer pageCount;
        /**
         * This is the list handed to the adapter through setNewData; the getter returns this same
         * list object, so changes made to it show up here too.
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

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One file entry in the list. Its fields match ZiliaoDetailBean.ResponseBean except
         * HasFile, which only that class has.
         */
        public static class DataBean {

            private Integer Category;
            private String CourseId;
            private String CourseName;
            private Integer DownloadCategory;
            private String FileImg;
            private String FileName;
            private String FileUrl;
            /**
             * The validity dates and UploadTime are plain strings; nothing here parses them or
             * checks their format or order.
             */
            private String FileValidityDateEnd;
            private String FileValidityDateStart;
            /**
             * A row click turns Id into the extID string for ZiliaoDetailActivity, so a null Id
             * becomes the text "null" there.
             */
            private Integer Id;
            private Integer IsSale;
            private Double Price;
            private String Remark;
            private Integer StudentId;
            private String UploadTime;

            public Integer getCategory() {
                return Category;
            }

            public void setCategory(Integer Category) {
                this.Category = Category;
            }

            public String getCourseId() {
                return CourseId;
            }

            public void setCourseId(String CourseId) {
                this.CourseId = CourseId;
            }

            public String getCourseName() {
                return CourseName;
            }

            public void setCourseName(String CourseName) {
                this.CourseName = CourseName;
            }

            public Integer getDownloadCategory() {
                return DownloadCategory;
            }

            public void setDownloadCategory(Integer DownloadCategory) {
                this.DownloadCategory = DownloadCategory;
            }

            public String getFileImg() {
                return FileImg;
            }

            public void setFileImg(String FileImg) {
                this.FileImg = FileImg;
            }

            public String getFileName() {
                return FileName;
            }

            public void setFileName(String FileName) {
                this.FileName = FileName;
            }

            public String getFileUrl() {
                return FileUrl;
            }

            public void setFileUrl(String FileUrl) {
                this.FileUrl = FileUrl;
            }

            public String getFileValidityDateEnd() {
                return FileValidityDateEnd;
            }

            /**
             * This parameter is lower-case and does not shadow the field, unlike most setters in
             * this class, so this. is optional here.
             */
            public void setFileValidityDateEnd(String fileValidityDateEnd) {
                this.FileValidityDateEnd = fileValidityDateEnd;
            }

            public String getFileValidityDateStart() {
                return FileValidityDateStart;
            }

            public void setFileValidityDateStart(String fileValidityDateStart) {
                this.FileValidityDateStart = fileValidityDateStart;
            }

            public Integer getId() {
                return Id;
            }

            public void setId(Integer Id) {
                this.Id = Id;
            }

            public Integer getIsSale() {
                return IsSale;
            }

            public void setIsSale(Integer IsSale) {
                this.IsSale = IsSale;
            }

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

            public Integer getStudentId() {
                return StudentId;
            }

            public void setStudentId(Integer StudentId) {
                this.StudentId = StudentId;
            }

            public String getUploadTime() {
                return UploadTime;
            }

            public void setUploadTime(String UploadTime) {
                this.UploadTime = UploadTime;
            }
        }
    }
}
