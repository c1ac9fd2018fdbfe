/*
 * Holds a single course's file-list response: a status code and one page object whose data list
 * holds each file's id, address, name, end date, price and image. The entry fields are the same as
 * MultipleCourseDetailBean's CourseFileBean. This class and its nested classes are not
 * Serializable, so they cannot be passed to putSerializable.
 */
package cn.cyranor.sample.ui.tab1_course.m_coursedetail.beans;

import java.util.List;

/**
 * 单科目课程资料
 */
public class SingleCourseDetailZLBean {

    private String msg;
    private ResponseBean response;
    private Integer status;
    private Boolean success;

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
     * The fragment asks for one page as large as Integer.MAX_VALUE, so only data is read.
     */
    public static class ResponseBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            // Returns the stored list itself, not a copy.
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One file entry, with the same field names as DataDetailBean's entries of the same list.
         */
        public static class DataBean {

            private Integer Id;
            /**
             * The adapter takes the extension from the last ".", so the URL must contain one.
             */
            private String FileUrl;
            private String FileName;
            /**
             * The end date as the raw response string; nothing here parses it.
             */
            private String FileValidityDateEnd;
            /**
             * Boxed: a missing price is null, and unboxing it to show or compare it throws.
             */
            private Double Price;
            private String FileImg;

            public Integer getId() {
                return Id;
            }

            public void setId(Integer Id) {
                this.Id = Id;
            }

            /**
             * For example, for a URL ending in "/guide.docx", the text after the last "." is
             * "docx".
             */
            public String getFileUrl() {
                return FileUrl;
            }

            public void setFileUrl(String FileUrl) {
                this.FileUrl = FileUrl;
            }

            public String getFileName() {
                return FileName;
            }

            public void setFileName(String FileName) {
                this.FileName = FileName;
            }

            public String getFileValidityDateEnd() {
                return FileValidityDateEnd;
            }

            public void setFileValidityDateEnd(String FileValidityDateEnd) {
                this.FileValidityDateEnd = FileValidityDateEnd;
            }

            public Double getPrice() {
                return Price;
            }

            public void setPrice(Double Price) {
                this.Price = Price;
            }

            public String getFileImg() {
                return FileImg;
            }

            public void setFileImg(String FileImg) {
                this.FileImg = FileImg;
            }
        }
    }
}
