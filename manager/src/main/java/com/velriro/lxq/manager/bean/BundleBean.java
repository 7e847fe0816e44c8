/*
 * Parameter carrier handed between screens; SwipeRefreshBaseFragment.openActivityWithBundle puts
 * it under the "bean" extra. It offers generic slots, each with a plain getter and setter: a
 * title, url and HTML string, three int codes, three result strings, two arg strings, start and
 * end long values, a nested BaseBean, a key-value map and a list of category adapter items.
 * Nothing is validated or copied. Reference fields stay null and numbers stay 0 until set.
 */
package com.velriro.lxq.manager.bean;

import com.velriro.lxq.manager.module.shopsettings.CategoryRecycleAdapter;

import java.util.List;
import java.util.Map;

public class BundleBean extends BaseBean {

    /**
     * Fixed serialization version. Changing it makes instances serialized with the old value
     * unreadable.
     */
    private static final long serialVersionUID = 6200977729910506854L;

    private String title;


    private int type;


    private BaseBean mBean;

    /**
     * setmKeyValue stores the caller's map by reference, so later changes the caller makes to that
     * map show up here.
     */
    private Map<String, Object> mKeyValue = null;

    public Map<String, Object> getmKeyValue() {
        return mKeyValue;
    }

    public void setmKeyValue(Map<String, Object> mKeyValue) {
        this.mKeyValue = mKeyValue;
    }

    public String getReuslt1() {
        return reuslt1;
    }

    public void setReuslt1(String reuslt1) {
        this.reuslt1 = reuslt1;
    }

    public String getReuslt2() {
        return reuslt2;
    }

    public void setReuslt2(String reuslt2) {
        this.reuslt2 = reuslt2;
    }

    private String reuslt1, reuslt2;

    /**
     * Holds the caller's list itself, not a copy.
     */
    private List<CategoryRecycleAdapter.Item> mList;

    public List<CategoryRecycleAdapter.Item> getmList() {
        return mList;
    }

    public void setmList(List<CategoryRecycleAdapter.Item> mList) {
        this.mList = mList;
    }

    private int other_type;


    /**
     * Stays 0 until setEndDate is called. No unit or range is enforced.
     */
    private long endDate;

    /**
     * Paired with endDate. Nothing here checks that starDate is less than or equal to endDate.
     */
    private long starDate;

    private String arg1;
    private String arg2;


    public String getArg1() {
        return arg1;
    }

    public void setArg1(String arg1) {
        this.arg1 = arg1;
    }

    public String getArg2() {
        return arg2;
    }

    public void setArg2(String arg2) {
        this.arg2 = arg2;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public long getStarDate() {
        return starDate;
    }

    public void setStarDate(long starDate) {
        this.starDate = starDate;
    }

    public int getOther_type() {
        return other_type;
    }

    public void setOther_type(int other_type) {
        this.other_type = other_type;
    }

    private String reuslt;

    public String getReuslt() {
        return reuslt;
    }

    public void setReuslt(String reuslt) {
        this.reuslt = reuslt;
    }

    private int reuslt_type;

    public int getReuslt_type() {
        return reuslt_type;
    }

    public void setReuslt_type(int reuslt_type) {
        this.reuslt_type = reuslt_type;
    }

    public String getTitle() {
        return title;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    private String url;

    public String getHtmlString() {
        return htmlString;
    }

    public void setHtmlString(String htmlString) {
        this.htmlString = htmlString;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private String htmlString;

    public BaseBean getmBean() {
        return mBean;
    }

    public void setmBean(BaseBean mBean) {
        this.mBean = mBean;
    }
}
