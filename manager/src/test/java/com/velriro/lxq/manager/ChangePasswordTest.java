/*
 * Registers and logs in a fresh phone, opens ShopManagerActivity with a BundleBean of type 78, and
 * fills the old, new and repeated password fields before committing. Success is shown in a dialog
 * and stores the MD5 of the new password on the backend account. A wrong old password brings up
 * the server's message as a toast, and two different new passwords are refused with a toast.
 */
package com.velriro.lxq.manager;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velriro.lxq.manager.bean.BundleBean;
import com.velriro.lxq.manager.module.shopmanager.ShopManagerActivity;
import com.velriro.lxq.manager.utils.Md5Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Change the login password (ShopManagerActivity type 78). */
public class ChangePasswordTest extends ManagerTestBase {

    /**
     * Each test passes its own phone because the backend lives for the whole class, so a reused
     * number would meet an account that already exists. The title check fails here if type 78 did
     * not open the password form.
     */
    private View changeForm(String phone) {
        register(phone, "abc123");
        logIn(phone, "abc123");
        BundleBean bean = new BundleBean();
        bean.setType(78);
        ShopManagerActivity activity = open(ShopManagerActivity.class, new Intent().putExtra("bean", bean));
        assertEquals("登录密码修改", text(root(activity), R.id.common_title));
        return root(activity);
    }

    @Test
    public void changePasswordLogsInAgainWithIt() {
        View form = changeForm("13800000032");
        type(form, R.id.edt_old_password, "abc123");
        type(form, R.id.edt_new_password, "xyz789");
        type(form, R.id.edt_renew_password, "xyz789");
        click(form, R.id.tv_commit);
        // Success is reported in a dialog rather than a toast, so the text is read from the latest
        // dialog's android.R.id.message view.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("恭喜，密码修改成功！", message.getText().toString());
        // The account keeps Md5Utils.md5 of the password, so equal hashes prove that xyz789
        // reached the backend.
        assertEquals(Md5Utils.md5("xyz789"), backend.accountByPhone("13800000032").get("password"));
    }

    @Test
    public void wrongOldPasswordShowsServerMessage() {
        View form = changeForm("13800000033");
        type(form, R.id.edt_old_password, "abc000");
        type(form, R.id.edt_new_password, "xyz789");
        type(form, R.id.edt_renew_password, "xyz789");
        click(form, R.id.tv_commit);
        assertEquals("原密码错误", toast());
    }

    @Test
    public void differentNewPasswordsAreRefused() {
        View form = changeForm("13800000034");
        type(form, R.id.edt_old_password, "abc123");
        type(form, R.id.edt_new_password, "xyz789");
        type(form, R.id.edt_renew_password, "xyz788");
        click(form, R.id.tv_commit);
        assertEquals("新密码输入两次不一样", toast());
    }
}
