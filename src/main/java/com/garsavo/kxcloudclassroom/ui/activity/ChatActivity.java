/*
 * Shows one Hyphenate conversation in a list and rebuilds that list from the SDK whenever
 * something changes: at start, after each send, and on every EventNewMsg. loadMessages clears the
 * shared list, copies in the messages the conversation currently holds, marks them read and
 * scrolls to the last one. Sending builds a text message, marks it as a group message when needed,
 * and then reloads. The EventBus registration made in setContentView is paired with the
 * unregistration in onDestroy.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.EventNewMsg;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.Constants;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天：与"userId"（单聊）或群组（EXTRA_CHAT_TYPE 为 CHATTYPE_GROUP）的会话，显示消息并发送文字
 */
public class ChatActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.etContent)
    EditText etContent;
    private String toChatUsername;
    private boolean isGroup;
    /**
     * This list is shared with the adapter; loadMessages refills it in place, so the adapter keeps
     * the same list object.
     */
    private List<EMMessage> mMessages = new ArrayList<>();
    private BaseQuickAdapter<EMMessage, BaseViewHolder> adapter;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        toChatUsername = getIntent().getStringExtra(Constants.CHAT.EXTRA_USER_ID);
        // A missing extra or any chat type other than CHATTYPE_GROUP is treated as a single chat.
        isGroup = getIntent().getIntExtra(Constants.CHAT.EXTRA_CHAT_TYPE, Constants.CHAT.CHATTYPE_SINGLE) == Constants.CHAT.CHATTYPE_GROUP;
        String title = getIntent().getStringExtra("to_username");
        // Falls back to the user id when no display name was passed.
        titleBar.setPageTitleText(TextUtils.isEmpty(title) ? toChatUsername : title);

        setLinearLayoutManagerVertical(recyclerView);
        adapter = new BaseQuickAdapter<EMMessage, BaseViewHolder>(R.layout.item_chat, mMessages) {
            @Override
            protected void convert(BaseViewHolder helper, EMMessage item) {
                TextView tvMessage = helper.getView(R.id.tvMessage);
                tvMessage.setText(item.getBody().getMessage());
                // 自己发的消息靠右
                tvMessage.setGravity(item.getFrom().equals(EMClient.getInstance().getCurrentUser()) ? Gravity.END : Gravity.START);
            }
        };
        recyclerView.setAdapter(adapter);
        loadMessages();
    }

    private void loadMessages() {
        mMessages.clear();
        // The null check covers an id that has no conversation yet; in that case the list stays
        // empty.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        if (conversation != null) {
            mMessages.addAll(conversation.getAllMessages());
            // Marking all messages read on every reload means messages that arrive while the
            // screen is open count as read at once.
            conversation.markAllMessagesAsRead();
        }
        adapter.notifyDataSetChanged();
        // Scrolling is skipped on an empty list, where size() - 1 would be -1.
        if (!mMessages.isEmpty()) {
            recyclerView.scrollToPosition(mMessages.size() - 1);
        }
    }

    @OnClick(R.id.btnSend)
    public void onViewClicked() {
        // The text is not trimmed, so a message made only of spaces is still sent.
        String content = etContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (isGroup) {
            // Without GroupChat, the message would go to toChatUsername as a single chat.
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        try {
            // On success the input is cleared and the list is reloaded; a HyphenateException
            // leaves the typed text in place for another try.
            EMClient.getInstance().chatManager().sendMessage(message);
            etContent.setText("");
            loadMessages();
        } catch (HyphenateException e) {
            AppToast.makeToast("发送失败");
        }
    }

    /**
     * MAIN mode delivers the event on the main thread, which loadMessages needs because it touches
     * the adapter and the RecyclerView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(EventNewMsg msg) {
        loadMessages();
    }

    @Override
    public void onReceive(Object data) {

    }

    @Override
    public void onReceive(Object data, int type) {

    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
