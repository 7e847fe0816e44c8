/*
 * Callback through which a step number is reported to an implementer.
 */
package com.velriro.lxq.manager.base.interfaces;

public interface ActivityCallback {

    void notifyStep(int step);
}
