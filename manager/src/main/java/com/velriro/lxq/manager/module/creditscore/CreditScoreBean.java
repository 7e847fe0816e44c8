/*
 * Holds one int total, which reads 0 until setScoreSum is called.
 */
package com.velriro.lxq.manager.module.creditscore;

import com.velriro.lxq.manager.bean.BaseBean;

/**
 * 信用分
 */
public class CreditScoreBean extends BaseBean {

    private int scoreSum;

    public int getScoreSum() {
        return scoreSum;
    }

    public void setScoreSum(int scoreSum) {
        this.scoreSum = scoreSum;
    }
}
