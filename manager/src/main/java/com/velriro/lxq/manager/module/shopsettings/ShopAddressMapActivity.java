/*
 * First step of editing the shop address: a map screen where either the point under the screen
 * centre or a tapped search suggestion becomes the shop location. Each finished camera move stores
 * the centre's latitude and longitude and starts an asynchronous reverse geocode, and
 * onRegeocodeSearched writes the result into addressText and city. Typing in the search box
 * requests input tips for the text, biased toward the last geocoded city, and lists them. Choosing
 * a tip moves the camera and geocodes that tip's point. The confirm icon hands the coordinates and
 * shown address to ShopAddressConfirmActivity, which closes this screen after a successful save.
 */
package com.velriro.lxq.manager.module.shopsettings;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 店铺地址设置
 * 地图选择坐标，输入地址
 */
public class ShopAddressMapActivity extends AbsAppCompatActivity implements
        TextWatcher, View.OnClickListener,GeocodeSearch.OnGeocodeSearchListener,
        Inputtips.InputtipsListener {
    /**
     * Set in onCreate and cleared in onDestroy only if it still points to this instance, so a
     * newer screen's reference survives an older one's teardown.
     */
    public static ShopAddressMapActivity instance = null;
    MapView mapView;
    private AMap aMap;
    private UiSettings uiSettings;
    private MyLocationStyle locationStyle;
    private GeocodeSearch geocodeSearch;
    private TextView addressText;
    private RelativeLayout searchLayout;
    private View topView;
    private LinearLayout inputLayout;
    private EditText searchInput;
    private TextView cancelText;
    private ListView inputList;
    /**
     * City from the latest successful reverse geocode, passed to each tip query; null until a
     * geocode succeeds.
     */
    private String city;
    private ImageView confirmButton;
    /**
     * Alpha 0 makes both the accuracy circle's border and its fill invisible around the location
     * icon.
     */
    private static final int strokeColor = Color.argb(0, 0, 0, 0);
    private static final int fillColor = Color.argb(0, 0, 0, 0);



    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_address_map;
    }

    @Override
    public void initView() {
        externalHelper = new TitleBar(this, "店铺地址");
        ((TextView) externalHelper.getTitleView())
                .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_close, 0, 0, 0);
    }

    @Override
    public void initData() {
        topView = findViewById(R.id.inc_top);
        searchLayout = (RelativeLayout) findViewById(R.id.rl_search);
        confirmButton = (ImageView) findViewById(R.id.iv_confirm);
        addressText = (TextView) findViewById(R.id.tv_address);
        mapView = (MapView) this.findViewById(R.id.map);
        // MapView must receive onCreate before getMap is used, with savedState passed through for
        // state restore.
        mapView.onCreate(savedState);
        // aMap starts null, so this block configures the map once per activity instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings=aMap.getUiSettings();
            //设置缩放、旋转、倾斜等手势操作。
            uiSettings.setZoomGesturesEnabled(true);
            // Zooming stays on the screen centre, so pinch or double-tap does not move the point
            // being chosen.
            uiSettings.setZoomInByScreenCenter(true);
            uiSettings.setGestureScaleByMapCenter(true);
            uiSettings.setZoomControlsEnabled(false);
            // With rotation and tilt gestures off, bearing and tilt change only through code.
            uiSettings.setRotateGesturesEnabled(false);
            uiSettings.setTiltGesturesEnabled(false);
            locationStyle = new MyLocationStyle();
            //自定义系统定位小蓝点
            locationStyle.myLocationIcon(BitmapDescriptorFactory
                    .fromResource(R.drawable.gps_point));
            // 自定义精度范围的圆形边框颜色
            locationStyle.strokeColor(strokeColor);
            //自定义精度范围的圆形边框宽度
            locationStyle.strokeWidth(5);
            // 设置圆形的填充颜色
            locationStyle.radiusFillColor(fillColor);
            aMap.setMyLocationStyle(locationStyle);
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            // Turns on the location layer; myLocationType(1) is then applied to the same style and
            // the style is set again.
            aMap.setMyLocationEnabled(true);
            aMap.setMyLocationStyle(locationStyle.myLocationType(1));

            // Camera events drive location selection; only the finish callback does any work.
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {

                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    // A finished move not already at zoom 17 with no bearing or tilt animates
                    // there. The screen centre becomes the chosen point.
                    if (cameraPosition.zoom != 17 || cameraPosition.bearing != 0 || cameraPosition.tilt != 0) {
                        CameraUpdate cameraUpdate = CameraUpdateFactory.
                                newCameraPosition(new CameraPosition(getCenterLatLng(), 17, 0, 0));
                        mapView.getMap().animateCamera(cameraUpdate);
                    }
                    // The centre is read right away, without waiting for the animation started
                    // above. A later finish at zoom 17 with no bearing or tilt starts no further
                    // animation.
                    latitude = getCenterLatLng().latitude;
                    longitude = getCenterLatLng().longitude;
                    //根据当前坐标获取地址
                    reverseGeocode(new LatLonPoint(latitude, longitude));
                }
            });

            // This activity is the geocode listener, so results arrive in onRegeocodeSearched.
            geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(this);
        }

        inputLayout = (LinearLayout) findViewById(R.id.ll_input);
        searchInput = (EditText) findViewById(R.id.edt_content);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        inputList = (ListView) findViewById(R.id.inputlist);
        // Every edit of the search box issues a tip request through onTextChanged.
        searchInput.addTextChangedListener(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    Marker marker = null;
    public LatLng getCenterLatLng() {
        // Centre in map view pixels: half its size. For example, left 0
        // and right 1080 give x = 540.
        int x = (mapView.getRight() - mapView.getLeft()) / 2;
        // Same halving for height; e.g. top 0 and bottom 1600 give y = 800. These are view pixels,
        // which the projection turns into map coordinates.
        int y = (mapView.getBottom() - mapView.getTop()) / 2;
        return aMap.getProjection().fromScreenLocation(new Point(x,y));
    }

    public void reverseGeocode(LatLonPoint latlonpoint) {
        //latlonpoint:周边检索中心点，详见LatLonPoint；200:查询范围，单位：米；autonavi:地址结果自定义输出，若为GPS，则输出WGS84地理坐标，若为autonavi，则输出GCJ-02火星坐标
        RegeocodeQuery query = new RegeocodeQuery(latlonpoint, 200, "autonavi");
        // Asynchronous: the address arrives later in onRegeocodeSearched, and each camera stop or
        // tip choice issues another request.
        geocodeSearch.getFromLocationAsyn(query);
    }
    @Override
    public void initListener() {
        searchLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each activity lifecycle call forwarded to it, here and in onPause,
        // onSaveInstanceState and onDestroy.
        mapView.onResume();
    }



    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Clears the static reference only if no newer instance has replaced it.
        if (instance == this) {
            instance = null;
        }
    }
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        dismissDialog();
        // Only code 1000 is handled; any other code leaves addressText and city unchanged.
        if (rCode == 1000) {
            RegeocodeAddress result = regeocodeResult.getRegeocodeAddress();
            if (regeocodeResult != null && result!= null
                    && result.getFormatAddress() != null) {
                String address =new StringBuilder().append(result.getDistrict()).append(result.getTownship())
                        .append(result.getNeighborhood()).append(result.getBuilding()).append("附近").toString();

                // city is updated so that later search queries use the city just located.
                city = result.getCity();
                new StringBuilder("onRegeocodeSearched: \n")
                        .append(result.getProvince()).append("\n")
                        .append(result.getCity()).append("\n")
                        .append(result.getDistrict()).append("\n")
                        .append(result.getTownship()).append("\n")
                        .append(result.getBuilding()).append("\n")
                        .append(result.getStreetNumber()).append("\n")
                        .append(result.getAdCode()).append("\n")
                        .append(result.getNeighborhood());
                // The label shows the full formatted address, which is the text the confirm icon
                // passes on.
                addressText.setText(result.getFormatAddress());
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The search bar and the cancel text both toggle the same panel.
            case R.id.rl_search:
                toggleSearchPanel();
                break;
            case R.id.tv_cancel:
                toggleSearchPanel();
                break;
            case R.id.iv_confirm:
                intent = new Intent(this, ShopAddressConfirmActivity.class);
                // Coordinates go as text; the doubles are 0.0 until a camera stop or tip choice
                // sets them, which sends "0.0".
                intent.putExtra("longitude", ""+longitude);
                intent.putExtra("latitude", ""+latitude);
                intent.putExtra("address", addressText.getText().toString());
                launch(intent);
                break;

        }
    }

    private void toggleSearchPanel(){
        // Hiding the panel clears the query, and setText("") fires onTextChanged, which sends a
        // tip request for empty text.
        if (inputLayout.getVisibility() ==  View.VISIBLE) {
            inputLayout.setVisibility(View.GONE);
            searchInput.setText("");
        }else {
            inputLayout.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The trimmed text is captured so that a late reply for older text can be recognised and
        // dropped.
        final String newText = s.toString().trim();
        InputtipsQuery inputquery = new InputtipsQuery(newText, city);
        // The city acts as a preference, not a filter, so tips from other cities still appear.
        inputquery.setCityLimit(false);
        Inputtips inputTips = new Inputtips(ShopAddressMapActivity.this, inputquery);
        inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> tips, int rCode) {
                // A reply is shown only if the box still holds the text it was requested for; e.g.
                // typing "ab" quickly makes the reply for "a" stale.
                if (newText.equals(searchInput.getText().toString().trim())) {
                    ShopAddressMapActivity.this.onGetInputtips(tips, rCode);
                }
            }
        });
        inputTips.requestInputtipsAsyn();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Chosen shop coordinates, set from the map centre or a picked tip; 0.0 until either happens.
     */
    double latitude, longitude;
    @Override
    public void onGetInputtips(final List<Tip> tips, int rCode) {
        if (rCode == 1000) {// 正确返回
            final List<HashMap<String, String>> listString = new ArrayList<HashMap<String, String>>();
            // Each tip becomes one row: its name over its district.
            for (int i = 0; i < tips.size(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("name", tips.get(i).getName());
                map.put("address", tips.get(i).getDistrict());
                listString.add(map);
            }
            if (!tips.isEmpty()) {
                String string =tips.get(0).toString();
            }
            final SimpleAdapter aAdapter = new SimpleAdapter(getApplicationContext(), listString, R.layout.listview_item_search, new String[] { "name",
                    "address" }, new int[] { R.id.poi_field_id, R.id.poi_value_id });

            inputList.setAdapter(aAdapter);
            aAdapter.notifyDataSetChanged();
           // The listener captures this reply's tips, so a clicked position maps to the row that
           // was shown.
           inputList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    LatLonPoint latLonPoint = tips.get(position).getPoint();
                    // A tip without a point cannot be placed on the map, so only a toast is shown.
                    if (latLonPoint == null) {
                        Toast.makeText(context,"地址不存在", Toast.LENGTH_SHORT).show();
                    } else {
                        longitude = latLonPoint.getLongitude();
                        latitude = latLonPoint.getLatitude();
                        reverseGeocode(latLonPoint);
                        // The panel is hidden directly, so the typed query stays in the box.
                        inputLayout.setVisibility(View.GONE);

                        CameraUpdate cameraUpdate = CameraUpdateFactory.
                                newCameraPosition(new CameraPosition(
                                        new LatLng(latLonPoint.getLatitude(),latLonPoint.getLongitude()),
                                        17, 0, 0));
                        mapView.getMap().animateCamera(cameraUpdate);
                        // Emptying both lists and notifying the adapter clears the visible
                        // suggestions.
                        tips.clear();
                        listString.clear();
                        aAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            // Any code other than 1000 is shown to the user as a bare number.
            Toast.makeText(this,  String.valueOf(rCode), Toast.LENGTH_SHORT).show();
                 }
    }


}
