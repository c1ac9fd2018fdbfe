/*
 * Holds a single course's catalogue response: a status code and one page object whose data list is
 * the flat set of catalogue entries. ParentId links the entries into a tree, and 0 places an entry
 * directly under the root. The entry fields match the package course's CourseVideoBean without
 * VideoName, and unlike that bean this one is not Serializable.
 */
package cn.cyranor.sample.ui.tab1_course.m_coursedetail.beans;

import java.util.List;

/**
 * 单科目课程目录
 */
public class SingleCourseDetailMLBean {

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

    public static class ResponseBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One catalogue entry. ParentId 0 hangs it under the catalogue root; others hang under
         * the entry whose Id they name.
         */
        public static class DataBean {

            /**
             * Example: {Id 3, ParentId 0} and {Id 7, ParentId 3} put entry 7 under entry 3, which
             * sits directly under the root.
             */
            private Integer Id;
            private Integer ParentId;
            private String MenuName;
            private Integer CourseId;
            /**
             * A String, unlike the Integer Id, so compare it with equals.
             */
            private String VideoId;
            /**
             * 1 marks a free preview.
             */
            private Integer IsAudition;
            /**
             * Length in seconds.
             */
            private Integer Duration;

            public Integer getId() {
                return Id;
            }

            public void setId(Integer Id) {
                this.Id = Id;
            }

            public Integer getParentId() {
                return ParentId;
            }

            public void setParentId(Integer ParentId) {
                this.ParentId = ParentId;
            }

            public String getMenuName() {
                return MenuName;
            }

            public void setMenuName(String MenuName) {
                this.MenuName = MenuName;
            }

            public Integer getCourseId() {
                return CourseId;
            }

            public void setCourseId(Integer CourseId) {
                this.CourseId = CourseId;
            }

            public String getVideoId() {
                return VideoId;
            }

            public void setVideoId(String VideoId) {
                this.VideoId = VideoId;
            }

            public Integer getIsAudition() {
                return IsAudition;
            }

            public void setIsAudition(Integer IsAudition) {
                this.IsAudition = IsAudition;
            }

            /**
             * Seconds as stored, null if missing; for example, 95 is 1 min 35 s.
             */
            public Integer getDuration() {
                return Duration;
            }

            public void setDuration(Integer Duration) {
                this.Duration = Duration;
            }
        }
    }
}
