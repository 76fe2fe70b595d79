/*
 * Drives the real main and account screens under Robolectric and checks what the user would see
 * after each action. It covers the tab titles and the stored tab index, the double-back exit, the
 * update dialogs, how server errors and network failures surface, and the phone, password, email
 * and ID number checks. Each test builds activities from intents, acts through the AppTestSupport
 * helpers, then asserts on toasts, visibility, started activities and SPUtils values.
 */
package com.garsavo.kxcloudclassroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.garsavo.kxcloudclassroom.bean.Update;
import com.garsavo.kxcloudclassroom.net.AppNetProvider;
import com.garsavo.kxcloudclassroom.ui.activity.FeedbackActivity;
import com.garsavo.kxcloudclassroom.ui.activity.IdentityAuthActivity;
import com.garsavo.kxcloudclassroom.ui.activity.LoginActivity;
import com.garsavo.kxcloudclassroom.ui.activity.MainActivity;
import com.garsavo.kxcloudclassroom.ui.activity.ModifyPersionalDataActivity;
import com.garsavo.kxcloudclassroom.ui.activity.MoreActivity;
import com.garsavo.kxcloudclassroom.ui.activity.RegActivity;
import com.garsavo.kxcloudclassroom.ui.activity.SearchUserActivity;
import com.garsavo.kxcloudclassroom.ui.fragment.RegStudentFragement;
import com.garsavo.kxcloudclassroom.uitls.AppUpdate;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the start and the account screens rest on: the main tabs, the exit, the presenter's dispatch and the input checks. */
public class AccountRulesTest extends AppTestSupport {

    @Test
    public void eachTabSetsItsTitleAndStoredIndexAndOnlyATeachersMessageTabAddsFriends() throws Exception {
        // A teacher starts on the home tab, titled 首页 with its search icon showing.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn(TEACHER, PASSWORD)).setup().get();
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        View titleBar = main.findViewById(R.id.titleBar);
        TextView title = titleBar.findViewById(R.id.textViewTitle);
        TextView right = titleBar.findViewById(R.id.textViewRigth);
        assertEquals("首页", title.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.imageViewSearch).getVisibility());

        // The message tab is stored as index 2 and the me tab as 3, so a restart can read the last
        // tab back.
        select(navigation, R.id.navigation_message);
        assertEquals("消息", title.getText().toString());
        assertEquals("添加好友", right.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvSendNotice).getVisibility());
        assertEquals(2, SPUtils.get("lastShowFragment", 0));
        // For a teacher the right-hand text is a button that opens the user search.
        right.performClick();
        assertEquals(SearchUserActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        select(navigation, R.id.navigation_me);
        // The me tab hides the whole title bar, so another tab has to show it again.
        assertEquals(View.GONE, titleBar.getVisibility());
        assertEquals(3, SPUtils.get("lastShowFragment", 0));
        select(navigation, R.id.navigation_product);
        assertEquals(View.VISIBLE, titleBar.getVisibility());
        assertEquals("产品", title.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.imageViewSearch).getVisibility());

        android.content.Intent forStudent = switchTo(STUDENT);
        // Index 3 is stored before the student's screen starts; reading 0 afterwards shows that
        // the start resets the tab to home instead of restoring it.
        SPUtils.put("lastShowFragment", 3);
        MainActivity student = Robolectric.buildActivity(MainActivity.class, forStudent).setup().get();
        assertEquals(0, SPUtils.get("lastShowFragment", 3));
        select(student.findViewById(R.id.navigation), R.id.navigation_message);
        // For a student the message tab has no right-hand action and no notice button.
        assertEquals("", text(student.findViewById(R.id.titleBar), R.id.textViewRigth));
        assertEquals(View.GONE, student.findViewById(R.id.tvSendNotice).getVisibility());
    }

    @Test
    public void backQuitsEveryScreenOnlyWhenPressedTwiceWithinTwoSeconds() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn(TEACHER, PASSWORD)).setup().get();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        int toastsBefore = ShadowToast.shownToastCount();
        back(main);
        // 2100 ms is just past the two-second window, so this press counts as a new first press.
        Thread.sleep(2100);
        back(main);
        assertEquals(2, ShadowToast.shownToastCount() - toastsBefore);
        assertFalse(main.isFinishing());
        assertFalse(more.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
        assertTrue(more.isFinishing());
    }

    @Test
    public void aNewerVersionOffersTheUpdateAndRefusingAMandatoryOneQuits() throws Exception {
        logIn(STUDENT, PASSWORD);
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        AppUpdate.update(more, true, update(false));
        AlertDialog optional = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("下次再说", optional.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        optional.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(more.isFinishing());

        AppUpdate.update(more, false, update(true));
        AlertDialog must = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(must).isCancelable());
        must.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(more.isFinishing());
    }

    private static Update update(boolean must) {
        // Version code 1, a content text, and a download address on the test server named by the
        // BASE_URL_KEY property; must picks the mandatory or optional dialog.
        return new Gson().fromJson("{\"versionCode\": \"1\", \"must\": " + must + ", \"content\": \"新版本\", "
                + "\"downloadUrl\": \"" + System.getProperty(AppNetProvider.BASE_URL_KEY) + "/files/app/kxcloudclassroom.apk\"}", Update.class);
    }

    @Test
    public void answersReachTheirHandlersAndFailuresTheErrorPath() throws Exception {
        RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
        View page = page(reg, RegStudentFragement.class);
        type(page, R.id.editTextPhone, STUDENT);
        // The server's answer for an already registered phone is shown as a toast, and the code
        // button is left enabled.
        click(page, R.id.buttonGetCode);
        waitForToast("该手机号已注册");
        assertTrue(page.findViewById(R.id.buttonGetCode).isEnabled());

        // A login the server no longer knows ends the session: every screen closes and login opens.
        logIn(STUDENT, PASSWORD);
        // A token the server does not know turns the next request, here the feedback submit, into
        // an expired-login answer.
        SPUtils.putToken("stale");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(feedback, R.id.edTitle, "标题");
        type(feedback, R.id.editTextNote, "内容");
        click(feedback, R.id.btnSubmit);
        waitForToast("登录已失效，请重新登录");
        assertTrue(feedback.isFinishing());
        assertFalse(SPUtils.isLogin());
        // Login is started from the application context, which needs FLAG_ACTIVITY_NEW_TASK;
        // masking checks that flag whatever other flags are set.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        System.setProperty(AppNetProvider.BASE_URL_KEY, "http://127.0.0.1:1");
        LoginActivity offline = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(offline, R.id.editTextPhone, STUDENT);
        type(offline, R.id.editTextPwd, PASSWORD);
        click(offline, R.id.buttonLogin);
        waitUntil(() -> ShadowToast.showedToast("没有网络哦，亲~"));
        assertFalse(SPUtils.isLogin());
        assertNull(shadowOf(offline).getNextStartedActivity());
    }

    @Test
    public void phoneAndPasswordRulesGuardRegistration() throws Exception {
        RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
        View page = page(reg, RegStudentFragement.class);
        // In order: a second digit outside 3 to 9, ten digits, twelve digits, and a letter in
        // place of a digit. Each is refused on the spot, so the latest toast can be read without
        // waiting.
        for (String wrong : new String[]{"12800000000", "1380000000", "138000000001", "1380000000a"}) {
            type(page, R.id.editTextPhone, wrong);
            click(page, R.id.buttonGetCode);
            assertEquals(wrong, "请正确输入电话号码", ShadowToast.getTextOfLatestToast());
            assertTrue(page.findViewById(R.id.buttonGetCode).isEnabled());
        }
        type(page, R.id.editTextPhone, "19900000000");
        type(page, R.id.editTextMsgCode, "123456");
        // Wrong passwords: five characters, an underscore, 21 characters, and Chinese characters.
        // The right ones sit at the limits, 6 and 20 characters, and pass to the next check, the
        // name, which is what 请输入你的名字 shows.
        for (String wrong : new String[]{"12345", "abc_123", "123456789012345678901", "密码密码密码"}) {
            type(page, R.id.editTextPwd, wrong);
            click(page, R.id.buttonReg);
            assertEquals(wrong, "密码格式错误", ShadowToast.getTextOfLatestToast());
        }
        for (String right : new String[]{"123456", "abcDEF12345678901234"}) {
            type(page, R.id.editTextPwd, right);
            click(page, R.id.buttonReg);
            assertEquals(right, "请输入你的名字", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void emailAndIdNumberRulesGuardTheProfileAndIdentity() throws Exception {
        logIn(TEACHER, PASSWORD);
        ModifyPersionalDataActivity email = Robolectric.buildActivity(ModifyPersionalDataActivity.class,
                new android.content.Intent().putExtra("type", 2)).setup().get();
        // Wrong emails: no @, no final part after a dot, an empty domain label, and an empty local
        // part.
        for (String wrong : new String[]{"wang", "wang@school", "wang@.cn", "@school.cn"}) {
            type(email, R.id.editText, wrong);
            click(email, R.id.textViewRigth);
            assertEquals(wrong, "请正确输入邮箱", ShadowToast.getTextOfLatestToast());
        }
        type(email, R.id.editText, "wang@school.cn");
        click(email, R.id.textViewRigth);
        // A valid email is saved through the server, then written to the stored user.
        waitForToast("修改成功");
        assertEquals("wang@school.cn", SPUtils.getUser().getEmail());

        IdentityAuthActivity auth = Robolectric.buildActivity(IdentityAuthActivity.class).setup().get();
        waitUntil(() -> auth.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        type(auth, R.id.etName, "王明");
        // Wrong numbers: 17 digits, 19 digits, 17 digits then Y, and 14 digits. Right ones: 18
        // digits, 17 digits then a lowercase x, and 15 digits. Each right one reaches the next
        // check, the front photo.
        for (String wrong : new String[]{"11010819850601123", "1101081985060112345", "11010819850601123Y", "11010819850601"}) {
            type(auth, R.id.etIdNumber, wrong);
            click(auth, R.id.btnAuth);
            assertEquals(wrong, "请正确输入身份证号码", ShadowToast.getTextOfLatestToast());
        }
        for (String right : new String[]{"110108198506011234", "11010819850601123x", "110108850601123"}) {
            type(auth, R.id.etIdNumber, right);
            click(auth, R.id.btnAuth);
            assertEquals(right, "请上传身份证正面照", ShadowToast.getTextOfLatestToast());
        }
    }

    private static void select(BottomNavigationView navigation, int tab) {
        // setSelectedItemId goes through the same selection listener a tap would.
        navigation.setSelectedItemId(tab);
        idle();
    }

    private static void back(MainActivity main) {
        // Sends only the key-down event of back, which is enough for the exit check to count a
        // press.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }
}
