/*
 * Describes one settlement arrival row: the channel, the total arrived, the arrival mode and two
 * time strings. AccountRecordInfoActivity reads it from the intent extra "accountInfo". There it
 * swaps empty values for "", parses showTime as yyyy-MM-dd to add a weekday, and sends addTime and
 * chunnelCode as the detail request's parameters.
 */
package com.velriro.lxq.manager.module.checkstand.accountrecord;

import com.velriro.lxq.manager.bean.BaseBean;

public class AccountBean extends BaseBean {
    private String chunnelName;
    private double totalArrive;
    /**
     * When this is non-empty, the detail screen shows it in place of its own mode chosen by
     * channel code.
     */
    private String arrivedModel;
    private String showTime;
    private String addTime;
    private String chunnelCode;

    public String getArrivedModel() {
        return arrivedModel;
    }

    public void setArrivedModel(String arrivedModel) {
        this.arrivedModel = arrivedModel;
    }

    public double getTotalArrive() {
        return totalArrive;
    }

    public void setTotalArrive(double totalArrive) {
        this.totalArrive = totalArrive;
    }

    public String getChunnelName() {
        return chunnelName;
    }

    public void setChunnelName(String chunnelName) {
        this.chunnelName = chunnelName;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getChunnelCode() {
        return chunnelCode;
    }

    public void setChunnelCode(String chunnelCode) {
        this.chunnelCode = chunnelCode;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}
