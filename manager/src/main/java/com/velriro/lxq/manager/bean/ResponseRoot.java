/*
 * Response envelope with an int result code, a message and a result object kept as a raw string.
 * Callers must parse resultObj themselves into whatever type they expect.
 */
package com.velriro.lxq.manager.bean;

public class ResponseRoot extends BaseBean {

    private int resultCode;
    private String resultMsg;
    private String resultObj;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getResultObj() {
        return resultObj;
    }

    public void setResultObj(String resultObj) {
        this.resultObj = resultObj;
    }
}
