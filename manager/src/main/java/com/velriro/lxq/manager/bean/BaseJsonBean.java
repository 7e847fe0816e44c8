/*
 * DBFlow BaseModel base class that is also Serializable, and gives subclasses an isEmpty string
 * check that delegates to CommonUtils.mUtils.isEmptys.
 */
package com.velriro.lxq.manager.bean;

import com.velriro.lxq.manager.utils.CommonUtils;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class BaseJsonBean extends BaseModel implements Serializable {

    protected boolean isEmpty(String anStr) {
        return CommonUtils.mUtils.isEmptys(anStr);
    }

}
