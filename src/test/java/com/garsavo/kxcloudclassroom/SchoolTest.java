/*
 * Robolectric tests cover school and class notices, votes, binding a school by a scanned code, the
 * school home, and the call receiver, share callbacks and download notification. Each screen is
 * built with Robolectric.buildActivity from the Intent the previous one started, and teacher and
 * student take turns through logIn and switchTo, so what one sends is checked by the other.
 * SystemNotifyActivity's "type" extra picks the list: 0 for the school's notices, 1 for notices
 * the student receives, 3 for the teacher's own. The helpers at the end pick a class on
 * ChooseClassGroupActivity, reach the scanner's result callback and wrap isFinishing for
 * waitUntil.
 */
package com.garsavo.kxcloudclassroom;

import static com.garsavo.kxcloudclassroom.HomeAndCoursesTest.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import backend.Backend;

import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.request.Request;
import com.garsavo.kxcloudclassroom.net.AppNetProvider;
import com.garsavo.kxcloudclassroom.ui.activity.ArticleDetailsActivity;
import com.garsavo.kxcloudclassroom.ui.activity.ChooseClassGroupActivity;
import com.garsavo.kxcloudclassroom.ui.activity.ScanQRcodeActivity;
import com.garsavo.kxcloudclassroom.ui.activity.SchoolHomeActivity;
import com.garsavo.kxcloudclassroom.ui.activity.SchoolWebActivity;
import com.garsavo.kxcloudclassroom.ui.activity.SendNoticeActivity;
import com.garsavo.kxcloudclassroom.ui.activity.SendVoteActivity;
import com.garsavo.kxcloudclassroom.ui.activity.StudentVoteMessageActivity;
import com.garsavo.kxcloudclassroom.ui.activity.SystemNotifyActivity;
import com.garsavo.kxcloudclassroom.ui.activity.TeacherVoteMessageActivity;
import com.garsavo.kxcloudclassroom.uitls.NotificationUtils;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;
import com.garsavo.kxcloudclassroom.webView.BrowserActivity;
import com.garsavo.kxcloudclassroom.wxapi.WBShareActivity;
import com.garsavo.kxcloudclassroom.wxapi.WXEntryActivity;
import com.lqr.audio.AudioPlayManager;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Notices, votes and schools, and the receivers and callbacks. */
public class SchoolTest extends AppTestSupport {

    /** The school's notices; a voice notice is downloaded and played, a video notice started. */
    @Test
    public void schoolNoticesPlayVoiceAndVideo() throws Exception {
        logIn(STUDENT, PASSWORD);
        serveDownloads();
        // Every media source reports a duration of 3000 ms, which the voice row shows as "3"
        // seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        SystemNotifyActivity notices = Robolectric.buildActivity(SystemNotifyActivity.class, new Intent().putExtra("type", 0)).setup().get();
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        View opening = row(list, "开学通知");
        assertEquals("阳光实验小学", text(opening, R.id.tvName));
        // Glide keeps its Request as the ImageView's tag, so a Request tag means the school's
        // avatar load was started.
        assertTrue(opening.findViewById(R.id.ivHeadImage).getTag() instanceof Request);
        opening.findViewById(R.id.ivHeadImage).performClick();
        Intent school = nextStarted(notices);
        assertEquals(SchoolHomeActivity.class.getName(), school.getComponent().getClassName());
        // The avatar opens the school home with the school's id in the "id" extra.
        assertEquals(1, school.getIntExtra("id", 0));

        View voice = row(list, "放假安排");
        voice.findViewById(R.id.viewAudio).performClick();
        // Each pass idles the main looper for 100 ms of virtual time, letting the download and the
        // player run, until AudioPlayManager reports playing.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return AudioPlayManager.getInstance().isPlaying();
        });
        assertEquals("3", text(voice, R.id.tvAudioTime));
        // The voice clip is saved to external storage before it plays.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "kxCloudClassroom/audio/404.amr").exists());

        JZVideoPlayer video = row(list, "运动会回顾").findViewById(R.id.videoplayer);
        // The player's URL is App.file_service plus the notice file's path.
        assertEquals(App.file_service + "notices/405.mp4", video.url);
        video.startButton.performClick();
        // Starting the video hides its thumbnail and stops the voice that was playing.
        assertEquals(View.INVISIBLE, video.thumbImageView.getVisibility());
        assertFalse(AudioPlayManager.getInstance().isPlaying());
    }

    /** Notices are paged by pulls from the top; a failed page is asked again, and a pull after the last one ends. */
    @Test
    public void noticesPullTheFailedPageAgainAndStopAfterTheLast() throws Exception {
        logIn(STUDENT, PASSWORD);
        // The address in use is kept so that the property can be set back to it after
        // Backend.start().
        URL base = new URL(System.getProperty(AppNetProvider.BASE_URL_KEY));
        Backend.start();
        System.setProperty(AppNetProvider.BASE_URL_KEY, base.toString());
        SystemNotifyActivity notices = Robolectric.buildActivity(SystemNotifyActivity.class, new Intent().putExtra("type", 0)).setup().get();
        // With the property set back, the first page request fails and the screen shows the
        // no-network toast.
        waitForToast("没有网络哦，亲~");
        // A backend is started on the kept port, so the same address answers from here on.
        Backend.start(base.getPort());
        // The restarted backend knows no token: log in afresh, not through the stored login's forward.
        SPUtils.putLogin(false);
        logIn(STUDENT, PASSWORD);
        View page = notices.getWindow().getDecorView();
        // This pull asks again for the failed first page, whose 开学通知 row then appears.
        pull(page, false);
        row(notices.findViewById(R.id.recyclerView), "开学通知");
        pull(page, false);
        // The next pull finds no further page and shows 没有更多消息; the last pull checks that pulling
        // again after that still ends.
        waitForToast("没有更多消息");
        pull(page, false);
    }

    /** A notice with a video, sent to a chosen class, reaches its student. */
    @Test
    public void aNoticeWithAVideoReachesTheChosenClass() throws Exception {
        logIn(TEACHER, PASSWORD);
        SendNoticeActivity send = Robolectric.buildActivity(SendNoticeActivity.class).setup().get();
        // chooseClass selects the target class and checks that the screen shows its name.
        chooseClass(send, "三年级2班");
        type(send, R.id.etTitle, "运动会通知");
        type(send, R.id.etContent, "周五下午举行运动会");
        click(send, R.id.btnVideo);
        // A small file in the cache dir is handed back as the picked video; its name, sports.mp4,
        // reappears in the published URL.
        File clip = new File(send.getCacheDir(), "sports.mp4");
        FileOutputStream out = new FileOutputStream(clip);
        out.write("....ftypmp42".getBytes("UTF-8"));
        out.close();
        // btnVideo started a picker for a result; receiveResult answers it with RESULT_OK and the
        // file's Uri, which adds attachment row 0.
        ShadowActivity.IntentForResult picker = shadowOf(send).getNextStartedActivityForResult();
        shadowOf(send).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        View attachment = row(send.findViewById(R.id.recyclerView), 0);
        // Sending starts the upload before the attachment is deleted below.
        send.findViewById(R.id.textViewRigth).performClick();
        // Deleted while it uploads: the uploaded clip is still published.
        attachment.findViewById(R.id.btnDel).performClick();
        // The screen finishes once the notice is published.
        waitUntil(finished(send));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        switchTo(STUDENT);
        SystemNotifyActivity notices = Robolectric.buildActivity(SystemNotifyActivity.class, new Intent().putExtra("type", 1)).setup().get();
        View notice = row(notices.findViewById(R.id.recyclerView), "运动会通知");
        assertEquals("王老师", text(notice, R.id.tvName));
        assertEquals("周五下午举行运动会", text(notice, R.id.tvContent));
        assertEquals(View.VISIBLE, notice.findViewById(R.id.viewVideo).getVisibility());
        // The published video URL ends in "-sports.mp4", the picked file's name after a prefix.
        assertTrue(((JZVideoPlayer) notice.findViewById(R.id.videoplayer)).url.endsWith("-sports.mp4"));
    }

    /** The teacher's vote is answered by the student once, and the teacher sees the count. */
    @Test
    public void aVoteIsAnsweredOnceAndCounted() throws Exception {
        logIn(TEACHER, PASSWORD);
        SendVoteActivity send = Robolectric.buildActivity(SendVoteActivity.class).setup().get();
        chooseClass(send, "三年级2班");
        type(send, R.id.etTitle, "秋游地点");
        type(send, R.id.etContent, "请选择秋游地点");
        RecyclerView options = send.findViewById(R.id.recyclerView);
        // One tap on btnAddNote leaves option rows at adapter positions 0 to 4, and layOut creates
        // their holders.
        click(send, R.id.btnAddNote);
        layOut(options);
        String[] places = {"公园", "博物馆", "动物园", "科技馆", "游乐场"};
        for (int i = 0; i < places.length; i++) {
            ((EditText) options.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.editText)).setText(places[i]);
        }
        // Deleting the last option keeps the first four in order.
        options.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.btnDel).performClick();
        layOut(options);
        for (int i = 0; i < 4; i++) {
            assertEquals(places[i], text(row(options, i), R.id.editText));
        }
        // A middle option goes; the one after it, cleared, is refused as empty, then retyped.
        options.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btnDel).performClick();
        // Worked example: with 游乐场 gone the options are 公园, 博物馆, 动物园, 科技馆; deleting position 2
        // leaves 公园, 博物馆, 科技馆, so row 2 now holds 科技馆, which is cleared.
        EditText third = row(options, 2).findViewById(R.id.editText);
        third.setText("");
        click(send, R.id.textViewRigth);
        // The empty-option toast counts from one, so position 2 is reported as 选项3.
        assertEquals("选项3不能为空", ShadowToast.getTextOfLatestToast());
        third.setText("植物园");
        click(send, R.id.textViewRigth);
        // With 植物园 typed, the vote is sent and the screen finishes.
        waitUntil(finished(send));

        switchTo(STUDENT);
        SystemNotifyActivity notices = Robolectric.buildActivity(SystemNotifyActivity.class, new Intent().putExtra("type", 1)).setup().get();
        row(notices.findViewById(R.id.recyclerView), "秋游地点").findViewById(R.id.viewContent).performClick();
        Intent voteScreen = nextStarted(notices);
        StudentVoteMessageActivity vote = Robolectric.buildActivity(StudentVoteMessageActivity.class, voteScreen).setup().get();
        RecyclerView choices = vote.findViewById(R.id.recyclerView);
        // The student sees the three options numbered from one: 1、公园, 2、博物馆, 3、植物园.
        row(choices, "3、植物园");
        assertEquals(3, choices.getAdapter().getItemCount());
        row(choices, "2、博物馆").performClick();
        click(vote, R.id.btnSubmit);
        waitUntil(finished(vote));
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        // The same Intent opens the vote a second time; a dialog shows and submit is hidden, so no
        // second answer can be sent.
        StudentVoteMessageActivity again = Robolectric.buildActivity(StudentVoteMessageActivity.class, voteScreen).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, again.findViewById(R.id.btnSubmit).getVisibility());

        switchTo(TEACHER);
        // Type 3 lists the teacher's own notices.
        SystemNotifyActivity mine = Robolectric.buildActivity(SystemNotifyActivity.class, new Intent().putExtra("type", 3)).setup().get();
        row(mine.findViewById(R.id.recyclerView), "秋游地点").findViewById(R.id.viewContent).performClick();
        TeacherVoteMessageActivity results = Robolectric.buildActivity(TeacherVoteMessageActivity.class, nextStarted(mine)).setup().get();
        View counted = row(results.findViewById(R.id.recyclerView), "2、博物馆");
        assertEquals("1票", text(counted, R.id.tvVoteNum));
        // One student answered, so 博物馆 has 1票 and the total is 1.
        assertEquals("1", text(results, R.id.tvTotalVoteNum));
    }

    /** A scanned school code binds the school; an unknown code binds none. */
    @Test
    public void scanningASchoolCodeBindsTheSchool() throws Exception {
        logIn(TEACHER, PASSWORD);
        SchoolWebActivity webs = Robolectric.buildActivity(SchoolWebActivity.class).setup().get();
        click(webs, R.id.textViewRigth);
        Intent scanner = nextStarted(webs);
        ScanQRcodeActivity scan = Robolectric.buildActivity(ScanQRcodeActivity.class, scanner).setup().get();
        // The scanned text is a school id; id 9 gives 学校不存在, and the scanner stays open for
        // another scan.
        scanned(scan).onAnalyzeSuccess(null, "9");
        waitUntil(() -> ShadowToast.showedToast("学校不存在"));
        assertFalse(scan.isFinishing());

        // Id 2 binds the school, shows 学校绑定成功 and finishes the scanner.
        scanned(scan).onAnalyzeSuccess(null, "2");
        waitUntil(finished(scan));
        assertTrue(ShadowToast.showedToast("学校绑定成功"));
        switchTo(TEACHER);
        // After switchTo(TEACHER) the stored user carries school id 2.
        assertEquals(2, SPUtils.getUser().getSchoolId());
    }

    /** A school's home shows its modules as tabs, an article, its VR page and its code. */
    @Test
    public void schoolHomeShowsModulesArticlesVrAndItsCode() throws Exception {
        logIn(STUDENT, PASSWORD);
        SchoolWebActivity webs = Robolectric.buildActivity(SchoolWebActivity.class).setup().get();
        row(webs.findViewById(R.id.recyclerView), "阳光实验小学").performClick();
        SchoolHomeActivity home = Robolectric.buildActivity(SchoolHomeActivity.class, nextStarted(webs)).setup().get();
        ViewPager modules = home.findViewById(R.id.viewPager);
        // The modules arrive asynchronously, and the pager gets its adapter only once they do.
        waitUntil(() -> modules.getAdapter() != null);
        assertEquals("北京市北京市海淀区", text(home, R.id.tvLocation));
        // Three module tabs, with 校园新闻 at index 1 and VR校园 at index 2.
        assertEquals(3, modules.getAdapter().getCount());
        assertEquals("校园新闻", modules.getAdapter().getPageTitle(1));
        assertEquals("VR校园", modules.getAdapter().getPageTitle(2));

        // Page 0's list holds the article rows; 学校简介 opens ArticleDetailsActivity.
        row((RecyclerView) modules.getChildAt(0).findViewById(R.id.recyclerView), "学校简介").performClick();
        ArticleDetailsActivity article = Robolectric.buildActivity(ArticleDetailsActivity.class, nextStarted(home)).setup().get();
        assertEquals("阳光实验小学创办于1990年。", text(article, R.id.tvContent).trim());

        modules.setCurrentItem(2);
        // Idling after the page switch lets the VR page's btn be found.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.btn).performClick();
        Intent vr = nextStarted(home);
        assertEquals(BrowserActivity.class.getName(), vr.getComponent().getClassName());
        // The VR button opens BrowserActivity with the page URL in param_url.
        assertTrue(vr.getStringExtra("param_url").endsWith("/files/pages/vr.html"));

        click(home, R.id.ivQrCode);
        ImageView code = ShadowDialog.getLatestDialog().findViewById(R.id.imageView);
        // The school code is drawn in a dialog as a bitmap 400 pixels wide.
        assertEquals(400, ((android.graphics.drawable.BitmapDrawable) code.getDrawable()).getBitmap().getWidth());
    }

    /** The call receiver acts only for a chat login; the WeChat and Weibo callbacks close; the download notice shows and goes. */
    @Test
    public void receiversCallbacksAndTheDownloadNotice() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A PHONE_STATE broadcast carrying a voice call from "1_1".
        Intent call = new Intent("android.intent.action.PHONE_STATE").putExtra("from", "1_1").putExtra("type", "voice");
        app.sendBroadcast(call);
        shadowOf(Looper.getMainLooper()).idle();
        // Without a login the CallReceiver logs nothing.
        assertTrue(ShadowLog.getLogsForTag("CallReceiver").isEmpty());
        logIn(STUDENT, PASSWORD);
        app.sendBroadcast(call);
        shadowOf(Looper.getMainLooper()).idle();
        // After the student logs in, the same broadcast produces exactly one CallReceiver log
        // entry.
        assertEquals(1, ShadowLog.getLogsForTag("CallReceiver").size());

        // Both share callback screens finish during setup.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(WBShareActivity.class).setup().get().isFinishing());

        NotificationUtils notifications = new NotificationUtils(app);
        // Progress 40 is shown against a maximum of 100 in the notification with id kxy_id.
        notifications.sendNotification(40);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(NotificationUtils.kxy_id);
        assertEquals(40, shown.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals(100, shown.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        notifications.cancleNotification();
        // cancleNotification removes it, leaving no notifications.
        assertEquals(0, shadowOf(manager).size());
    }

    /** Picks a school class in ChooseClassGroupActivity, started from the screen's class button. */
    private static void chooseClass(Activity screen, String name) throws Exception {
        click(screen, R.id.btnChooseClass);
        ChooseClassGroupActivity choose = Robolectric.buildActivity(ChooseClassGroupActivity.class, nextStarted(screen)).setup().get();
        row(choose.findViewById(R.id.recyclerViewSchoolClass), name).performClick();
        // The right button confirms the choice and hands the class back to the calling screen.
        click(choose, R.id.textViewRigth);
        assertEquals(name, text(screen, R.id.tvClassName));
    }

    /** The scanner's result callback, which the camera calls with what it read. */
    private static CodeUtils.AnalyzeCallback scanned(ScanQRcodeActivity scan) throws Exception {
        // The CaptureFragment sits in the container view of ScanQRcodeActivity.
        CaptureFragment camera = (CaptureFragment) scan.getSupportFragmentManager().findFragmentById(R.id.container);
        // analyzeCallback is a private field, so reflection with setAccessible reads it; the test
        // then calls it as the camera would.
        Field callback = CaptureFragment.class.getDeclaredField("analyzeCallback");
        callback.setAccessible(true);
        return (CodeUtils.AnalyzeCallback) callback.get(camera);
    }

    /**
     * Lets waitUntil poll the screen's isFinishing.
     */
    private static Callable<Boolean> finished(Activity screen) {
        return screen::isFinishing;
    }
}
