/*
 * Shows whether the stored user has bound each of four third-party accounts (Weibo, QQ, WeChat and
 * bindZf), and lets the user bind or unbind one. Tapping an unbound row starts Umeng platform
 * authorization. The auth listener then sends the returned uid to the presenter's bindThird,
 * tagged TYPE_BIND. Tapping a bound row asks for confirmation and then calls unbindThird, tagged
 * TYPE_UNBIND. Both results come back through onReceive(data, type), which rewrites the row text
 * and the matching user field, saves the user and redraws that row. The thirdType field, set on
 * each tap, links the tap to the later asynchronous result.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.socks.library.KLog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.User;
import com.garsavo.kxcloudclassroom.ui.adapter.EditItemAdapter;
import com.garsavo.kxcloudclassroom.ui.adapter.OnItemClickLisenter;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;
import com.garsavo.kxcloudclassroom.uitls.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThridInfosActivity extends BaseActivity {

    private EditItemAdapter adapter;
    private List<String> mData;
    /**
     * Tags passed to presenter.setType so that onReceive(data, type) can tell a bind result from
     * an unbind result.
     */
    private static final int TYPE_BIND = 2;//绑定第三方
    private static final int TYPE_UNBIND = 3;//解绑第三方

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Row index of the last tap, 0 to 3, sent to the server as "thirdType" and reused when the
     * asynchronous result arrives.
     */
    private int thirdType;
    /**
     * Created in initData, shown while authorization runs and closed by each listener callback or
     * by onActivityResult.
     */
    private ProgressDialog dialog;
    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_thrid_infos);
        ButterKnife.bind(this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog is closed before the result is forwarded to UMShareAPI, which needs it to
        // finish the authorization flow and call authListener.
        if (dialog.isShowing())
        dialog.dismiss();
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
    }
    @Override
    protected void initData() {

        dialog = new ProgressDialog(this);
        dialog.setMessage("正在处理...");
        setLinearLayoutManagerVertical(recyclerView);
        addItemDecoration(recyclerView);
        // The label order must match the order of mData and the position switches below: Weibo,
        // QQ, WeChat, then bindZf.
        String[] leftText = UiUtils.getStringArray(R.array.persion_data_thrid);

        mData = new ArrayList<>();
        User user = SPUtils.getUser();
        String bindWeibo = user.getBindWeibo();
        String bindQQ = user.getBindQQ();
        String bindWX = user.getBindWX();
        String bindZf = user.getBindZf();
        // Any non-empty stored value counts as bound. onReceive stores "已绑定" after a bind and ""
        // after an unbind, so a later initData reads the same state.
        if (TextUtils.isEmpty(bindWeibo)){
            bindWeibo = "未绑定";
        }else{
            bindWeibo = "已绑定";
        }
        if (TextUtils.isEmpty(bindQQ)){
            bindQQ = "未绑定";
        }else{
            bindQQ = "已绑定";
        }
        if (TextUtils.isEmpty(bindWX)){
            bindWX = "未绑定";
        }else{
            bindWX = "已绑定";
        }
        if (TextUtils.isEmpty(bindZf)){
            bindZf = "未绑定";
        }else{
            bindZf = "已绑定";
        }

        mData.add(bindWeibo);
        mData.add(bindQQ);
        mData.add(bindWX);
        mData.add(bindZf);
        adapter = new EditItemAdapter(this, leftText, mData);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickLisenter(new OnItemClickLisenter() {
            @Override
            public void onClick(View view, final int position) {

                // The exact row text decides between binding and unbinding, so it must match the
                // strings written in onReceive.
                String text = mData.get(position);
                thirdType = position;
                if (TextUtils.equals(text, "未绑定")) {
                    switch (position) {
                        case 0:
                            UMShareAPI.get(ThridInfosActivity.this).getPlatformInfo(ThridInfosActivity.this, SHARE_MEDIA.SINA, authListener);
                            break;
                        case 1:
                            UMShareAPI.get(ThridInfosActivity.this).getPlatformInfo(ThridInfosActivity.this, SHARE_MEDIA.QQ, authListener);
                            break;
                        case 2:
                            UMShareAPI.get(ThridInfosActivity.this).getPlatformInfo(ThridInfosActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                            break;
                        // Position 3 starts no authorization, so tapping that row while it is
                        // unbound does nothing.
                        case 3:
                            break;
                    }
                } else {

                    new AlertDialog.Builder(ThridInfosActivity.this)
                            .setTitle("提示").setMessage("是否确认解除账号绑定？")
                            .setNegativeButton(UiUtils.getString(R.string.text_cancle), null)
                            .setPositiveButton(UiUtils.getString(R.string.text_sure), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The shared params map is cleared so that keys from earlier
                                    // requests are not sent with the unbind call. The bind path
                                    // builds its own map instead.
                                    params.clear();
                                    params.put("thirdType", thirdType);
                                    presenter.setType(TYPE_UNBIND).unbindThird(params);
                                }
                            }).show();
                }
            }
        });
    }


    @Override
    public void onReceive(Object data) {

    }

    @Override
    public void onReceive(Object data, int type) {
        KLog.e("------------");
        User user = SPUtils.getUser();
        switch (type){
            case TYPE_BIND:
                // Removing and re-adding at the same index replaces the text in place. This keeps
                // the list at four entries, so row positions stay aligned with thirdType.
                mData.remove(thirdType);
                mData.add(thirdType,"已绑定");
                switch (thirdType) {
                    case 0:
                        user.setBindWeibo("已绑定");
                        break;
                    case 1:
                        user.setBindQQ("已绑定");
                        break;
                    case 2:
                        user.setBindWX("已绑定");
                        break;
                    case 3:
                        user.setBindZf("已绑定");
                        break;
                }
                break;
            case TYPE_UNBIND:
                mData.remove(thirdType);
                mData.add(thirdType,"未绑定");
                switch (thirdType) {
                    case 0:
                        user.setBindWeibo("");
                        break;
                    case 1:
                        user.setBindQQ("");
                        break;
                    case 2:
                        user.setBindWX("");
                        break;
                    case 3:
                        user.setBindZf("");
                        break;
                }
                break;
        }
        //设置本地数据
        SPUtils.putUser(user);
        // Only the changed row is redrawn. For example, unbinding QQ updates index 1.
        adapter.notifyItemChanged(thirdType);
    }

    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // The progress dialog stays up until onComplete, onError or onCancel closes it.
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            SocializeUtils.safeCloseDialog(dialog);
            Map<String,Object> mParams = new HashMap<>();
            mParams.put("thirdType",thirdType);
            // The platform's "uid" becomes thirdId. If the map has no "uid" key, null is sent.
            mParams.put("thirdId",data.get("uid"));
            presenter.setType(TYPE_BIND).bindThird(mParams);

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            AppToast.makeToast("失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            SocializeUtils.safeCloseDialog(dialog);
            AppToast.makeToast("取消了");
        }
    };

}
