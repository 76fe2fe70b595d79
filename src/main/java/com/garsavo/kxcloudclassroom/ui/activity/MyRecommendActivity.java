/*
 * Shows the user's own recommendation code, the person who referred them, and the users they
 * referred. initData hides the page and asks the presenter for the data; onReceive(data) fills
 * every view and then shows the page. The activity registers with EventBus in setContentView and
 * unregisters in onDestroy. In between, an EventRefreshMyRecommend event clears the title-bar
 * action and fetches the data again. The title bar's right button opens the code-binding screen.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.garsavo.kxcloudclassroom.App;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.EventRefreshMyRecommend;
import com.garsavo.kxcloudclassroom.bean.MyRecommend;
import com.garsavo.kxcloudclassroom.ui.adapter.MeRecommendAdapter;
import com.garsavo.kxcloudclassroom.ui.widget.MyScrollView;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.zhy.autolayout.AutoLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @class 我的推荐码
 */

public class MyRecommendActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tvRecommend)
    TextView tvRecommend;
    @BindView(R.id.btnExplain)
    AutoLinearLayout btnExplain;
    @BindView(R.id.recommendMeHeadImage)
    CircleImageView recommendMeHeadImage;
    @BindView(R.id.tvRecommendMeName)
    TextView tvRecommendMeName;
    @BindView(R.id.recyclerViewMeRecommend)
    RecyclerView recyclerViewMeRecommend;
    @BindView(R.id.viewMyRecommend)
    AutoLinearLayout viewMyRecommend;
    @BindView(R.id.scrollView)
    MyScrollView scrollView;
    @BindView(R.id.viewRecommendMe)
    AutoLinearLayout viewRecommendMe;
    @BindView(R.id.btnCopy)
    TextView btnCopy;

    @Override
    protected void setContentView(Bundle bundle) {
        setContentView(R.layout.activity_my_recommend);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so refresh events arrive only while the
        // activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // The content stays hidden until onReceive has filled it, so empty placeholders are never
        // shown.
        scrollView.setVisibility(View.GONE);
        presenter.myRecommend(params);

        // The listener is always attached, but the button only has text when the response shows
        // there is no referrer.
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyRecommendActivity.this, BindRecommendActivity.class));
            }
        });
    }

    @OnClick({R.id.btnExplain, R.id.btnCopy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnExplain:
                Intent in = new Intent(this, ExplainActivity.class);
                // Type 0 tells the explanation screen which text to show.
                in.putExtra("type", 0);
                startActivity(in);
                break;
            case R.id.btnCopy:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever the code view currently shows, with no label on the clip.
                cm.setPrimaryClip(ClipData.newPlainText(null, tvRecommend.getText()));
                AppToast.makeToast("已复制推荐码！");
                break;
        }
    }

    @Override
    public void onReceive(Object data) {
        BaseResponse bponse = (BaseResponse) data;
        String bData = new Gson().toJson(bponse.getData());
        // The untyped data payload is converted back to JSON and re-parsed as MyRecommend.
        final MyRecommend myRecommend = new Gson().fromJson(bData, MyRecommend.class);
        //我的推荐码
        tvRecommend.setText(myRecommend.getRecommendCode());
        //判断是否有推荐人
        if (TextUtils.isEmpty(myRecommend.getRecommendUserSup())) {
            viewRecommendMe.setVisibility(View.GONE);
            titleBar.setPageRightText("绑定推荐码");
        } else {
            viewRecommendMe.setVisibility(View.VISIBLE);
        }
        //推荐人
        tvRecommendMeName.setText(myRecommend.getRecommendUserSup());
        // Loads the avatar with the application context rather than the activity.
        CommonUtils.adapterShowImage(App.getContext(), myRecommend.getPhotoUrl(), recommendMeHeadImage);
        //我的推荐数据
        setLinearLayoutManagerVertical(recyclerViewMeRecommend);
        addItemDecoration(recyclerViewMeRecommend);
        MeRecommendAdapter meRecommendAdapter = new MeRecommendAdapter(R.layout.item_my_recommend, myRecommend.getRecommendUserSub());
        recyclerViewMeRecommend.setAdapter(meRecommendAdapter);
        meRecommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MyRecommendActivity.this, PercentageDetailsActivity.class);
                // position indexes the same list the adapter was built from, so the clicked row's
                // id is passed as the "id" extra.
                intent.putExtra("id", myRecommend.getRecommendUserSub().get(position).getId());
                startActivity(intent);
            }
        });
        scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceive(Object data, int type) {

    }

    @Subscribe
    public void onMainThread(EventRefreshMyRecommend refreshMyRecommend){
        // Clears the bind action first. The fresh response sets it again only if there is still no
        // referrer, so after a successful bind the button disappears.
        titleBar.setPageRightText("");
        presenter.myRecommend(params);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
