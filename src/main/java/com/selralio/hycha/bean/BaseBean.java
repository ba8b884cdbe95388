package com.selralio.hycha.bean;

import java.io.Serializable;

/**
 * 接口返回的统一外层：{"code":200,"msg":"...","data":...}
 */
public class BaseBean<T> implements Serializable {

    private Integer code;
    private String msg;
    private T data;

    /**
     * This is an Integer, so a response without a code reads as null. Check for null before
     * comparing it as a number.
     */
    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BaseBean{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
