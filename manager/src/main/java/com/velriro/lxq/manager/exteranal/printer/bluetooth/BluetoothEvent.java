/*
 * Carries five public fields for one event and has no behavior.
 */
package com.velriro.lxq.manager.exteranal.printer.bluetooth;

/**
 * 蓝牙打印机状态事件
 */
public class BluetoothEvent {

    public int type;
    public int code;
    public int action;
    public int state;
    public String message;
}
