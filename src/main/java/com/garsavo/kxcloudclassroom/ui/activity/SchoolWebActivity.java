/*
 * Lists school articles in a pull-to-refresh list and opens either a school's home page or a QR
 * scanner from it. initData builds the adapter over mDatas and sets the click handlers. loadData
 * empties mDatas and asks presenter.schoolWebs for the list, and onReceive stops the refresh and
 * appends the returned articles. The activity registers with EventBus when its view is set and
 * unregisters in onDestroy. While it is registered, an EventRefreshSchool event reloads the list
 * through the same loadData path.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.EventRefreshSchool;
import com.garsavo.kxcloudclassroom.bean.SchoolWebs;
import com.garsavo.kxcloudclassroom.ui.adapter.SchoolWebsAdapter;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PermissionsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SchoolWebActivity extends BaseRefrshActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipyRefreshLayout)
    SwipyRefreshLayout swipyRefreshLayout;
    private List<SchoolWebs.ArticlesBean> mDatas;
    private SchoolWebsAdapter adapter;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_school_web);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        mDatas = new ArrayList<>();
        setLinearLayoutManagerVertical(recyclerView);
        addItemDecoration(recyclerView);

        // The adapter reads mDatas, so later clears and additions are shown once
        // notifyDataSetChanged is called.
        adapter = new SchoolWebsAdapter(R.layout.item_school_webs, mDatas);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SchoolWebActivity.this, SchoolHomeActivity.class);
                // Passes the tapped article's school id under "id", the key SchoolHomeActivity
                // reads.
                intent.putExtra("id", mDatas.get(position).getSchoolId());
                startActivity(intent);
            }
        });
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onClick(View v) {

                // The scanner opens only when the camera check passes; otherwise the tap does
                // nothing here.
                boolean cameraPermission = PermissionsUtils.checkCameraPermission(SchoolWebActivity.this);
                if (cameraPermission) {
                    startActivity(new Intent(SchoolWebActivity.this, ScanQRcodeActivity.class));
                }
            }
        });
    }

    @Override
    protected void loadData(int page) {
        // Clearing before the request makes every load replace the list instead of appending to
        // it, and the adapter is notified at once so it never shows stale rows.
        mDatas.clear();
        adapter.notifyDataSetChanged();
        presenter.schoolWebs(params);

    }

    @Override
    public void onReceive(Object data) {
        disRefresh();
        BaseResponse response = (BaseResponse) data;
        String json = new Gson().toJson(response.getData());
        SchoolWebs schoolWebs = new Gson().fromJson(json, SchoolWebs.class);

        mDatas.addAll(schoolWebs.getArticles());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onReceive(Object data, int type) {

    }

    /**
     * Any EventRefreshSchool posted while this activity is registered reloads the list from the
     * first page.
     */
    @Subscribe
    public void onMainThread(EventRefreshSchool school) {
        loadData(1);
    }


    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register call in setContentView, so the bus holds no
        // reference to the activity after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
