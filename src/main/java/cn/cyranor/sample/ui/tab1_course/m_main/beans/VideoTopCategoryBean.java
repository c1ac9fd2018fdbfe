/*
 * Holds one top-category response: a boxed status code and a list of id/name pairs.
 */
package cn.cyranor.sample.ui.tab1_course.m_main.beans;

import java.util.List;

/**
 * 顶级分类，课程、资料、题库的筛选菜单共用
 */
public class VideoTopCategoryBean {

    /**
     * msg and success are held but have no accessors, so only status and response can be read.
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
     * One category entry; both fields are boxed, so either stays null until set.
     */
    public static class ResponseBean {

        /**
         * Sent back as the filter value when the category is picked.
         */
        private Integer Id;
        private String Name;

        public Integer getId() {
            return Id;
        }

        public void setId(Integer Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }
    }
}
