/*
 * Lists the shop's albums by name. loadData sends the list request, and the shared listCallback
 * fills the adapter with ShopPhotos rows. Tapping a row hands that album to
 * PhotoToPictureActivity. getSelectedResult opens a name dialog and posts a new album; the shared
 * addCallback then calls loadData again to refresh the list.
 */
package com.velriro.lxq.manager.module.shopmanager;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsCommonAdapter;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.bean.ShopPhotos;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.ViewHolder;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺相册列表：“+”新建相册，点击相册打开它的图片（PhotoToPictureActivity，相册放在 "bean" 中）。
 */
public class PhotoManagerFragment extends ShopPhotosFragment<ShopPhotos> {
    public PhotoManagerFragment() {
        // ShopPhotos.class is what the shared list callback parses each response row into.
        super(ShopPhotos.class);
    }

    @Override
    public final void initView() {
        listView = (ListView) rootView.findViewById(R.id.mListView);
        // Each row binds only the album's name into the plain text item layout.
        adapter = new AbsCommonAdapter<ShopPhotos>(appContext, R.layout.listitem_text) {
            @Override
            public void convert(ViewHolder holder, ShopPhotos item, int position) {
                ((TextView) holder.getView(R.id.tv_text, null)).setText(item.getName());
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(hostActivity, PhotoToPictureActivity.class);
                // The album travels under the "bean" key, the same key PhotoToPictureFragment
                // reads its album from.
                intent.putExtra("bean", adapter.getItem(position));
                launch(intent);
            }
        });
    }

    @Override
    public final void loadData() {
        // The album list request carries no parameters.
        getModel("https://shopapi.example/v1/shopphotos/list?", new ArrayList(), ResponseRoot.class, listCallback, this);
    }

    /**
     * “+”：输入名称新建相册。
     */
    @Override
    public Object getSelectedResult() {
        final AlertDialog dialog = new AlertDialog.Builder(hostActivity, R.style.AlertDialog).create();
        View view = LayoutInflater.from(hostActivity).inflate(R.layout.dialog_edit, null);
        dialog.setView(view);
        ((TextView) view.findViewById(R.id.tv_title)).setText("新建相册");
        final EditText editText = (EditText) view.findViewById(R.id.edt_name);
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = editText.getText().toString().trim();
                // A blank or whitespace-only name keeps the dialog open and sends nothing. For
                // example, "  " trims to empty and only shows the toast.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show(appContext, "请输入相册名称");
                    return;
                }
                // The dialog closes before the loading indicator appears. The shared add callback
                // closes that indicator when the response arrives.
                dialog.dismiss();
                showLoading(null);
                List<OkHttpUtils.Param> params = new ArrayList<>();
                params.add(new OkHttpUtils.Param("name", name));
                postModel("https://shopapi.example/v1/shopphotos/add?", params, ResponseRoot.class, addCallback, PhotoManagerFragment.this);
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The album is created through the dialog's button, so the return value carries nothing.
        return null;
    }
}
