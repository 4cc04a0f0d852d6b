package com.mivatro.lib_common.exception;

/**
 * 接口异常：code 为错误码，detail 为给用户看的提示
 */
public class ApiException extends Exception {

    private final int code;
    private String detail;

    public ApiException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
