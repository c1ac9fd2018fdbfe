/*
 * Holds a package course's details as a list with one entry per course in the package. Each entry
 * has a name, cover, teachers, two prices, a video catalogue and a file list. The catalogue is a
 * flat list linked into a tree by ParentId, with top-level entries marked by 0. A new nested type
 * must also implement Serializable, or writing the fragment arguments fails.
 */
package cn.cyranor.sample.ui.tab1_course.m_coursedetail.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 套餐课程详情：套餐内的每门课程及其目录、资料。It goes into fragment arguments, so it and every
 * nested class are Serializable.
 */
public class MultipleCourseDetailBean implements Serializable {

    /**
     * msg and success have no accessors but are still serialized with the other fields.
     */
    private String msg;
    private List<ResponseBean> response;
    private Integer status;
    private Boolean success;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public void setResponse(List<ResponseBean> response) {
        this.response = response;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * One course of the package.
     */
    public static class ResponseBean implements Serializable {

        private String Name;
        private String CoverImg;
        private String TeacherNames;
        /**
         * Boxed prices: a missing price is null, and unboxing it for display throws, so check for
         * null before formatting.
         */
        private Double OriginalPrice;
        private Double VipPrice;
        /**
         * The course's catalogue. A null list gives the course no header in the catalogue tab.
         */
        private List<CourseVideoBean> CourseVideo;
        /**
         * The course's files. A null list is skipped in the files tab.
         */
        private List<CourseFileBean> CourseFile;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getCoverImg() {
            return CoverImg;
        }

        public void setCoverImg(String CoverImg) {
            this.CoverImg = CoverImg;
        }

        public String getTeacherNames() {
            return TeacherNames;
        }

        public void setTeacherNames(String TeacherNames) {
            this.TeacherNames = TeacherNames;
        }

        public Double getOriginalPrice() {
            return OriginalPrice;
        }

        public void setOriginalPrice(Double OriginalPrice) {
            this.OriginalPrice = OriginalPrice;
        }

        public Double getVipPrice() {
            return VipPrice;
        }

        public void setVipPrice(Double VipPrice) {
            this.VipPrice = VipPrice;
        }

        /**
         * Returns the stored list itself, so changes made through it change this bean.
         */
        public List<CourseVideoBean> getCourseVideo() {
            return CourseVideo;
        }

        public void setCourseVideo(List<CourseVideoBean> CourseVideo) {
            this.CourseVideo = CourseVideo;
        }

        public List<CourseFileBean> getCourseFile() {
            return CourseFile;
        }

        public void setCourseFile(List<CourseFileBean> CourseFile) {
            this.CourseFile = CourseFile;
        }

        /**
         * One catalogue entry. ParentId 0 marks a top-level entry; others hang under the entry
         * whose Id they name.
         */
        public static class CourseVideoBean implements Serializable {

            /**
             * Example: entries {Id 5, ParentId 0} and {Id 9, ParentId 5} give a top-level entry 5
             * with entry 9 beneath it.
             */
            private Integer Id;
            private Integer ParentId;
            /**
             * Has both MenuName and VideoName, while the single-course catalogue entry has only
             * MenuName.
             */
            private String MenuName;
            private String VideoName;
            private Integer CourseId;
            /**
             * A String, unlike the Integer ids, so compare it with equals.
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

            public String getVideoName() {
                return VideoName;
            }

            public void setVideoName(String VideoName) {
                this.VideoName = VideoName;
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

            /**
             * Boxed, so test it with Integer.valueOf(1).equals(getIsAudition()), which gives false
             * for null instead of throwing.
             */
            public Integer getIsAudition() {
                return IsAudition;
            }

            public void setIsAudition(Integer IsAudition) {
                this.IsAudition = IsAudition;
            }

            /**
             * Seconds as stored, possibly null; for example, 3725 is 1 h 2 min 5 s.
             */
            public Integer getDuration() {
                return Duration;
            }

            public void setDuration(Integer Duration) {
                this.Duration = Duration;
            }
        }

        public static class CourseFileBean implements Serializable {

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
            private Double Price;
            private String FileImg;

            public Integer getId() {
                return Id;
            }

            public void setId(Integer Id) {
                this.Id = Id;
            }

            /**
             * For example, for a URL ending in "/notes.pdf", the text after the last "." is "pdf".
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
