/*
 * Settings-style menu screen built from two RecyclerViews of icon-and-text rows, plus buttons to
 * phone the official or agent number and a row that opens the download list. The first list
 * depends on the stored user's type: type 1 gets three rows with an extra first entry, and any
 * other type gets two. Each branch maps row positions to screens separately. The second list
 * offers an update check, feedback and an explanation page. The update check goes through the
 * presenter, and its reply, handled in the one-argument onReceive, triggers a storage permission
 * request before the update flow runs.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.Update;
import com.garsavo.kxcloudclassroom.ui.adapter.MoreItemAdapter;
import com.garsavo.kxcloudclassroom.ui.adapter.OnItemClickLisenter;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.AppUpdate;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;
import com.garsavo.kxcloudclassroom.uitls.UiUtils;
import com.zhy.autolayout.AutoLinearLayout;

import io.reactivex.functions.Consumer;

public class MoreActivity extends BaseActivity {
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @BindView(R.id.callPhone1)
    Button callPhone1;
    @BindView(R.id.callPhone2)
    Button callPhone2;
    @BindView(R.id.myDown)
    AutoLinearLayout myDown;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_more);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setLinearLayoutManagerVertical(recyclerView1);
        addItemDecoration(recyclerView1);
        setLinearLayoutManagerVertical(recyclerView2);
        addItemDecoration(recyclerView2);

        String[] item1Texts = UiUtils.getStringArray(R.array.more_item1);
        String[] item1StudentTexts = UiUtils.getStringArray(R.array.more_item1_student);
        int[] item1Images = new int[]{R.mipmap.icon_mianfei_1, R.mipmap.icon_edit, R.mipmap.icon_login_phone};
        // The non-type-1 icon array drops the first icon, matching the two-row click mapping in
        // the else branch below.
        int[] item1StudentImages = new int[]{R.mipmap.icon_edit, R.mipmap.icon_login_phone};

        // User type 1 gets the extra first row, so every later row sits one position further down
        // than in the other branch: password change is position 1 here and 0 there.
        if (SPUtils.getUser().getUserType() == 1) {
            MoreItemAdapter adapter1 = new MoreItemAdapter(item1Images, item1Texts);
            recyclerView1.setAdapter(adapter1);
            adapter1.setOnItemClickLisenter(new OnItemClickLisenter() {
                @Override
                public void onClick(View v, int position) {
                    switch (position) {
                        case 0:
                            startActivity(new Intent(MoreActivity.this, ExperiencePlacesActivity.class));
                            break;
                        case 1:
                            startActivity(new Intent(MoreActivity.this, ModifyPasswordActivity.class));
                            break;
                        case 2:
                            startActivity(new Intent(MoreActivity.this, ModifyPhoneStep1Activity.class));
                            break;
                    }
                }
            });
        } else {
            MoreItemAdapter adapter1 = new MoreItemAdapter(item1StudentImages, item1StudentTexts);
            recyclerView1.setAdapter(adapter1);
            adapter1.setOnItemClickLisenter(new OnItemClickLisenter() {
                @Override
                public void onClick(View v, int position) {
                    switch (position) {
                        case 0:
                            startActivity(new Intent(MoreActivity.this, ModifyPasswordActivity.class));
                            break;
                        case 1:
                            startActivity(new Intent(MoreActivity.this, ModifyPhoneStep1Activity.class));
                            break;
                    }
                }
            });
        }


        String[] item2Texts = UiUtils.getStringArray(R.array.more_item2);
        int[] item2Images = new int[]{R.mipmap.icon_genxin_1, R.mipmap.icon_yijian_1, R.mipmap.icon_guanyu_1};
        MoreItemAdapter adapter2 = new MoreItemAdapter(item2Images, item2Texts);
        recyclerView2.setAdapter(adapter2);

        adapter2.setOnItemClickLisenter(new OnItemClickLisenter() {
            @Override
            public void onClick(View v, int position) {
                switch (position) {
                    case 0:
                        // Position 0 requests update info with type 0 in the params; the reply is
                        // handled by the one-argument onReceive, the only onReceive here with a
                        // body.
                        params.put("type", 0);
                        presenter.setType(0).update(params);
                        break;
                    case 1:
                        startActivity(new Intent(MoreActivity.this, FeedbackActivity.class));
                        break;
                    case 2:
                        Intent in = new Intent(MoreActivity.this, ExplainActivity.class);
                        in.putExtra("type", 5);
                        startActivity(in);
                        break;
                }
            }
        });

        // The agent button is shown only when the stored user has an agent number; the official
        // button is always shown and instead reports a missing number when clicked.
        String agentPhone = SPUtils.getUser().getAgentPhone();
        if (TextUtils.isEmpty(agentPhone)) {
            callPhone2.setVisibility(View.GONE);
        } else {
            callPhone2.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.callPhone1, R.id.callPhone2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.callPhone1://官方电话
                // Numbers are read from the stored user at click time rather than kept from setup.
                String officialPhone = SPUtils.getUser().getOfficialPhone();
                if (TextUtils.isEmpty(officialPhone)) {
                    AppToast.makeToast("抱歉，暂未配置官方电话");
                    return;
                }
                CommonUtils.callPhone(this, officialPhone);
                break;
            case R.id.callPhone2://代理商电话
                String agentPhone = SPUtils.getUser().getAgentPhone();
                if (TextUtils.isEmpty(agentPhone)) {
                    AppToast.makeToast("抱歉，暂未代理商电话");
                    return;
                }
                CommonUtils.callPhone(this, agentPhone);
                break;
        }
    }


    @Override
    public void onReceive(Object data) {
        BaseResponse response = (BaseResponse) data;
        // Round-trips the response's data through JSON so that whatever object it was parsed into
        // is mapped onto the Update fields.
        String json = new Gson().toJson(response.getData());
        final Update update = new Gson().fromJson(json, Update.class);

        // Storage access is requested before the update starts; the consumer receives true only
        // when both permissions are granted, and a refusal shows the permissions dialog instead.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                .WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            AppUpdate.update(MoreActivity.this, true, update);
                        } else {
                            showPermissionsDialog();
                        }
                    }
                });
    }

    @Override
    public void onReceive(Object data, int type) {

    }

    @OnClick(R.id.myDown)
    public void onViewClicked() {
        // Opened without extras, so the download screen only lists existing records and adds none.
        startActivity(new Intent(this, MyDownLoadActivity.class));
    }
}
