package com.garsavo.kxcloudclassroom;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import backend.Backend;

import com.garsavo.kxcloudclassroom.db.DemoDBManager;
import com.garsavo.kxcloudclassroom.ui.activity.LoginActivity;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the tests share: a fresh backend stand-in for each test, the permissions a user grants, a
 * login through LoginActivity, and the main looper run until the backend's answers have arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    /** Seeded in stubs/backend/seed.json. */
    protected static final String TEACHER = "13800000001";
    protected static final String STUDENT = "13800000002";
    protected static final String PASSWORD = "123456";

    /** A chat call whose answer the test doesn't need. */
    protected static final EMCallBack NO_ANSWER = new EMCallBack() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String error) {
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    };

    @Before
    public void startBackend() throws Exception {
        Backend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE);
    }

    /** The chat stand-in and the contact store are process-wide; each test starts without them. */
    @After
    public void leaveChat() {
        EMClient.getInstance().logout(true, NO_ANSWER);
        DemoDBManager.getInstance().closeDB();
    }

    /** Screens of an earlier test that never unregistered from the event bus must not answer this test's events. */
    @After
    public void dropSubscribers() throws Exception {
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Runs the main looper until the condition holds: answers come back from the backend on other threads. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /** Types into the view with that id. */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity started from this one, waiting for it. */
    protected static Intent nextStarted(final Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** Logs in through LoginActivity as a user does, and returns the intent of the screen it opens. */
    protected static Intent logIn(String phone, String password) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.editTextPhone, phone);
        type(login, R.id.editTextPwd, password);
        click(login, R.id.buttonLogin);
        return nextStarted(login);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for a toast with that text (a screen left open by an earlier test may toast after it). */
    protected static void waitForToast(final String text) throws Exception {
        waitUntil(() -> ShadowToast.showedToast(text));
    }

    /** Measures and lays out a view (a list, a pager) on a phone's screen, as a frame does. */
    protected static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** The row at that position of a list, laid out. */
    protected static View row(RecyclerView list, int position) {
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the view showing that text in the latest dialog (a menu row, a tag). */
    protected static void tapInDialog(String text) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses OK in the latest dialog, an AlertDialog asking to confirm. */
    protected static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Turns the first wheel of the latest dialog (a number or option picker) to that value and presses OK. */
    protected static void pick(int value) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        wheel(dialog.getWindow().getDecorView()).setValue(value);
        dialog.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NumberPicker wheel(View view) {
        for (int i = 0; view instanceof ViewGroup && !(view instanceof NumberPicker) && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker wheel = wheel(((ViewGroup) view).getChildAt(i));
            if (wheel != null) {
                return wheel;
            }
        }
        return view instanceof NumberPicker ? (NumberPicker) view : null;
    }

    /** Enters the pay password in the screen's pay dialog (tagged "pay") and confirms. */
    protected static void enterPayPassword(Activity activity, String password) {
        Dialog dialog = ((DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("pay")).getDialog();
        ((EditText) dialog.findViewById(R.id.etPwd)).setText(password);
        dialog.findViewById(R.id.btnSure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of a list that shows that text, waiting for it. */
    protected static View row(RecyclerView list, String text) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        waitUntil(() -> {
            layOut(list);
            for (int i = 0; found.isEmpty() && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder != null) {
                    holder.itemView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                    if (!found.isEmpty()) {
                        found.set(0, holder.itemView);
                    }
                }
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }

    /** Logs out as the me tab does (chat and the stored user), then logs in as another user. */
    protected Intent switchTo(String phone) throws Exception {
        leaveChat();
        SPUtils.putLogin(false);
        return logIn(phone, PASSWORD);
    }

    /** ButterKnife takes no click until the main looper has run after the last one: one test's last click must not block the next test's. */
    @Before
    public void acceptClicks() throws Exception {
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills a registration page as a user does: the SMS code first, then the rest, and registers. */
    protected static void register(FragmentActivity reg, View page, final String phone, String name, String inviteCode) throws Exception {
        type(page, R.id.editTextPhone, phone);
        click(page, R.id.buttonGetCode);
        waitUntil(() -> Backend.smsCode(phone) != null);
        assertFalse(page.findViewById(R.id.buttonGetCode).isEnabled());
        type(page, R.id.editTextMsgCode, Backend.smsCode(phone));
        type(page, R.id.editTextPwd, "654321");
        type(page, R.id.editTextName, name);
        if (inviteCode != null) {
            type(page, R.id.editTextInvitationCode, inviteCode);
        }
        click(page, R.id.buttonReg);
    }

    /** Types into the view with that id on a page (a fragment's view). */
    protected static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    protected static void click(View page, int id) {
        page.findViewById(id).performClick();
        idle();
    }

    /** The view of the screen's fragment of that class, such as a pager's page. */
    protected static View page(FragmentActivity activity, Class<? extends Fragment> page) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    /**
     * Robolectric starts no service for a bind: hands FileDownloader its download service, with a
     * fresh receiver for its reports (the library keeps one for the whole JVM).
     */
    protected static void serveDownloads() {
        if (FileDownloader.getImpl().isServiceConnected()) {
            return;
        }
        Application app = RuntimeEnvironment.getApplication();
        IBinder service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(new Intent());
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class), service);
    }
}
