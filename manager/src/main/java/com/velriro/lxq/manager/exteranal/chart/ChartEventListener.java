/*
 * Interface declaring no methods, so implementing it imposes no obligations.
 */
package com.velriro.lxq.manager.exteranal.chart;

public interface ChartEventListener {
}
