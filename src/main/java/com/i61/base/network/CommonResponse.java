/*
 * Data holder for a response envelope with error and success flags, a nested ResultCode and a
 * typed value. It has only getters and setters, with no logic tying the fields together. The flags
 * are Boolean wrappers, so a flag missing from the payload stays null, and unboxing it throws a
 * NullPointerException.
 */
package com.i61.base.network;

public class CommonResponse<T> {

    private Boolean error;
    private ResultCode resultCode;
    private Boolean success;
    private T value;

    public Boolean getError() {
        return this.error;
    }

    public ResultCode getResultCode() {
        return this.resultCode;
    }

    public Boolean getSuccess() {
        return this.success;
    }

    public T getValue() {
        return this.value;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public void setResultCode(ResultCode resultCode) {
        this.resultCode = resultCode;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setValue(T value) {
        this.value = value;
    }

    /**
     * The accessor names differ from the fields: getDetail and setDetail use data, while
     * getMessage and setMessage use msg, so binding by accessor gives different names from binding
     * by field.
     */
    public static class ResultCode {

        private int code;
        private String data;
        private String msg;
        private Boolean success;

        public int getCode() {
            return this.code;
        }

        public String getDetail() {
            return this.data;
        }

        public String getMessage() {
            return this.msg;
        }

        public Boolean getSuccess() {
            return this.success;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setDetail(String data) {
            this.data = data;
        }

        public void setMessage(String msg) {
            this.msg = msg;
        }

        public void setSuccess(Boolean success) {
            this.success = success;
        }
    }
}
