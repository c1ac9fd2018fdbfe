/*
 * Holds a response about an app update: the top level carries status, success and msg, and
 * ResponseBean carries the version fields. Each field is a boxed type with a plain getter and
 * setter, so unset values read as null and nothing is validated or converted.
 */
package cn.cyranor.sample.ui.tab4_me.m_me.beans;

public class UpdateBean {
    private ResponseBean response;
    private Integer status;
    private Boolean success;
    private String msg;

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
     * Returns the boxed value; unboxing it while unset throws a NullPointerException.
     */
    public Boolean isSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * Version data in the response; nothing here compares VersionNum or NewVersion with the
     * installed app.
     */
    public static class ResponseBean {
        private String AppUrl;
        private Integer Id;
        private Boolean IsUpdate;
        private String NewVersion;
        private String Remark;
        private String UpdateTime;
        private Integer VersionNum;

        public String getAppUrl() {
            return AppUrl;
        }

        public void setAppUrl(String AppUrl) {
            this.AppUrl = AppUrl;
        }

        public Integer getId() {
            return Id;
        }

        public void setId(Integer Id) {
            this.Id = Id;
        }

        /**
         * The getter repeats the Is of the field name IsUpdate; it returns null until setIsUpdate
         * is called.
         */
        public Boolean isIsUpdate() {
            return IsUpdate;
        }

        public void setIsUpdate(Boolean IsUpdate) {
            this.IsUpdate = IsUpdate;
        }

        public String getNewVersion() {
            return NewVersion;
        }

        public void setNewVersion(String NewVersion) {
            this.NewVersion = NewVersion;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        /**
         * Kept as the raw string that was set; no date parsing happens here.
         */
        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public Integer getVersionNum() {
            return VersionNum;
        }

        public void setVersionNum(Integer VersionNum) {
            this.VersionNum = VersionNum;
        }
    }
}
