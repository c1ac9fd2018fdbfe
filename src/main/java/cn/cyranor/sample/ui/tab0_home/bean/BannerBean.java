/*
 * Holds the home banner response: a status code and a list of entries, each carrying one image
 * address.
 */
package cn.cyranor.sample.ui.tab0_home.bean;

import java.util.List;

/**
 * 首页轮播图
 */
public class BannerBean {

    private String msg;
    /**
     * Stays null until set, so an absent list reads as null rather than empty.
     */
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

    public static class ResponseBean {

        private String ImgUrl;

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }
    }
}
