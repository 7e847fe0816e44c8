/*
 * Abstract subclass that adds nothing, so it inherits all of ResponseCallback's forwarding
 * defaults.
 */
package com.velriro.lxq.manager.base.interfaces;

public abstract class RequestCallback extends ResponseCallback {
}
