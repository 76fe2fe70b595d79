/*
 * Paged list screen with a SwipyRefreshLayout that can be pulled at both ends. A top pull restarts
 * at page 1. A bottom pull asks for the next page until the subclass sets isLoadFinished. Each
 * pull writes "page" into params and then calls the subclass's loadData. The subclass hides the
 * spinner on success, and onError hides it and rolls back the page counter. Once the view is laid
 * out, one top pull is run automatically, so the first page loads when the screen opens.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.uitls.AppToast;

public abstract class BaseRefrshActivity extends BaseActivity {
    private SwipyRefreshLayout swipyRefreshLayout;
    /**
     * The subclass sets this when a page comes back short. A top pull clears it.
     */
    protected boolean isLoadFinished = false;
    /**
     * The 1-based page requested last.
     */
    protected int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, which means after initData. The first load is posted, so
        // "rows" is already present when it runs.
        params.put("rows", 20);

        // If the layout has no R.id.swipyRefreshLayout, no refresh is wired up and no automatic
        // first load happens.
        swipyRefreshLayout = findViewById(R.id.swipyRefreshLayout);
        initRefresh(swipyRefreshLayout);
    }

    private void initRefresh(final SwipyRefreshLayout swipyRefreshLayout) {
        if (swipyRefreshLayout != null) {
            this.swipyRefreshLayout = swipyRefreshLayout;
            swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
            swipyRefreshLayout.setColorSchemeColors(Color.GREEN, Color.CYAN,
                    Color.RED, Color.BLUE);

            final SwipyRefreshLayout.OnRefreshListener listener = new SwipyRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(SwipyRefreshLayoutDirection direction) {
                    Log.e("MainActivity", "Refresh triggered at "
                            + (direction == SwipyRefreshLayoutDirection.TOP ? "top" : "bottom"));
                    Log.d("MainActivity", direction + "--------");
                    if (direction == SwipyRefreshLayoutDirection.TOP) {
                        /*配置刷新模式*/
                        swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
                        page = 1;
                        params.put("page", page);


                        loadData(page);


                        isLoadFinished = false;
                    } else {
                        if (isLoadFinished) {
                            /*没有数据显示到顶部模式*/
                            swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                            AppToast.makeToast("已加载完毕");
                            disRefresh();
                        } else {
                            // Example: after page 1 loads, a bottom pull sets page to 2 and sends
                            // page=2.
                            page++;
                            params.put("page", page);


                            loadData(page);
                        }
                    }
                }
            };
            swipyRefreshLayout.setOnRefreshListener(listener);
            // Posted so it runs once the layout is attached. It acts as a top pull and shows the
            // spinner.
            swipyRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRefresh(SwipyRefreshLayoutDirection.TOP);
                    swipyRefreshLayout.setRefreshing(true);
                }
            });

        }
    }

    protected abstract void loadData(int page);

    public void showRefresh() {
        if (swipyRefreshLayout != null && !swipyRefreshLayout.isRefreshing()) {
            swipyRefreshLayout.setRefreshing(true);
        }
    }

    public void disRefresh() {
        if (swipyRefreshLayout != null && swipyRefreshLayout.isRefreshing()) {
            swipyRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onError(Throwable throwable, int type) {
        // The spinner is hidden whatever the error. A bottom pull's failed page is asked again by
        // the next pull.
        super.onError(throwable, type);
        // Example: a bottom pull moves page from 2 to 3, that request fails, and page returns to
        // 2. The page > 1 check keeps the counter at 1 or more.
        if (swipyRefreshLayout != null && swipyRefreshLayout.isRefreshing() && page > 1) {
            page--;
        }
        disRefresh();
    }
}
