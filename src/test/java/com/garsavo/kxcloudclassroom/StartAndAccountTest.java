/*
 * Drives the account screens through Robolectric against the Backend HTTP server and checks two
 * things: what each screen shows or starts, and what the backend and SPUtils hold afterward. A
 * test moves from screen to screen by building each next activity from the intent the previous one
 * started. Flows that need an SMS code ask for one, then read it straight from Backend.smsCode.
 * The inherited helpers (logIn, type, click, waitForToast, waitUntil, nextStarted) do the typing,
 * tapping and waiting. leaveDuringCountdown and shownFragment here cover the code button's
 * countdown and the bottom-tab container.
 */
package com.garsavo.kxcloudclassroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import backend.Backend;

import com.garsavo.kxcloudclassroom.net.AppNetProvider;
import com.garsavo.kxcloudclassroom.ui.activity.AgreementActivity;
import com.garsavo.kxcloudclassroom.ui.activity.BackPasswordActivity;
import com.garsavo.kxcloudclassroom.ui.activity.LoginActivity;
import com.garsavo.kxcloudclassroom.ui.activity.MainActivity;
import com.garsavo.kxcloudclassroom.ui.activity.ModifyPasswordActivity;
import com.garsavo.kxcloudclassroom.ui.activity.ModifyPhoneStep1Activity;
import com.garsavo.kxcloudclassroom.ui.activity.ModifyPhoneStep2Activity;
import com.garsavo.kxcloudclassroom.ui.activity.RegActivity;
import com.garsavo.kxcloudclassroom.ui.activity.ThridInfosActivity;
import com.garsavo.kxcloudclassroom.ui.fragment.HomeFragment;
import com.garsavo.kxcloudclassroom.ui.fragment.MeFragment;
import com.garsavo.kxcloudclassroom.ui.fragment.MessageFragment;
import com.garsavo.kxcloudclassroom.ui.fragment.ProductFragment;
import com.garsavo.kxcloudclassroom.ui.fragment.RegStudentFragement;
import com.garsavo.kxcloudclassroom.ui.fragment.RegTeacherFragement;
import com.garsavo.kxcloudclassroom.ui.widget.CustomViewPager;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;

import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

/** The start, the login, third-party sign-in, registration and the password and phone changes. */
public class StartAndAccountTest extends AppTestSupport {

    @Test
    public void storedLoginForwardsToMainWhoseTabsSwitchAndBackTwiceQuits() throws Exception {
        // With a login stored by logIn, a freshly built LoginActivity starts MainActivity and
        // finishes itself without any input.
        logIn(TEACHER, PASSWORD);
        LoginActivity start = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent forwarded = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), forwarded.getComponent().getClassName());
        assertTrue(start.isFinishing());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, forwarded).setup();
        MainActivity main = controller.get();
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // The two arrays pair each tab id with the fragment it must show. Home comes last, so it
        // is the tab still selected when the activity is recreated.
        int[] tabs = {R.id.navigation_product, R.id.navigation_message, R.id.navigation_me, R.id.navigation_home};
        Class<?>[] shown = {ProductFragment.class, MessageFragment.class, MeFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            navigation.setSelectedItemId(tabs[i]);
            idle();
            assertEquals(shown[i], shownFragment(main).getClass());
        }
        // Recreated, as on a rotation, it shows the restored tabs, each once.
        main = controller.recreate().get();
        assertEquals(HomeFragment.class, shownFragment(main).getClass());
        // Counting the container's fragments catches duplicates. Four tabs give 4, so a fragment
        // added again on top of its restored copy would push the count to 5 or more.
        assertEquals(tabs.length, main.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.container).count());

        // The first back press only warns with a toast and keeps the activity; a second press
        // right after it finishes the activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出Cloud Classroom", ShadowToast.getTextOfLatestToast());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void loginStoresTheUserSetsPushTagsAndOpensMain() throws Exception {
        // logIn returns the intent LoginActivity started. The backend's basic/login answers with
        // the user view that signIn builds, and the checks below read the stored user, the push
        // alias (the user id) and the tags.
        Intent main = logIn(TEACHER, PASSWORD);

        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(SPUtils.isLogin());
        assertEquals(TEACHER, SPUtils.getUser().getPhone());
        assertEquals(String.valueOf(SPUtils.getUser().getId()), JPushInterface.getAlias());
        assertTrue(JPushInterface.getTags().contains("school_teacher"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.editTextPhone, TEACHER);
        type(login, R.id.editTextPwd, "000000");
        click(login, R.id.buttonLogin);
        // For a known phone with a wrong password, the backend refuses with status 1 and 密码错误. The
        // app must show that message as it comes and store no login.
        waitForToast("密码错误");
        assertFalse(SPUtils.isLogin());
    }

    @Test
    public void loginSendsThePasswordInTheBodyNotTheUrl() throws Exception {
        // request[0] holds the request URI and request[1] the body. The body is stored first, so
        // once the test sees the URI, the body is already there.
        String[] request = new String[2];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            request[1] = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            request[0] = exchange.getRequestURI().toString();
            // Answering 404 with no body ends the login attempt, so the test only looks at what
            // was sent.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        // BASE_URL_KEY is set before LoginActivity is built, so its request comes to this server
        // and not to Backend.
        System.setProperty(AppNetProvider.BASE_URL_KEY, "http://127.0.0.1:" + server.getAddress().getPort());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.editTextPhone, TEACHER);
        type(login, R.id.editTextPwd, "000000");
        click(login, R.id.buttonLogin);
        waitUntil(() -> request[0] != null);
        server.stop(0);
        // The password 000000 must not appear in the URI but must be in the form body, where
        // Backend's api() also reads form parameters.
        assertFalse(request[0], request[0].contains("000000"));
        assertTrue(request[1], request[1].contains("password=000000"));
    }

    @Test
    public void aFirstWeChatSignInRegistersWithItsAccountAndTheNextLogsIn() throws Exception {
        // base is the address the app was given before the backend moves. Its port is parsed back
        // out below to restart the server there.
        String base = System.getProperty(AppNetProvider.BASE_URL_KEY);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The backend moves to another port, so the address the app already uses answers nothing.
        Backend.start();
        click(login, R.id.weixin);
        waitForToast("没有网络哦，亲~");
        // The server is back: a sign-in that failed lets the next tap try again.
        Backend.start(Integer.parseInt(base.substring(base.lastIndexOf(':') + 1)));
        click(login, R.id.weixin);
        // The restarted backend's basic/thirdLogin finds no user with this WeChat id and answers
        // with the sign-in's own data, so the app opens RegActivity to tie the id to a new
        // account.
        Intent unbound = nextStarted(login);
        assertEquals(RegActivity.class.getName(), unbound.getComponent().getClassName());
        RegActivity reg = Robolectric.buildActivity(RegActivity.class, unbound).setup().get();
        // The third-party id travels with the registration, so Backend.register stores it under
        // the row number that loginPlatform gives and marks the account bound. The app then
        // returns to LoginActivity without logging in.
        register(reg, page(reg, RegStudentFragement.class), "13900000001", "李新生", null);
        assertEquals(LoginActivity.class.getName(), nextStarted(reg).getComponent().getClassName());
        assertFalse(SPUtils.isLogin());

        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.weixin);
        // The same WeChat id now matches the new account, so thirdLogin signs it in directly.
        // App.file_service takes the fileServiceUrl that signIn builds from the restarted server's
        // address.
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("13900000001", SPUtils.getUser().getPhone());
        assertEquals(base + "/files/", App.file_service);
    }

    @Test
    public void thirdPartyBindingBindsAndUnbindsARow() throws Exception {
        logIn(STUDENT, PASSWORD);
        ThridInfosActivity binding = Robolectric.buildActivity(ThridInfosActivity.class).setup().get();
        RecyclerView rows = binding.findViewById(R.id.recyclerView);
        // Row 0 is 微博. Binding it makes info/bindThird set bindWeibo to 已绑定, and the row's
        // right-hand text must follow.
        row(rows, 0).performClick();
        waitUntil(() -> text(row(rows, 0), R.id.textViewRight).equals("已绑定"));
        assertEquals("已绑定", SPUtils.getUser().getBindWeibo());
        row(rows, 0).performClick();
        // Unbinding needs confirm() after the tap before info/cancelBind runs; cancelBind resets
        // bindWeibo to the empty string checked below.
        confirm();
        waitUntil(() -> text(row(rows, 0), R.id.textViewRight).equals("未绑定"));
        assertEquals("", SPUtils.getUser().getBindWeibo());
    }

    @Test
    public void studentAndTeacherRegisterWithTheSmsCodeAndLogIn() throws Exception {
        RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
        View student = page(reg, RegStudentFragement.class);
        // The agreement button starts AgreementActivity, which is built here from that intent to
        // check its title and text.
        click(student, R.id.btnRegAgreement);
        Intent agreement = shadowOf(reg).getNextStartedActivity();
        AgreementActivity shown = Robolectric.buildActivity(AgreementActivity.class, agreement).setup().get();
        assertEquals("注册协议", text(shown, R.id.textViewTitle));
        assertTrue(text(shown, R.id.textView).startsWith("《孔校云平台及孔校通APP用户注册协议》"));

        register(reg, student, "13900000001", "李新生", null);
        assertEquals(LoginActivity.class.getName(), nextStarted(reg).getComponent().getClassName());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The login uses 654321, the password this registration gives the account.
        // basic/registerStudent makes the user with userType 0.
        assertEquals(MainActivity.class.getName(), logIn("13900000001", "654321").getComponent().getClassName());
        assertEquals(0, SPUtils.getUser().getUserType());

        ActivityController<RegActivity> teacherReg = Robolectric.buildActivity(RegActivity.class).setup();
        reg = teacherReg.get();
        ((CustomViewPager) reg.findViewById(R.id.viewPager)).setCurrentItem(1);
        View teacher = page(reg, RegTeacherFragement.class);
        // A code is asked for another number only to run the countdown through a leave and return.
        // The registration itself then uses 13900000002.
        type(teacher, R.id.editTextPhone, "13900000003");
        click(teacher, R.id.buttonGetCode);
        leaveDuringCountdown(teacherReg, teacher.findViewById(R.id.buttonGetCode));
        register(reg, teacher, "13900000002", "赵老师", "KX1");
        assertEquals(LoginActivity.class.getName(), nextStarted(reg).getComponent().getClassName());
        SPUtils.putLogin(false);
        logIn("13900000002", "654321");
        // userType 1 comes from basic/registerTeacher, and the name from the form filled by
        // register().
        assertEquals(1, SPUtils.getUser().getUserType());
        assertEquals("赵老师", SPUtils.getUser().getName());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        ActivityController<BackPasswordActivity> screen = Robolectric.buildActivity(BackPasswordActivity.class).setup();
        BackPasswordActivity back = screen.get();
        type(back, R.id.editTextPhone, STUDENT);
        // The backend's basic/getVicode keeps one six-digit code per phone. Backend.smsCode reads
        // that code, and basic/forgetPwd uses it up once it matches.
        click(back, R.id.buttonGetCode);
        waitForToast("验证码已发送");
        leaveDuringCountdown(screen, back.findViewById(R.id.buttonGetCode));
        type(back, R.id.editTextMsgCode, Backend.smsCode(STUDENT));
        type(back, R.id.editTextPwd, "abc123");
        click(back, R.id.buttonSubmit);
        waitForToast("密码修改成功");
        // A successful reset finishes the screen, and the new password abc123 then logs in.
        assertTrue(back.isFinishing());
        assertEquals(MainActivity.class.getName(), logIn(STUDENT, "abc123").getComponent().getClassName());
    }

    @Test
    public void passwordChangeEndsTheSessionAndTheNewPasswordLogsIn() throws Exception {
        logIn(STUDENT, PASSWORD);
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        type(modify, R.id.etOldPwd, PASSWORD);
        type(modify, R.id.etNewPwd, "abc123");
        type(modify, R.id.etSurePwd, "abc124");
        // abc124 differs from the new password, so the app refuses before sending anything and the
        // toast is there without waiting.
        click(modify, R.id.btnSubmit);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.etSurePwd, "abc123");
        click(modify, R.id.btnSubmit);
        waitForToast("修改成功，请重新登录");
        // The backend's info/modifyPwd drops the user's token; the app clears its stored login and
        // finishes the screen.
        assertTrue(modify.isFinishing());
        assertFalse(SPUtils.isLogin());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(modify)).setup().get();
        // Built from the intent the finished screen started, LoginActivity starts nothing, because
        // no login is stored any more.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), logIn(STUDENT, "abc123").getComponent().getClassName());
    }

    @Test
    public void phoneIsChangedInTwoStepsWithACodeForEachNumber() throws Exception {
        logIn(TEACHER, PASSWORD);
        ActivityController<ModifyPhoneStep1Activity> first = Robolectric.buildActivity(ModifyPhoneStep1Activity.class).setup();
        ModifyPhoneStep1Activity step1 = first.get();
        type(step1, R.id.editTextPhone, STUDENT);
        click(step1, R.id.buttonGetCode);
        // The number typed first must be the current one. The app compares it itself, so the toast
        // shows at once.
        assertEquals("该电话号码与原电话号码不一致", ShadowToast.getTextOfLatestToast());
        type(step1, R.id.editTextPhone, TEACHER);
        click(step1, R.id.buttonGetCode);
        waitForToast("验证码已发送");
        leaveDuringCountdown(first, step1.findViewById(R.id.buttonGetCode));
        type(step1, R.id.editTextMsgCode, Backend.smsCode(TEACHER));
        click(step1, R.id.btnNext);

        ActivityController<ModifyPhoneStep2Activity> second = Robolectric.buildActivity(ModifyPhoneStep2Activity.class, nextStarted(step1)).setup();
        ModifyPhoneStep2Activity step2 = second.get();
        type(step2, R.id.editTextPhone, "13900000009");
        click(step2, R.id.buttonGetCode);
        // The step-2 request is awaited on the backend's code map rather than on a toast.
        waitUntil(() -> Backend.smsCode("13900000009") != null);
        leaveDuringCountdown(second, step2.findViewById(R.id.buttonGetCode));
        // info/modifyPhone checks the old and the new code together and uses both up only when
        // both match, so step 1's code is still valid at this point.
        type(step2, R.id.editTextMsgCode, Backend.smsCode("13900000009"));
        click(step2, R.id.btnFinish);
        // Finishing step 2 also closes step 1, which is still open behind it. Once destroyed, step
        // 1 must no longer be registered with EventBus.
        waitUntil(() -> step1.isFinishing());
        assertTrue(step2.isFinishing());
        first.destroy();
        assertFalse(EventBus.getDefault().isRegistered(step1));
        assertEquals("13900000009", SPUtils.getUser().getPhone());
        assertEquals(MainActivity.class.getName(), switchTo("13900000009").getComponent().getClassName());
    }

    /** The user leaves the screen during the code's countdown and comes back: when it ends, a new code can be asked for. */
    private static void leaveDuringCountdown(ActivityController<?> screen, Button getCode) throws Exception {
        // The button's text ends with 秒后可重发 while the countdown runs.
        waitUntil(() -> getCode.getText().toString().endsWith("秒后可重发"));
        // Pausing then resuming the controller acts as leaving the screen and returning to it.
        screen.pause().resume();
        // Advancing the main looper by 61 seconds of fake time lets the countdown end, after which
        // the button must be enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());
    }

    private static Fragment shownFragment(FragmentActivity activity) {
        // Returns the first fragment in the tab container that is not hidden. It returns null when
        // every such fragment is hidden, so a caller's getClass() fails the test.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.container && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }
}
