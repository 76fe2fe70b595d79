/*
 * Base for the app's fragments: it inflates and caches the layout once, binds views with
 * ButterKnife and creates a presenter whose replies come back through the ViewInterface callbacks.
 * When the layout has a view with id swipyRefreshLayout, it drives paged loading: a top pull
 * resets to page 1 and a bottom pull asks for the next page. Each pull writes 'page' into the
 * shared params map and calls the subclass's loadData, and subclasses set isLoadFinished when no
 * pages remain. It also offers navigation, progress dialog and layout manager helpers.
 */
package com.garsavo.kxcloudclassroom.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.socks.library.KLog;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.presenter.PresenterImpl;
import com.garsavo.kxcloudclassroom.ui.activity.ViewInterface;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.UiUtils;
import com.garsavo.kxcloudclassroom.webView.BrowserActivity;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseFragment extends Fragment implements ViewInterface {
    /**
     * Created with this fragment as its view, so results come back through onReceive and onError.
     */
    protected PresenterImpl presenter;
    protected MaterialDialog dialog;
    private View layoutView;
    protected int page = 1;//默认第一页
    protected boolean isLoadFinished = false;//是否加载完毕
    /**
     * Set only by initRefresh. It stays null for layouts without a refresh view, which makes
     * showRefresh, disRefresh and the page rollback in onError do nothing.
     */
    private SwipyRefreshLayout swipyRefreshLayout;
    /**
     * Request parameters reused across every load; they start with rows=20, and each pull writes
     * the current page.
     */
    protected Map<String, Object> params;
    private Unbinder unbinder;

    protected abstract int getLayoutResId();

    protected abstract void initView(View layoutView);

    /**
     * Called by the refresh listener after params already holds the requested page; subclasses
     * send the request and get the answer later in onReceive.
     */
    protected abstract void loadData(int page);

    public void onInternet() {

    }

    @Override
    public void onError(Throwable throwable, int type) {
        // Stops the spinner so a failed load does not leave the refresh indicator running. A
        // bottom pull's failed page is asked again by the next pull.
        if (swipyRefreshLayout != null && swipyRefreshLayout.isRefreshing() && page > 1) {
            // A failed page 3 drops back to 2, so the next bottom pull asks for 3 again. A failed
            // top refresh at page 1 is left as it is.
            page--;
        }
        disRefresh();
        AppToast.makeToast(throwable.getMessage());
        KLog.e("message" + throwable.getMessage());
        KLog.e("message" + getClass().getSimpleName());
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance with the host activity, which is attached by the time
        // onCreate runs.
        presenter = new PresenterImpl(getActivity(), this);
    }


    protected void startBrowserActivity(int mode, String url) {
        KLog.e("url:" + url);
        // An empty or null URL does nothing; otherwise the URL, the mode and the current time go
        // to BrowserActivity as extras.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(getActivity(), BrowserActivity.class);
            intent.putExtra("param_url", url);
            intent.putExtra("param_mode", mode);
            intent.putExtra("clickTime", System.currentTimeMillis());
            startActivityForResult(intent, -1);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view destruction, so inflation, the params map and
        // initView run once per fragment instance. Later calls only rebind ButterKnife to the
        // cached view.
        if (layoutView == null) {
            layoutView = inflater.inflate(getLayoutResId(), container, false);
            unbinder = ButterKnife.bind(this, layoutView);
            params = new HashMap<>();
            params.put("rows", 20);
            initView(layoutView);
        } else {
            unbinder = ButterKnife.bind(this, layoutView);
        }
        // A View can have only one parent, so the cached view is removed from the container before
        // the fragment manager attaches it.
        if (container != null) {
            container.removeView(layoutView);
        }
        return layoutView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInternet();
        SwipyRefreshLayout refreshView = view.findViewById(R.id.swipyRefreshLayout);
        if (refreshView != null) {
            initRefresh(refreshView);
        }
    }


    /**
     * 设置刷新控件
     *
     * @param rv
     */
    protected void initRefresh(final SwipyRefreshLayout rv) {
        if (rv != null) {
            swipyRefreshLayout = rv;
            rv.setColorSchemeColors(Color.GREEN, Color.CYAN, Color.RED, Color.BLUE);

            final SwipyRefreshLayout.OnRefreshListener onRefreshListener = new SwipyRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(SwipyRefreshLayoutDirection direction) {
                    KLog.e("MainActivity", "Refresh triggered at "
                            + (direction == SwipyRefreshLayoutDirection.TOP ? "top" : "bottom"));
                    KLog.d("MainActivity", direction + "--------");
                    // Direction is reset to BOTH on every pull so both top and bottom pulls stay
                    // enabled.
                    rv.setDirection(SwipyRefreshLayoutDirection.BOTH);

                    getUserVisibleHint();
                    // A top pull restarts from page 1, clears isLoadFinished and recreates params
                    // with rows=20 if it is null.
                    if (direction == SwipyRefreshLayoutDirection.TOP) {// 下拉刷新
                        page = 1;
                        isLoadFinished = false;
                        if (params==null){
                            params = new HashMap<>();
                            params.put("rows", 20);
                        }
                        params.put("page", page);
                        loadData(page);
                    } else if (isLoadFinished) {
                        AppToast.makeToast("已加载完毕");
                        disRefresh();
                    } else {
                        // Bottom pull: the page goes up by one, for example from 1 to 2, and is
                        // written into params before loadData.
                        page++;
                        params.put("page", page);
                        loadData(page);
                    }
                }
            };
            rv.setOnRefreshListener(onRefreshListener);
            // Posting waits until the view is attached, then starts a top refresh and shows the
            // spinner, so a screen with a refresh view loads page 1 when it opens.
            rv.post(new Runnable() {
                @Override
                public void run() {
                    onRefreshListener.onRefresh(SwipyRefreshLayoutDirection.TOP);
                    rv.setRefreshing(true);
                }
            });
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KLog.e("-----" + this.getClass().getName());
        // The cached view is detached from its parent so the next onCreateView can return it
        // again. ButterKnife is unbound because onCreateView binds anew each time.
        if (layoutView != null) {
            ((ViewGroup) layoutView.getParent()).removeView(layoutView);
        }
        unbinder.unbind();
    }


    /**
     * 界面跳转
     *
     * @param clz 目标Activity字节码对象类型
     */
    public void gotoActivity(Class<?> clz) {
        gotoActivity(clz, false, null);
    }

    public void gotoActivity(Class<?> clz, boolean isClose) {
        gotoActivity(clz, isClose, null);
    }


    /**
     * 界面跳转
     *
     * @param clz      目标Activity字节码对象类型
     * @param isClose  这个activity 是否需要关闭
     * @param bundle   携带的参数
     */
    public void gotoActivity(Class<?> clz, boolean isClose, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (isClose) {
            getActivity().finish();
        }
    }


    @Override
    public void showDialog(String msg, boolean cancleable) {
        // One dialog is reused: it is built on the first call, and later calls only change its
        // text and show it. The cancelable flag from the first call stays in effect.
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(getActivity())
                    .content(msg)
                    .cancelable(cancleable)
                    .progress(true, 0)
                    .show();
        } else {
            dialog.setContent(msg);
            dialog.show();
        }
    }

    @Override
    public void disDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    protected void setLinearLayoutManagerVertical(RecyclerView recyclerView) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }

    protected void setLinearLayoutManagerHorizontal(RecyclerView recyclerView) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
    }

    protected void addItemDecoration(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity()).color(UiUtils.getColor(R.color.color_dedede)).build());
    }

    /**
     * Lays items out in spanCount columns, using GridLayoutManager's default vertical orientation.
     */
    protected void setGridLayoutManagerHorizontal(RecyclerView recyclerView, int spanCount) {
        GridLayoutManager manager = new GridLayoutManager(getActivity(), spanCount);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the fragment becomes visible and a refresh view exists, only params is ensured; in
        // every other case, including becoming hidden, any running spinner is stopped.
        super.setUserVisibleHint(isVisibleToUser);
        boolean userVisibleHint = getUserVisibleHint();
        if (userVisibleHint && swipyRefreshLayout != null) {
            if (params==null){
                params = new HashMap<>();
                params.put("rows", 20);
            }
        } else {
            KLog.e("----------" + getClass().getName());
            disRefresh();
        }
    }


    /**
     * 显示刷新
     */
    protected void showRefresh() {
        // Both spinner helpers do nothing when there is no refresh view or the spinner is already
        // in the wanted state.
        if (swipyRefreshLayout != null && !swipyRefreshLayout.isRefreshing()) {
            swipyRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * 取消刷新
     */
    protected void disRefresh() {
        if (swipyRefreshLayout != null && swipyRefreshLayout.isRefreshing()) {
            swipyRefreshLayout.setRefreshing(false);
        }
    }

    protected View getRootView() {
        // Returns the first child of the activity's content frame, which is the root of the layout
        // the activity set.
        ViewGroup mContainer = getActivity().findViewById(android.R.id.content);
        return mContainer.getChildAt(0);
    }

}
