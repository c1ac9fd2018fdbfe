/*
 * Wraps one live-channel response with a getter and setter each for msg, status and the channel
 * payload, while success has no accessors. The nested payload carries the channel id and name and
 * the course and teacher names as strings.
 */
package cn.cyranor.sample.ui.tab4_me.m_course.bean;

import java.io.Serializable;

/**
 * 直播频道
 */
public class CourseLiveItemBean {

    private String msg;
    private ResponseBean response;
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
     * The live channel of a course. Callers only check it for null and hand it whole to the live
     * room under "extData", so it is Serializable.
     */
    public static class ResponseBean implements Serializable {
        /**
         * These four strings are the whole serialized state; any field added later must also be
         * Serializable, or handing the object over fails.
         */
        private String ChannelId;
        private String ChannelName;
        private String CourseName;
        private String TeacherName;

        public String getChannelId() {
            return ChannelId;
        }

        public void setChannelId(String channelId) {
            ChannelId = channelId;
        }

        public String getChannelName() {
            return ChannelName;
        }

        public void setChannelName(String channelName) {
            ChannelName = channelName;
        }

        public String getCourseName() {
            return CourseName;
        }

        public void setCourseName(String courseName) {
            CourseName = courseName;
        }

        public String getTeacherName() {
            return TeacherName;
        }

        public void setTeacherName(String teacherName) {
            TeacherName = teacherName;
        }
    }
}
