package com.velreria.zdzs.entity;

/**
 * What every answer of the server holds: its status (StaticKey.ResultCode.SUCCESS_CODE when
 * good) and a message.
 */
public class BaseEntity {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
