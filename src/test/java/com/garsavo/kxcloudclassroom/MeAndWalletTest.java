/*
 * Robolectric tests that drive the me tab and the wallet screens as a teacher or a student, using
 * the AppTestSupport helpers to log in, click views, type text and wait on asynchronous results.
 * Each test logs in first, because the screens read the logged-in user. Later screens are built
 * from the Intent that the previous screen started, as returned by nextStarted, so the extras
 * carry over. Within one test, steps depend on state that earlier steps changed, such as the
 * wallet balance, the bound account and the pay password.
 */
package com.garsavo.kxcloudclassroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import backend.Backend;

import com.garsavo.kxcloudclassroom.ui.activity.AvailableBalanceActivity;
import com.garsavo.kxcloudclassroom.ui.activity.CourseBuyRecordActivity;
import com.garsavo.kxcloudclassroom.ui.activity.MainActivity;
import com.garsavo.kxcloudclassroom.ui.activity.MoreActivity;
import com.garsavo.kxcloudclassroom.ui.activity.MyOrderActivity;
import com.garsavo.kxcloudclassroom.ui.activity.MyRecommendActivity;
import com.garsavo.kxcloudclassroom.ui.activity.MyUploadCourseActivity;
import com.garsavo.kxcloudclassroom.ui.activity.MyWalletActivity;
import com.garsavo.kxcloudclassroom.ui.activity.PayFailedActivity;
import com.garsavo.kxcloudclassroom.ui.activity.PersonalDataActivity;
import com.garsavo.kxcloudclassroom.ui.activity.ReceiptAddressActivity;
import com.garsavo.kxcloudclassroom.ui.activity.RechargeActivity;
import com.garsavo.kxcloudclassroom.ui.activity.RenewActivity;
import com.garsavo.kxcloudclassroom.ui.activity.RestPayPasswordActivity;
import com.garsavo.kxcloudclassroom.ui.activity.ThridInfosActivity;
import com.garsavo.kxcloudclassroom.ui.activity.TransactionActivity;
import com.garsavo.kxcloudclassroom.ui.activity.WithdrawalsActivity;
import com.garsavo.kxcloudclassroom.ui.fragment.MeFragment;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The me tab and the wallet. */
public class MeAndWalletTest extends AppTestSupport {

    /** Opens the me tab as this user and taps each item, checking the screen it opens. */
    private static void meTabLeadsTo(String phone, String name, Class<?>... screens) throws Exception {
        // Logging in before building MainActivity makes the me tab show this user's name and rows.
        logIn(phone, PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.navigation_me);
        View tab = null;
        // Every attached fragment is scanned, and only a MeFragment replaces tab, so tab ends up
        // holding that fragment's root view.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            tab = fragment instanceof MeFragment ? fragment.getView() : tab;
        }
        assertEquals(name, text(tab, R.id.userName));
        RecyclerView items = tab.findViewById(R.id.recyclerView);
        // The row count must equal the number of expected screens, so each list is complete as
        // well as ordered.
        assertEquals(screens.length, items.getAdapter().getItemCount());
        for (int i = 0; i < screens.length; i++) {
            row(items, i).performClick();
            // The Intent started by MainActivity after each row click is read here, which checks
            // rows strictly in adapter order.
            Intent started = nextStarted(main);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // The isCheck extra must be absent or false for every row.
            assertFalse(started.getBooleanExtra("isCheck", false));
        }
    }

    @Test
    public void meTabItemsFollowTheUserType() throws Exception {
        // A teacher gets eight rows, including the upload-course and recommend screens.
        meTabLeadsTo(TEACHER, "王老师", PersonalDataActivity.class, MyOrderActivity.class, CourseBuyRecordActivity.class,
                MyUploadCourseActivity.class, MyWalletActivity.class, ReceiptAddressActivity.class, MyRecommendActivity.class, MoreActivity.class);
        // A student gets six rows, with the teacher-only entries removed.
        meTabLeadsTo(STUDENT, "李同学", PersonalDataActivity.class, MyOrderActivity.class, CourseBuyRecordActivity.class,
                MyWalletActivity.class, ReceiptAddressActivity.class, MoreActivity.class);
    }

    /** Balance, withdrawal and transactions. */
    @Test
    public void walletWithdrawsForATeacherWithABoundAccountAndListsIt() throws Exception {
        logIn(TEACHER, PASSWORD);
        ActivityController<MyWalletActivity> screen = Robolectric.buildActivity(MyWalletActivity.class).setup();
        Activity wallet = screen.get();
        // The balance is not asserted right after setup; the test polls until it shows 1000.0.
        waitUntil(() -> text(wallet, R.id.textView).equals("1000.0"));
        click(wallet, R.id.availableBalance);
        Activity balance = Robolectric.buildActivity(AvailableBalanceActivity.class, nextStarted(wallet)).setup().get();
        waitUntil(() -> text(balance, R.id.tvMinMoney).equals("最小提现金额为：100.0"));
        click(balance, R.id.btnWithdrawals);
        Activity withdraw = Robolectric.buildActivity(WithdrawalsActivity.class, nextStarted(balance)).setup().get();
        waitUntil(() -> withdraw.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        assertEquals("10.0%", text(withdraw, R.id.taxRate));
        type(withdraw, R.id.amount, "200");
        // Worked number: 200 at the 10.0% rate leaves 200 − 20 = 180, shown with two decimals as
        // ￥180.00.
        assertEquals("￥180.00", text(withdraw, R.id.tvMoney));
        click(withdraw, R.id.btnSubmit);
        // The first submit is rejected because the user has no bound account yet.
        assertEquals("您尚未绑定支付宝或微信", ShadowToast.getTextOfLatestToast());

        ThridInfosActivity binding = Robolectric.buildActivity(ThridInfosActivity.class).setup().get();
        // Tapping row 2 binds an account, and the test waits for the stored user's getBindWX to
        // report 已绑定.
        row(binding.findViewById(R.id.recyclerView), 2).performClick();
        waitUntil(() -> "已绑定".equals(SPUtils.getUser().getBindWX()));
        // The same withdrawal screen is submitted again without being rebuilt, so it must pick up
        // the new binding.
        click(withdraw, R.id.btnSubmit);
        waitForToast("提现申请已提交");
        // The wallet opened earlier refreshes to 1000 − 200 = 800.0.
        waitUntil(() -> text(wallet, R.id.textView).equals("800.0"));

        click(wallet, R.id.transactionDetails);
        Activity transactions = Robolectric.buildActivity(TransactionActivity.class, nextStarted(wallet)).setup().get();
        final RecyclerView records = transactions.findViewById(R.id.recyclerView);
        waitUntil(() -> records.getAdapter().getItemCount() == 1);
        assertEquals("交易类型：提现", text(row(records, 0), R.id.transactionType));
        // The withdrawal is listed as the only record, shown as a negative 200.0.
        assertEquals("- 200.0", text(row(records, 0), R.id.amount));
        screen.destroy();
        // Destroying the wallet through its controller must unregister it from the default
        // EventBus.
        assertFalse(EventBus.getDefault().isRegistered(wallet));
    }

    /** Recharge, by the pay type chosen; neither way can pay here. */
    @Test
    public void rechargeByWeChatOrAlipayStaysUnpaid() throws Exception {
        logIn(STUDENT, PASSWORD);
        Activity balance = Robolectric.buildActivity(AvailableBalanceActivity.class).setup().get();
        // For a student, the balance screen hides the withdraw button.
        assertEquals(View.GONE, balance.findViewById(R.id.btnWithdrawals).getVisibility());
        click(balance, R.id.btnRecharge);
        Activity recharge = Robolectric.buildActivity(RechargeActivity.class, nextStarted(balance)).setup().get();
        click(recharge, R.id.btnRecharge);
        // Submitting with no amount only shows a toast.
        assertEquals("请输入或者选择充值金额", ShadowToast.getTextOfLatestToast());
        click(recharge, R.id.btn200);
        // Tapping btn200 fills the amount field with 300.
        assertEquals("300", text(recharge, R.id.editText));
        click(recharge, R.id.btnRecharge);
        waitForToast("未安装微信");
        // After the pay attempt fails, the button stays enabled so the user can retry.
        assertTrue(recharge.findViewById(R.id.btnRecharge).isEnabled());
        type(recharge, R.id.editText, "12.5");
        // Clearing the earlier toast makes waitForToast require a new one for the fractional
        // amount 12.5.
        ShadowToast.reset();
        click(recharge, R.id.btnRecharge);
        waitForToast("未安装微信");

        // Selecting row 1 switches the pay type, and that path opens PayFailedActivity instead of
        // showing a toast.
        row(recharge.findViewById(R.id.recyclerView), 1).performClick();
        click(recharge, R.id.btnRecharge);
        assertEquals(PayFailedActivity.class.getName(), nextStarted(recharge).getComponent().getClassName());
        Activity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // After both unpaid attempts, the student's wallet reads 500.0.
        waitUntil(() -> text(wallet, R.id.textView).equals("500.0"));
    }

    /** The pay password reset, which a later balance payment takes. */
    @Test
    public void resetPayPasswordBySmsCodeThenPayWithTheNewOne() throws Exception {
        logIn(TEACHER, PASSWORD);
        Activity reset = Robolectric.buildActivity(RestPayPasswordActivity.class).setup().get();
        // The reset screen fills in the logged-in user's phone number.
        assertEquals(TEACHER, text(reset, R.id.phoneNumber));
        click(reset, R.id.btnGetCode);
        waitForToast("验证码已发送");
        // The code button stays disabled once a code has been sent.
        assertFalse(reset.findViewById(R.id.btnGetCode).isEnabled());
        // The SMS code is read from Backend for this number.
        type(reset, R.id.editTextMsgCode, Backend.smsCode(TEACHER));
        type(reset, R.id.password, "654321");
        type(reset, R.id.surePassword, "654320");
        click(reset, R.id.btnFinish);
        // Mismatched entries are caught locally with a toast, before the reset completes.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.surePassword, "654321");
        click(reset, R.id.btnFinish);
        waitForToast("支付密码重置成功");
        // A successful reset finishes the screen.
        assertTrue(reset.isFinishing());

        Activity renew = Robolectric.buildActivity(RenewActivity.class).setup().get();
        waitUntil(() -> renew.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        click(renew, R.id.btnOpenLong);
        // Renewal picks the first option, chooses pay row 2 and pays. Success then shows that the
        // new password 654321 is accepted.
        pick(0);
        row(renew.findViewById(R.id.recyclerView), 2).performClick();
        click(renew, R.id.btnPay);
        enterPayPassword(renew, "654321");
        waitForToast("续费成功");
    }
}
