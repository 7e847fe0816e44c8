/*
 * Base for both album screens. The subclass passes its item class to the constructor, sets
 * listView and adapter in initView, and sends its requests with listCallback or addCallback. Every
 * response first goes through succeeded, which closes the loading dialog and filters out failures.
 * After an add succeeds, the list reloads through the subclass's loadData.
 */
package com.velriro.lxq.manager.module.shopmanager;

import android.widget.ListView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsCommonAdapter;
import com.velriro.lxq.manager.base.AbsFragment;
import com.velriro.lxq.manager.base.interfaces.BitmapCallback;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.widget.ToastUtils;

/**
 * 店铺相册的列表页（相册列表、相册图片）共用：列表布局、列表应答，以及新增应答（成功后重新加载）。
 */
abstract class ShopPhotosFragment<T> extends AbsFragment implements BitmapCallback, PhotoToPictureActivity.BackHandler {
    protected ListView listView;
    protected AbsCommonAdapter<T> adapter;
    /**
     * Generic types are erased at runtime, so the class is kept explicitly for JSON list parsing.
     */
    private final Class<T> itemClass;

    ShopPhotosFragment(Class<T> itemClass) {
        this.itemClass = itemClass;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_shop_photos;
    }

    protected ResponseCallback listCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object o, int flag) {
            super.onSuccess(o, flag);
            ResponseRoot root = succeeded(o);
            // Response rows are parsed into itemClass objects and added to the adapter; a failed
            // response leaves the list untouched.
            if (root != null) adapter.addData(JsonUtils.parseList(root.getResultObj(), itemClass), false);
        }
    };

    protected ResponseCallback addCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object o, int flag) {
            super.onSuccess(o, flag);
            // A successful add reloads the list through the subclass's own loadData request.
            if (succeeded(o) != null) loadData();
        }
    };

    /**
     * 关闭加载框；应答成功时返回它，失败时提示其信息并返回 null。
     */
    private ResponseRoot succeeded(Object o) {
        // The dialog is closed first, so it closes on every outcome, including a null response.
        dismissDialog();
        // A null response returns without a toast; a non-1 result code shows the server message.
        if (o == null) return null;
        ResponseRoot root = (ResponseRoot) o;
        if (root.getResultCode() == 1) return root;
        ToastUtils.show(appContext, root.getResultMsg());
        return null;
    }

    /**
     * 列表内没有打开的内容，返回键直接关闭页面。
     */
    @Override
    public boolean handleBack() {
        return false;
    }
}
