/*
 * Holds a server reply for a video list: a message, a status code, a success flag and a list of
 * ResponseBean entries. Each entry describes one menu or video item with its progress, duration,
 * audition and completion data and usage counts. Both classes are Serializable and use wrapper
 * types throughout, so any value never set stays null. The adapters check for null before using
 * duration, progress and audition values. ResponseBean exposes several fields through more than
 * one accessor name.
 */
package cn.cyranor.sample.ui.common.m_polyv.video.beans;

import java.io.Serializable;
import java.util.List;

public class VideoBean implements Serializable {

    private String msg;
    private Integer status;
    private Boolean success;
    /**
     * Each entry is the item type of VideoListAdapter and the expected data of each Node in
     * VideoList2Adapter.
     */
    private List<ResponseBean> response;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Returns the Boolean wrapper, so callers that unbox it must handle null.
     */
    public Boolean isSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public List<ResponseBean> getResponse() {
        return response;
    }

    public void setResponse(List<ResponseBean> response) {
        this.response = response;
    }

    /**
     * Must itself be Serializable for the response list to serialize along with its enclosing
     * VideoBean.
     */
    public static class ResponseBean implements Serializable {
        /**
         * Read as the progress value. VideoListAdapter prints it with a "%" suffix, and
         * VideoList2Adapter passes it with VideoDuration to a formatter. In both adapters null
         * shows as 0%.
         */
        private Integer NowProcess;
        /**
         * Stored as an Integer, not a Boolean. The value 1 is what VideoList2Adapter treats as an
         * audition item and shows a badge for.
         */
        private Integer IsAudition;
        /**
         * Null hides progress in VideoList2Adapter and empties the duration label in
         * VideoListAdapter. Zero makes VideoList2Adapter show 0% without formatting.
         */
        private Integer VideoDuration;
        private Integer CourseId;
        private Integer CourseVideoId;
        private Integer Id;
        private Integer ParentId;
        private String MenuName;
        private String VideoName;
        private String VideoNum;

        private Boolean HasVideo;
        private Boolean IsComplete;
        private Integer StudentId;
        private Integer AuditionDuration;
        private Integer TotalCount;
        private Integer UseCount;
        /**
         * Kept as a String; no parsing happens in this class.
         */
        private String CompleteTime;
        private Integer SurplusCount;

        /**
         * Returns the same field as isHasVideo.
         */
        public Boolean getHasVideo() {
            return HasVideo;
        }

        /**
         * Reads the same field as isIsAudition, which is the accessor VideoList2Adapter calls.
         */
        public Integer getIsAudition() {
            return IsAudition;
        }


        /**
         * getComplete/setComplete and isIsComplete/setIsComplete read and write the same
         * IsComplete field.
         */
        public Boolean getComplete() {
            return IsComplete;
        }

        public void setComplete(Boolean complete) {
            IsComplete = complete;
        }

        public Integer getAuditionDuration() {
            return AuditionDuration;
        }

        public void setAuditionDuration(Integer auditionDuration) {
            AuditionDuration = auditionDuration;
        }

        public String getCompleteTime() {
            return CompleteTime;
        }

        public void setCompleteTime(String completeTime) {
            CompleteTime = completeTime;
        }

        public Integer getCourseId() {
            return CourseId;
        }

        public void setCourseId(Integer courseId) {
            CourseId = courseId;
        }

        public Integer getCourseVideoId() {
            return CourseVideoId;
        }

        public void setCourseVideoId(Integer courseVideoId) {
            CourseVideoId = courseVideoId;
        }

        public Boolean isHasVideo() {
            return HasVideo;
        }

        public void setHasVideo(Boolean hasVideo) {
            HasVideo = hasVideo;
        }

        public Integer getId() {
            return Id;
        }

        public void setId(Integer id) {
            Id = id;
        }

        public Integer isIsAudition() {
            return IsAudition;
        }

        public void setIsAudition(Integer isAudition) {
            IsAudition = isAudition;
        }

        public Boolean isIsComplete() {
            return IsComplete;
        }

        public void setIsComplete(Boolean isComplete) {
            IsComplete = isComplete;
        }


        public String getMenuName() {
            return MenuName;
        }

        public void setMenuName(String menuName) {
            MenuName = menuName;
        }

        public Integer getNowProcess() {
            return NowProcess;
        }

        public void setNowProcess(Integer nowProcess) {
            NowProcess = nowProcess;
        }

        public Integer getParentId() {
            return ParentId;
        }

        public void setParentId(Integer parentId) {
            ParentId = parentId;
        }

        public Integer getStudentId() {
            return StudentId;
        }

        public void setStudentId(Integer studentId) {
            StudentId = studentId;
        }

        public Integer getSurplusCount() {
            return SurplusCount;
        }

        public void setSurplusCount(Integer surplusCount) {
            SurplusCount = surplusCount;
        }

        public Integer getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(Integer totalCount) {
            TotalCount = totalCount;
        }

        public Integer getUseCount() {
            return UseCount;
        }

        public void setUseCount(Integer useCount) {
            UseCount = useCount;
        }

        public Integer getVideoDuration() {
            return VideoDuration;
        }

        public void setVideoDuration(Integer videoDuration) {
            VideoDuration = videoDuration;
        }

        public String getVideoName() {
            return VideoName;
        }

        public void setVideoName(String videoName) {
            VideoName = videoName;
        }

        public String getVideoNum() {
            return VideoNum;
        }

        public void setVideoNum(String videoNum) {
            VideoNum = videoNum;
        }
    }
}
