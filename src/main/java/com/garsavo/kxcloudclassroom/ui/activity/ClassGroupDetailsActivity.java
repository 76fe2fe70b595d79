/*
 * Lists the members of one class group and lets the user leave or dissolve it. initData reads the
 * extras and puts classId into the shared params. A background thread then pages the group's
 * member ids from the EMClient SDK, stores them in params as userIds and, back on the UI thread,
 * asks the presenter for their profiles. onReceive(Object, int) branches on the request type. For
 * the member list it builds the adapter and its per-row buttons. For sign-out it shows the
 * message, posts EventCloseChooseContact and finishes. The right-hand title-bar label picks which
 * confirmation dialog appears, but both dialogs send the same signOutClass request.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.PhoneUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.exceptions.HyphenateException;
import com.socks.library.KLog;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.EventCloseChooseContact;
import com.garsavo.kxcloudclassroom.bean.SearchUser;
import com.garsavo.kxcloudclassroom.ui.adapter.ClassGroupDetailsAdapter;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClassGroupDetailsActivity extends BaseActivity {

    /**
     * Request codes passed to presenter.setType; each comes back as the type argument of
     * onReceive(Object, int).
     */
    private static final int TYPE_SIGN_OUT = 0x1;
    private static final int TYPE_STUDENT_LIST = 0x2;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Becomes true only when classTeacher is 1, and is handed to the adapter once the member list
     * arrives.
     */
    private boolean isShowCheck = false;
    private String groupId;
    private int gradeId;
    /**
     * Filled on the worker thread, then placed in params as userIds for the profile request.
     */
    private List<String> memberList;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_class_group_details);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // The grade id becomes classId in params, which both the sign-out and member-list requests
        // send; it defaults to 0 if the extra is missing.
        gradeId = getIntent().getIntExtra("id", 0);
        final String title = getIntent().getStringExtra("title");
        groupId = getIntent().getStringExtra("groupId");
        KLog.e("--------" + groupId);
        titleBar.setPageTitleText(title);
        // Defaults to -1 when the caller sends no classTeacher, which is the case for coaching
        // classes.
        final int classTeacher = getIntent().getIntExtra("classTeacher", -1);
        params.put("classId", gradeId);
        // Any value other than -1, 0 or 1 leaves the right-hand text and isShowCheck unchanged.
        switch (classTeacher) {
            case -1:
                titleBar.setPageRightText("解散该班");
                break;
            case 0:
                titleBar.setPageRightText("退出该班");
                break;
            case 1:
                titleBar.setPageRightText("退出该班");
                isShowCheck = true;
                break;
        }
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch is chosen by reading the label back from the view, so it depends on
                // the exact strings set in the switch above; any other label, including the -1
                // one, takes the else branch.
                TextView rightTextView = (TextView) titleBar.getRightTextView();
                final String rightText = rightTextView.getText().toString();
                if (rightText.equals("退出该班")) {
                    new AlertDialog.Builder(ClassGroupDetailsActivity.this).setTitle(rightText).setMessage("确定退出该班吗？").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Tagged TYPE_SIGN_OUT, so the reply goes to the sign-out case in
                            // onReceive.
                            presenter.setType(TYPE_SIGN_OUT).signOutClass(params);
                        }
                    }).show();
                } else {
                    new AlertDialog.Builder(ClassGroupDetailsActivity.this).setTitle(rightText).setMessage("确定解散该辅导班吗？").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.setType(TYPE_SIGN_OUT).signOutClass(params);
                        }
                    }).show();
                }
            }
        });
        setLinearLayoutManagerVertical(recyclerView);
        addItemDecoration(recyclerView);
        // fetchGroupMembers is a blocking SDK call that throws HyphenateException, so the paging
        // runs on its own thread and hands results back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                memberList = new ArrayList<>();
                EMCursorResult<String> result = null;
                try {
                    // Page through the group members, skipping ids ending in "_1"
                    do {
                        // The first call passes an empty cursor, and each later call passes the
                        // cursor from the previous page; a page holds up to 20 ids.
                        result = EMClient.getInstance().groupManager().fetchGroupMembers(groupId, result != null ? result.getCursor() : "", 20);
                        List<String> data = result.getData();
                        for (String userId : data) {
                            if (!userId.endsWith("_1")) {
                                memberList.add(userId);
                            }
                        }
                        // Sorting and storing after every page means params always holds the whole
                        // sorted list gathered so far; the profile request sends the value stored
                        // after the last page.
                        Collections.sort(memberList);
                        params.put("userIds", memberList);
                    } while (!TextUtils.isEmpty(result.getCursor()) && result.getData().size() == 20);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The reply comes back as TYPE_STUDENT_LIST; the string is the
                            // progress message shown while the request runs.
                            presenter.setType(TYPE_STUDENT_LIST).friendsList("正在获取数据...", params);
                        }
                    });
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure no profile request is made, so the list stays empty and
                            // only the error message appears.
                            AppToast.makeToast(e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Left empty; every request from this screen is tagged with a type and handled by the overload
     * below.
     */
    @Override
    public void onReceive(Object data) {

    }

    @Override
    public void onReceive(Object data, int type) {
        final BaseResponse response = (BaseResponse) data;
        switch (type) {
            case TYPE_SIGN_OUT:
                AppToast.makeToast(response.getMsg());
                // ClassGroupActivity listens for this event and reloads its class lists, so it
                // shows the change once this screen finishes.
                EventBus.getDefault().post(new EventCloseChooseContact());
                finish();
                break;
            case TYPE_STUDENT_LIST:
                String json = new Gson().toJson(response.getData());
                // The same JSON round trip as in ClassGroupActivity, this time producing a typed
                // SearchUser.
                SearchUser searchUser = new Gson().fromJson(json, SearchUser.class);
                final List<SearchUser.UserInfoListBean> userInfoList = searchUser.getUserInfoList();
                final ClassGroupDetailsAdapter adapter = new ClassGroupDetailsAdapter(R.layout.item_class_group_details, userInfoList);
                recyclerView.setAdapter(adapter);
                // isShowCheck is already fixed by this point, because initData sets it before the
                // member fetch starts.
                adapter.setShowCheck(isShowCheck);
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                        switch (view.getId()) {
                            case R.id.btnSendMsg:
                                Intent intent = new Intent(ClassGroupDetailsActivity.this, ChatActivity.class);
                                // The chat id is the user id with "_0" appended, so user 42
                                // becomes "42_0".
                                String userId = new StringBuffer().append(userInfoList.get(position).getUserId()).append("_").append("0").toString();
                                intent.putExtra("userId", userId);
                                intent.putExtra("userName", userInfoList.get(position).getUserName());
                                intent.putExtra("to_headportrait", userInfoList.get(position).getPhotoUrl());
                                intent.putExtra("to_username", userInfoList.get(position).getUserName());
                                KLog.e("to_username" + "-----" + userInfoList.get(position).getUserName());
                                startActivity(intent);
                                break;
                            case R.id.btnCheckRecord:
                                Intent intent1 = new Intent(ClassGroupDetailsActivity.this, CheckRecordsActivity.class);
                                // Check records get the plain user id, without the suffix that the
                                // chat screen uses.
                                intent1.putExtra("userId", userInfoList.get(position).getUserId());
                                startActivity(intent1);
                                break;
                            case R.id.btnCallPhone:
                                new AlertDialog.Builder(ClassGroupDetailsActivity.this)
                                        .setMessage("是否拨打家长电话")
                                        .setTitle("拨打电话")
                                        .setNegativeButton("取消", null)
                                        .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // getParentPhone() must not be null here, because
                                                // isEmpty is called on it directly; an empty number
                                                // shows a message instead of placing a call.
                                                if (!userInfoList.get(position).getParentPhone().isEmpty()) {
                                                    // The call is placed only if CALL_PHONE is granted;
                                                    // a refusal opens the permission dialog from
                                                    // showPermissionsDialog.
                                                    rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
                                                            @Override
                                                            public void accept(Boolean granted) throws Exception {
                                                                if (granted) {
                                                                    PhoneUtils.call(userInfoList.get(position).getParentPhone());
                                                                }else {
                                                                    showPermissionsDialog();
                                                                }
                                                            }
                                                        });
                                                } else {
                                                    AppToast.makeToast("电话号码为空");
                                                }
                                            }
                                        }).show();
                                break;
                        }
                    }
                });
                break;
        }
    }
}
