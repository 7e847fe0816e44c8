/*
 * Describes a member system and its level type, with the list of level names under it. Codes and
 * names can be set, while the level list has only a getter.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;
import java.util.List;

/**
 * 会员体系及等级名称
 */
public class MemberSystsemBean extends SerializableBean {
    /**
     * Marks a system with no levels; nothing in this class compares sysCode with it.
     */
    public static final String SYS_CODE_NO_LEVEL = "noLevel";

    private String sysCode;
    private String sysName;
    private String levelTypeCode;
    private String levelTypeName;
    /**
     * Stays null unless filled from outside, since no setter exists.
     */
    private List<LevelName> levelNames;

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public String getSysName() {
        return sysName;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }

    public String getLevelTypeCode() {
        return levelTypeCode;
    }

    public void setLevelTypeCode(String levelTypeCode) {
        this.levelTypeCode = levelTypeCode;
    }

    public String getLevelTypeName() {
        return levelTypeName;
    }

    public void setLevelTypeName(String levelTypeName) {
        this.levelTypeName = levelTypeName;
    }

    public List<LevelName> getLevelNames() {
        return levelNames;
    }

    /**
     * Wraps a single level name, read-only.
     */
    public static class LevelName extends SerializableBean {
        private String levelName;

        public String getLevelName() {
            return levelName;
        }
    }
}
