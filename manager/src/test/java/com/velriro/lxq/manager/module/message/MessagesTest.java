/*
 * Tests the hub's messages tab under Robolectric. A bill and an inserted article must appear as
 * first rows of the payment and notice lists. Tapping the article must open the web page with its
 * articleUrl, and a shop without payments must show the empty notice.
 */
package com.velriro.lxq.manager.module.message;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velriro.lxq.backend.Backend;
import com.velriro.lxq.manager.HubTestBase;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.module.home.MainMessageFragment;
import com.velriro.lxq.manager.module.main.MainActivity;
import com.velriro.lxq.manager.module.webview.CommonWebViewActivity;

import org.junit.Test;

/** The messages tab, payment messages and shop-school articles. */
public class MessagesTest extends HubTestBase {

    /**
     * Switches the hub to the messages tab, then searches the child fragments of
     * MainMessageFragment for a page of the given class and returns its view; it fails with the
     * class name when none is attached.
     */
    private static View page(MainActivity hub, Class<? extends Fragment> clazz) {
        click(root(hub), R.id.rb_message);
        for (Fragment f : hub.getSupportFragmentManager().getFragments())
            if (f instanceof MainMessageFragment)
                for (Fragment p : f.getChildFragmentManager().getFragments())
                    if (clazz.isInstance(p)) return p.getView();
        throw new AssertionError(clazz.getSimpleName());
    }

    /**
     * Reads one view's text from row 0, built fresh by the adapter rather than taken from a
     * laid-out list.
     */
    private static String row(ListView list, int id) {
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void paymentsAndArticlesAreListed() {
        backend.insert("articles", Backend.map("title", "开店必读", "notice", false, "articleUrl", "http://m.shop.example/a/3",
                "addTime", "2026-12-01", "coverFoto", ""));
        registerWithShop("13800000071", 1);
        bill("8.8", "台卡A");
        MainActivity hub = openHub(true);
        ListView payments = view(page(hub, MessageFragment.class), R.id.mListView);
        assertEquals("¥8.8", row(payments, R.id.tv_money));
        assertEquals("台卡A", row(payments, R.id.tv_content));

        ListView articles = view(page(hub, NoticeFragment.class), R.id.mListView);
        assertEquals("开店必读", row(articles, R.id.tv_remind));
        articles.performItemClick(null, 0, 0);
        Intent article = lastStarted();
        assertStarted(CommonWebViewActivity.class, article);
        // The article's own articleUrl must be passed through unchanged as params-url.
        assertEquals("http://m.shop.example/a/3", article.getStringExtra("params-url"));
    }

    @Test
    public void noPaymentsShowsTheEmptyNotice() {
        registerWithShop("13800000072", 1);
        assertEquals("暂无数据", text(page(openHub(true), MessageFragment.class), R.id.tv_empty));
    }
}
