// Stand-in for jzxiang TimePickerDialog's PickerConfig: the settings of a picker dialog and its wheels.
package com.jzxiang.pickerview.config;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

public class PickerConfig {
    public Type mType = Type.YEAR_MONTH_DAY;
    public int mThemeColor = 0xFFDDDDDD;
    public int mToolbarColor = 0xFFFFFFFF;
    public int mToolBarTVColor = 0xFF333333;
    public int mWheelBgColor = 0xFFFFFFFF;
    public int mWheelTVNormalColor = 0xFF999999;
    public int mWheelTVSelectorColor = 0xFF404040;
    public int mWheelTVSize = 16;
    public String mCancelString = "取消";
    public String mSureString = "确定";
    public String mTitleString = "";
    public String mYear = "年", mMonth = "月", mDay = "日", mHour = "时", mMinute = "分";
    public boolean cyclic = true;
    public long mMinMillseconds, mMaxMillseconds;
    public long mCurrentMillseconds = System.currentTimeMillis();
    public int mMinuteInterval = 1;
    public OnDateSetListener mCallBack;
}
