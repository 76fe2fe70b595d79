/*
 * Shows the profile of a user parsed from the JSON "data" extra. It then chooses between a
 * send-message button and an add-friend button, depending on whether the separate "userName" extra
 * matches a contact in the local UserDao table. Send message opens ChatActivity with the profile's
 * id, name and photo. Add friend opens AddFriendActivity with that userName.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hyphenate.easeui.domain.EaseUser;
import com.socks.library.KLog;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.SearchUser;
import com.garsavo.kxcloudclassroom.db.UserDao;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfosActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.headImage)
    CircleImageView headImage;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvId)
    TextView tvId;
    @BindView(R.id.tvNikeName)
    TextView tvNikeName;
    @BindView(R.id.btnSendMsg)
    Button btnSendMsg;
    @BindView(R.id.btnSetTag)
    Button btnSetTag;
    @BindView(R.id.btnAddFriend)
    Button btnAddFriend;
    private String userName;
    /**
     * Parsed from the intent in initData and read again by the click handler, so it must be set
     * before any button is clicked.
     */
    private SearchUser.UserInfoListBean userInfos;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_infos);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        String dataStr = intent.getStringExtra("data");
        // The profile arrives as a JSON string and is parsed into a UserInfoListBean rather than
        // passed as a Parcelable.
        userInfos = new Gson().fromJson(dataStr, SearchUser.UserInfoListBean.class);
        tvId.setText(new StringBuffer().append("ID：").append(userInfos.getUserId()));

        tvName.setText(new StringBuffer().append("用户名：").append(userInfos.getUserName()));

        CommonUtils.adapterShowImage(this,userInfos.getPhotoUrl(),headImage);

        // This name comes from its own extra, not from userInfos. The contact lookup and the
        // add-friend request both use it.
        userName = getIntent().getStringExtra("userName");

        UserDao dao = new UserDao(this);
        EaseUser contact = dao.getContact(userName);

        // Exactly one of the two buttons is shown: existing contacts get send message, everyone
        // else gets add friend.
        if(contact!=null){
            btnSendMsg.setVisibility(View.VISIBLE);
            btnAddFriend.setVisibility(View.GONE);
        }else{
            btnAddFriend.setVisibility(View.VISIBLE);
            btnSendMsg.setVisibility(View.GONE);
        }



    }

    @Override
    public void onReceive(Object data) {

    }

    @Override
    public void onReceive(Object data, int type) {

    }

    @OnClick({R.id.btnSendMsg, R.id.btnSetTag, R.id.btnAddFriend})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btnSendMsg:
                Intent intent = new Intent(this, ChatActivity.class);
                // The chat id is the user id followed by "_0". For example, user id 42 becomes
                // "42_0".
                String  userId = new StringBuffer().append(userInfos.getUserId()).append("_").append(0).toString();
                intent.putExtra("userId",userId);
                intent.putExtra("userName",userInfos.getUserName());
                // The photo URL and name are passed under both generic and "to_" keys, so
                // ChatActivity can read whichever key it expects.
                intent.putExtra("to_headportrait",userInfos.getPhotoUrl());
                intent.putExtra("to_username", userInfos.getUserName());
                KLog.e("to_username-----"+userInfos.getUserName());
                startActivity(intent);
                break;
            // The set-tag button is bound but performs no action.
            case R.id.btnSetTag:

                break;
            case R.id.btnAddFriend:
                Intent addFriendIntent = new Intent(this, AddFriendActivity.class);
                addFriendIntent.putExtra("userName",userName);
                startActivity(addFriendIntent);
                break;
        }
    }

}
