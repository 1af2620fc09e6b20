/*
 * Lombok data holder for a request response: code, status, message and a payload of type T.
 */
package com.torbero.et;

import androidx.annotation.Keep;

import java.io.Serializable;

import lombok.Data;

/**
 * 应用请求返回参数
 */
@Keep
@Data
public class AppResult<T> implements Serializable {
    private int code;
    private int status;
    private String msg;
    private T data;
}
