/*
 * Holds a stock history result: an out total, an in total and the list of StockHistoryItemBean
 * change entries. The totals are stored as given and are not summed from the list.
 */
package com.velriro.lxq.manager.module.goodsmanage.bean;

import com.velriro.lxq.manager.bean.BaseBean;

import java.util.List;

public class StockHistoryBean extends BaseBean {

    private int outStockNum;
    private int inStockNum;
    /**
     * Null until set, and the getter returns the stored list itself.
     */
    private List<StockHistoryItemBean> stockChangeLogList;

    public int getOutStockNum() {
        return outStockNum;
    }

    public void setOutStockNum(int outStockNum) {
        this.outStockNum = outStockNum;
    }

    public int getInStockNum() {
        return inStockNum;
    }

    public void setInStockNum(int inStockNum) {
        this.inStockNum = inStockNum;
    }

    public List<StockHistoryItemBean> getStockChangeLogList() {
        return stockChangeLogList;
    }

    public void setStockChangeLogList(List<StockHistoryItemBean> stockChangeLogList) {
        this.stockChangeLogList = stockChangeLogList;
    }


}
