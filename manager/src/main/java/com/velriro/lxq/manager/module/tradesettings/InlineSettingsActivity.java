/*
 * Shows a store's online-ordering settings and saves edits to them. On start it requests the
 * settings detail and the payment channel list. detailListener fills the labels, switches and
 * delivery-type list, and stores detailBean, which every later update reads. Toggling one of three
 * switches, picking a channel in a bottom popup, or confirming delivery types each posts the
 * complete settings set, built from detailBean, the switch states and sendTypeBeanList;
 * updateListener only reports failures. The business time, fee and delivery-option rows open other
 * screens with request code 666, and any result from them reloads the detail.
 */
package com.velriro.lxq.manager.module.tradesettings;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.model.IntentExtra;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.takeoutsettings.TakeOutBusinessTimeActivity;
import com.velriro.lxq.manager.module.takeoutsettings.adapter.TakeOutChannelAdapter;
import com.velriro.lxq.manager.module.takeoutsettings.bean.SettingDetailBean;
import com.velriro.lxq.manager.module.takeoutsettings.bean.TakeOutChannelBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.widget.SwitchButton;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：线上下单
 */
public class InlineSettingsActivity extends AbsAppCompatActivity implements View.OnClickListener{
    /**
     * Anchor view that both bottom popups are shown against.
     */
    private View rootView;
    private RecyclerView recyclerView;
    /**
     * Summary labels filled by detailListener: business time and days, fee, and opened/not-opened
     * state for the two delivery options and cash on delivery.
     */
    private TextView tvBusinessTime,sendFee,distribution,selfLift,cashDelivery;
    /**
     * Copies of the last loaded detail's hours and business-day string, passed as extras to the
     * business-time screen.
     */
    private String businessDay,openTime,closeTime,weekName;
    /**
     * Shows the current channel name, trimmed before any "【" part.
     */
    TextView tvChannel;
    SwitchButton sbtnReceive,sbtnPrint,sbtnOpen;
    /**
     * Change counters for sbtnReceive, sbtnPrint and sbtnOpen. Each switch listener increments its
     * own counter and posts only when the value is not 1, so the first change event after start is
     * swallowed.
     */
    private int index_R=0,index_P=0,index_O=0;
    /**
     * Horizontal summary of the delivery types; it shows the same bean objects that the send-type
     * popup edits.
     */
    SendTypeAdapter sendTypeAdapter;
    /**
     * Delivery-type beans rebuilt on every detail load. The popup checkboxes and each update
     * payload read and write these same objects.
     */
    ArrayList<SendTypeBean> sendTypeBeanList = new ArrayList<>();
    /**
     * sendType keys. Their matches decide whether an entry feeds the selfGet or the merSend update
     * field.
     */
    String SELF_GET="self";
    String MER_SEND="send";
    /**
     * Payment channels from the channel-list request. Each entry's selected flag is recomputed
     * from channelCode before the list is shown.
     */
    List<TakeOutChannelBean> channelBeanList = new ArrayList<>();
    /**
     * Channel code sent with every update; it is set from the detail and replaced when the user
     * picks a channel.
     */
    String channelCode;
    /**
     * Null until the first detail response with resultCode 1. The switch listeners, channel taps
     * and fee row all check it first.
     */
    SettingDetailBean detailBean;
    @Override
    public final int getLayoutId() {
        return R.layout.activity_inline_settings;
    }

    @Override
    public final void initData() {
        new TitleBar(this,"线上下单");
    }

    @Override
    public final void initView() {
        rootView = findViewById(R.id.root);
        tvChannel = (TextView) findViewById(R.id.tvChannel);
        tvBusinessTime = (TextView) findViewById(R.id.tv_business_time);
        sendFee = (TextView) findViewById(R.id.tv_send_fee);
        distribution = (TextView) findViewById(R.id.tv_distribution);
        selfLift = (TextView) findViewById(R.id.tv_self_lift);
        cashDelivery = (TextView) findViewById(R.id.tv_delivery);
        sbtnReceive = (SwitchButton) findViewById(R.id.sbtn_auto_receive);
        sbtnPrint = (SwitchButton) findViewById(R.id.sbtn_auto_print);
        sbtnOpen = (SwitchButton) findViewById(R.id.sbtn_auto_open);
        sbtnReceive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The first change event is never posted, because it is expected to come from
                // setChecked in detailListener, not from the user. Only that first event is
                // skipped. Once the counter is past 1 and the detail has loaded, every later change
                // posts, including changes made by setChecked during a reload.
                index_R++;
                if(index_R!=1&&detailBean!=null){
                    showLoading(null);
                    // Builds the full settings payload, not only the changed flag. Channel, hours,
                    // business days and fee come from the last loaded detailBean. The three flags
                    // are read from the switches' current state as "1"/"0". selfGet and merSend
                    // come from the sendTypeBeanList entries carrying the SELF_GET or MER_SEND
                    // key.
                    List<OkHttpUtils.Param> params=new ArrayList<>();
                    params.add(new OkHttpUtils.Param("chunnelCode",channelCode));
                    params.add(new OkHttpUtils.Param("openTime", detailBean.getOpenTime()));
                    params.add(new OkHttpUtils.Param("closeTime",detailBean.getCloseTime()));
                    params.add(new OkHttpUtils.Param("businessDay", detailBean.getBusinessDay()));
                    params.add(new OkHttpUtils.Param("sendFee", detailBean.getSendFee()));
                    // isChecked already reflects the new state here, so the toggled switch is sent
                    // with its new value together with the two untouched ones.
                    if(sbtnReceive.isChecked()){
                        params.add(new OkHttpUtils.Param("autoReceive","1"));
                    }else{
                        params.add(new OkHttpUtils.Param("autoReceive","0"));
                    }
                    if(sbtnPrint.isChecked()){
                        params.add(new OkHttpUtils.Param("autoPrint","1"));
                    }else{
                        params.add(new OkHttpUtils.Param("autoPrint","0"));
                    }
                    if(sbtnOpen.isChecked()){
                        params.add(new OkHttpUtils.Param("serviceOpen","1"));
                    }else{
                        params.add(new OkHttpUtils.Param("serviceOpen","0"));
                    }

                    // Each entry's sendType picks the field it fills. With the two-entry list
                    // built in detailListener, selfGet and merSend are each added once; an entry
                    // with neither key adds nothing.
                    for(int i=0;i<sendTypeBeanList.size();i++){
                        if(sendTypeBeanList.get(i).getSendType().equals(SELF_GET)){
                            if(sendTypeBeanList.get(i).isSelected()){
                                params.add(new OkHttpUtils.Param("selfGet","1"));
                            }else{
                                params.add(new OkHttpUtils.Param("selfGet","0"));
                            }
                        }else if(sendTypeBeanList.get(i).getSendType().equals(MER_SEND)){
                            if(sendTypeBeanList.get(i).isSelected()){
                                params.add(new OkHttpUtils.Param("merSend","1"));
                            }else{
                                params.add(new OkHttpUtils.Param("merSend","0"));
                            }
                        }
                    }
                    // updateListener closes the loading dialog opened above. No reload follows a
                    // successful update, so detailBean keeps the values from the last detail load.
                    postModel("https://shopapi.example/v1/takeoutset/takeoutset-update?", params, ResponseRoot.class, updateListener, InlineSettingsActivity.this);
                }
            }
        });
        sbtnPrint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same skip rule as the receive switch, applied to index_P; the payload built
                // below is identical.
                index_P++;
                if(index_P!=1&&detailBean!=null){
                    showLoading(null);
                    List<OkHttpUtils.Param> params=new ArrayList<>();
                    params.add(new OkHttpUtils.Param("chunnelCode",channelCode));
                    params.add(new OkHttpUtils.Param("openTime", detailBean.getOpenTime()));
                    params.add(new OkHttpUtils.Param("closeTime",detailBean.getCloseTime()));
                    params.add(new OkHttpUtils.Param("businessDay", detailBean.getBusinessDay()));
                    params.add(new OkHttpUtils.Param("sendFee", detailBean.getSendFee()));
                    if(sbtnReceive.isChecked()){
                        params.add(new OkHttpUtils.Param("autoReceive","1"));
                    }else{
                        params.add(new OkHttpUtils.Param("autoReceive","0"));
                    }
                    if(sbtnPrint.isChecked()){
                        params.add(new OkHttpUtils.Param("autoPrint","1"));
                    }else{
                        params.add(new OkHttpUtils.Param("autoPrint","0"));
                    }
                    if(sbtnOpen.isChecked()){
                        params.add(new OkHttpUtils.Param("serviceOpen","1"));
                    }else{
                        params.add(new OkHttpUtils.Param("serviceOpen","0"));
                    }
                    for(int i=0;i<sendTypeBeanList.size();i++){
                        if(sendTypeBeanList.get(i).getSendType().equals(SELF_GET)){
                            if(sendTypeBeanList.get(i).isSelected()){
                                params.add(new OkHttpUtils.Param("selfGet","1"));
                            }else{
                                params.add(new OkHttpUtils.Param("selfGet","0"));
                            }
                        }else if(sendTypeBeanList.get(i).getSendType().equals(MER_SEND)){
                            if(sendTypeBeanList.get(i).isSelected()){
                                params.add(new OkHttpUtils.Param("merSend","1"));
                            }else{
                                params.add(new OkHttpUtils.Param("merSend","0"));
                            }
                        }
                    }
                    postModel("https://shopapi.example/v1/takeoutset/takeoutset-update?", params, ResponseRoot.class, updateListener, InlineSettingsActivity.this);
                }
            }
        });
        sbtnOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same skip rule, applied to index_O, with the same payload.
                index_O++;
                if(index_O!=1&&detailBean!=null){
                    showLoading(null);
                    List<OkHttpUtils.Param> params=new ArrayList<>();
                    params.add(new OkHttpUtils.Param("chunnelCode",channelCode));
                    params.add(new OkHttpUtils.Param("openTime", detailBean.getOpenTime()));
                    params.add(new OkHttpUtils.Param("closeTime",detailBean.getCloseTime()));
                    params.add(new OkHttpUtils.Param("businessDay", detailBean.getBusinessDay()));
                    params.add(new OkHttpUtils.Param("sendFee", detailBean.getSendFee()));
                    if(sbtnReceive.isChecked()){
                        params.add(new OkHttpUtils.Param("autoReceive","1"));
                    }else{
                        params.add(new OkHttpUtils.Param("autoReceive","0"));
                    }
                    if(sbtnPrint.isChecked()){
                        params.add(new OkHttpUtils.Param("autoPrint","1"));
                    }else{
                        params.add(new OkHttpUtils.Param("autoPrint","0"));
                    }
                    if(sbtnOpen.isChecked()){
                        params.add(new OkHttpUtils.Param("serviceOpen","1"));
                    }else{
                        params.add(new OkHttpUtils.Param("serviceOpen","0"));
                    }
                    for(int i=0;i<sendTypeBeanList.size();i++){
                        if(sendTypeBeanList.get(i).getSendType().equals(SELF_GET)){
                            if(sendTypeBeanList.get(i).isSelected()){
                                params.add(new OkHttpUtils.Param("selfGet","1"));
                            }else{
                                params.add(new OkHttpUtils.Param("selfGet","0"));
                            }
                        }else if(sendTypeBeanList.get(i).getSendType().equals(MER_SEND)){
                            if(sendTypeBeanList.get(i).isSelected()){
                                params.add(new OkHttpUtils.Param("merSend","1"));
                            }else{
                                params.add(new OkHttpUtils.Param("merSend","0"));
                            }
                        }
                    }
                    postModel("https://shopapi.example/v1/takeoutset/takeoutset-update?", params, ResponseRoot.class, updateListener, InlineSettingsActivity.this);
                }
            }
        });

        // Its layout manager and adapter are set only when a detail response arrives.
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

    }

    @Override
    public final void initEvent() {
        // Both requests start here. The channel row's click handler recomputes selection from
        // channelCode, so the marking does not depend on which response is handled first.
        loadDetail();
        getModel("https://shopapi.example/v1/takeoutset/get-takeoutset-paychunnel-list?", new ArrayList<OkHttpUtils.Param>(), ResponseRoot.class, channelListListener, this);
    }


    @Override
    public final void initListener() {
        // All seven summary rows share onClick, which branches on the view id.
        findViewById(R.id.ll_channel).setOnClickListener(this);
        findViewById(R.id.ll_business_time).setOnClickListener(this);
        findViewById(R.id.ll_send_fee).setOnClickListener(this);
        findViewById(R.id.ll_send_type).setOnClickListener(this);
        findViewById(R.id.ll_distribution).setOnClickListener(this);
        findViewById(R.id.ll_delivery).setOnClickListener(this);
        findViewById(R.id.ll_self_lift).setOnClickListener(this);
    }
    /**
     * 添加黑色半透明背景
     */
    public final void setBackgroundAlpha(float bgAlpha)
    {
        // Changes the alpha of the whole activity window rather than adding an overlay. The popups
        // pass 0.3 when shown and 1.0 from their dismiss listeners to restore it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;

        getWindow().setAttributes(lp);
    }
    /**
     * On resultCode 1, replaces channelBeanList with the parsed list and marks only the entry
     * whose code equals channelCode. With no channelCode yet, the flags stay as parsed. Any other
     * result keeps the previous list, so an empty list makes the channel row show a toast instead
     * of a popup.
     */
    private ResponseCallback channelListListener = new ResponseCallback() {
        @Override
        public void onResponse(Object t, int i) {
            super.onResponse(t, i);
            if (t != null) {
                ResponseRoot responseRoot = (ResponseRoot) t;
                if (responseRoot.getResultCode() == 1) {
                    channelBeanList=JsonUtils.parseList(responseRoot.getResultObj(),TakeOutChannelBean.class);
                    for(int i1=0;i1<channelBeanList.size();i1++){
                        if(!TextUtils.isEmpty(channelCode)){
                            if(channelCode.equals(channelBeanList.get(i1).getChunnelCode())){
                                channelBeanList.get(i1).setSelected(true);
                            }else {
                                channelBeanList.get(i1).setSelected(false);
                            }
                        }

                    }
                }
            }
        }
    };
    /**
     * Applies a detail response to the screen: it stores detailBean and channelCode, fills every
     * summary label, sets the switches and rebuilds the delivery-type list and its adapter. It
     * runs on start and again after each return from a 666 screen, so all of this must tolerate
     * being repeated.
     */
    private ResponseCallback detailListener = new ResponseCallback() {
        @Override
        public void onResponse(Object t, int i) {
            super.onResponse(t, i);
            if (t != null) {
                ResponseRoot responseRoot = (ResponseRoot) t;
                if (responseRoot.getResultCode() == 1) {
                    // From here on detailBean is non-null. That enables posting from the switch
                    // listeners once their counters pass 1.
                    detailBean=JsonUtils.parseObject(responseRoot.getResultObj(),SettingDetailBean.class);
                    // A missing code becomes "", which the channel tap handlers treat as no
                    // selection.
                    channelCode = TextUtils.isEmpty(detailBean.getChunnelCode()) ? "" : detailBean.getChunnelCode();
                    String channelName = TextUtils.isEmpty(detailBean.getChunnelName()) ? "" : detailBean.getChunnelName();
                    // Keeps only the text before the first "【". For example, "Alpha【test】" is
                    // shown as "Alpha".
                    if(channelName.contains("【")){
                        String[] arrays = channelName.split("【");
                        channelName = arrays[0];
                    }
                    tvChannel.setText(channelName);
                    // Each option shows the opened string in text_title colour when its flag is
                    // true, and the not-opened string in text_content colour otherwise.
                    distribution.setText(detailBean.isMerSend() ?
                            R.string.str_trade_setting_online_activity_already_opened :
                            R.string.str_trade_setting_online_activity_not_opene);
                    distribution.setTextColor(ContextCompat.getColor(InlineSettingsActivity.this,detailBean.isMerSend() ?
                            R.color.text_title : R.color.text_content));
                    selfLift.setText(detailBean.isSelfGet() ?
                            R.string.str_trade_setting_online_activity_already_opened :
                            R.string.str_trade_setting_online_activity_not_opene);
                    selfLift.setTextColor(ContextCompat.getColor(InlineSettingsActivity.this,detailBean.isSelfGet() ?
                            R.color.text_title : R.color.text_content));
                    cashDelivery.setText(detailBean.isCanPayOnDelivery() ?
                            R.string.str_trade_setting_online_activity_already_opened :
                            R.string.str_trade_setting_online_activity_not_opene);
                    cashDelivery.setTextColor(ContextCompat.getColor(InlineSettingsActivity.this,detailBean.isCanPayOnDelivery() ?
                            R.color.text_title : R.color.text_content));

                    // businessDay is a comma-separated flag list read by position; index 0 maps to
                    // the first label in weekname. For example, "1,1,0,0,0,0,1" gives labels 0, 1
                    // and 6 joined by ";", and the trailing ";" is removed. A string with no "0"
                    // character at all shows the every-day label instead.
                    String weekNamestr="";
                    if(detailBean.getBusinessDay().contains("0")){
                        String[] weekname={"周天","周一","周二","周三","周四","周五","周六"};
                        String[] businss=detailBean.getBusinessDay().split(",");
                        for(int i1=0;i1<businss.length;i1++){

                            // Only an entry equal to 1 adds a label. Each entry must parse as an
                            // integer, or parseInt throws.
                            if(Integer.parseInt(businss[i1])==1){
                                weekNamestr +=weekname[i1]+";";

                            }

                        }
                        if(!TextUtils.isEmpty(weekNamestr)){
                            weekNamestr=weekNamestr.substring(0,weekNamestr.length()-1);
                        }

                    }else{
                        weekNamestr = "每天";
                    }
                    String timeStr;
                    // A 00:00 opening with a 00:00 or 24:00 closing shows the all-day label. Any
                    // other pair is shown as the range, e.g. "09:00-21:00".
                    if ("00:00".equals(detailBean.getOpenTime()) && ("00:00".equals(detailBean.getCloseTime()) ||
                            "24:00".equals(detailBean.getCloseTime()))) {
                        timeStr = "全天";
                    } else {
                        timeStr = detailBean.getOpenTime() + "-" + detailBean.getCloseTime();
                    }
                    tvBusinessTime.setText(timeStr + '\n' + weekNamestr);
                    // weekName and businessDay get the same string; the business-time screen
                    // receives it under both "week_name" and "week".
                    weekName=detailBean.getBusinessDay();
                    openTime = detailBean.getOpenTime();
                    closeTime=detailBean.getCloseTime();
                    businessDay=detailBean.getBusinessDay();
                    // A null or empty fee still shows the currency suffix on its own.
                    sendFee.setText((TextUtils.isEmpty(detailBean.getSendFee()) ? "" : detailBean.getSendFee()) + "元");
                    // The listeners above see these setChecked calls as ordinary change events,
                    // and detailBean is already set.
                    sbtnPrint.setChecked(detailBean.isAutoPrint());
                    sbtnReceive.setChecked(detailBean.isAutoReceive());
                    sbtnOpen.setChecked(detailBean.isServiceOpen());
                    // When a loaded flag is false, its counter is forced to 1 after setChecked, so
                    // the next change event brings it to 2 and posts. For example, with autoPrint
                    // false, index_P becomes 1 and the user's first toggle makes it 2, sending an
                    // update. A true flag leaves the counter wherever setChecked's event left it.
                    if(!detailBean.isAutoPrint()){
                        index_P=1;
                    }
                    if(!detailBean.isAutoReceive()){
                        index_R=1;
                    }
                    if(!detailBean.isServiceOpen()){
                        index_O=1;
                    }
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    // A new list replaces the old one on each load, so a send-type popup opened
                    // earlier still holds the previous bean instances.
                    sendTypeBeanList = new ArrayList<>();
                    sendTypeBeanList.add(new SendTypeBean("到店自取","顾客可预约取餐或到店用餐",SELF_GET,detailBean.isSelfGet()));
                    sendTypeBeanList.add(new SendTypeBean("商家配送","商家自行配送",MER_SEND,detailBean.isMerSend()));
                    sendTypeAdapter=new SendTypeAdapter(sendTypeBeanList);
                    recyclerView.setAdapter(sendTypeAdapter);
                }
            }
        }
    };

    /**
     * Called on start and after every result for request code 666.
     */
    private void loadDetail() {
        showLoading(null);
        getModel("https://shopapi.example/v1/takeoutset/takeoutset-detail?", new ArrayList<OkHttpUtils.Param>(), ResponseRoot.class, detailListener, this);
    }

    @Override
    public void onClick(View v) {
        // Only one popup or screen is opened per click. The channel and send-type popups build
        // their views fresh on every tap.
        switch (v.getId()) {
            case R.id.ll_channel:
                // With no channels loaded, the popup is not shown at all.
                if (channelBeanList == null || channelBeanList.size() == 0) {
                    Toast.makeText(context, "获取支付通道失败", Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    // Recomputes selection from channelCode before showing. An empty code clears
                    // every flag, so no entry appears selected.
                    for(int i=0;i<channelBeanList.size();i++){
                        if(TextUtils.isEmpty(channelCode)) {
                            channelBeanList.get(i).setSelected(false);
                        }else {
                            if(channelCode.equals(channelBeanList.get(i).getChunnelCode())){
                                channelBeanList.get(i).setSelected(true);
                            }else {
                                channelBeanList.get(i).setSelected(false);
                            }
                        }
                    }
                }
                View contentView= LayoutInflater.from(this).inflate(R.layout.pop_t1_mode,null);
                ImageView mIvClose = (ImageView) contentView.findViewById(R.id.iv_close);
                ListView listView = (ListView) contentView.findViewById(R.id.listView);

                final TakeOutChannelAdapter channelAdapter = new TakeOutChannelAdapter(this,channelBeanList);
                listView.setAdapter(channelAdapter);
                // A focusable popup across the full width. It is anchored to the bottom of
                // rootView and dims the window to 0.3 until dismissed.
                final  PopupWindow popupWindow = new PopupWindow(getCurrentFocus(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);

                popupWindow.setAnimationStyle(R.style.popwin_anim_style);
                popupWindow.setOutsideTouchable(true);
                // Setting a background drawable together with outside-touchable lets a tap outside
                // close the popup, which runs the dismiss listener that restores the window alpha.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());

                popupWindow.setContentView(contentView);//设置pop显示的view
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM,0,0);
                setBackgroundAlpha(0.3f);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setBackgroundAlpha(1.0f);
                    }
                });
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Only channels whose openState is "success" and whose useStatus is true
                        // react to a tap, and only once the detail has loaded. Other taps are
                        // ignored without a message.
                        if(detailBean!=null&&channelBeanList.get(position).getOpenState().equals("success")&&channelBeanList.get(position).isUseStatus()){
                         // channelCode is assigned before the empty check, so a tapped entry with
                         // an empty code replaces the previous code with that empty value.
                         channelCode = channelBeanList.get(position).getChunnelCode();
                            if(TextUtils.isEmpty(channelCode)){
                                ToastUtils.show("通道编码为空");
                            }else{
                                String channelName = channelBeanList.get(position).getChunnelName();
                                if(channelName.contains("【")){
                                    String[] arrays = channelName.split("【");
                                    channelName = arrays[0];
                                }
                                // The label and selection change before the server answers;
                                // updateListener does not revert them if the update fails.
                                tvChannel.setText(channelName);
                                for(int i=0;i<channelBeanList.size();i++){
                                    if(channelCode.equals(channelBeanList.get(i).getChunnelCode())){
                                        channelBeanList.get(i).setSelected(true);
                                    }else {
                                        channelBeanList.get(i).setSelected(false);
                                    }
                                }
                                // The popup closes first, then the loading dialog and the update
                                // follow. The payload carries the newly chosen channelCode with
                                // all other values unchanged.
                                popupWindow.dismiss();
                                showLoading(null);
                                List<OkHttpUtils.Param> params=new ArrayList<>();
                                params.add(new OkHttpUtils.Param("chunnelCode",channelCode));
                                params.add(new OkHttpUtils.Param("openTime", detailBean.getOpenTime()));
                                params.add(new OkHttpUtils.Param("closeTime",detailBean.getCloseTime()));
                                params.add(new OkHttpUtils.Param("businessDay", detailBean.getBusinessDay()));
                                params.add(new OkHttpUtils.Param("sendFee", detailBean.getSendFee()));
                                    if(sbtnReceive.isChecked()){
                                        params.add(new OkHttpUtils.Param("autoReceive","1"));
                                    }else{
                                        params.add(new OkHttpUtils.Param("autoReceive","0"));
                                    }
                                if(sbtnPrint.isChecked()){
                                    params.add(new OkHttpUtils.Param("autoPrint","1"));
                                }else{
                                    params.add(new OkHttpUtils.Param("autoPrint","0"));
                                }
                                if(sbtnOpen.isChecked()){
                                    params.add(new OkHttpUtils.Param("serviceOpen","1"));
                                }else{
                                    params.add(new OkHttpUtils.Param("serviceOpen","0"));
                                }
                                for(int i1=0;i1<sendTypeBeanList.size();i1++){
                                    if(sendTypeBeanList.get(i1).getSendType().equals(SELF_GET)){
                                        if(sendTypeBeanList.get(i1).isSelected()){
                                            params.add(new OkHttpUtils.Param("selfGet","1"));
                                        }else{
                                            params.add(new OkHttpUtils.Param("selfGet","0"));
                                        }
                                    }else if(sendTypeBeanList.get(i1).getSendType().equals(MER_SEND)){
                                        if(sendTypeBeanList.get(i1).isSelected()){
                                            params.add(new OkHttpUtils.Param("merSend","1"));
                                        }else{
                                            params.add(new OkHttpUtils.Param("merSend","0"));
                                        }
                                    }
                                }
                                postModel("https://shopapi.example/v1/takeoutset/takeoutset-update?", params, ResponseRoot.class, updateListener, InlineSettingsActivity.this);
                                // Redraws the list so the new selected flags show if the popup is
                                // reopened with this adapter's data.
                                channelAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });


                mIvClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                break;
            case R.id.ll_business_time:
                // Without a loaded detail the screen still opens, but with no extras.
                Intent intent = new Intent(this, TakeOutBusinessTimeActivity.class);
                if(detailBean!=null){
                    intent.putExtra("week_name", weekName);
                    intent.putExtra("week", businessDay);
                    intent.putExtra("startTime", openTime);
                    intent.putExtra("endTime", closeTime);
                    intent.putExtra("bean", detailBean);
                }
                // Every detail screen uses request code 666; onActivityResult reloads the detail
                // for any result from them.
                launchForResult(intent, 666);
                break;
            case R.id.ll_send_fee:
                // The fee screen opens only once the detail has loaded.
                if(detailBean!=null){
                Intent inte = new Intent(this, SendFeeActivity.class);
                inte.putExtra("bean", detailBean);
                launchForResult(inte, 666);
                }
                break;
            case R.id.ll_distribution:
                // These three rows pass detailBean even when it is still null.
                openActivityForResult(CityDistributionActivity.class,666,new IntentExtra("bean",detailBean));
                break;
            case R.id.ll_self_lift:
                openActivityForResult(SelfLiftActivity.class,666,new IntentExtra("bean",detailBean));
                break;
            case R.id.ll_delivery:
                openActivityForResult(CashDeliveryActivity.class,666,new IntentExtra("bean",detailBean));
                break;
            case R.id.ll_send_type:
                // The list stays empty until a detail response succeeds.
                if(sendTypeBeanList.size()==0){
                    ToastUtils.show(context,"初始化失败");
                    return;
                }
                 contentView= LayoutInflater.from(this).inflate(R.layout.pop_send_type,null);
                 ListView listView_send = (ListView) contentView.findViewById(R.id.listView);
                TextView tvOk = (TextView) contentView.findViewById(R.id.tv_ok);
                SendTypeListAdapter sendTypeListAdapter_send = new SendTypeListAdapter();
                listView_send.setAdapter(sendTypeListAdapter_send);
                final  PopupWindow popupWindowSendType = new PopupWindow(getCurrentFocus(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);

                popupWindowSendType.setAnimationStyle(R.style.popwin_anim_style);
                popupWindowSendType.setOutsideTouchable(true);
                popupWindowSendType.setBackgroundDrawable(new BitmapDrawable());
                popupWindowSendType.setContentView(contentView);//设置pop显示的view
                popupWindowSendType.setFocusable(true);
                popupWindowSendType.showAtLocation(rootView, Gravity.BOTTOM,0,0);
                setBackgroundAlpha(0.3f);
                // Snapshot of the selected flags. The checkboxes write straight into the shared
                // beans, so this is the only way to undo edits when the popup is closed without
                // confirming.
                final ArrayList<SendTypeBean> shownSendTypeList = sendTypeBeanList;
                final boolean[] savedSelected = new boolean[shownSendTypeList.size()];
                for(int s=0;s<savedSelected.length;s++){
                    savedSelected[s]=shownSendTypeList.get(s).isSelected();
                }
                final boolean[] sendTypeConfirmed = {false};
                // On any dismissal not preceded by a successful OK, the snapshot is written back
                // into the same list instance that was shown, even if a reload has replaced
                // sendTypeBeanList since.
                popupWindowSendType.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setBackgroundAlpha(1.0f);
                        if(!sendTypeConfirmed[0]){
                            for(int s=0;s<savedSelected.length;s++){
                                shownSendTypeList.get(s).setSelected(savedSelected[s]);
                            }
                        }
                    }
                });

                // Collects the selected types when OK is pressed. Items are added only when
                // selected, so a rejected tap leaves it empty for the next try.
                final ArrayList<SendTypeBean> sendTypeModeList = new ArrayList<>();
                tvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      // For example, with both types unchecked the list stays empty, the toast
                      // asks for at least one, and the popup stays open with the edits kept.
                      for(SendTypeBean sendTypeBean:sendTypeBeanList){
                          if(sendTypeBean.isSelected()){
                              sendTypeModeList.add(sendTypeBean);
                          }
                      }
                        if(sendTypeModeList.size()==0){
                            ToastUtils.show(context,"请至少选择一种配送方式");
                        }else{
                            // The horizontal summary shares the edited beans, so refreshing its
                            // adapter is enough to show the new choice.
                            sendTypeAdapter.notifyDataSetChanged();
                            showLoading(null);
                            List<OkHttpUtils.Param> params=new ArrayList<>();
                            params.add(new OkHttpUtils.Param("chunnelCode",channelCode));
                            // Reads detailBean without a null check; the popup can only open once
                            // sendTypeBeanList is filled, which happens in detailListener after
                            // detailBean is set.
                            params.add(new OkHttpUtils.Param("openTime", detailBean.getOpenTime()));
                            params.add(new OkHttpUtils.Param("closeTime",detailBean.getCloseTime()));
                            params.add(new OkHttpUtils.Param("businessDay", detailBean.getBusinessDay()));
                            params.add(new OkHttpUtils.Param("sendFee", detailBean.getSendFee()));
                            if(sbtnReceive.isChecked()){
                                params.add(new OkHttpUtils.Param("autoReceive","1"));
                            }else{
                                params.add(new OkHttpUtils.Param("autoReceive","0"));
                            }
                            if(sbtnPrint.isChecked()){
                                params.add(new OkHttpUtils.Param("autoPrint","1"));
                            }else{
                                params.add(new OkHttpUtils.Param("autoPrint","0"));
                            }
                            if(sbtnOpen.isChecked()){
                                params.add(new OkHttpUtils.Param("serviceOpen","1"));
                            }else{
                                params.add(new OkHttpUtils.Param("serviceOpen","0"));
                            }
                            for(int i=0;i<sendTypeBeanList.size();i++){
                                if(sendTypeBeanList.get(i).getSendType().equals(SELF_GET)){
                                    if(sendTypeBeanList.get(i).isSelected()){
                                        params.add(new OkHttpUtils.Param("selfGet","1"));
                                    }else{
                                        params.add(new OkHttpUtils.Param("selfGet","0"));
                                    }
                                }else if(sendTypeBeanList.get(i).getSendType().equals(MER_SEND)){
                                    if(sendTypeBeanList.get(i).isSelected()){
                                        params.add(new OkHttpUtils.Param("merSend","1"));
                                    }else{
                                        params.add(new OkHttpUtils.Param("merSend","0"));
                                    }
                                }
                            }
                            postModel("https://shopapi.example/v1/takeoutset/takeoutset-update?", params, ResponseRoot.class, updateListener, InlineSettingsActivity.this);
                            // The flag must be set before dismiss(), because the dismiss listener
                            // runs during that call and would otherwise restore the snapshot over
                            // the confirmed choice.
                            sendTypeConfirmed[0]=true;
                            popupWindowSendType.dismiss();
                        }
                    }
                });
                break;
        }
    }
    /**
     * Shared by every update post. It closes the loading dialog and shows the server's message
     * only when resultCode is not 1; success is silent.
     */
    ResponseCallback updateListener = new ResponseCallback() {
        @Override
        public void onResponse(Object t, int i) {
            super.onResponse(t, i);
            dismissDialog();
            if (t != null) {
                ResponseRoot responseRoot = (ResponseRoot) t;
                if (responseRoot.getResultCode() != 1) {
                    ToastUtils.show(context, responseRoot.getResultMsg());
                }
            }
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and data are ignored. Any return from a 666 screen refetches the detail,
        // which resets labels, switches and the delivery-type list.
        if (requestCode == 666) {
            loadDetail();
        }
    }
    /**
     * Lists the delivery types in the send-type popup with one checkbox each. Checking or
     * unchecking writes the selection straight into the sendTypeBeanList beans.
     */
    final class SendTypeListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Reads the field on each call, so it always reflects the current list instance.
            return sendTypeBeanList ==null ? 0:sendTypeBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            // Items are read by position from sendTypeBeanList inside getView, so getItem and
            // getItemId are not used for lookup.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call, and convertView is ignored, so each row
            // starts without a listener from an earlier bind.
            View view = getLayoutInflater().inflate(R.layout.list_pop_send_type,null);
            CheckBox cbWeek = (CheckBox) view.findViewById(R.id.cb_week);
            TextView tvType = (TextView) view.findViewById(R.id.tv_type);
            TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);
            final SendTypeBean sendTypeBean = sendTypeBeanList.get(position);
            tvType.setText(sendTypeBean.getSendTypeName());
            tvDesc.setText(sendTypeBean.getSendTypeContent());
            // The checkbox is set before its listener is attached, so showing the stored state
            // does not write back into the bean.
            cbWeek.setChecked(sendTypeBean.isSelected());
            cbWeek.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Updates every bean whose sendType matches the row's. With the two distinct
                    // keys built in detailListener, that is exactly the row's own bean.
                    for(int i=0;i<sendTypeBeanList.size();i++){
                        if(sendTypeBeanList.get(i).getSendType().equals(sendTypeBean.getSendType())){
                            sendTypeBeanList.get(i).setSelected(isChecked);
                        }
                    }
                }
            });
            return view;
        }
    }

}
