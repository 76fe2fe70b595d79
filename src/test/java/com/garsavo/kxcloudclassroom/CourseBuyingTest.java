/*
 * Tests the purchase paths for a logged-in student. Each test reaches a course's details and pay
 * screen through the static helpers of HomeAndCoursesTest, pays, and then checks three things:
 * which result screen was started, the balance on a freshly built wallet screen, and the rows on
 * the buy-record screens. Every test gets a fresh backend from the shared setup, so the asserted
 * balances and record rows depend only on the steps inside that test.
 */
package com.garsavo.kxcloudclassroom;

import static com.garsavo.kxcloudclassroom.HomeAndCoursesTest.buyByBalance;
import static com.garsavo.kxcloudclassroom.HomeAndCoursesTest.courseDetails;
import static com.garsavo.kxcloudclassroom.HomeAndCoursesTest.payByBalance;
import static com.garsavo.kxcloudclassroom.HomeAndCoursesTest.shown;
import static com.garsavo.kxcloudclassroom.HomeAndCoursesTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;

import com.garsavo.kxcloudclassroom.db.UserDao;
import com.garsavo.kxcloudclassroom.receiver.WeChatPayReceiver;
import com.garsavo.kxcloudclassroom.ui.activity.CheckBuyRecordActivity;
import com.garsavo.kxcloudclassroom.ui.activity.CloudCoachPayActivity;
import com.garsavo.kxcloudclassroom.ui.activity.CloudTeacherPayActivity;
import com.garsavo.kxcloudclassroom.ui.activity.CourseBuyRecordActivity;
import com.garsavo.kxcloudclassroom.ui.activity.HomeCourseDetailsActivity;
import com.garsavo.kxcloudclassroom.ui.activity.MainActivity;
import com.garsavo.kxcloudclassroom.ui.activity.MyWalletActivity;
import com.garsavo.kxcloudclassroom.ui.activity.PayFailedActivity;
import com.garsavo.kxcloudclassroom.ui.activity.PaySuccessActivity;
import com.garsavo.kxcloudclassroom.ui.activity.RenewActivity;
import com.hyphenate.easeui.domain.EaseUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Buying a course and the buy records. */
@Config(qualifiers = "w360dp-h760dp")
public class CourseBuyingTest extends AppTestSupport {

    @Test
    public void balancePaymentBuysTheCourseAndChargesTheWallet() throws Exception {
        logIn(STUDENT, PASSWORD);
        Activity pay = openPay(101, 0);
        payByBalance(pay, PASSWORD);
        Intent success = nextStarted(pay);
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // Course 101 is shown at 30.0 per lesson, so the balance drops by 30 and reads 470.0. The
        // 480.0 after paying the 20.0 contact price and the 400.0 after the 100.0 monthly option
        // fit the same starting balance of 500.
        waitUntil(() -> shown(wallet, "470.0") != null);

        // The success screen is built from the intent the pay screen started. Going back home
        // starts MainActivity and also ends the wallet screen opened above, so the button closes
        // more than its own screen.
        PaySuccessActivity done = Robolectric.buildActivity(PaySuccessActivity.class, success).setup().get();
        click(done, R.id.btnBackHome);
        assertEquals(MainActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        assertTrue(wallet.isFinishing());
    }

    @Test
    public void theTeachersContactsPayTheContactPrice() throws Exception {
        logIn(STUDENT, PASSWORD);
        // The teacher among the student's chat contacts, as MainActivity stores them.
        new UserDao(RuntimeEnvironment.getApplication()).saveContact(new EaseUser("1_1"));
        // With the teacher saved as a contact, the details show both prices, 20.0 and 30.0. The
        // pay screen then charges the lower one.
        HomeCourseDetailsActivity details = courseDetails(101, 0);
        assertNotNull(shown(details, "￥20.0/次"));
        assertNotNull(shown(details, "￥30.0/次"));
        Activity pay = HomeAndCoursesTest.openPay(details);
        assertNotNull(shown(pay, "￥20.0"));
        payByBalance(pay, PASSWORD);
        nextStarted(pay);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        waitUntil(() -> shown(wallet, "480.0") != null);
    }

    @Test
    public void wrongPayPasswordShowsTheServersMessageAndTheFailedScreen() throws Exception {
        logIn(STUDENT, PASSWORD);
        Activity pay = openPay(101, 0);
        // The pay password differs from the seeded one, so the pay is refused. The pay screen
        // still starts the failed screen, and the server's message comes back as a toast.
        payByBalance(pay, "000000");
        Intent failed = nextStarted(pay);
        assertEquals(PayFailedActivity.class.getName(), failed.getComponent().getClassName());
        waitForToast("支付密码错误");
    }

    @Test
    public void alipayAndWechatAnswerUnpaid() throws Exception {
        logIn(STUDENT, PASSWORD);
        CloudTeacherPayActivity pay = (CloudTeacherPayActivity) openPay(101, 0);
        // The Alipay option answers unpaid. The failed screen starts and the pay button is enabled
        // again for a retry; the repay button only finishes the failed screen, which leaves the
        // pay screen to be used again.
        tap(shown(pay, "支付宝支付"));
        click(pay, R.id.btnPay);
        Intent failed = nextStarted(pay);
        assertEquals(PayFailedActivity.class.getName(), failed.getComponent().getClassName());
        PayFailedActivity failedScreen = Robolectric.buildActivity(PayFailedActivity.class, failed).setup().get();
        assertTrue(pay.findViewById(R.id.btnPay).isEnabled());
        click(failedScreen, R.id.btnRepay);
        assertTrue(failedScreen.isFinishing());

        // With no WeChat package installed, pressing pay gives only a toast and starts no screen.
        // The button stays enabled.
        tap(shown(pay, "微信支付"));
        click(pay, R.id.btnPay);
        waitForToast("未安装微信");
        assertTrue(pay.findViewById(R.id.btnPay).isEnabled());

        // Registering a package with that name with the shadow package manager is enough to pass
        // the install check. The pay then answers unpaid and opens the failed screen.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        click(pay, R.id.btnPay);
        assertEquals(PayFailedActivity.class.getName(), nextStarted(pay).getComponent().getClassName());
    }

    @Test
    public void weChatsPayResultOpensTheMatchingScreen() throws Exception {
        // No login is needed here. The receiver starts a screen from the result extra alone: 0
        // starts the success screen and -2 starts the failed screen. Each start is read from the
        // application's shadow.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WeChatPayReceiver.ACTION_PAY_RESULT).putExtra("result", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WeChatPayReceiver.ACTION_PAY_RESULT).putExtra("result", -2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PayFailedActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void coachCourseByTheMonthIsChargedAndRecorded() throws Exception {
        logIn(STUDENT, PASSWORD);
        CloudCoachPayActivity pay = (CloudCoachPayActivity) openPay(103, 1);
        // Course 103 is a coach course (type 1). Its pay screen is the coach pay activity, and it
        // shows the 1000.0 price before an option is chosen.
        assertNotNull(shown(pay, "￥1000.0"));
        // The number button opens a dialog of purchase options. Tapping the 100.0 monthly option
        // replaces the price line with the monthly label, and 100.0 is then charged.
        click(pay, R.id.btnNumber);
        tapInDialog("包月：100.0");
        assertNotNull(shown(pay, "包月："));
        payByBalance(pay, PASSWORD);
        nextStarted(pay);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        waitUntil(() -> shown(wallet, "400.0") != null);

        CourseBuyRecordActivity records = Robolectric.buildActivity(CourseBuyRecordActivity.class).setup().get();
        ((TabLayout) records.findViewById(R.id.tabLayout)).getTabAt(1).select();
        waitUntil(() -> shown(records, "包月：100.0") != null);
        assertNotNull(shown(records, "余额支付"));
    }

    @Test
    public void boughtCoursesAndCheckRenewalsAreListedInTheRecords() throws Exception {
        logIn(STUDENT, PASSWORD);
        buyByBalance(101, 0);
        CourseBuyRecordActivity records = Robolectric.buildActivity(CourseBuyRecordActivity.class).setup().get();
        // The record row opens HomeCourseDetailsActivity and passes the bought course's id in the
        // courseId extra.
        waitUntil(() -> shown(records, "三年级数学：两位数乘法") != null);
        tap(shown(records, "三年级数学：两位数乘法"));
        Intent course = shadowOf(records).getNextStartedActivity();
        assertEquals(HomeCourseDetailsActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(101, course.getIntExtra("courseId", 0));

        RenewActivity renew = Robolectric.buildActivity(RenewActivity.class).setup().get();
        // The renew screen's container appears only after its data has loaded. Pressing the
        // long-open button before that point would find nothing to act on.
        waitUntil(() -> renew.findViewById(R.id.container).isShown());
        click(renew, R.id.btnOpenLong);
        // The third entry of the wheel is taken, and the check records show it as 3 months for
        // 30.0. Paying by balance finishes the renew screen.
        pick(2);
        payByBalance(renew, PASSWORD);
        waitUntil(renew::isFinishing);
        CheckBuyRecordActivity checks = Robolectric.buildActivity(CheckBuyRecordActivity.class).setup().get();
        waitUntil(() -> shown(checks, "30.0元") != null);
        assertNotNull(shown(checks, "3个月"));
    }

    /**
     * This is a shortcut over the two HomeAndCoursesTest helpers. It loads the details for the id
     * and type, then builds whichever pay screen the buy button starts.
     */
    private static Activity openPay(int courseId, int type) throws Exception {
        return HomeAndCoursesTest.openPay(courseDetails(courseId, type));
    }
}
