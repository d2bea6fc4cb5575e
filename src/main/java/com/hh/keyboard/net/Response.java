/*
 * Generic holder for a server reply's numeric code, message and typed payload, with plain getters
 * and setters. isSuccess counts only a code of 0 as success, whereas ServerApi's envelope parsing
 * looks for 100 instead.
 */
package com.hh.keyboard.net;

public class Response<T> {
    private int code;
    private T data;
    private String msg;


    public T getData() {
        return this.data;
    }

    public int getErrorCode() {
        return this.code;
    }

    public String getErrorMsg() {
        return this.msg;
    }

    public boolean isSuccess() {
        return this.code == 0;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setErrorCode(int code) {
        this.code = code;
    }

    public void setErrorMsg(String msg) {
        this.msg = msg;
    }

    public String toString() {
        return "Response{code=" + this.code + ", msg='" + this.msg + '\'' + ", data=" + this.data + '}';
    }
}
