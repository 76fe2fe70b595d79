package com.garsavo.kxcloudclassroom.uitls;

import android.text.TextUtils;

import com.garsavo.kxcloudclassroom.App;
import com.garsavo.kxcloudclassroom.bean.EventNewFriendRequest;
import com.garsavo.kxcloudclassroom.bean.EventNewMsg;
import com.garsavo.kxcloudclassroom.bean.InviteMessage;
import com.garsavo.kxcloudclassroom.db.InviteMessgeDao;
import com.garsavo.kxcloudclassroom.db.UserDao;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.socks.library.KLog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's side of the chat client: the current user's profile, the local contacts, and the
 * friend requests that the chat client hands in, kept by InviteMessgeDao.
 */
public class KXCloudHelper {

    private static KXCloudHelper instance;
    private UserProfileManager userProManager;

    private KXCloudHelper() {
    }

    public synchronized static KXCloudHelper getInstance() {
        if (instance == null) {
            instance = new KXCloudHelper();
        }
        return instance;
    }

    /**
     * Stores each friend request that arrives and tells the screens of it.
     */
    public void init() {
        EMClient.getInstance().contactManager().setContactListener(new EMContactListener() {
            @Override
            public void onContactInvited(String username, String reason) {
                KLog.e("收到好友邀请：" + username);
                InviteMessage msg = new InviteMessage();
                msg.setFrom(username);
                msg.setTime(System.currentTimeMillis());
                msg.setReason(reason);
                msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
                new InviteMessgeDao(App.getContext()).saveMessage(msg);
                SPUtils.putNewFriendsPoint(true);
                EventBus.getDefault().post(new EventNewFriendRequest());
            }
        });
        // The message tab, the chat list and the chat screen refresh on EventNewMsg.
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                EventBus.getDefault().post(new EventNewMsg());
            }
        });
    }

    public synchronized UserProfileManager getUserProfileManager() {
        if (userProManager == null) {
            userProManager = new UserProfileManager();
        }
        return userProManager;
    }

    public void setCurrentUserName(String username) {
        SPUtils.put("currentUserName", username);
    }

    /**
     * 本地联系人, or null when userName is not a contact.
     */
    public EaseUser getContact(String userName) {
        return new UserDao(App.getContext()).getContact(userName);
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * The current user's nickname and avatar as the chat shows them.
     */
    public static class UserProfileManager {

        public void updateCurrentUserNickName(String nickName) {
            SPUtils.put("currentUserNick", nickName);
        }

        public void setCurrentUserAvatar(String avatar) {
            SPUtils.put("currentUserAvatar", TextUtils.isEmpty(avatar) ? "" : avatar);
        }
    }
}
