/*
 * Shows a download center with two lists: a left list of categories and a right list of
 * downloadable files for the chosen category. Selecting a category stores its position in type,
 * resets page to 1 and calls loadData. loadData empties the shared mDatas list, then asks the
 * presenter for that type with the inherited params. Both onReceive overloads convert the
 * BaseResponse data to DownCenter and append its downloadList to mDatas, which the right adapter
 * displays. Tapping an item's btnDown opens the file path in a viewing intent.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.DownCenter;
import com.garsavo.kxcloudclassroom.ui.adapter.DownCenterLeftAdapter;
import com.garsavo.kxcloudclassroom.ui.adapter.DownCenterRightAdapter;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;
import com.garsavo.kxcloudclassroom.uitls.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadCenterActivity extends BaseRefrshActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerViewLeft)
    RecyclerView recyclerViewLeft;
    @BindView(R.id.recyclerViewRight)
    RecyclerView recyclerViewRight;
    /**
     * Backed by mDatas, the same list instance, so mDatas.clear() or addAll() followed by a notify
     * call is all it takes to refresh the right pane.
     */
    private DownCenterRightAdapter rightAdapter;
    private List<DownCenter.DownloadListBean> mDatas;
    /**
     * Position of the selected left item; loadData sends it both as the "type" param and through
     * presenter.setType.
     */
    private int type = 0;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_download_center);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Created before the right adapter on the next lines, which is handed this list and shares
        // it.
        mDatas = new ArrayList<>();

        setLinearLayoutManagerVertical(recyclerViewLeft);
        String[] leftTitles = UiUtils.getStringArray(R.array.down_center_left);
        DownCenterLeftAdapter leftAdapter = new DownCenterLeftAdapter(leftTitles);
        recyclerViewLeft.setAdapter(leftAdapter);

        setLinearLayoutManagerVertical(recyclerViewRight);
        rightAdapter = new DownCenterRightAdapter(R.layout.item_down_center_right, mDatas);
        recyclerViewRight.setAdapter(rightAdapter);

        rightAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btnDown:
                        // The item's file value goes through CommonUtils.getFilePath and the
                        // result becomes the Uri; ACTION_VIEW lets the system pick an app that
                        // handles that Uri.
                        Uri uri = Uri.parse(CommonUtils.getFilePath(mDatas.get(position).getFile()));
                        Intent downloadIntent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(downloadIntent);
                        break;
                }
            }
        });

        // Added once here, so every later download-center request carries the user's type.
        // initData itself sends no request.
        params.put("userType", SPUtils.getUser().getUserType());
        leftAdapter.setOnItemSelectLisenter(new DownCenterLeftAdapter.OnItemSelectLisenter() {
            @Override
            public void onSelect(View v, int position) {
                page = 1;
                // Stored before loadData, because loadData reads the field rather than taking the
                // position as an argument.
                type = position;
                loadData(page);
            }
        });
    }

    @Override
    public void onReceive(Object data) {
        disRefresh();

        BaseResponse response = (BaseResponse) data;

        String json = new Gson().toJson(response.getData());

        DownCenter downCenter = new Gson().fromJson(json, DownCenter.class);

        // Appends rather than replaces; loadData has already cleared the list, so the pane shows
        // only this response.
        mDatas.addAll(downCenter.getDownloadList());

        rightAdapter.notifyDataSetChanged();
    }

    @Override
    public void onReceive(Object data, int type) {
        disRefresh();

        BaseResponse response = (BaseResponse) data;

        String json = new Gson().toJson(response.getData());

        DownCenter downCenter = new Gson().fromJson(json, DownCenter.class);

        mDatas.addAll(downCenter.getDownloadList());

        rightAdapter.notifyDataSetChanged();
    }

    @Override
    protected void loadData(int page) {
        // The page argument is not sent; every call clears the list, so the right pane only ever
        // holds the latest response.
        mDatas.clear();
        rightAdapter.notifyDataSetChanged();

        params.put("type", type);
        presenter.setType(type).downloadCenter(params);
    }
}
