/*
 * Base for the app's screens, which share the presenter, the request map and the helpers set up
 * here. onCreate runs the opening animation and creates params, then calls the subclass's
 * setContentView(Bundle), sets up RxPermissions, the title bar and the presenter, then calls the
 * subclass's initData, and last registers the activity with the App activity manager. Because of
 * this order, a subclass can read its views, params and presenter inside initData. onDestroy
 * undoes the setup. The remaining methods are helpers: photo picking behind a storage-permission
 * check, opening the browser screen, a single reusable progress dialog, and RecyclerView layout
 * setup.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.garsavo.kxcloudclassroom.App;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.presenter.PresenterImpl;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.UiUtils;
import com.garsavo.kxcloudclassroom.webView.BrowserActivity;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.greenrobot.eventbus.Subscribe;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public abstract class BaseActivity extends AppCompatActivity implements ViewInterface {
    /**
     * Created in onCreate after the layout is set. openPhoto uses it to ask for storage access.
     */
    protected RxPermissions rxPermissions;

    /**
     * Only assigned in initToolBar, which onCreate runs before initData. onDestroy calls cancle on
     * it, and so does cancelling the progress dialog.
     */
    protected PresenterImpl presenter;
    /**
     * Request map shared by the activity and its subclasses. Keys stay in it between requests, so
     * a value put once (for example "rows" and "page" in the refresh bases) is sent again with
     * every later presenter call that receives this map.
     */
    protected Map<String, Object> params;
    protected InputMethodManager inputMethodManager;
    /**
     * Single progress dialog. It is built on the first showDialog call and reused after that.
     */
    private MaterialDialog dialog;
    protected int[] payTypeImages = {R.mipmap.icon_weixin, R.mipmap.icon_zhifubao, R.mipmap.icon_yue};
    /**
     * Filled when the activity object is constructed, before onCreate runs, because it is a field
     * initialiser.
     */
    protected String[] payTypeTitles = UiUtils.getStringArray(R.array.course_pay_type);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        /**
         * 设置activity打开动画
         */
        overridePendingTransition(R.anim.anim_start_in, R.anim.anim_start_out);
        super.onCreate(savedInstanceState);
        // Created before the subclass hooks run, so both setContentView(Bundle) and initData can
        // put entries.
        params = new HashMap<>();
        // The subclass sets its layout and binds its views here. This has to come first because
        // initToolBar looks up R.id.titleBar and initData reads the bound views.
        setContentView(savedInstanceState);
        rxPermissions = new RxPermissions(this);

        // initToolBar also creates the presenter. A subclass that overrides it without calling
        // super leaves presenter null for initData and onDestroy.
        initToolBar();
        initData();
        // Registered last and removed again in onDestroy.
        App.getActivityManager().addActivity(this);
    }

    protected abstract void setContentView(Bundle savedInstanceState);

    protected abstract void initData();

    protected void startPreview(ArrayList<String> mImages, int currentItem) {
        //设置浏览模式
        PhotoPreview.builder()
                .setPhotos(mImages)
                .setCurrentItem(currentItem)
                .start(this);
    }


    /**
     * 开启选择图片弹窗
     *
     * @param selectCount
     * @param showCamera
     * @param showGif     打开选择图片的界面
     */
    protected void openPhoto(final int selectCount, final boolean showCamera, final boolean showGif) {
        // RxPermissions emits one Boolean for the pair, which is true only when both permissions
        // are granted. The chosen photos come back through onActivityResult with
        // PhotoPicker.REQUEST_CODE.
        rxPermissions.request(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean granted) throws Exception {
                if (granted) {//允许
                    PhotoPicker.builder()
                            .setPhotoCount(selectCount)
                            .setShowCamera(showCamera)
                            .setShowGif(showGif)
                            .setPreviewEnabled(true)
                            .start(BaseActivity.this, PhotoPicker.REQUEST_CODE);
                } else {
                    // On denial the picker is not opened. The user is offered the app's system
                    // settings page instead.
                    showPermissionsDialog();
                }
            }
        });

    }

    /**
     * Request code passed when the app's system settings page is opened from the permission
     * dialog.
     */
    private static final int SETTINGS_REQUEST_CODE = 2;

    /**
     * 弹出权限弹窗
     */
    protected void showPermissionsDialog() {
        new AlertDialog.Builder(BaseActivity.this)
                .setTitle(getString(R.string.__picker_title_settings_dialog))
                .setMessage(getString(R.string.location_photo)).setPositiveButton(getString(R.string.__picker_setting), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system details page for this app's own package, where storage access
                // can be granted by hand.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, SETTINGS_REQUEST_CODE);
            }
        }).setNegativeButton(getString(R.string.__picker_cancel), null).show();
    }

    /**
     * 开启阅读界面
     *
     * @param mode
     * @param url
     */
    protected void startBrowserActivity(int mode, String url) {
        KLog.e("url:" + url);
        // TextUtils.isEmpty treats null as empty, so a null or "" url opens nothing.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(this, BrowserActivity.class);
            intent.putExtra("param_url", url);
            intent.putExtra("param_mode", mode);
            // Extra holding the launch time in milliseconds.
            intent.putExtra("clickTime", System.currentTimeMillis());
            this.startActivityForResult(intent, -1);
        }

    }

    protected void hideSoftKeyboard() {
        /* 隐藏软键盘 */
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 初始化toolbar
     */
    protected void initToolBar() {
        TitleBar titleBar = (TitleBar) (this.findViewById(R.id.titleBar));
        // The title bar is optional. A layout without R.id.titleBar skips its setup, but the
        // presenter below is still created.
        if (titleBar != null) {
            titleBar.init(this);//初始化返回键
        }
        presenter = new PresenterImpl(this, this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each activity reports its class name as the page. onPause must end the same name for the
        // pair to match.
        MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onError(Throwable throwable, int type) {
        KLog.e(throwable.getMessage());
        AppToast.makeToast(throwable.getMessage());
        throwable.printStackTrace();
    }

    protected View getRootView() {
        // First child of the content frame, which is the root of the layout set in setContentView.
        // It is null when nothing has been set.
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    @Override
    protected void onDestroy() {
        // Teardown in reverse of onCreate: cancel the presenter, dismiss the dialog, unregister
        // from the activity manager, then super.onDestroy.
        presenter.cancle();
        KLog.e("cancle  net ");
        disDialog();
        App.getActivityManager().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The toolbar home button closes the screen. The result of super is still returned.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                KLog.d("按下返回键");
                // Back closes the screen through the overridden finish, so it plays the close
                // animation.
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 重写finish 使用自定义动画
     */
    @Override
    public void finish() {
        super.finish();
        // Every close path (home, back and subclasses' own finish calls) goes through here and
        // gets the close animation.
        overridePendingTransition(R.anim.anim_close_in, R.anim.anim_close_out);
    }

    @Override
    public void showDialog(final String msg, final boolean cancelable) {
        // The dialog is always touched on the UI thread, so showDialog may be called from any
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the first call applies the cancelable flag. Later calls reuse the dialog
                // and change only its text. Example: showDialog("a", false) then showDialog("b",
                // true) leaves the dialog non-cancelable.
                if (dialog == null) {
                    dialog = new MaterialDialog.Builder(BaseActivity.this)
                            .content(msg)
                            .cancelable(cancelable)
                            .progress(true, 0)
                            .show();
                } else {
                    dialog.setContent(msg);
                    dialog.show();
                }
                // If the user cancels the spinner, presenter.cancle is called.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        KLog.e("dialog取消");
                        presenter.cancle();
                    }
                });
            }

        });
    }

    @Override
    public void disDialog() {
        // Does nothing when the dialog was never built or is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    protected void setLinearLayoutManagerVertical(RecyclerView mRecyclerView) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    protected void setLinearLayoutManagerHorizontal(RecyclerView mRecyclerView) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    protected void addItemDecoration(RecyclerView mRecyclerView) {
        // Adds a horizontal divider in R.color.color_dedede between rows.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(this)
                .color(UiUtils.getColor(R.color.color_dedede))
                .build());
    }

    //设置网格布局
    protected void setGridLayoutManagerHorizontal(RecyclerView recyclerView, int spanCount) {
        // The two-argument GridLayoutManager lays items out vertically in spanCount columns.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, spanCount);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Subscribe
    public void onMainThread() {
    }
}
