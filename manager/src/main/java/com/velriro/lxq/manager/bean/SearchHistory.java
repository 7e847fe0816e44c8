/*
 * DBFlow-backed history entry with an id, text, time and integer type, matching
 * SearchAppointMentHistory field for field. Because the time is stored as a string, sorting
 * entries by it follows the text's format, not a numeric value.
 */
package com.velriro.lxq.manager.bean;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class SearchHistory extends BaseModel {

    private int id;
    private String txt;
    private String time;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
