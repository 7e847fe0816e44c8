package com.velriro.lxq.manager.cash.module.my.selectshop.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.my.selectshop.bean.DistrictBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择
 */
public class AreaSelector {
    private final View view;
    private final TextView tvLevel;
    private final ArrayAdapter<String> adapter;
    private List<DistrictBean> data = new ArrayList<>();
    private ItemSelectListener listener;

    public AreaSelector(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.select_shop_layout_area_selector, null);
        tvLevel = (TextView) view.findViewById(R.id.tv_area_level);
        ListView listView = (ListView) view.findViewById(R.id.lv_area);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (listener != null) {
                    DistrictBean bean = data.get(position);
                    listener.onItemSelected(bean.getAreaCode(), bean.getAreaName());
                }
            }
        });
    }

    public void setData(List<DistrictBean> list, String title) {
        data = list == null ? new ArrayList<DistrictBean>() : list;
        tvLevel.setText(title);
        adapter.clear();
        for (DistrictBean bean : data) {
            adapter.add(bean.getAreaName());
        }
        adapter.notifyDataSetChanged();
    }

    public void setOnItemSelectListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public View getView() {
        return view;
    }
}
