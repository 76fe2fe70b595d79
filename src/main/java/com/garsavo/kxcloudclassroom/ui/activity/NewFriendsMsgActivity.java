/*
 * Lists pending friend requests from the local invite store and lets the user accept them, delete
 * them, or ignore them all. initData keeps the requests not yet agreed, in store order, and sends
 * their sender ids to the server. onReceive matches the returned names and photos to those
 * requests by position, then builds the adapter and marks the messages read. mMsgs is the list
 * behind the adapter, so each completed action removes entries from both the store and that list
 * before notifying the adapter. Accepting calls the chat SDK on a worker thread and applies the
 * removal back on the UI thread.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.socks.library.KLog;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.InviteMessage;
import com.garsavo.kxcloudclassroom.bean.SearchUser;
import com.garsavo.kxcloudclassroom.db.InviteMessgeDao;
import com.garsavo.kxcloudclassroom.ui.adapter.NewFriendsMsgAdapter;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class NewFriendsMsgActivity extends BaseActivity {
    /**
     * Local store of invite messages; entries are deleted from it by sender id.
     */
    private InviteMessgeDao dao;
    /**
     * Requests still awaiting an answer, in the same order as userIds; this is the list the
     * adapter shows.
     */
    private List<InviteMessage> mMsgs;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private NewFriendsMsgAdapter adapter;
    /**
     * Every stored message, including agreed ones that initData filters out.
     */
    private List<InviteMessage> allMsgs;
    /**
     * Sender ids sent to the server; position i holds the sender of mMsgs entry i.
     */
    private List<String> userIds;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_friends);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        userIds = new ArrayList<>();
        setLinearLayoutManagerVertical(recyclerView);
        addItemDecoration(recyclerView);
        dao = new InviteMessgeDao(this);
        allMsgs = dao.getMessagesList();
        mMsgs = new ArrayList<>();
        for (InviteMessage msg : allMsgs) {
            // Agreed requests are left out of both lists, which keeps userIds and mMsgs the same
            // length and order.
            if (msg.getStatus() != InviteMessage.InviteMesageStatus.BEAGREED) {
                userIds.add(msg.getFrom());
                mMsgs.add(msg);
            }
        }
        // With no pending requests no fetch is made, and the recycler view stays without an
        // adapter unless onReceive runs.
        if (!userIds.isEmpty()) {
            params.put("userIds", userIds);
            presenter.friendsList("正在获取数据...", params);
        }


        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(NewFriendsMsgActivity.this)
                        .setTitle("全部忽略")
                        .setMessage("是否确认全部忽略所有的好友请求")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Each pending request is deleted from the store by sender before
                                // the list is emptied; with nothing pending the confirmation does
                                // nothing.
                                if (mMsgs != null && !mMsgs.isEmpty()) {
                                    for (InviteMessage msg : mMsgs) {
                                        dao.deleteMessage(msg.getFrom());
                                    }
                                    mMsgs.clear();
                                    // No adapter yet while the names are still being fetched.
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }).show();
            }
        });
    }

    @Override
    public void onReceive(Object data) {
        BaseResponse response = (BaseResponse) data;
        // The same JSON round trip turns the untyped response data into a SearchUser.
        String json = new Gson().toJson(response.getData());
        SearchUser searchUser = new Gson().fromJson(json, SearchUser.class);
        List<SearchUser.UserInfoListBean> userInfoList = searchUser.getUserInfoList();
        // Server entries are matched to requests by position. The reply must follow the order of
        // the userIds sent; entries beyond mMsgs (emptied by ignore-all meanwhile) are skipped.
        for (int i = 0; i < userInfoList.size() && i < mMsgs.size(); i++) {
            // For example, with mMsgs [A, B] and a two-entry reply, A takes the first entry's name
            // and photo and B takes the second's; with a one-entry reply, B keeps whatever values
            // it already had.
            mMsgs.get(i).setUserName(userInfoList.get(i).getUserName());
            mMsgs.get(i).setHeadImage(userInfoList.get(i).getPhotoUrl());
        }
        // The adapter is built over mMsgs itself, so later removals from that list show up once
        // the adapter is notified.
        adapter = new NewFriendsMsgAdapter(R.layout.item_new_friends, mMsgs);
        recyclerView.setAdapter(adapter);
        //设置已读
        dao.saveUnreadMessageCount(0);
        // Only the agree button is handled; clicks on any other child id fall through the switch
        // unchanged.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.btnAgree:
                        //接受好友请求
                        // The request is taken at the tap: others may go while it is accepted.
                        final InviteMessage msg = mMsgs.get(position);
                        new AlertDialog.Builder(NewFriendsMsgActivity.this)
                                .setMessage("确认接受")
                                .setNegativeButton(UiUtils.getString(R.string.cancel), null)
                                .setPositiveButton(UiUtils.getString(R.string.text_sure), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The SDK accept call runs on a new thread because it may
                                        // block on the network, and it throws HyphenateException
                                        // on failure.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    EMClient.getInstance().contactManager().acceptInvitation(msg.getFrom());
                                                    // List and adapter changes are posted back to the UI
                                                    // thread, since this Runnable runs on the worker
                                                    // thread.
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Found again by the request itself, as
                                                            // positions may have moved (or it may have
                                                            // been deleted) meanwhile.
                                                            dao.deleteMessage(msg.getFrom());
                                                            int index = mMsgs.indexOf(msg);
                                                            if (index >= 0) {
                                                                mMsgs.remove(index);
                                                                adapter.notifyItemRemoved(index);
                                                            }
                                                        }
                                                    });
                                                } catch (HyphenateException e) {
                                                    // On failure the error is only logged, and the
                                                    // request stays in both the store and the list.
                                                    e.printStackTrace();
                                                    KLog.e("同意失败：" + e.getMessage());
                                                    KLog.e("同意失败：" + e.getErrorCode());
                                                    KLog.e("同意失败：" + e.getLocalizedMessage());
                                                }
                                            }
                                        }).start();
                                    }
                                }).show();
                        break;
                }
            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final BaseQuickAdapter adapter, View view, final int position) {
                // Captured at the long press so the confirmation deletes this request even if
                // positions shift before the user confirms.
                final InviteMessage msg = mMsgs.get(position);
                new AlertDialog.Builder(NewFriendsMsgActivity.this)
                        .setMessage("删除该条好友请求")
                        .setNegativeButton(UiUtils.getString(R.string.cancel), null)
                        .setPositiveButton(UiUtils.getString(R.string.text_sure), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removes the request from the store by sender, then from the list
                                // where it now stands (an accept may have moved or removed it).
                                dao.deleteMessage(msg.getFrom());
                                int index = mMsgs.indexOf(msg);
                                if (index >= 0) {
                                    mMsgs.remove(index);
                                    adapter.notifyItemRemoved(index);
                                }
                            }
                        }).show();
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    @Override
    public void onReceive(Object data, int type) {

    }


}
