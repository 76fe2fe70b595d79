/*
 * Runs the profile, user search, identity authentication, recommend and settings flows against the
 * test server and checks that the server's data is shown and stored. Flows are followed screen by
 * screen by building each next activity from the intent the previous one started. Image pickers
 * are answered with a generated PNG, and two helpers call the server directly to set up a purchase
 * before a test starts.
 */
package com.garsavo.kxcloudclassroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.garsavo.kxcloudclassroom.net.AppNetProvider;
import com.garsavo.kxcloudclassroom.ui.activity.BindRecommendActivity;
import com.garsavo.kxcloudclassroom.ui.activity.ExplainActivity;
import com.garsavo.kxcloudclassroom.ui.activity.FeedbackActivity;
import com.garsavo.kxcloudclassroom.ui.activity.IdentityAuthActivity;
import com.garsavo.kxcloudclassroom.ui.activity.IdentityAuthedActivity;
import com.garsavo.kxcloudclassroom.ui.activity.InAuditActivity;
import com.garsavo.kxcloudclassroom.ui.activity.LoginActivity;
import com.garsavo.kxcloudclassroom.ui.activity.MainActivity;
import com.garsavo.kxcloudclassroom.ui.activity.ModifyPersionalDataActivity;
import com.garsavo.kxcloudclassroom.ui.activity.MoreActivity;
import com.garsavo.kxcloudclassroom.ui.activity.MyRecommendActivity;
import com.garsavo.kxcloudclassroom.ui.activity.PercentageDetailsActivity;
import com.garsavo.kxcloudclassroom.ui.activity.PersonalDataActivity;
import com.garsavo.kxcloudclassroom.ui.activity.SearchUserActivity;
import com.garsavo.kxcloudclassroom.ui.activity.UserInfosActivity;
import com.garsavo.kxcloudclassroom.ui.fragment.MeFragment;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.jpush.android.api.JPushInterface;

/** The profile, identity authentication, recommends and the settings. */
public class AccountTest extends AppTestSupport {

    @Test
    public void profileShowsTheServersDataAndSavesANewNameAndAvatar() throws Exception {
        logIn(TEACHER, PASSWORD);
        ActivityController<PersonalDataActivity> opened = Robolectric.buildActivity(PersonalDataActivity.class).setup();
        PersonalDataActivity profile = opened.get();
        waitUntil(() -> profile.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        // In recyclerView row 1 holds the name and row 3 a date; in recyclerView1 row 1 holds the
        // school.
        assertEquals("王老师", rowText(profile, R.id.recyclerView, 1, R.id.textViewRight));
        assertEquals("1985-06-01", rowText(profile, R.id.recyclerView, 3, R.id.textViewRight));
        assertEquals("阳光实验小学", rowText(profile, R.id.recyclerView1, 1, R.id.textViewRight));
        assertEquals("已认证", text(profile, R.id.textViewAuth));

        // The name row starts the edit screen with the current name in data. Saving there updates
        // both the stored user and the still-open profile's row without reopening it.
        tapRow(profile, R.id.recyclerView, 1);
        Intent edit = nextStarted(profile);
        assertEquals("王老师", edit.getStringExtra("data"));
        ModifyPersionalDataActivity modify = Robolectric.buildActivity(ModifyPersionalDataActivity.class, edit).setup().get();
        type(modify, R.id.editText, "王明");
        click(modify, R.id.textViewRigth);
        waitForToast("修改成功");
        assertTrue(modify.isFinishing());
        assertEquals("王明", SPUtils.getUser().getName());
        assertEquals("王明", rowText(profile, R.id.recyclerView, 1, R.id.textViewRight));

        // Row 0 opens the image picker. After the upload the stored photo is a full address under
        // App.file_service, and fetching it returns bytes.
        tapRow(profile, R.id.recyclerView, 0);
        pickImage(profile);
        waitUntil(() -> SPUtils.getUser().getPhoto().startsWith(App.file_service));
        assertTrue(read(SPUtils.getUser().getPhoto()).length > 0);
        // After destroy the screen must no longer be registered, so a destroyed screen gets no
        // further EventBus events.
        opened.destroy();
        assertFalse(EventBus.getDefault().isRegistered(profile));

        // Opened again, the profile shows the stored avatar.
        PersonalDataActivity again = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        waitUntil(() -> again.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        // The avatar arrives after the screen shows, so the test waits for a drawable instead of
        // checking at once.
        ImageView avatar = row(again.findViewById(R.id.recyclerView), 0).findViewById(R.id.imageView);
        waitUntil(() -> avatar.getDrawable() != null);
    }

    @Test
    public void userInfosFromTheUserSearchOffersToAddAStranger() throws Exception {
        logIn(TEACHER, PASSWORD);
        SearchUserActivity search = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
        EditText query = search.findViewById(R.id.editQuery);
        query.setText("李同学");
        // The editor's send action starts the search; the single result opens a stranger's info,
        // with add-friend shown and send-message hidden.
        query.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitUntil(() -> ((RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        tapRow(search, R.id.recyclerView, 0);
        UserInfosActivity infos = Robolectric.buildActivity(UserInfosActivity.class, nextStarted(search)).setup().get();
        assertEquals("用户名：李同学", text(infos, R.id.tvName));
        assertEquals("ID：2", text(infos, R.id.tvId));
        assertEquals(View.VISIBLE, infos.findViewById(R.id.btnAddFriend).getVisibility());
        assertEquals(View.GONE, infos.findViewById(R.id.btnSendMsg).getVisibility());
    }

    @Test
    public void identityIsShownThenResubmittedWithBalanceAndGoesIntoAudit() throws Exception {
        logIn(TEACHER, PASSWORD);
        PersonalDataActivity profile = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        waitUntil(() -> profile.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        click(profile, R.id.btnAuth);
        // The authenticated teacher's ID number and price list come from the server, so the test
        // waits for the field to fill.
        IdentityAuthedActivity authed = Robolectric.buildActivity(IdentityAuthedActivity.class, nextStarted(profile)).setup().get();
        waitUntil(() -> text(authed, R.id.etIdNumber).length() > 0);
        assertEquals("110108198506010000", text(authed, R.id.etIdNumber));
        assertEquals("标准价：100元/月，1000元/年", text(authed, R.id.tvStandardPrice));

        IdentityAuthActivity auth = Robolectric.buildActivity(IdentityAuthActivity.class).setup().get();
        waitUntil(() -> auth.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        assertEquals("认证费用：100.0", text(auth, R.id.tvAuthPrice));
        type(auth, R.id.etName, "王明");
        type(auth, R.id.etIdNumber, "11010819850601123X");
        click(auth, R.id.btnImage1);
        pickImage(auth);
        click(auth, R.id.btnImage2);
        pickImage(auth);
        // The first submit uses the payment method selected by default and fails with 未安装微信,
        // leaving the button enabled. Row 2 then picks the balance payment the test is named for,
        // and after the pay password the submission is accepted.
        click(auth, R.id.btnAuth);
        waitForToast("未安装微信");
        assertTrue(auth.findViewById(R.id.btnAuth).isEnabled());
        tapRow(auth, R.id.recyclerView, 2);
        click(auth, R.id.btnAuth);
        enterPayPassword(auth, PASSWORD);
        Intent audit = nextStarted(auth);
        assertEquals(InAuditActivity.class.getName(), audit.getComponent().getClassName());
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        // Attestation 2 is the state that the reopened profile shows as 审核中.
        assertEquals(2, SPUtils.getUser().getAttestation());
        Robolectric.buildActivity(InAuditActivity.class, audit).setup();

        PersonalDataActivity again = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        waitUntil(() -> again.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        assertEquals("审核中", text(again, R.id.textViewAuth));
    }

    @Test
    public void recommendCodeIsBoundAndTheRecommendedUsersPercentagesShow() throws Exception {
        // The student buys course 101 on the server first, so the teacher, whose code is KX1, has
        // a 3.0 percentage from 李同学.
        buyCourseAsStudent("101");
        logIn(TEACHER, PASSWORD);
        ActivityController<MyRecommendActivity> screen = Robolectric.buildActivity(MyRecommendActivity.class).setup();
        MyRecommendActivity mine = screen.get();
        waitUntil(() -> mine.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertEquals("KX1", text(mine, R.id.tvRecommend));
        // The recommended-me section stays hidden until a code is bound; after KX2 is bound it
        // shows that code's owner, 李同学.
        assertEquals(View.GONE, mine.findViewById(R.id.viewRecommendMe).getVisibility());
        assertEquals("李同学", rowText(mine, R.id.recyclerViewMeRecommend, 0, R.id.tvTeacherName));
        assertEquals("+3.0", rowText(mine, R.id.recyclerViewMeRecommend, 0, R.id.tvPrice));

        click(mine, R.id.textViewRigth);
        BindRecommendActivity bind = Robolectric.buildActivity(BindRecommendActivity.class, nextStarted(mine)).setup().get();
        type(bind, R.id.editText, "KX2");
        click(bind, R.id.textViewRigth);
        waitForToast("绑定成功");
        assertTrue(bind.isFinishing());
        // The open screen refreshes itself after the bind, without being rebuilt.
        waitUntil(() -> mine.findViewById(R.id.viewRecommendMe).getVisibility() == View.VISIBLE);
        assertEquals("李同学", text(mine, R.id.tvRecommendMeName));

        tapRow(mine, R.id.recyclerViewMeRecommend, 0);
        Intent details = nextStarted(mine);
        // The details screen gets the recommended user's id, 2, the same ID the user search shows
        // for 李同学.
        assertEquals(2, details.getIntExtra("id", 0));
        PercentageDetailsActivity percentages = Robolectric.buildActivity(PercentageDetailsActivity.class, details).setup().get();
        waitUntil(() -> ((RecyclerView) percentages.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        assertEquals("+3.0", rowText(percentages, R.id.recyclerView, 0, R.id.tvMoney));
        assertEquals("三年级数学：两位数乘法", rowText(percentages, R.id.recyclerView, 0, R.id.tvCourseName));
        screen.destroy();
        assertFalse(EventBus.getDefault().isRegistered(mine));
    }

    @Test
    public void moreChecksForUpdatesSendsFeedbackAndShowsAboutUs() throws Exception {
        logIn(STUDENT, PASSWORD);
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // recyclerView2 row 0 checks for updates, row 1 opens feedback, and row 2 opens the about
        // page.
        tapRow(more, R.id.recyclerView2, 0);
        waitForToast("当前已经是最新版本了");

        tapRow(more, R.id.recyclerView2, 1);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, nextStarted(more)).setup().get();
        type(feedback, R.id.edTitle, "视频");
        click(feedback, R.id.btnSubmit);
        // A title without content is refused before any request, so the latest toast is read
        // without waiting.
        assertEquals("请填写要反馈的内容", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.editTextNote, "视频加载慢");
        click(feedback, R.id.btnSubmit);
        waitForToast("提交成功，感谢您的反馈");
        assertTrue(feedback.isFinishing());

        tapRow(more, R.id.recyclerView2, 2);
        ExplainActivity about = Robolectric.buildActivity(ExplainActivity.class, nextStarted(more)).setup().get();
        waitUntil(() -> about.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        assertEquals("关于我们", text(about, R.id.textViewTitle));
        assertEquals("云课堂：学生、家长和老师的学习平台。", text(about, R.id.tvContent));
    }

    @Test
    public void logoutFromTheMeTabClearsTheUserButKeepsTheLastPhone() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn(STUDENT, PASSWORD)).setup().get();
        ((android.support.design.widget.BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_me);
        idle();
        // Logout needs the confirm dialog. It then clears the user, the token, and the push alias
        // and tags, and opens login.
        click(main, R.id.btnLogout);
        confirm();
        Intent login = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(SPUtils.isLogin());
        assertEquals(null, SPUtils.getUser());
        assertEquals("", SPUtils.getToken());
        assertEquals(null, JPushInterface.getAlias());
        assertTrue(JPushInterface.getTags().isEmpty());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // The last phone survives the logout, and the login screen starts nothing by itself with
        // the cleared session.
        assertEquals(STUDENT, text(again, R.id.editTextPhone));
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    private static String rowText(Activity activity, int listId, int position, int textId) {
        // Reads the text view textId inside the row at position of the list listId.
        return text(row(activity.findViewById(listId), position), textId);
    }

    private static void tapRow(Activity activity, int listId, int position) {
        // Clicks the row's own view, then idles before the caller checks what the click started.
        row(activity.findViewById(listId), position).performClick();
        idle();
    }

    /** Answers the image picker that the screen opened with a small picture. */
    private static void pickImage(Activity activity) throws Exception {
        // The picker's intent is taken first because receiveResult answers that exact intent, as
        // if the picker had returned.
        Intent picker = nextStarted(activity);
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // An 8x8 PNG is enough to give the upload a real image file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries a file uri pointing at the generated picture.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The upload's progress dialog closes when the server has answered.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static byte[] read(String url) throws Exception {
        // Fetches the whole body at url, here the uploaded avatar.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The student buys a course with the balance, as the course pay screen asks the backend to. */
    private static void buyCourseAsStudent(String courseId) throws Exception {
        // Logs the student in through the same API the app uses, takes data.token from the JSON
        // answer, then buys the course with the pay password as a query parameter and the token as
        // a header.
        String api = System.getProperty(AppNetProvider.BASE_URL_KEY) + "/kxy/appservice/";
        // The login post sends an empty token header, since no session exists yet.
        String answer = new String(post(api + "basic/login?phone=" + STUDENT + "&password=" + PASSWORD, ""), "UTF-8");
        String token = new com.google.gson.JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        post(api + "homePage/buyTeacherCourses?coursesId=" + courseId + "&payPassword=" + PASSWORD, token);
    }

    private static byte[] post(String url, String token) throws Exception {
        // POSTs with no body and returns the answer's body; getInputStream throws on an error
        // status, which fails the test.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("token", token);
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }
}
