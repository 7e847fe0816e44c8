/*
 * Feeds a sectioned list of shops: each section has one header row followed by that section's
 * shops. The caller passes titles and shopGroups as parallel lists; the section count comes from
 * titles, and each section's item count and rows come from the matching inner list. Item rows show
 * the shop name, a status label with its color from getStatusText, and a check icon on the shop
 * whose id equals ShopManager's current shop id. Both row kinds reuse recycled views through
 * holders kept in the view tag.
 */
package com.velriro.lxq.manager.cash.module.my.selectshop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.module.my.selectshop.bean.SectionTitleBean;
import com.velriro.lxq.manager.cash.module.my.selectshop.bean.ShopBean;
import com.velriro.lxq.manager.cash.widget.headlistview.adapter.CustomizeLVBaseAdapter;

import java.util.List;

/**
 * 分组店铺列表适配器
 */
public class ShopSectionAdapter extends CustomizeLVBaseAdapter {
    private Context context;
    private List<SectionTitleBean> titles;
    /**
     * Must hold at least as many inner lists as titles has entries, since getCountForSection
     * indexes it by section number.
     */
    private List<List<ShopBean>> shopGroups;
    private LayoutInflater inflater;

    public ShopSectionAdapter(Context context, List<SectionTitleBean> titles, List<List<ShopBean>> shopGroups) {
        this.context = context;
        this.titles = titles;
        this.shopGroups = shopGroups;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ShopBean getShop(int section, int position) {
        return shopGroups.get(section).get(position);
    }

    @Override
    public int getSectionCount() {
        return titles.size();
    }

    @Override
    public int getCountForSection(int section) {
        return shopGroups.get(section).size();
    }

    @Override
    public Object getItem(int section, int position) {
        return getShop(section, position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Returns the position within the section, so rows in different sections share ids; for
        // example, the first shop of every section gets 0.
        return position;
    }

    @Override
    public View getItemView(int section, final int position, View convertView, ViewGroup parent) {
        ItemHolder mHolder;
        // A new view gets its holder stored as its tag, and a recycled one reuses that holder, so
        // the findViewById lookups run only once per view.
        if (convertView == null) {
            mHolder = new ItemHolder();
            convertView = inflater.inflate(R.layout.select_shop_layout_shop_list_item, parent, false);
            mHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            mHolder.statusView = (TextView) convertView.findViewById(R.id.tv_check);
            mHolder.checkView = (ImageView) convertView.findViewById(R.id.iv_check);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ItemHolder) convertView.getTag();
        }
        ShopBean userBean = shopGroups.get(section).get(position);
        int status = userBean.getStatus();
        // Status 1 gets gray text; every other value, including unknown ones, gets red.
        if (status == 1) {
            mHolder.statusView.setTextColor(Color.GRAY);
        } else {
            mHolder.statusView.setTextColor(Color.RED);
        }
        String statusStr = getStatusText(status);
        mHolder.statusView.setText(statusStr);
        mHolder.nameView.setText(userBean.getName());
        // Evaluated on every bind, so a recycled row never keeps the icon from the shop it showed
        // before.
        if (ShopManager.getInstance().getShopId() == userBean.getId()) {
            mHolder.checkView.setVisibility(View.VISIBLE);
        } else {
            mHolder.checkView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Maps 0 to paused, 1 to an empty string, 2 to locked and any other value to unknown.
     */
    public String getStatusText(int status) {
        String statusStr;
        switch (status) {
            case 0:
                statusStr = "暂停";
                break;
            case 1:
                statusStr = "";
                break;
            case 2:
                statusStr = "锁定";
                break;
            default:
                statusStr = "未知";
                break;
        }
        return statusStr;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        SectionHeaderHolder mHeaderHolder;
        if (convertView == null) {
            mHeaderHolder = new SectionHeaderHolder();
            convertView = inflater.inflate(R.layout.select_shop_layout_shop_list_head, parent, false);
            mHeaderHolder.titleView = (TextView) convertView.findViewById(R.id.tv_category);
            convertView.setTag(mHeaderHolder);
        } else {
            mHeaderHolder = (SectionHeaderHolder) convertView.getTag();
        }
        // Set on every bind, so recycled header views are made non-clickable as well.
        convertView.setClickable(false);
        mHeaderHolder.titleView.setText(titles.get(section).getTitle());
        return convertView;
    }

    class SectionHeaderHolder {
        private TextView titleView;
    }

    class ItemHolder {
        public TextView nameView;
        public TextView statusView;
        public ImageView checkView;
    }

}
