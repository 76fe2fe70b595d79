package com.garsavo.kxcloudclassroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.garsavo.kxcloudclassroom.ui.activity.LoginActivity;
import com.garsavo.kxcloudclassroom.ui.activity.MainActivity;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;

/** Jobs 1 and 2: the start and the login. */
public class StartAndAccountTest extends AppTestSupport {

    @Test
    public void loginStoresTheUserSetsPushTagsAndOpensMain() throws Exception {
        Intent main = logIn(TEACHER, PASSWORD);

        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(SPUtils.isLogin());
        assertEquals(TEACHER, SPUtils.getUser().getPhone());
        assertEquals(String.valueOf(SPUtils.getUser().getId()), JPushInterface.getAlias());
        assertTrue(JPushInterface.getTags().contains("school_teacher"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        org.robolectric.android.controller.ActivityController<LoginActivity> login =
                org.robolectric.Robolectric.buildActivity(LoginActivity.class).setup();
        type(login.get(), R.id.editTextPhone, TEACHER);
        type(login.get(), R.id.editTextPwd, "000000");
        click(login.get(), R.id.buttonLogin);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(!SPUtils.isLogin());
    }
}
