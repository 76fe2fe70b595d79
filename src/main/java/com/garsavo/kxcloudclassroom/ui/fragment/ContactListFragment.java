/*
 * Extends the chat SDK's contact list by placing its view under a header with a new-friends entry
 * and a class-group entry. The new-friends entry carries a red dot stored in SPUtils. EventBus
 * registration lasts from onCreate to onDestroy. A posted contacts Map is saved one contact at a
 * time into UserDao, handed to the base list and redrawn. An EventNewFriendRequest shows the dot.
 */
package com.garsavo.kxcloudclassroom.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseContactListFragment;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.EventNewFriendRequest;
import com.garsavo.kxcloudclassroom.db.UserDao;
import com.garsavo.kxcloudclassroom.ui.activity.ClassGroupActivity;
import com.garsavo.kxcloudclassroom.ui.activity.NewFriendsMsgActivity;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息页的“通讯录”：新的朋友、班级群和好友列表。好友资料由MessageFragment查询后以Map发来，并存入UserDao。
 */
public class ContactListFragment extends EaseContactListFragment {

    private View pointNewFriends;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.fragment_contact_list, container, false);
        // The base fragment's view fills the rest of the vertical layout below the header entries.
        layout.addView(super.onCreateView(inflater, container, savedInstanceState),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pointNewFriends = layout.findViewById(R.id.pointNewFriends);
        // The dot's first state comes from the stored flag, so a request that arrived while this
        // view did not exist still shows.
        pointNewFriends.setVisibility(SPUtils.getNewFriendsPoint() ? View.VISIBLE : View.GONE);
        layout.findViewById(R.id.btnNewFriends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared and the dot hidden before leaving, so returning does not
                // show the dot again.
                SPUtils.putNewFriendsPoint(false);
                pointNewFriends.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), NewFriendsMsgActivity.class));
            }
        });
        layout.findViewById(R.id.btnClassGroup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ClassGroupActivity.class));
            }
        });
        return layout;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(Map<String, EaseUser> contacts) {
        // Every contact is written before setContactsMap, so the database already holds them when
        // subscribers with lower priority receive the same Map.
        UserDao userDao = new UserDao(getActivity());
        for (EaseUser contact : contacts.values()) {
            userDao.saveContact(contact);
        }
        setContactsMap(contacts);
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(EventNewFriendRequest request) {
        // Registration happens in onCreate, so this event can arrive before onCreateView has set
        // pointNewFriends.
        if (pointNewFriends != null) {
            pointNewFriends.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
