/*
 * Builds the chat tab: a row of notification entries, each with a red dot driven by flags in
 * SPUtils, above a list of chat-SDK conversations. refresh reloads every conversation from
 * EMClient and rereads each dot flag. It runs on onResume and whenever EventBus posts an
 * EventShowPoint, an EventNewMsg or a contacts Map. Tapping an entry clears its flag and opens
 * SystemNotifyActivity with a type, except the check entry, which opens CheckRecordsActivity;
 * tapping a conversation opens ChatActivity. Registration with EventBus starts in initView and
 * ends in onDestroy.
 */
package com.garsavo.kxcloudclassroom.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.domain.EaseUser;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.EventNewMsg;
import com.garsavo.kxcloudclassroom.bean.EventShowPoint;
import com.garsavo.kxcloudclassroom.bean.User;
import com.garsavo.kxcloudclassroom.ui.activity.ChatActivity;
import com.garsavo.kxcloudclassroom.ui.activity.CheckRecordsActivity;
import com.garsavo.kxcloudclassroom.ui.activity.SystemNotifyActivity;
import com.garsavo.kxcloudclassroom.uitls.Constants;
import com.garsavo.kxcloudclassroom.uitls.KXCloudHelper;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息页的“聊天”：上方为各类通知（红点表示有新消息），下方为会话列表
 */
public class ChatListFragment extends BaseFragment {

    @BindView(R.id.pointSchool)
    View pointSchool;
    @BindView(R.id.pointTeacher)
    View pointTeacher;
    @BindView(R.id.pointSystem)
    View pointSystem;
    @BindView(R.id.pointMine)
    View pointMine;
    @BindView(R.id.pointCheck)
    View pointCheck;
    @BindView(R.id.btnMine)
    View btnMine;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Backing list shared with the adapter; refresh clears and refills it in place so the adapter
     * keeps the same reference.
     */
    private List<EMConversation> mConversations = new ArrayList<>();
    private BaseQuickAdapter<EMConversation, BaseViewHolder> adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_chat_list;
    }

    @Override
    protected void initView(View layoutView) {
        EventBus.getDefault().register(this);
        // 只有老师有“我的发布”
        User user = SPUtils.getUser();
        // A userType of 1 shows the button; a missing user or any other type hides it.
        btnMine.setVisibility(user != null && user.getUserType() == 1 ? View.VISIBLE : View.GONE);
        setLinearLayoutManagerVertical(recyclerView);
        addItemDecoration(recyclerView);
        // convert fills one row with the display name, the text of the last message and an unread
        // dot.
        adapter = new BaseQuickAdapter<EMConversation, BaseViewHolder>(R.layout.item_chat_list, mConversations) {
            @Override
            protected void convert(BaseViewHolder helper, EMConversation item) {
                helper.setText(R.id.tvName, getName(item.conversationId()))
                        .setText(R.id.tvMessage, item.getLastMessage() == null ? "" : item.getLastMessage().getBody().getMessage());
                // The dot appears for any unread count above zero.
                helper.getView(R.id.point).setVisibility(item.getUnreadMsgCount() > 0 ? View.VISIBLE : View.GONE);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position indexes mConversations directly, which matches the rows
                // because the adapter displays that same list.
                EMConversation conversation = mConversations.get(position);
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra(Constants.CHAT.EXTRA_USER_ID, conversation.conversationId());
                // Group conversations open in group mode and all others as single chats; the name
                // from getName is passed as to_username.
                intent.putExtra(Constants.CHAT.EXTRA_CHAT_TYPE, conversation.isGroup() ? Constants.CHAT.CHATTYPE_GROUP : Constants.CHAT.CHATTYPE_SINGLE);
                intent.putExtra("to_username", getName(conversation.conversationId()));
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 好友显示昵称，其他显示会话id
     */
    private String getName(String conversationId) {
        // A contact that is found but has no nickname also falls back to the id.
        EaseUser contact = KXCloudHelper.getInstance().getContact(conversationId);
        return contact == null || contact.getNickname() == null ? conversationId : contact.getNickname();
    }

    private void refresh() {
        mConversations.clear();
        // getAllConversations returns a map; only its values are kept, in the map's iteration
        // order, and nothing here sorts them.
        mConversations.addAll(EMClient.getInstance().chatManager().getAllConversations().values());
        adapter.notifyDataSetChanged();
        // The dots are reread from SPUtils on each refresh, so a flag written elsewhere shows up
        // the next time refresh runs.
        pointSchool.setVisibility(SPUtils.getNewSchoolPoint() ? View.VISIBLE : View.GONE);
        pointTeacher.setVisibility(SPUtils.getNewTeachersPoint() ? View.VISIBLE : View.GONE);
        pointSystem.setVisibility(SPUtils.getNewSystemsPoint() ? View.VISIBLE : View.GONE);
        pointMine.setVisibility(SPUtils.getNewMinePoint() ? View.VISIBLE : View.GONE);
        pointCheck.setVisibility(SPUtils.getNewCheckPoint() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @OnClick({R.id.btnSchool, R.id.btnTeacher, R.id.btnSystem, R.id.btnMine, R.id.btnCheck})
    public void onViewClicked(View view) {
        // Starts as the school type, so btnSchool only clears its flag and keeps this default.
        int type = Constants.APP.NOTIFY_SCHOOL;
        switch (view.getId()) {
            case R.id.btnSchool:
                SPUtils.putNewSchoolPoint(false);
                break;
            case R.id.btnTeacher:
                SPUtils.putNewTeacherPoint(false);
                type = Constants.APP.NOTIFY_TEACHER;
                break;
            case R.id.btnSystem:
                SPUtils.putNewSystemsPoint(false);
                type = Constants.APP.NOTIFY_SYSTEM;
                break;
            case R.id.btnMine:
                SPUtils.putNewMinePoint(false);
                type = Constants.APP.NOTIFY_OWER;
                break;
            case R.id.btnCheck:
                SPUtils.putNewCheckPoint(false);
                // The check entry opens its own screen and returns early, skipping the
                // SystemNotifyActivity launch below.
                startActivity(new Intent(getActivity(), CheckRecordsActivity.class));
                return;
        }
        // The dot just cleared stays visible until the next refresh, which onResume performs when
        // the user comes back.
        startActivity(new Intent(getActivity(), SystemNotifyActivity.class).putExtra("type", type));
    }

    /**
     * Both event handlers run on the main thread because refresh touches views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(EventShowPoint showPoint) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(EventNewMsg msg) {
        refresh();
    }

    /**
     * 好友资料到达：在ContactListFragment把它存入UserDao之后（优先级更低）按昵称重新显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = -1)
    public void onMainThread(Map<String, EaseUser> contacts) {
        // EventBus delivers to higher priorities first and the default is 0, so this runs after
        // any subscriber that declares no priority.
        refresh();
    }

    @Override
    protected void loadData(int page) {

    }

    @Override
    public void onReceive(Object data) {

    }

    @Override
    public void onReceive(Object data, int type) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView; without it EventBus would keep calling refresh
        // on a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
