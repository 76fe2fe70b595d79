/*
 * Hosts the app's four bottom-navigation tabs (home, courses, messages, me) as fragments that are
 * added once and then hidden or shown, and sets the title bar to suit each tab. The index of the
 * shown tab lives in lastShowFragment. It is mirrored under the same key in SPUtils and in the
 * saved instance state, so the selection listener, fragment restore and onDestroy all read or
 * reset one value. On creation the local contact table is rebuilt from the chat server on a
 * background thread. initData asks the presenter for update info, and onReceive passes the update
 * to AppUpdate once storage permissions are granted.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.exceptions.HyphenateException;
import com.liu.easydialog.EasyDialog;
import com.liu.easydialog.MenuDialogView;
import com.liu.easydialog.listener.OnMenuClickListener;
import com.socks.library.KLog;
import com.garsavo.kxcloudclassroom.App;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.Update;
import com.garsavo.kxcloudclassroom.bean.User;
import com.garsavo.kxcloudclassroom.db.DemoDBManager;
import com.garsavo.kxcloudclassroom.db.UserDao;
import com.garsavo.kxcloudclassroom.ui.fragment.HomeFragment;
import com.garsavo.kxcloudclassroom.ui.fragment.MeFragment;
import com.garsavo.kxcloudclassroom.ui.fragment.MessageFragment;
import com.garsavo.kxcloudclassroom.ui.fragment.ProductFragment;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.AppUpdate;
import com.garsavo.kxcloudclassroom.uitls.BottomNavigationViewHelper;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;
import com.garsavo.kxcloudclassroom.uitls.UiUtils;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面
 */

public class MainActivity extends BaseActivity {

    @BindView(R.id.navigation)
    BottomNavigationView navigation;
    @BindView(R.id.container)
    AutoFrameLayout container;
    /**
     * Title bar and its surrounding container; switchFrament shows both on every tab except the me
     * tab, where both are gone.
     */
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.containerTitleBar)
    AutoRelativeLayout containerTitleBar;
    /**
     * Search button, shown only on the home tab.
     */
    @BindView(R.id.imageViewSearch)
    ImageButton imageViewSearch;
    /**
     * Opens the notice or vote menu; switchFrament makes it visible only on the message tab, and
     * only for a user whose type is 1.
     */
    @BindView(R.id.tvSendNotice)
    TextView tvSendNotice;

    /**
     * Maps each menu item to a tab index 0 to 3 and switches only when that index differs from the
     * current one, then stores the new index; true marks the item as selected, and false is
     * returned for unknown ids.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            // A nonzero stored index overrides the field, while a stored 0 leaves the field as it
            // is. E.g. stored 2 and a tap on me: switchFrament(2, 3) hides messages, shows me, and
            // 3 is stored.
            int lastShow = (int)SPUtils.get("lastShowFragment",0);
            if (lastShow != 0){
                lastShowFragment = lastShow;
            }
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    // Reselecting the tab already shown does nothing.
                    if (lastShowFragment!= 0){
                        switchFrament(lastShowFragment, 0);
                        lastShowFragment = 0;
                        SPUtils.put("lastShowFragment",lastShowFragment);
                    }
                    return true;
                case R.id.navigation_product:
                    if (lastShowFragment!= 1){
                        switchFrament(lastShowFragment, 1);
                        lastShowFragment = 1;
                        SPUtils.put("lastShowFragment",lastShowFragment);
                    }
                    return true;
                case R.id.navigation_message:
                    if (lastShowFragment!= 2){
                        switchFrament(lastShowFragment, 2);
                        lastShowFragment = 2;
                        SPUtils.put("lastShowFragment",lastShowFragment);
                    }
                    return true;
                case R.id.navigation_me:
                    if (lastShowFragment!= 3){
                        switchFrament(lastShowFragment, 3);
                        lastShowFragment = 3;
                        SPUtils.put("lastShowFragment",lastShowFragment);
                    }
                    return true;
            }
            return false;
        }

    };
    /**
     * 当前选中的底部导航栏fragment
     */
    private int lastShowFragment = 0;

    /**
     * Each tab's fragment is also kept in a field, so onSaveInstanceState can save it by name and
     * a restore can put it back.
     */
    private HomeFragment homeFragment = null;
    private MessageFragment messageFragment = null;
    private ProductFragment productFragment = null;
    private MeFragment meFragment = null;

    private static final int TYPE_MESSAGE = 1;

    /**
     * Tab order is home, product, message, me, so a tab index is also an index into this list.
     */
    private List<Fragment> fragments;
    private Fragment mCurrFragment;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);

        // Views must be bound before initFragments, because switchFrament already sets the title
        // bar and buttons.
        ButterKnife.bind(this);

        titleBar.setPageRightText("");
        tvSendNotice.setVisibility(View.GONE);

        initFragments(savedInstanceState);

        // Fetching the contact list from the server is a blocking network call, so the emptied
        // table is refilled on a worker thread instead of the UI thread.
        DemoDBManager.getInstance().closeDB();
        //清除本地联系人数据
        DemoDBManager.getInstance().delUserTable();
        //更新联系人
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserDao userDao = new UserDao(App.getContext());
                    // If this fetch throws, the error is only logged and the cleared table is left
                    // empty.
                    List<String> userNames = EMClient.getInstance().contactManager().getAllContactsFromServer();
                    for (String userName : userNames){
                        EaseUser easeUser = new EaseUser(userName);
                        userDao.saveContact(easeUser);
                    }
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    KLog.e("加载联系人失败："+e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Hides the fragment at lastIndex, adds the one at index to the container on first use, sets
     * the title bar for that tab and shows it, all in one transaction. Called with equal indices
     * (e.g. 0 and 0 at startup), it hides and then shows the same fragment, which leaves it
     * visible.
     */
    public void switchFrament(int lastIndex, int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The list is still empty after a restore, because initFragments then fills only the
        // fields. Here the container is cleared and the list is filled in tab order with the
        // restored fragments, building new ones only for those that were not saved.
        if (fragments.isEmpty()) {
            container.removeAllViews();
            homeFragment = homeFragment == null ? new HomeFragment() : homeFragment;
            productFragment = productFragment == null ? new ProductFragment() : productFragment;
            messageFragment = messageFragment == null ? new MessageFragment() : messageFragment;
            meFragment = meFragment == null ? new MeFragment() : meFragment;

            fragments.add(homeFragment);
            fragments.add(productFragment);
            fragments.add(messageFragment);
            fragments.add(meFragment);
        }

        transaction.hide(fragments.get(lastIndex));

        // A fragment is added only once; later switches only change its visibility, so it stays in
        // the container between tab changes.
        if (!fragments.get(index).isAdded()) {
            transaction.add(R.id.container, fragments.get(index));
        }

        switch (index) {
            //首页
            case 0:
                titleBar.setVisibility(View.VISIBLE);
                titleBar.setPageTitleText(UiUtils.getString(R.string.title_home));
                containerTitleBar.setVisibility(View.VISIBLE);
                imageViewSearch.setVisibility(View.VISIBLE);
                titleBar.setPageRightText("");
                tvSendNotice.setVisibility(View.GONE);
                break;
            //课程
            case 1:
                titleBar.setVisibility(View.VISIBLE);
                titleBar.setPageTitleText(UiUtils.getString(R.string.title_product));
                containerTitleBar.setVisibility(View.VISIBLE);
                imageViewSearch.setVisibility(View.GONE);
                titleBar.setPageRightText("");
                tvSendNotice.setVisibility(View.GONE);
                break;
            case 2:
                containerTitleBar.setVisibility(View.VISIBLE);
                imageViewSearch.setVisibility(View.GONE);
                titleBar.setVisibility(View.VISIBLE);
                User user = SPUtils.getUser();
                titleBar.setPageTitleText(UiUtils.getString(R.string.title_message));
                // The send-notice button and right-hand text are changed only for a user of type
                // 1; for other users this tab leaves them as an earlier tab set them.
                if (null != user && user.getUserType()==1) {

                    tvSendNotice.setVisibility(View.VISIBLE);
                    titleBar.setPageRightText("添加好友");
                }
                break;
            // The me tab hides the title bar, its container and the search button.
            case 3:
                imageViewSearch.setVisibility(View.GONE);
                containerTitleBar.setVisibility(View.GONE);
                titleBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // commitAllowingStateLoss lets the switch commit even after the state has been saved, at
        // the cost of losing that change if the activity is later restored.
        transaction.show(fragments.get(index)).commitAllowingStateLoss();

    }

    @Override
    protected void initData() {
        titleBar.setPageBackIconGone(true);
        //底部导航栏点击事件监听
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        BottomNavigationViewHelper.disableShiftMode(navigation);

        // The right-hand title text opens user search; switchFrament leaves that text empty except
        // on the message tab for a user of type 1.
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SearchUserActivity.class));
            }
        });

        params.put("type", 0);
        presenter.setType(0).update(params);
    }


    /**
     * 初始化fragments
     */
    private void initFragments(Bundle savedInstanceState) {
        fragments = new ArrayList<>();

        // A fresh start creates all four fragments, resets the stored tab to 0 and shows home. A
        // restore takes back the fragments saved under the keys written in onSaveInstanceState,
        // which are null for tabs never opened, and reopens the saved tab.
        if (null == savedInstanceState) {
            homeFragment = new HomeFragment();
            productFragment = new ProductFragment();
            messageFragment = new MessageFragment();
            meFragment = new MeFragment();

            fragments.add(homeFragment);
            fragments.add(productFragment);
            fragments.add(messageFragment);
            fragments.add(meFragment);
            lastShowFragment = 0;
            SPUtils.put("lastShowFragment", lastShowFragment);
            switchFrament(0, 0);
        } else {
            homeFragment = (HomeFragment) getSupportFragmentManager().getFragment(savedInstanceState, "homeFragment");
            messageFragment = (MessageFragment) getSupportFragmentManager().getFragment(savedInstanceState, "messageFragment");
            productFragment = (ProductFragment) getSupportFragmentManager().getFragment(savedInstanceState, "productFragment");
            meFragment = (MeFragment) getSupportFragmentManager().getFragment(savedInstanceState, "meFragment");

            // getInt gives 0 when the key is missing, so home is the fallback. The value is also
            // written to SPUtils so the navigation listener starts from it.
            lastShowFragment = savedInstanceState.getInt("lastShowFragment");
            SPUtils.put("lastShowFragment", lastShowFragment);
            switchFrament(lastShowFragment, lastShowFragment);
            KLog.e("页面重绘，lastShowFragment" + lastShowFragment);
        }
    }

    @Override
    public void onReceive(Object data) {
        // The payload is turned back into JSON and parsed as Update, so whatever untyped object
        // the response holds becomes that class.
        BaseResponse result = (BaseResponse) data;
        String objectData = new Gson().toJson(result.getData());
        final Update update = new Gson().fromJson(objectData, Update.class);

        // The update reaches AppUpdate only once both storage permissions are granted; a refusal
        // opens the permissions dialog instead.
        rxPermissions.request("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    AppUpdate.update(MainActivity.this, false, update);
                } else {
                    showPermissionsDialog();
                }
            }
        });
    }

    @Override
    public void onReceive(Object data, int type) {

    }

    /**
     * The search image opens SearchActivity. The send-notice text opens a two-item menu, where
     * position 0 starts SendNoticeActivity and position 1 starts SendVoteActivity.
     */
    @OnClick({R.id.imageViewSearch, R.id.tvSendNotice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSendNotice:
                List<String> menu = new ArrayList<>();
                menu.add("发通知");
                menu.add("发投票");
                MenuDialogView menuDialogView = new MenuDialogView();

                EasyDialog easyDialog = EasyDialog.newBuilder(this)
                        .setDialogView(menuDialogView)
                        .setMenuNames(menu)
                        .setOnMenuClickListener(new OnMenuClickListener() {
                            @Override
                            public void onClick(int position, String menuItem) {
                                switch (position) {
                                    case 0:
                                        startActivity(new Intent(MainActivity.this, SendNoticeActivity.class));
                                        break;
                                    case 1:
                                        startActivity(new Intent(MainActivity.this, SendVoteActivity.class));
                                        break;
                                    default:
                                        break;
                                }
                            }
                        })
                        .create();
                easyDialog.show();
                break;
            case R.id.imageViewSearch:
                startActivity(new Intent(this, SearchActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KLog.e("onDestroy");
        // Resets the stored tab so a later instance does not pick up this one's index, since the
        // navigation listener treats a stored 0 as no override.
        SPUtils.put("lastShowFragment", 0);
    }

    /**
     * 按两次back键退出App
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first event of a held back key counts toward exit; repeats fall through
                // to the default handling.
                if (event.getRepeatCount() == 0) {
                    exit();
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * shows the toast.
     */
    private long mExitTime;

    public void exit() {
        // E.g. a toast at 10 000 ms and the next press at 11 500 ms: 1 500 is not over 2 000, so
        // every activity is finished. A press at 12 500 instead would show the toast again and
        // restart the window.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            AppToast.makeToast("再按一次退出" + UiUtils.getString(R.string.app_name));
            mExitTime = System.currentTimeMillis();
        } else {
            App.getActivityManager().finishAll();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the tab index and, under the keys initFragments reads, each fragment already
        // added; tabs never opened are skipped and are built anew on restore.
        outState.putInt("lastShowFragment", lastShowFragment);
        if (homeFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "homeFragment", homeFragment);
        }
        if (productFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "productFragment", productFragment);
        }
        if (messageFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "messageFragment", messageFragment);
        }
        if (meFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "meFragment", meFragment);
        }
    }

}
