/*
 * Shows explanatory rich text chosen by the integer "type" extra, which defaults to 0. The type
 * picks the page title and is sent as the "type" param to presenter.getExplain. The response's
 * context text is rendered into tvContent, and only then is the container shown.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.Explain;
import com.garsavo.kxcloudclassroom.ui.widget.MyScrollView;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.zzhoujay.richtext.RichText;

public class ExplainActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.container)
    MyScrollView container;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_explain);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Kept hidden until onReceive has rendered the text.
        container.setVisibility(View.GONE);
        int type = getIntent().getIntExtra("type", 0);
       /*   0：推荐说明 1：体验名额说明 2：考勤说明 3：补卡说明
         5：关于我们 6：认证说明*/
        switch (type) {
            case 0:
                titleBar.setPageTitleText("推荐说明");
                break;
            case 1:
                titleBar.setPageTitleText("体验名额说明");
                break;
            case 2:
                titleBar.setPageTitleText("考勤说明");
                break;
            case 3:
                titleBar.setPageTitleText("补卡说明");
                break;
            case 5:
                titleBar.setPageTitleText("关于我们");
                break;
            case 6:
                titleBar.setPageTitleText("认证说明");
                break;
        }
        params.put("type", type);
        presenter.getExplain(params);
    }

    @Override
    public void onReceive(Object data) {
        BaseResponse response = (BaseResponse) data;
        String json = new Gson().toJson(response.getData());
        Explain explain = new Gson().fromJson(json, Explain.class);
        // RichText renders the context string as formatted text into the TextView instead of
        // setting it as plain characters.
        RichText.from(explain.getContext()).into(tvContent);
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceive(Object data, int type) {

    }
}
