/*
 * List screen that loads pages only from a top pull. Each pull asks for the next page number,
 * starting at 1, through the subclass's loadData, with "page" written into params. After the
 * subclass sets isLoadFinished, pulls only hide the spinner. One pull is run automatically once
 * the view is laid out, and onError hides the spinner and steps the page counter back.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.garsavo.kxcloudclassroom.R;

public abstract class BaseTopRefrshActivity extends BaseActivity {
    private SwipyRefreshLayout swipyRefreshLayout;
    protected boolean isLoadFinished = false;
    /**
     * Starts at 0 so the automatic first pull asks for page 1.
     */
    protected int page = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params.put("rows", 20);

        swipyRefreshLayout = findViewById(R.id.swipyRefreshLayout);
        // Only the top edge responds. The direction is never changed afterwards.
        swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        initTopRefresh(swipyRefreshLayout);
    }

    private void initTopRefresh(final SwipyRefreshLayout swipyRefreshLayout) {
        if (swipyRefreshLayout != null) {
            this.swipyRefreshLayout = swipyRefreshLayout;
            swipyRefreshLayout.setColorSchemeColors(Color.GREEN, Color.CYAN,
                    Color.RED, Color.BLUE);

            final SwipyRefreshLayout.OnRefreshListener listener = new SwipyRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(SwipyRefreshLayoutDirection direction) {
                    Log.e("MainActivity", "Refresh triggered at "
                            + (direction == SwipyRefreshLayoutDirection.TOP ? "top" : "bottom"));
                    Log.d("MainActivity", direction + "--------");
                    // Once isLoadFinished is set, a pull starts no load and only hides the spinner.
                    if (direction == SwipyRefreshLayoutDirection.TOP && !isLoadFinished) {
                        // Example: the first pull raises page from 0 to 1, and each later pull
                        // raises it to 2, then 3, and so on.
                        page++;
                        params.put("page", page);


                        loadData(page);
                    } else {
                        disRefresh();
                    }
                }
            };
            swipyRefreshLayout.setOnRefreshListener(listener);
            // Posted so it runs after layout. It acts as the first top pull and shows the spinner.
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
        super.onError(throwable, type);
        // A pull's failed page is asked again by the next pull.
        if (swipyRefreshLayout.isRefreshing()) {
            // Example: a pull raises page from 2 to 3, the request fails while the spinner is up,
            // and page drops back to 2.
            page--;
        }
        disRefresh();
    }
}
