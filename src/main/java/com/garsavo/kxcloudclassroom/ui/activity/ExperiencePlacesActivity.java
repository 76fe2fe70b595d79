/*
 * Shows how many experience places remain and a list of places already given out. The list stays
 * hidden until data arrives. It is requested when the screen opens and again each time an
 * EventRefreshExperience is posted on EventBus. The title bar's right action passes the current
 * count to ChooseFriendsActivity2. btnExplain opens ExplainActivity with type 1.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.EventRefreshExperience;
import com.garsavo.kxcloudclassroom.bean.ExperiencePlaces;
import com.garsavo.kxcloudclassroom.ui.adapter.ExperiencePlacesAdapter;
import com.garsavo.kxcloudclassroom.ui.widget.MyScrollView;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.zhy.autolayout.AutoLinearLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExperiencePlacesActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.btnExplain)
    AutoLinearLayout btnExplain;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.scrollView)
    MyScrollView scrollView;
    /**
     * Remaining places from the last response; it stays 0 until the first response arrives.
     */
    private int num;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_experience_places);
        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy, so refresh events reach only a live
        // instance.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExperiencePlacesActivity.this, ChooseFriendsActivity2.class);
                intent.putExtra("isExperience", true);
                intent.putExtra("num", num);
                startActivity(intent);
            }
        });
        // Hidden until onReceive fills in the data, so a half-empty screen is never shown.
        scrollView.setVisibility(View.GONE);
        //体验名额
        presenter.experiencePlaces(params);
    }

    @OnClick(R.id.btnExplain)
    public void onViewClicked() {
        Intent in = new Intent(this, ExplainActivity.class);
        in.putExtra("type", 1);
        startActivity(in);
    }

    @Override
    public void onReceive(Object data) {
        BaseResponse response = (BaseResponse) data;
        String json = new Gson().toJson(response.getData());
        ExperiencePlaces experiencePlaces = new Gson().fromJson(json, ExperiencePlaces.class);
        tvNum.setText(String.valueOf(experiencePlaces.getSurplusPlaces()));
        // Stored so the title bar's right action can forward the current count in the "num" extra.
        num = experiencePlaces.getSurplusPlaces();
        setLinearLayoutManagerVertical(recyclerView);
        // onReceive runs again after every refresh event; this check keeps a second divider from
        // stacking on the first.
        if (recyclerView.getItemDecorationCount() == 0) {
            addItemDecoration(recyclerView);
        }
        // A new adapter is built on each response, which replaces the whole list rather than
        // appending to it.
        ExperiencePlacesAdapter adapter = new ExperiencePlacesAdapter(R.layout.item_experience_places, experiencePlaces.getPlacesGet());
        recyclerView.setAdapter(adapter);
        scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceive(Object data, int type) {
    }

    @Subscribe
    public void onMainThread(EventRefreshExperience refreshExperience) {
        // Hides the content again while the count and list are reloaded, as on first open.
        scrollView.setVisibility(View.GONE);
        //体验名额
        presenter.experiencePlaces(params);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
