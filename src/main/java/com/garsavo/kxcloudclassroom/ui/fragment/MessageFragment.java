/*
 * Runs the messages tab: a two-page pager for chat history and contacts, plus unread tracking. On
 * creation and each time the tab is shown again, it asks the presenter for message counts. It
 * compares them with the stored counts and sets a "new" flag per category in SPUtils whenever a
 * count rose, then posts EventShowPoint. The contacts page pulls Hyphenate contact ids on a worker
 * thread and sends them to the server. Matching server profiles are turned into EaseUser entries
 * and posted on EventBus. An EventNewMsg puts a dot on the chat tab unless that tab is the one
 * selected.
 */
package com.garsavo.kxcloudclassroom.ui.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseContactListFragment;
import com.hyphenate.exceptions.HyphenateException;
import com.socks.library.KLog;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.EventNewMsg;
import com.garsavo.kxcloudclassroom.bean.EventShowPoint;
import com.garsavo.kxcloudclassroom.bean.MessageCount;
import com.garsavo.kxcloudclassroom.bean.SearchUser;
import com.garsavo.kxcloudclassroom.bean.User;
import com.garsavo.kxcloudclassroom.ui.activity.ChatActivity;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import q.rorbin.badgeview.QBadgeView;

public class MessageFragment extends BaseFragment {


    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * A single badge view is created in initView. It is bound to the chat tab's view when a
     * message arrives.
     */
    QBadgeView qBadgeView;
    /**
     * This holds the index of the selected tab. onMainThread uses it to skip the badge while the
     * chat tab (0) is showing.
     */
    private  int mPosition=0;
    /**
     * This type tags the message-count request, so onReceive(Object, int) knows which response it
     * got.
     */
    private static final int TYPE_MESSAGE = 1;
    private ContactListFragment contactListFragment;
    /**
     * These are Hyphenate contact ids filled by getContacts. They are also matched against server
     * profiles in onReceive.
     */
    private List<String> userIds=new ArrayList<>();//通讯录的id

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void loadData(int page) {
    }

    @Override
    protected void initView(View layoutView) {
        // Registration happens here, and the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        qBadgeView = new QBadgeView(getActivity());
        // Child fragment manager, because the pages are nested inside this fragment.
        viewPager.setAdapter(new MessagePagerAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
               int position = tab.getPosition();
                mPosition=position;
                // Selecting the chat tab clears its badge, with animation.
                if(position==0){
                    qBadgeView.hide(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

         // This is the first unread-count request, and onHiddenChanged repeats it whenever the tab
         // becomes visible.
         presenter.setType(TYPE_MESSAGE).messageCount(params);
    }

    @Override
    public void onReceive(Object data) {
        // This handles the friendsList response. The data is re-serialised to JSON so Gson can map
        // it into SearchUser.
        BaseResponse response = (BaseResponse) data;
        String json = new Gson().toJson(response.getData());
        KLog.e("获取联系人信息："+json);
        SearchUser searchUser = new Gson().fromJson(json, SearchUser.class);
        Map<String,EaseUser> contacts = new HashMap<String, EaseUser>();
        List<SearchUser.UserInfoListBean> userInfoList = searchUser.getUserInfoList();
        for (int i = 0; i < userInfoList.size(); i++) {
            SearchUser.UserInfoListBean listBean = userInfoList.get(i);
            for (int j = 0; j < userIds.size(); j++) {
                // A contact id matches when it starts with the server userId plus "_". For
                // example, userId 42 matches "42_abc" but not "420_x". Each id that matches is
                // keyed by its full Hyphenate id.
                if(userIds.get(j).startsWith(listBean.getUserId() + "_")){
                    EaseUser easeUser = new EaseUser(userIds.get(j));
                    easeUser.setNickname(listBean.getUserName());
                    easeUser.setAvatar(listBean.getPhotoUrl());
                    contacts.put(userIds.get(j),easeUser);
                }
            }
        }

       // The nickname and avatar map is published for any subscriber to apply to the contact list.
       EventBus.getDefault().post(contacts);
    }

    @Override
    public void onReceive(Object data, int type) {
        BaseResponse response = (BaseResponse) data;
        String json = new Gson().toJson(response.getData());

        switch (type) {
            case TYPE_MESSAGE:
                // The previous counts must be read before putMessageCount overwrites them, or
                // every comparison would be against the new values.
                MessageCount lastMsgCount = SPUtils.getMessageCount();
                MessageCount messageCount = new Gson().fromJson(json, MessageCount.class);
                User user = SPUtils.getUser();
                SPUtils.putMessageCount(user,messageCount);
                int systemMsg = messageCount.getSystemMsg();
                int schoolMsg = messageCount.getSchoolMsg();
                int teacherMsg = messageCount.getTeacherMsg();
                int mineMsg = messageCount.getMineMsg();
                int checkMsg = messageCount.getCheckMsg();
                // With no earlier counts, any positive count sets that category's flag. For
                // example, systemMsg 2 sets the system flag.
                if (lastMsgCount==null){
                    if(systemMsg>0)
                    SPUtils.putNewSystemsPoint(true);
                    if(schoolMsg>0)
                        SPUtils.putNewSchoolPoint(true);
                    if(teacherMsg>0)
                        SPUtils.putNewTeacherPoint(true);
                    if(mineMsg>0)
                        SPUtils.putNewMinePoint(true);
                    if(checkMsg>0)
                        SPUtils.putNewCheckPoint(true);
                }else {
                    // Otherwise a flag is set only when a count rose. For example, 3 to 5 sets it,
                    // but 5 to 5 or 5 to 4 does not. Flags are only ever set here, never cleared.
                    if(messageCount.getSystemMsg()>lastMsgCount.getSystemMsg())
                        SPUtils.putNewSystemsPoint(true);
                    if(messageCount.getSchoolMsg()>lastMsgCount.getSchoolMsg())
                        SPUtils.putNewSchoolPoint(true);
                    if(messageCount.getTeacherMsg()>lastMsgCount.getTeacherMsg())
                        SPUtils.putNewTeacherPoint(true);
                    if(messageCount.getMineMsg()>lastMsgCount.getMineMsg())
                        SPUtils.putNewMinePoint(true);
                    if(messageCount.getCheckMsg()>lastMsgCount.getCheckMsg())
                        SPUtils.putNewCheckPoint(true);
                }
                // This event tells listeners to re-read the flags, even when no flag changed.
                EventBus.getDefault().post(new EventShowPoint());
                break;
        }
    }

    @Override
    public void onError(Throwable throwable, int type) {

    }

    class MessagePagerAdapter extends FragmentPagerAdapter {
        /**
         * Two titles give getCount 2, so crateFragment only ever sees positions 0 and 1.
         */
        private String[] tabTitles = new String[]{"聊天", "通讯录"};

        public MessagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return crateFragment(position);
        }


        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    //更新红点处理

    @Subscribe
    public void onMainThread(EventNewMsg msg) {
        // The badge is touched only on the UI thread, whatever thread posted the event.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                KLog.e("接收到新消息");
                //获取屏幕宽高
                if (mPosition==0){
                    KLog.e("不显示红点");
                }else {
                    // Each of the two tabs is half the screen wide, and the dot sits at two thirds
                    // of that. For example, 1080 px gives 540, then 540*2/3 = 360 in integer math.
                    int scrrenWith = CommonUtils.getScrrenWith(getActivity());
                    int offsetX = scrrenWith/2;//获取每项的宽度
                    offsetX=offsetX*2/3;

                    KLog.e("---------------offsetX:"+offsetX);
                    // This targets the first child of the tab strip, which is the chat tab's view.
                    // A badge number of -1 makes QBadgeView draw a plain dot, not a count.
                    qBadgeView.bindTarget(((ViewGroup) tabLayout.getChildAt(0)).getChildAt(0))
                            .setBadgeNumber(-1);
                    qBadgeView.setBadgeGravity(Gravity.START | Gravity.TOP);
                    // The offset is measured from the top-left corner of the chat tab. The false
                    // argument means the values are pixels.
                    qBadgeView.setGravityOffset(offsetX,10,false);
                }
            }
        });

    }

    //创建fragent
    private Fragment crateFragment(int position) {
        // Positions outside 0 and 1 return null, but getCount never asks for them.
        Fragment fragment=null;
        switch (position){

            case 0://聊天记录
                fragment = new ChatListFragment();
                break;
            case 1://通讯录
                // The contacts page is kept in a field and its data fetch starts the moment the
                // pager creates it. Each call builds a new page and starts a new fetch.
                contactListFragment=new ContactListFragment();
                getContacts();
                contactListFragment.setContactListItemClickListener(new EaseContactListFragment.EaseContactListItemClickListener() {
                    @Override
                    public void onListItemClicked(EaseUser user) {
                        // The chat screen gets the contact's Hyphenate id, avatar and nickname as
                        // extras.
                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                        intent.putExtra("userId", user.getUsername());
                        intent.putExtra("to_headportrait", user.getAvatar());
                        intent.putExtra("to_username", user.getNickname());
                        KLog.e("to_username-----"+user.getNickname());

                        startActivity(intent);
                    }
                });
                fragment = contactListFragment;
                break;
           default:
                break;


        }

        return fragment;
    }



    /**
     * 获取所有联系人
     */
    private void getContacts() {
        KLog.e("获取联系人----");
        // Fetching the contact list from the server blocks, so it runs on a new thread, not the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<String> contactsFromServer = EMClient.getInstance().contactManager().getAllContactsFromServer();
                    KLog.e("contactsFromServer---" + contactsFromServer.size());
                    for (String s : contactsFromServer) {
                        userIds.add(s);
                    }
                    // The userIds list itself is placed in params and then sorted in place.
                    params.put("userIds",userIds);
                    Collections.sort(userIds);
                    KLog.e("userIds------" + String.valueOf(userIds));
                    // The friends request is skipped when there are no contacts. setType(0) keeps
                    // its reply from being treated as TYPE_MESSAGE.
                    if (!userIds.isEmpty()) {
                        presenter.setType(0).friendsList(null, params);
                    }
                } catch (HyphenateException e) {
                    // On failure the error is only logged, so the contact list gets no server
                    // profiles.
                    e.printStackTrace();
                    KLog.e("-----------" + e.getMessage());
                }
            }
        }).start();
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // Showing the tab again refreshes the unread counts, so any new increases set their
            // flags.
            presenter.setType(TYPE_MESSAGE).messageCount(params);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
