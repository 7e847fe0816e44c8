/*
 * Launches the manager's login screen as a launcher would and checks that it shows nothing but its
 * login and register buttons. Before that, it confirms that the application object and the
 * database setup are in place.
 */
package com.velriro.lxq.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.widget.Button;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.module.login.AppLoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

public class StartTest extends ManagerTestBase {

    @Test
    public void launcherShowsLoginPreview() {
        assertSame(RuntimeEnvironment.getApplication(), AppContext.getInstance());
        // DBFlow's getConfig fails unless the library was initialised when the application
        // started.
        FlowManager.getConfig();
        AppLoginActivity activity = open(AppLoginActivity.class, new Intent(Intent.ACTION_MAIN));
        assertEquals("登录", ((Button) view(root(activity), R.id.btn_login)).getText().toString());
        assertEquals("注册", ((Button) view(root(activity), R.id.btn_reigster)).getText().toString());
        List<String> texts = visibleTexts(activity);
        // Printed before the assertion, so a failing run still shows every visible text.
        System.out.println("manager start screen (" + activity.getClass().getSimpleName() + "): " + texts);
        assertEquals(Arrays.asList("登录", "注册"), texts);
    }
}
