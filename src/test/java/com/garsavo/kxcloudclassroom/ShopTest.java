/*
 * Robolectric tests that drive the shop screens end to end: the product tab, hardware and software
 * goods, receipt addresses, orders and the attendance check service. Each test logs in, builds an
 * activity, waits with waitUntil for its data to appear, then clicks views and checks text,
 * toasts, started intents and the wallet balance. The private helpers chain screens together:
 * orderHardware and buySoftware build a details screen and then a pay screen from the intent that
 * the details screen started. wallet reads the balance back, and orderTab finds the live list
 * behind a pager tab. The asserted figures fit a wallet that holds 500.0 before any payment: every
 * successful payment below leaves 500.0 minus its total.
 */
package com.garsavo.kxcloudclassroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garsavo.kxcloudclassroom.ui.activity.AddAddressActivity;
import com.garsavo.kxcloudclassroom.ui.activity.AttendanceActivity;
import com.garsavo.kxcloudclassroom.ui.activity.CheckRecordsActivity;
import com.garsavo.kxcloudclassroom.ui.activity.HardwareGoodsActivity;
import com.garsavo.kxcloudclassroom.ui.activity.HardwareGoodsDetailsActivity;
import com.garsavo.kxcloudclassroom.ui.activity.HardwarePayActivity;
import com.garsavo.kxcloudclassroom.ui.activity.MainActivity;
import com.garsavo.kxcloudclassroom.ui.activity.MyOrderActivity;
import com.garsavo.kxcloudclassroom.ui.activity.MyOrderDetailsActivity;
import com.garsavo.kxcloudclassroom.ui.activity.MyWalletActivity;
import com.garsavo.kxcloudclassroom.ui.activity.OpenCheckActivity;
import com.garsavo.kxcloudclassroom.ui.activity.PayFailedActivity;
import com.garsavo.kxcloudclassroom.ui.activity.PaySuccessActivity;
import com.garsavo.kxcloudclassroom.ui.activity.ReceiptAddressActivity;
import com.garsavo.kxcloudclassroom.ui.activity.RenewActivity;
import com.garsavo.kxcloudclassroom.ui.activity.RepairCardActivity;
import com.garsavo.kxcloudclassroom.ui.activity.SoftwareGoodsActivity;
import com.garsavo.kxcloudclassroom.ui.activity.SoftwareGoodsDetailsActivity;
import com.garsavo.kxcloudclassroom.ui.activity.SoftwearPayActivity;
import com.garsavo.kxcloudclassroom.ui.fragment.ProductFragment;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The product tab, hardware and software goods, addresses, orders and the check service. */
public class ShopTest extends AppTestSupport {

    @Test
    public void productTabShowsBannerAndGoodsAndOpensThem() throws Exception {
        // The student session has to exist before MainActivity is set up, because the screen loads
        // its data during setup.
        logIn(STUDENT, PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.navigation_product);
        // The loop keeps the view of the last ProductFragment it finds. If the manager holds none,
        // tab stays null and the next lookup throws.
        View tab = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            tab = fragment instanceof ProductFragment ? fragment.getView() : tab;
        }
        final RecyclerView hardware = tab.findViewById(R.id.recyclerViewHardware);
        // The hardware list fills asynchronously, so the test waits for exactly two rows before it
        // reads row 1.
        waitUntil(() -> hardware.getAdapter().getItemCount() == 2);
        assertEquals("学生学习平板", text(row(hardware, 1), R.id.des));
        assertEquals("小学同步练习题库", text(row(tab.findViewById(R.id.recyclerViewSoftware), 0), R.id.des));

        row(hardware, 1).findViewById(R.id.autoLinearLayout).performClick();
        // nextStarted takes the intent the click started. The intent carries the goods id as the
        // int extra "goodsId", with 0 as the fallback when the extra is absent.
        Intent details = nextStarted(main);
        assertEquals(HardwareGoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(202, details.getIntExtra("goodsId", 0));

        ViewPager banner = tab.findViewById(R.id.viewPager);
        // The banner pager has no children until it is laid out, so getChildAt(0) needs this step
        // first.
        layOut(banner);
        banner.getChildAt(0).performClick();
        // The first banner page points at goods 201, while the second hardware row opened 202.
        assertEquals(201, nextStarted(main).getIntExtra("goodsId", 0));

        click(main, R.id.btnAttendance);
        assertEquals(AttendanceActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /** The hardware list. */
    @Test
    public void hardwareListFiltersByCategoryAndSorts() throws Exception {
        logIn(STUDENT, PASSWORD);
        Activity list = Robolectric.buildActivity(HardwareGoodsActivity.class).setup().get();
        final RecyclerView goods = list.findViewById(R.id.recyclerView);
        // The wait ensures the first load has finished before row 0 is read. Unsorted, the reader
        // comes first and shows a freight of 10.0.
        waitUntil(() -> goods.getAdapter().getItemCount() == 2);
        assertEquals("校园考勤读卡器", text(row(goods, 0), R.id.tvProductName));
        assertEquals("运费：10.0元", text(row(goods, 0), R.id.tvFreight));

        click(list, R.id.btnSort);
        // The sort menu opens as a popup window, so its button is reached through the
        // application's latest popup, not through the activity's views. Sorting newest first puts
        // the tablet on top.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnNew).performClick();
        // The count stays 2 after sorting, so the wait passes at once; the next assertion checks
        // the new order.
        waitUntil(() -> goods.getAdapter().getItemCount() == 2);
        assertEquals("学生学习平板", text(row(goods, 0), R.id.tvProductName));

        click(list, R.id.btnScreen);
        // The category popup's content view is itself the RecyclerView. Row 0 is the "all" entry,
        // so the first real category is row 1.
        RecyclerView categories = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("全部", text(row(categories, 0), R.id.textView));
        row(categories, 1).performClick();
        // The count dropping from 2 to 1 shows that the category filter has applied.
        waitUntil(() -> goods.getAdapter().getItemCount() == 1);
        assertEquals("校园考勤读卡器", text(row(goods, 0), R.id.tvProductName));

        row(goods, 0).performClick();
        assertEquals(201, nextStarted(list).getIntExtra("goodsId", 0));
    }

    /** The wallet's balance as MyWalletActivity shows it. */
    private static String wallet() throws Exception {
        Activity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // The container becomes visible only once the balance has loaded, so reading the text
        // before that would return the placeholder.
        waitUntil(() -> wallet.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        return text(wallet, R.id.textView);
    }

    /** Opens hardware goods 201 and takes the chosen spec and quantity to the pay screen. */
    private static Activity orderHardware(String spec, int quantity) throws Exception {
        Activity details = Robolectric.buildActivity(HardwareGoodsDetailsActivity.class,
                new Intent().putExtra("goodsId", 201)).setup().get();
        waitUntil(() -> text(details, R.id.tvGoodsName).equals("校园考勤读卡器"));
        click(details, R.id.btnSpecifications);
        // The spec is chosen by its label in a dialog, before the quantity, because the quantity
        // is checked against the chosen spec's stock.
        tapInDialog(spec);
        click(details, R.id.btnNumber);
        pick(quantity);
        click(details, R.id.btnByu);
        // The pay screen is built from the intent the buy button started, so the spec and quantity
        // reach it exactly as the details screen sends them.
        Activity pay = Robolectric.buildActivity(HardwarePayActivity.class, nextStarted(details)).setup().get();
        // The pay view is shown only after the order data is ready, so callers get a screen whose
        // totals can be read.
        waitUntil(() -> pay.findViewById(R.id.viewPay).getVisibility() == View.VISIBLE);
        return pay;
    }

    /** Hardware details, order and the balance payment, which changes the wallet. */
    @Test
    public void hardwareDetailsTakeSpecAndQuantityToAnOrderPaidFromTheWallet() throws Exception {
        logIn(STUDENT, PASSWORD);
        Activity details = Robolectric.buildActivity(HardwareGoodsDetailsActivity.class,
                new Intent().putExtra("goodsId", 201)).setup().get();
        waitUntil(() -> text(details, R.id.tvGoodsName).equals("校园考勤读卡器"));
        assertEquals("库存：50", text(details, R.id.tvStock));
        click(details, R.id.btnByu);
        // Buying with no quantity picked only shows a toast and starts nothing.
        assertEquals("请选择购买数量", ShadowToast.getTextOfLatestToast());
        // 30 picked for the standard spec is more than the advanced one's stock of 20: it is picked again.
        click(details, R.id.btnNumber);
        pick(30);
        click(details, R.id.btnSpecifications);
        tapInDialog("高级版");
        click(details, R.id.btnByu);
        // A null next intent shows that the buy button started no pay screen while the quantity
        // exceeds the advanced spec's stock.
        assertNull(shadowOf(details).getNextStartedActivity());

        Activity pay = orderHardware("高级版", 1);
        // One advanced unit at 299.0, plus the 10.0 freight seen in the list, gives 309.0.
        assertEquals("￥309.0", text(pay, R.id.tvTotalPrice));
        // Pay type row 2 is the wallet balance, which asks for the pay password.
        row(pay.findViewById(R.id.recyclerViewPayType), 2).performClick();
        click(pay, R.id.btnPay);
        enterPayPassword(pay, PASSWORD);
        assertEquals(PaySuccessActivity.class.getName(), nextStarted(pay).getComponent().getClassName());
        // After paying 309.0, the balance reads 500.0 − 309.0 = 191.0.
        assertEquals("191.0", wallet());
        // A closed pay screen hears no more address or payment events.
        assertFalse(EventBus.getDefault().isRegistered(Robolectric.buildActivity(HardwarePayActivity.class, pay.getIntent()).setup().destroy().get()));
    }

    /** The pay type chosen decides the way: WeChat without its app; the balance with a wrong password or too little money pays nothing. */
    @Test
    public void payTypesOnTheHardwarePayScreenAndTheBalancesErrors() throws Exception {
        logIn(STUDENT, PASSWORD);
        Activity pay = orderHardware("高级版", 2);
        // Two units: 2 × 299.0 + 10.0 freight = 608.0, which is more than the 500.0 in the wallet.
        assertEquals("￥608.0", text(pay, R.id.tvTotalPrice));
        // With the default pay type, row 0, the payment fails on the missing app. The button is
        // enabled again afterwards, so the user can retry.
        click(pay, R.id.btnPay);
        waitForToast("未安装微信");
        assertTrue(pay.findViewById(R.id.btnPay).isEnabled());

        row(pay.findViewById(R.id.recyclerViewPayType), 2).performClick();
        click(pay, R.id.btnPay);
        enterPayPassword(pay, "654321");
        waitForToast("支付密码错误");
        // A wrong password both shows a toast and opens the failure screen.
        assertEquals(PayFailedActivity.class.getName(), nextStarted(pay).getComponent().getClassName());
        enterPayPassword(pay, PASSWORD);
        // With the right password, 608.0 against 500.0 is refused for lack of funds.
        waitForToast("余额不足");
        // Neither failed attempt took any money.
        assertEquals("500.0", wallet());
    }

    /** Buys 3 months of software goods 301 on its pay screen, paid in the way at that position. */
    private static Activity buySoftware(int payType) throws Exception {
        Activity details = Robolectric.buildActivity(SoftwareGoodsDetailsActivity.class,
                new Intent().putExtra("goodsId", 301)).setup().get();
        waitUntil(() -> text(details, R.id.tvGoodsName).equals("小学同步练习题库"));
        click(details, R.id.btnSpecifications);
        // Picker position 2 is the three-month length, as the later "3个月" assertion confirms.
        pick(2);
        click(details, R.id.btnByu);
        // The class name is spelled SoftwearPayActivity, as declared. The pay screen is built from
        // the intent the details screen started.
        Activity pay = Robolectric.buildActivity(SoftwearPayActivity.class, nextStarted(details)).setup().get();
        row(pay.findViewById(R.id.recyclerViewPayType), payType).performClick();
        click(pay, R.id.btnPay);
        // The pay button has been pressed, but the screen is returned without waiting. Callers
        // then either read the started intent or enter the password.
        return pay;
    }

    /** Software goods, and Alipay: the billing stand-in answers unpaid, never success. */
    @Test
    public void softwareGoodsListDetailsAndAlipayThatStaysUnpaid() throws Exception {
        logIn(STUDENT, PASSWORD);
        Activity list = Robolectric.buildActivity(SoftwareGoodsActivity.class).setup().get();
        final RecyclerView goods = list.findViewById(R.id.recyclerView);
        waitUntil(() -> goods.getAdapter().getItemCount() == 2);
        click(list, R.id.btnSort);
        // Sorting by price puts the 15.0 goods first, so goods 301 ends up in row 1.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnCheap).performClick();
        waitUntil(() -> goods.getAdapter().getItemCount() == 2);
        assertEquals("￥15.0", text(row(goods, 0), R.id.tvPrice));
        row(goods, 1).performClick();
        Activity details = Robolectric.buildActivity(SoftwareGoodsDetailsActivity.class, nextStarted(list)).setup().get();
        waitUntil(() -> text(details, R.id.tvGoodsName).equals("小学同步练习题库"));
        assertEquals("满3送1", text(details, R.id.tvActivityInfos));
        click(details, R.id.btnByu);
        // Buying before a length is picked only shows a toast asking for one.
        assertEquals("请选择开通时长", ShadowToast.getTextOfLatestToast());

        Activity pay = buySoftware(1);
        assertEquals("3个月", text(pay, R.id.tvBuyDate));
        // Three months at 30.0 each gives 90.0.
        assertEquals("￥90.0", text(pay, R.id.tvTotalPrice));
        // Pay type 1 ends on the failure screen, leaving the order unpaid.
        assertEquals(PayFailedActivity.class.getName(), nextStarted(pay).getComponent().getClassName());

        // Goods without pictures are paid for on the same screen.
        Activity bare = Robolectric.buildActivity(SoftwearPayActivity.class, new Intent().putExtra("buyMonth", 3)
                .putExtra("goodsDetails", "{\"goodId\":301,\"goodName\":\"小学同步练习题库\",\"price\":30.0}")).setup().get();
        assertEquals("￥90.0", text(bare, R.id.tvTotalPrice));
    }

    /** Receipt addresses, with the list as the pay screen's address picker. */
    @Test
    public void receiptAddressesAreAddedEditedMadeDefaultAndDeleted() throws Exception {
        logIn(STUDENT, PASSWORD);
        Activity addresses = Robolectric.buildActivity(ReceiptAddressActivity.class,
                new Intent().putExtra("isCheck", false)).setup().get();
        final RecyclerView list = addresses.findViewById(R.id.recyclerView);
        // One address exists before the test adds its own.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        click(addresses, R.id.btnAddAddress);
        Activity add = Robolectric.buildActivity(AddAddressActivity.class, nextStarted(addresses)).setup().get();
        type(add, R.id.etName, "王爸爸");
        // The ten-digit number is refused with a toast. The eleven-digit number entered next is
        // accepted.
        type(add, R.id.etPhone, "1380000000");
        type(add, R.id.etCity, "北京市朝阳区");
        type(add, R.id.etAddress, "建国路8号");
        click(add, R.id.textViewRigth);
        assertEquals("请正确输入电话号码", ShadowToast.getTextOfLatestToast());
        type(add, R.id.etPhone, "13800000004");
        click(add, R.id.textViewRigth);
        // The list refreshes to two rows only after the save succeeds, and the new address is row
        // 1.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);

        row(list, 1).findViewById(R.id.btnEdit).performClick();
        Activity edit = Robolectric.buildActivity(AddAddressActivity.class, nextStarted(addresses)).setup().get();
        assertEquals("王爸爸", text(edit, R.id.etName));
        type(edit, R.id.etAddress, "建国路9号");
        click(edit, R.id.textViewRigth);
        // The wait needs both the count and the edited text, because the list reloads after the
        // edit.
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && text(row(list, 1), R.id.textViewAddress).equals("建国路9号"));

        row(list, 1).findViewById(R.id.btnDefaultAddress).performClick();
        // Making the address the default is stored through SPUtils. The pay screen opened next
        // reads it from there to fill in the receiver.
        waitUntil(() -> SPUtils.getDefLocation() != null && SPUtils.getDefLocation().getReceiptName().equals("王爸爸"));
        Activity pay = orderHardware("标准版", 1);
        assertEquals("王爸爸", text(pay, R.id.textViewName));
        click(pay, R.id.btnChooseInfos);
        // Opened from the pay screen, the address list acts as a picker. Choosing a row sends the
        // address back and finishes the picker.
        Activity picker = Robolectric.buildActivity(ReceiptAddressActivity.class, nextStarted(pay)).setup().get();
        final RecyclerView choices = picker.findViewById(R.id.recyclerView);
        waitUntil(() -> choices.getAdapter().getItemCount() == 2);
        row(choices, 0).findViewById(R.id.btnItem).performClick();
        // The pay screen updates in place, with no new build, which shows that the choice reaches
        // the still-open screen.
        assertEquals("李妈妈", text(pay, R.id.textViewName));
        assertTrue(picker.isFinishing());

        // Deleting row 0, the address that existed first, leaves only the added one.
        row(list, 0).findViewById(R.id.btnDel).performClick();
        waitForToast("删除成功");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("王爸爸", text(row(list, 0), R.id.textViewName));
    }

    /** The list of the order tab at that position of MyOrderActivity's pager. */
    private static RecyclerView orderTab(FragmentActivity orders, int position) {
        ViewPager pager = orders.findViewById(R.id.viewPager);
        // Selecting the page and laying the pager out makes the adapter attach that tab's
        // fragment.
        pager.setCurrentItem(position);
        layOut(pager);
        // getItem only supplies the tab's class. The loop swaps in the attached fragment of the
        // same class, the last one found, because only that fragment has a view.
        Fragment tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
        for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
            tab = fragment.getClass() == tab.getClass() ? fragment : tab;
        }
        return tab.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void ordersAreListedByStateAndAnUnpaidOneIsPaidAgain() throws Exception {
        logIn(STUDENT, PASSWORD);
        // Pay type 1 fails, leaving an unpaid order. nextStarted drops the failure screen's intent
        // so it cannot be mistaken for a later one.
        nextStarted(buySoftware(1));
        // Pay type 2 is the balance, so this order completes once the password is entered.
        Activity paid = buySoftware(2);
        enterPayPassword(paid, PASSWORD);
        nextStarted(paid);
        FragmentActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        final RecyclerView all = orderTab(orders, 0);
        // The all tab holds both orders: one finished and one unpaid.
        waitUntil(() -> all.getAdapter().getItemCount() == 2);
        // A row that showed the finished order, reused for the unpaid one, shows its pay button again.
        RecyclerView.ViewHolder reused = all.getChildViewHolder(row(all, "已完成"));
        // Binding the unpaid order's position into the holder that showed the finished order
        // checks that binding resets the pay button's visibility.
        all.getAdapter().bindViewHolder(reused, all.getChildAdapterPosition(row(all, "待支付")));
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.btnRight).getVisibility());
        // Tab 4 lists only the finished orders, and tab 1 only the unpaid ones.
        final RecyclerView finished = orderTab(orders, 4);
        waitUntil(() -> finished.getAdapter().getItemCount() == 1);
        assertEquals("已完成", text(row(finished, 0), R.id.textViewState));
        final RecyclerView unpaid = orderTab(orders, 1);
        waitUntil(() -> unpaid.getAdapter().getItemCount() == 1);
        assertEquals("待支付", text(row(unpaid, 0), R.id.textViewState));

        row(unpaid, 0).performClick();
        Activity details = Robolectric.buildActivity(MyOrderDetailsActivity.class, nextStarted(orders)).setup().get();
        // The details screen shows the state with its own wording, and the same three months and
        // 90.0 total as the pay screen.
        assertEquals("待付款", text(details, R.id.tvOrderState));
        assertEquals("3个月", text(details, R.id.tvDateLong));
        assertEquals("￥90.0", text(details, R.id.tvTotalPrice));
        click(details, R.id.btnPay);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals(PayFailedActivity.class.getName(), nextStarted(details).getComponent().getClassName());
    }

    /** Picks a photo in the system's picker that the screen opened, and waits for its upload. */
    private static void choosePhoto(Activity screen) throws Exception {
        click(screen, R.id.btnChooseImage);
        // Three bytes in the cache directory are enough for a file URI that the screen can upload.
        File photo = new File(screen.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The result goes to the request the screen started, the system picker, with the photo's
        // URI as its data.
        shadowOf(screen).receiveResult(nextStarted(screen), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Uploading shows a dialog, and the helper returns once that dialog has closed.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static String monthsFromNow(int months) {
        // The date uses the default time zone, and Calendar.add clamps the day to the target
        // month's last day when it is shorter.
        Calendar date = Calendar.getInstance();
        date.add(Calendar.MONTH, months);
        return new SimpleDateFormat("yyyy-MM-dd").format(date.getTime());
    }

    /** Attendance and opening the service. */
    @Test
    public void openingTheCheckServiceShowsItOpenInAttendance() throws Exception {
        logIn(STUDENT, PASSWORD);
        Activity attendance = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
        // The wait ends when the status shows the service as not yet open.
        waitUntil(() -> text(attendance, R.id.tvStatus).equals("未开通"));
        click(attendance, R.id.btnOpen);
        Activity open = Robolectric.buildActivity(OpenCheckActivity.class, nextStarted(attendance)).setup().get();
        waitUntil(() -> open.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        assertEquals("阳光实验小学   三年级   2班", text(open, R.id.tvClassInfos));
        click(open, R.id.btnPay);
        // Paying without a photo only shows a toast asking for one.
        assertEquals("请选择寸照", ShadowToast.getTextOfLatestToast());
        choosePhoto(open);
        click(open, R.id.btnOpenLong);
        // Picker position 5 is six months, with one month given free.
        pick(5);
        click(open, R.id.btnOpenType);
        tapInDialog("考勤手环");
        assertEquals("6个月(再送1个月)", text(open, R.id.tvDateLong));
        // The band type, at six months, costs 110.0.
        assertEquals("￥110.0元", text(open, R.id.tvPrice));
        row(open.findViewById(R.id.recyclerView), 2).performClick();
        click(open, R.id.btnPay);
        enterPayPassword(open, PASSWORD);
        waitForToast("考勤服务已开通");

        Activity opened = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
        waitUntil(() -> text(opened, R.id.tvStatus).equals("已开通"));
        // Validity runs six paid months plus the one given: seven months from now.
        assertEquals(monthsFromNow(7), text(opened, R.id.tvValidityDate));
        // The balance reads 500.0 − 110.0 = 390.0.
        assertEquals("390.0", wallet());
    }

    /** Renew and repair card. */
    @Test
    public void renewingAndRepairingTheCardArePaidFromTheWallet() throws Exception {
        logIn(STUDENT, PASSWORD);
        Activity renew = Robolectric.buildActivity(RenewActivity.class).setup().get();
        waitUntil(() -> renew.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        click(renew, R.id.btnOpenLong);
        // Picker position 11 is twelve months, with three given free, for 120.0.
        pick(11);
        assertEquals("12个月(再送3个月)", text(renew, R.id.tvDateLong));
        assertEquals("￥120.0", text(renew, R.id.tvPrice));
        row(renew.findViewById(R.id.recyclerView), 2).performClick();
        click(renew, R.id.btnPay);
        enterPayPassword(renew, PASSWORD);
        waitForToast("续费成功");

        Activity repair = Robolectric.buildActivity(RepairCardActivity.class).setup().get();
        waitUntil(() -> repair.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        choosePhoto(repair);
        click(repair, R.id.btnOpenType);
        tapInDialog("考勤卡");
        // The card type costs 20.0 to replace.
        assertEquals("￥20.0", text(repair, R.id.tvPrice));
        row(repair.findViewById(R.id.recyclerView), 2).performClick();
        click(repair, R.id.btnPay);
        enterPayPassword(repair, PASSWORD);
        waitForToast("补卡成功");

        Activity attendance = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
        // Twelve renewed months plus three given makes fifteen months from now.
        waitUntil(() -> text(attendance, R.id.tvValidityDate).equals(monthsFromNow(15)));
        // The balance reads 500.0 − 120.0 − 20.0 = 360.0.
        assertEquals("360.0", wallet());
    }

    /** Check records, the oldest at the top as a chat shows them. */
    @Test
    public void checkRecordsShowTheStudentsOwnAndATeachersViewOfThem() throws Exception {
        logIn(STUDENT, PASSWORD);
        Activity own = Robolectric.buildActivity(CheckRecordsActivity.class).setup().get();
        final RecyclerView records = own.findViewById(R.id.recyclerView);
        waitUntil(() -> records.getAdapter().getItemCount() == 2);
        // Row 0 is the arrival and row 1 the later departure, the oldest first.
        assertEquals("李同学 07:45 已到校", text(row(records, 0), R.id.tvContent));
        assertEquals("李同学 16:30 已离校", text(row(records, 1), R.id.tvContent));

        logIn(TEACHER, PASSWORD);
        // A teacher reads a student's records by passing the student's id in the "userId" extra.
        Activity student = Robolectric.buildActivity(CheckRecordsActivity.class, new Intent().putExtra("userId", 2)).setup().get();
        final RecyclerView theirs = student.findViewById(R.id.recyclerView);
        waitUntil(() -> theirs.getAdapter().getItemCount() == 2);
        // The second row is again the later, leaving record, now with its full timestamp.
        assertEquals("2024-04-01 16:30:00", text(row(theirs, 1), R.id.tvDate));
    }
}
