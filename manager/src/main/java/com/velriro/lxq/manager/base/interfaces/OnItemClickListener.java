/*
 * Generic interface that declares no methods, so implementing it adds no obligations.
 */
package com.velriro.lxq.manager.base.interfaces;

public interface OnItemClickListener<T> {
}
