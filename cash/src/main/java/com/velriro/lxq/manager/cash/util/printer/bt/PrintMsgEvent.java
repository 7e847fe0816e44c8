/*
 * Carries a print-progress message; BtService posts type 2 with a failure text on the EventBus
 * when printing fails.
 */
package com.velriro.lxq.manager.cash.util.printer.bt;

/**
 * 打印过程消息，type 为 2 时提示 msg
 */
public class PrintMsgEvent {
    public int type;
    public String msg;

    public PrintMsgEvent(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }
}
