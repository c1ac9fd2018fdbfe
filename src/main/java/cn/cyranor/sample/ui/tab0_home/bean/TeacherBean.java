/*
 * Holds the recommended-teacher response: a status code and one page object whose data list holds
 * the teachers. Each teacher has a name, a description that is either a web address or HTML text
 * for the teacher page, a short title shown in the list, and a head image address. All the fields
 * are boxed types, so a missing value reads as null rather than zero or false.
 */
package cn.cyranor.sample.ui.tab0_home.bean;

import java.util.List;

/**
 * 推荐教师列表
 */
public class TeacherBean {

    private String msg;
    /**
     * A single page object, unlike the list that BannerBean holds in the same place.
     */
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
     * One page of teachers. HomeFragment asks only for the first page, so only data is read.
     */
    public static class ResponseBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            private String Name;
            /**
             * HomeFragment hands it to the teacher page as "extHtmlUrl".
             */
            private String Descript;
            /**
             * A null or empty value shows "暂无简介" in the list.
             */
            private String ShortTitle;
            private String HeadImg;

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getDescript() {
                return Descript;
            }

            public void setDescript(String Descript) {
                this.Descript = Descript;
            }

            public String getShortTitle() {
                return ShortTitle;
            }

            public void setShortTitle(String ShortTitle) {
                this.ShortTitle = ShortTitle;
            }

            public String getHeadImg() {
                return HeadImg;
            }

            public void setHeadImg(String HeadImg) {
                this.HeadImg = HeadImg;
            }
        }
    }
}
