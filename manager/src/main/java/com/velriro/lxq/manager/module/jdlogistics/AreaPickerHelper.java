/*
 * Drives a four-level area picker (province, city, county, street) inside a view it builds itself.
 * A caller stores each level's DistrictBean list with setDistricts, then shows it with a retrieve
 * method or, for cities, by sending message 1 to handler. A tap maps the list position back into
 * the list on screen, builds the matching selection object, clears the levels below it and reports
 * both the whole selection and the tapped code and level. Levels are the strings "2" to "5", and
 * any string other than "2", "3" or "4" counts as street.
 */
package com.velriro.lxq.manager.module.jdlogistics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.velriro.lxq.manager.module.jdlogistics.bean.DistrictBean;

import java.util.ArrayList;
import java.util.List;

import chihane.jdaddressselector.OnAddressSelectedListener;
import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

/**
 * 省市区街道选择：每级列出下级地区，点选后通知选中的地区
 */
public class AreaPickerHelper {

    /**
     * Root view built by the constructor for a host to display; it holds the progress bar above
     * the list.
     */
    public View contentView;
    /**
     * Hidden at construction, by show and by every handler message, so a caller that makes it
     * visible while loading sees it cleared once a list appears.
     */
    public ProgressBar progressBar;
    /**
     * Receives the whole selection after every tap, with the levels below the tapped one passed as
     * null.
     */
    public OnAddressSelectedListener onAddressSelectedListener;
    /**
     * Receives only the tapped area's code and level, for example ("P1", "2"), which is what a
     * caller needs to fetch the next level.
     */
    public AreaSelectedListener onAreaSelectedListener;
    /**
     * City list that handler shows on message 1; it can be filled directly or through setDistricts
     * with level "3".
     */
    public List<DistrictBean> cityDistricts = new ArrayList<>();
    /**
     * Code of the last chosen province, copied into each City's province_id; taps on lower levels
     * leave it unchanged.
     */
    public String provinceId;

    private List<DistrictBean> provinceDistricts = new ArrayList<>();
    private List<DistrictBean> countyDistricts = new ArrayList<>();
    private List<DistrictBean> streetDistricts = new ArrayList<>();
    /**
     * List and level last passed to show. Taps index into shown, so positions match the adapter
     * rows only while that list is not changed after show.
     */
    private List<DistrictBean> shown = new ArrayList<>();
    private String shownLevel;
    private Province province;
    private City city;
    private County county;
    private Street street;
    private final ArrayAdapter<String> listAdapter;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this helper, so a
     * loader on another thread can post message 1 and have the cities shown there.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progressBar.setVisibility(View.GONE);
            if (msg.what == 1) {
                show(cityDistricts, "3");
            }
        }
    };

    /**
     * Builds the view tree in code: the progress bar first, then a list 900 pixels tall, since
     * LayoutParams sizes are in pixels.
     */
    public AreaPickerHelper(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        layout.addView(progressBar);
        ListView listView = new ListView(context);
        listAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(shown.get(position), shownLevel);
            }
        });
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 900));
        contentView = layout;
    }

    /**
     * Stores a level's list without showing it; null becomes an empty list, so a later show clears
     * the rows. Level must not be null, because a switch on a null String throws
     * NullPointerException, and an unmatched level such as "5" fills the street list.
     */
    public void setDistricts(List<DistrictBean> districts, String level) {
        List<DistrictBean> list = districts == null ? new ArrayList<DistrictBean>() : districts;
        switch (level) {
            case "2":
                provinceDistricts = list;
                break;
            case "3":
                cityDistricts = list;
                break;
            case "4":
                countyDistricts = list;
                break;
            default:
                streetDistricts = list;
                break;
        }
    }

    /**
     * Each retrieve method only redisplays the list already stored by setDistricts; nothing is
     * loaded here.
     */
    public void retrieveProvinces() {
        show(provinceDistricts, "2");
    }

    public void retrieveCounties() {
        show(countyDistricts, "4");
    }

    public void retrieveStreets() {
        show(streetDistricts, "5");
    }

    /**
     * Replaces all rows with the area names of districts and remembers the list and level for
     * select; an empty list leaves the list blank.
     */
    private void show(List<DistrictBean> districts, String level) {
        progressBar.setVisibility(View.GONE);
        shown = districts;
        shownLevel = level;
        listAdapter.clear();
        for (DistrictBean bean : districts) {
            listAdapter.add(bean.getAreaName());
        }
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the tapped level and nulls every deeper one. Example: after province P1, tapping city
     * C1 builds a city with id C1 and province_id P1, clears county and street, and reports (P1,
     * C1, null, null).
     */
    private void select(DistrictBean bean, String level) {
        switch (level) {
            case "2":
                province = new Province();
                province.id = bean.getAreaCode();
                province.name = bean.getAreaName();
                provinceId = province.id;
                city = null;
                county = null;
                street = null;
                break;
            case "3":
                city = new City();
                city.id = bean.getAreaCode();
                city.name = bean.getAreaName();
                city.province_id = provinceId;
                county = null;
                street = null;
                break;
            case "4":
                county = new County();
                county.id = bean.getAreaCode();
                county.name = bean.getAreaName();
                street = null;
                break;
            // Level "5" and any unmatched string land here and keep all higher levels.
            default:
                street = new Street();
                street.id = bean.getAreaCode();
                street.name = bean.getAreaName();
                break;
        }
        // The combined selection is reported before the code-and-level callback, and either
        // listener may be null.
        if (onAddressSelectedListener != null) {
            onAddressSelectedListener.onAddressSelected(province, city, county, street);
        }
        if (onAreaSelectedListener != null) {
            onAreaSelectedListener.onAreaSelected(bean.getAreaCode(), level);
        }
    }
}
