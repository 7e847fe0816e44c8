/*
 * Checks both pages of the message screen's pager. The first page shows payment messages built
 * from the shop's bookings, newest first. The second shows notices from the articles table, and
 * tapping one opens the web view on its URL. A second test checks the empty-state text shown when
 * the shop has nothing.
 */
package com.velriro.lxq.manager.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.velriro.lxq.backend.Backend;
import com.velriro.lxq.manager.cash.module.main.message.MessageActivity;
import com.velriro.lxq.manager.cash.module.main.message.fragment.MessageFragment;
import com.velriro.lxq.manager.cash.module.main.message.fragment.NoticeFragment;
import com.velriro.lxq.manager.cash.widget.webview.CommonWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Payment messages made from the shop's bills, and the notices; a notice opens its page. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest extends HomeTestSupport {

    @Test
    public void messagesAndNotices() throws Exception {
        openShop("13800000079", "消息小店");
        // Two cash bookings; the list should show the later 30 in row 0 and the earlier 12.50 in
        // row 1.
        bookCash("12.5");
        bookCash("30");
        // An article flagged as a notice, expected on the second page.
        backend.insert("articles", Backend.map("title", "系统升级公告", "articleUrl", "http://m.shop.example/a/1", "notice", true,
                "addTime", "2024-05-01 10:00", "coverFoto", ""));

        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        RecyclerView messages = list(activity, MessageFragment.class);
        waitFor(() -> count(messages) == 2);
        assertTrue(visibleTexts(messages.getChildAt(0)).contains("¥30.00"));
        assertTrue(visibleTexts(messages.getChildAt(1)).contains("¥12.50"));

        // Switch to the notices page, then run pending main-looper work so its fragment loads
        // before its list is read.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView notices = list(activity, NoticeFragment.class);
        waitFor(() -> count(notices) == 1);
        assertTrue(visibleTexts(notices.getChildAt(0)).contains("系统升级公告"));
        notices.getChildAt(0).performClick();
        // The notice's URL reaches the web view in the params-url extra.
        Intent page = waitForStarted(activity);
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://m.shop.example/a/1", page.getStringExtra("params-url"));

        // The back arrow finishes the message screen.
        click(activity, R.id.iv_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noMessagesShowsTheEmptyView() {
        openShop("13800000179", "空店");
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // A shop with no bookings shows the empty-state text, which asks the user to tap to
        // refresh.
        waitFor(() -> visibleTexts(activity.findViewById(R.id.viewpager)).contains("暂无数据，点击刷新"));
    }
}
