/*
 * Built with a type only; status stays 0 unless set afterwards.
 */
package com.velriro.lxq.manager.event;

public class FinishEvent {
    public int type;
    public int status;

    public FinishEvent(int type) {
        this.type = type;
    }
}
