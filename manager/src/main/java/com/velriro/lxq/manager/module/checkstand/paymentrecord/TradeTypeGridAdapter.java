/*
 * Shows trade-type codes as Chinese labels in a grid and highlights at most one cell.
 * SelectedIndex stores the chosen position and flag, and getView reads them on the next redraw, so
 * the grid must be redrawn for a change to appear.
 */
package com.velriro.lxq.manager.module.checkstand.paymentrecord;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velriro.lxq.manager.R;

import java.util.List;

public class TradeTypeGridAdapter extends BaseAdapter {

    private Activity activity;
    private List<String> list=null;
    /**
     * Starts at 0 with isSelected false, so no cell is highlighted until SelectedIndex is called.
     */
    private int index;
    private boolean isSelected;



    public TradeTypeGridAdapter(Activity activity,List<String> list){
        this.activity=activity;
        this.list=list;
    }

    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call, and convertView is not reused.
        convertView=activity.getLayoutInflater().inflate(R.layout.gridview_trade_type,null);
        TextView tv_type= (TextView) convertView.findViewById(R.id.tv_type);
        RelativeLayout layout= (RelativeLayout) convertView.findViewById(R.id.layout);
        //进行判断 是哪一个，并且是否选中了
        //两个判断，是否选择到了并且 点击的是当前的图片
        if (position == index&&isSelected){
            //选中状态下的背景
            layout.setBackgroundResource(R.drawable.bg_txt_filter_type_selected);
        }else {
            //非选中状态下的背景
            layout.setBackgroundResource(R.drawable.bg_txt_filter_type_unselected);
        }

        String name="";
        // Codes not listed here keep an empty label.
        switch (list.get(position)){

            case "qcode":
                name="台卡";
                break;

            case "superMarket":
                name="PC收款";
                break;
            case "appGather":
                name="APP收款";
                break;
            case "posGather":
                name="POS收款";
                break;
            case "takeout":
                name="手机店铺";
                break;
            case "inspiryBox":
                name="小白盒";
                break;
        }

        tv_type.setText(name);



        return convertView;
    }
    //选中到了position
    public void SelectedIndex(int position,boolean isSelected){

        // Does not refresh the grid itself; passing false removes the highlight whatever the
        // position.
        index=position;
        this.isSelected=isSelected;
    }
}
