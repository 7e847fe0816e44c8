/*
 * Walks the my tab of the home screen. It checks the account, phone and shop texts, opens each
 * entry and checks the Intent that entry starts. It also submits feedback and checks the stored
 * row. Finally it logs out through settings and checks both the local session and the backend
 * token. A second test checks the feedback form's three checks in order, and that none of them
 * stores anything.
 */
package com.velriro.lxq.manager.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.velriro.lxq.manager.cash.config.AccountManager;
import com.velriro.lxq.manager.cash.module.home.HomeActivity;
import com.velriro.lxq.manager.cash.module.home.framgent.MyFragment;
import com.velriro.lxq.manager.cash.module.my.login.LoginActivity;
import com.velriro.lxq.manager.cash.module.my.my.activity.AboutUsActivity;
import com.velriro.lxq.manager.cash.module.my.my.activity.AccountInfoActivity;
import com.velriro.lxq.manager.cash.module.my.my.activity.FeedBackActivity;
import com.velriro.lxq.manager.cash.module.my.my.activity.SettingActivity;
import com.velriro.lxq.manager.cash.module.my.selectshop.SelectShopActivity;
import com.velriro.lxq.manager.cash.widget.webview.CommonWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The my tab shows the account and opens its screens; feedback is stored, log out ends the session. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest extends HomeTestSupport {

    /**
     * The tab strip is the first child of the tab layout, and its third tab (index 2) shows
     * MyFragment. Only a visible MyFragment counts. Its view goes into a one-element array because
     * the lambda cannot assign a local.
     */
    private static View myTab(HomeActivity home) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tabLayout)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        View[] my = new View[1];
        waitFor(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments())
                if (f instanceof MyFragment && f.getView().getVisibility() == View.VISIBLE) my[0] = f.getView();
            return my[0] != null;
        });
        return my[0];
    }

    /**
     * Taps an entry on the tab and runs pending main-looper work so the click's posted work
     * happens; returns the Intent the home screen then started.
     */
    private static Intent clickIn(HomeActivity home, View tab, int id) {
        tab.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return waitForStarted(home);
    }

    @Test
    public void myTabScreensFeedbackAndLogOut() {
        Intent homeIntent = openShop("13800000080", "我的小店");
        HomeActivity home = home(homeIntent);
        View tab = myTab(home);
        // The tab shows the account's display name, its phone and the shop name.
        assertTrue(visibleTexts(tab).containsAll(java.util.Arrays.asList("店长80", "13800000080", "我的小店")));

        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class, clickIn(home, tab, R.id.rl_user)).setup().get();
        assertTrue(visibleTexts(info.findViewById(android.R.id.content)).contains("手机号：13800000080"));
        Intent store = clickIn(home, tab, R.id.rl_store);
        assertEquals(SelectShopActivity.class.getName(), store.getComponent().getClassName());
        // The shop switcher is told where it was opened from by the from extra, 2 here.
        assertEquals(2, store.getIntExtra("from", 0));
        Intent privacy = clickIn(home, tab, R.id.tv_privacy_policy);
        assertEquals(CommonWebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertFalse(privacy.getStringExtra("params-url").isEmpty());
        // Call service starts an Intent whose data is a tel: URI.
        assertEquals("tel:4001234567", clickIn(home, tab, R.id.tv_call_service).getDataString());
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, clickIn(home, tab, R.id.tv_about_us)).setup().get();
        assertTrue(visibleTexts(about.findViewById(android.R.id.content)).contains("收银台 V1.0"));

        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, clickIn(home, tab, R.id.tv_feedback)).setup().get();
        type(feedback, R.id.edt_content, "希望增加会员积分兑换");
        type(feedback, R.id.edt_contact, "13800000080");
        click(feedback, R.id.btn_commit);
        waitForToast("感谢您提的意见！");
        // The submitted feedback becomes the first row of the boards table.
        assertEquals("希望增加会员积分兑换", backend.table("boards").get(0).get("content"));

        // The token is captured before logout so the test can check afterwards that the backend no
        // longer holds it.
        String token = AccountManager.getInstance().getToken();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, clickIn(home, tab, R.id.tv_setting)).setup().get();
        click(setting, R.id.tv_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming logout starts the login screen, clears the local session and removes the
        // token from the backend.
        assertEquals(LoginActivity.class.getName(), waitForStarted(setting).getComponent().getClassName());
        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertFalse(backend.tokens.containsKey(token));
    }

    @Test
    public void feedbackNeedsContentAndAPhoneOrMailContact() {
        // Each check stops the submit with its own toast: empty content first, then a missing
        // contact, then a five-digit contact that is neither a phone number nor a mail address.
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        click(feedback, R.id.btn_commit);
        waitForToast("请输入反馈内容！");
        type(feedback, R.id.edt_content, "建议");
        click(feedback, R.id.btn_commit);
        waitForToast("请输入联系方式！");
        type(feedback, R.id.edt_contact, "12345");
        click(feedback, R.id.btn_commit);
        waitForToast("联系方式格式错误！");
        // None of the refused submits stores a row.
        assertTrue(backend.table("boards").isEmpty());
    }
}
