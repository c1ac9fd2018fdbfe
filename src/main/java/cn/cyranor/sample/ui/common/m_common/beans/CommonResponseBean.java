package cn.cyranor.sample.ui.common.m_common.beans;

/**
 * 通用返回结果
 */
public class CommonResponseBean {

    private String msg;
    /**
     * Its type depends on the call: a token, an SMS code or an uploaded file's path (read with
     * toString()), or the face comparison result (cast to Boolean). Gson gives a String, a
     * Boolean, a Double, a Map or a List here as the JSON has it.
     */
    private Object response;
    private Integer status;
    private Boolean success;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getResponse() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Returns a Boolean; callers use it directly in if conditions, so a missing flag throws there.
     */
    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
