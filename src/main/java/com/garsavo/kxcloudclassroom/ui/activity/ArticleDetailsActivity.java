/*
 * Shows one announcement passed in as JSON. The "data" intent extra is parsed into an
 * ArticlesBean, whose title, creation time and HTML body fill three text views. A null or empty
 * extra skips parsing and leaves the views as inflated.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.SchoolModule;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.zzhoujay.richtext.RichText;

/**
 * 类描述: 公告详情界面
 */
public class ArticleDetailsActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvContent)
    TextView tvContent;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_article_details);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        String json = getIntent().getStringExtra("data");
        if(!TextUtils.isEmpty(json)){
            SchoolModule.ArticlesBean bean = new Gson().fromJson(json,SchoolModule.ArticlesBean.class);
            tvTitle.setText(bean.getTitle());
            tvDate.setText(bean.getCreateTime());
            // The body is HTML, so RichText renders it into the view instead of showing raw tags
            // through setText.
            RichText.fromHtml(bean.getContent()).into(tvContent);
        }
    }

    @Override
    public void onReceive(Object o) {
    }

    @Override
    public void onReceive(Object o, int id) {
    }
}
