/*
 * Lets the user draw a signature, then on confirm saves the drawn view as a PNG and opens
 * AgreementActivity, passing on any channelCode it was started with. initData binds the views that
 * initListener and initEvent then use, so those two rely on initData running first. Saving needs
 * the write-storage permission. When it is missing, saveSign requests it under code 103, and
 * EasyPermissions runs saveSign again through its annotation once the permission is granted.
 * onRequestPermissionsResult forwards the system result so that retry happens.
 */
package com.velriro.lxq.manager.module.checkstand.certificate;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.utils.DateUtils;
import com.velriro.lxq.manager.utils.FileUtils;
import com.velriro.lxq.manager.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Handwritten signature screen: saves the drawn signature as an image and opens the agreement.
 **/

public class SignActivity extends AbsAppCompatActivity implements EasyPermissions.PermissionCallbacks{

    /**
     * Built once when the class loads, so the timestamp in the name is fixed for the process.
     * Unless the field is reassigned, every save in that process writes to the same file. The name
     * is the DCIM path from FileUtils, a slash, the current time formatted by DateUtils with
     * DEFAULT_PATTERN, then _sign.png.
     */
    public static String signImagePath= FileUtils.mUtils.getDCIMDefaultPath()+"/"+ DateUtils.format(DateUtils.DEFAULT_PATTERN,System.currentTimeMillis())+"_sign.png";
    private LinePathView pathView;
    private Button okButton;
    private Button clearButton;
    private TextView dateView;
    private RelativeLayout signContainer;
    /**
     * Stays null unless the starting intent carried a channelCode extra, and is forwarded only
     * when non-empty.
     */
    private String channelCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    public void initView() {
        externalHelper=new TitleBar(this,"手写签名");
        externalHelper.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the down event of the back key, finishing here and returning true so the
        // default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initData() {
        pathView = (LinePathView) findViewById(R.id.view);
        okButton = (Button) findViewById(R.id.btn_ok);
        clearButton = (Button) findViewById(R.id.btn_clear);
        dateView= (TextView) findViewById(R.id.tv_date);
        signContainer= (RelativeLayout) findViewById(R.id.rl);
        touchable=true;
    }

    @Override
    public void initListener() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                saveSign();

            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pathView.clear();
            }
        });
    }

    @Override
    public void initEvent() {
        Date date =new Date();
        // Shows only the day, as a four-digit year, two-digit month and two-digit day separated by
        // hyphens.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String nowTime  = sdf.format(date);
        dateView.setText("签署日期："+nowTime);
        if (getIntent().hasExtra("channelCode"))
            channelCode=getIntent().getStringExtra("channelCode");
    }

    /**
     * EasyPermissions calls this again after request 103 is granted, so the whole check-and-save
     * flow restarts instead of onPermissionsGranted doing the save.
     */
    @AfterPermissionGranted(103)
    private void saveSign(){
        String[] permission ={Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this,permission[0])){
            // A blank pad shows a toast and the screen stays open, so no empty image is ever
            // saved.
            if (!pathView.getTouched()){
                Toast.makeText(this,"您还没有签名~",Toast.LENGTH_SHORT).show();
            }else {
                // Uses the view's current size, so the view must already be laid out, since
                // Bitmap.createBitmap rejects a zero width or height. ARGB_8888 takes four bytes a
                // pixel: a 1080 by 600 view needs 2,592,000 bytes until the bitmap is recycled
                // below.
                Bitmap bitmap=Bitmap.createBitmap(pathView.getWidth(),pathView.getHeight(),Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                pathView.draw(canvas);
                FileUtils.saveToLocal(context,bitmap,signImagePath);
                if (!bitmap.isRecycled())
                    bitmap.recycle();
                Intent intent = new Intent(this, AgreementActivity.class);
                if (!TextUtils.isEmpty(channelCode))
                    intent.putExtra("channelCode",channelCode);
                launch(intent);
                finish();
            }

        }else {
            EasyPermissions.requestPermissions(this, getString(R.string.premission_hint_request_save_photo),
                    103, permission);
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only logs; the retry of saveSign comes from its annotation.
        Logger.getInstance().log("requestCode--" + requestCode +"--权限授予成功");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode==103){
            // For the save request, passes the denied list to EasyPermissions so a hint can be
            // shown if any was denied permanently.
            EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.premission_hint_denied_save_photo),perms );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is what drives onPermissionsGranted, onPermissionsDenied and the annotated
        // retry of saveSign.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
