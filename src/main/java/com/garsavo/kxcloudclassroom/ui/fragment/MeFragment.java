/*
 * Runs the "me" tab: it reads the stored user to choose between a logged-out and a logged-in
 * header, and picks a teacher or student menu whose tap positions open the matching screens.
 * Logging out is a chain: a confirm dialog, then the Hyphenate chat logout, then the server logout
 * through the presenter, and finally the local cleanup in onReceive. That cleanup wipes stored
 * data, drops the JPush alias and tags, closes every activity and reopens login. While the view
 * exists, EventBus profile-update events refresh the avatar and name from SPUtils.
 */
package com.garsavo.kxcloudclassroom.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.socks.library.KLog;
import com.garsavo.kxcloudclassroom.App;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.EventUpdataUserInfos;
import com.garsavo.kxcloudclassroom.bean.MessageCount;
import com.garsavo.kxcloudclassroom.bean.User;
import com.garsavo.kxcloudclassroom.jpush.TagAliasOperatorHelper;
import com.garsavo.kxcloudclassroom.ui.activity.CourseBuyRecordActivity;
import com.garsavo.kxcloudclassroom.ui.activity.LoginActivity;
import com.garsavo.kxcloudclassroom.ui.activity.MoreActivity;
import com.garsavo.kxcloudclassroom.ui.activity.MyOrderActivity;
import com.garsavo.kxcloudclassroom.ui.activity.MyRecommendActivity;
import com.garsavo.kxcloudclassroom.ui.activity.MyUploadCourseActivity;
import com.garsavo.kxcloudclassroom.ui.activity.MyWalletActivity;
import com.garsavo.kxcloudclassroom.ui.activity.PersonalDataActivity;
import com.garsavo.kxcloudclassroom.ui.activity.ReceiptAddressActivity;
import com.garsavo.kxcloudclassroom.ui.adapter.MeFragemtItemAdapter;
import com.garsavo.kxcloudclassroom.ui.adapter.OnItemClickLisenter;
import com.garsavo.kxcloudclassroom.ui.widget.MyScrollView;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;
import com.garsavo.kxcloudclassroom.uitls.UiUtils;
import com.zhy.autolayout.AutoLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeFragment extends BaseFragment {

    @BindView(R.id.buttonLogin)
    Button buttonLogin;
    @BindView(R.id.userHeadImg)
    CircleImageView userHeadImg;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.userId)
    TextView userId;
    @BindView(R.id.userInfos)
    AutoLinearLayout userInfos;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btnLogout)
    Button btnLogout;
    @BindView(R.id.scrollView)
    MyScrollView scrollView;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void loadData(int page) {
    }

    @Override
    protected void initView(View layoutView) {
        // Registration is paired with unregister in onDestroyView. EventBus rejects registering a
        // subscriber that is already registered, so the pair must stay balanced when the view is
        // rebuilt.
        EventBus.getDefault().register(this);
        scrollView.smoothScrollTo(0, 20);
        setLinearLayoutManagerVertical(recyclerView);
        addItemDecoration(recyclerView);

        // Each image array's order fixes the item positions used by the click switches below. The
        // teacher list has 8 icons and the student list has 6, and each string array must have the
        // same order.
        String[] teacherTexts = UiUtils.getStringArray(R.array.fragment_teacher_me_item);
        int[] teacherImages = new int[]{R.mipmap.icon_wode_1, R.mipmap.icon_dingdan_1, R.mipmap.icon_goumai_1,
                R.mipmap.icon_shangchan_1, R.mipmap.icon_qianbao_1, R.mipmap.icon_dizhi_1, R.mipmap.icon_tuijian_1,
                R.mipmap.icon_gengduo_1};
        String[] studentTexts = UiUtils.getStringArray(R.array.fragment_student_me_item);
        int[] studentImages = new int[]{R.mipmap.icon_wode_1, R.mipmap.icon_dingdan_1, R.mipmap.icon_goumai_1,
                R.mipmap.icon_qianbao_1, R.mipmap.icon_dizhi_1, R.mipmap.icon_gengduo_1};
        // A null user means nobody is logged in. That null decides header visibility, which menu
        // is shown and whether taps are wired at all.
        User user = SPUtils.getUser();
        MeFragemtItemAdapter adapter = null;
        KLog.e("user:" + new Gson().toJson(user));
        // Logged out shows only the login button. Logged in hides it and shows the ID and logout
        // button instead.
        if (user == null) {
            userId.setVisibility(View.GONE);
            btnLogout.setVisibility(View.GONE);
        } else {
            buttonLogin.setVisibility(View.GONE);
            // The name falls back to the phone number when the name is empty. onMainThread repeats
            // the same rule.
            userName.setText(TextUtils.isEmpty(user.getName()) ? user.getPhone() : user.getName());
            CommonUtils.adapterShowImage(App.getContext(), user.getPhoto(), userHeadImg);
            userId.setText(new StringBuilder().append("ID:").append(user.getId()));
        }

        // A logged-out user also gets the teacher list, but because user is null, no click
        // listener is attached below.
        if (user == null || user.getUserType() == 1) {//老师
            adapter = new MeFragemtItemAdapter(teacherImages, teacherTexts);

        } else {//学生
            adapter = new MeFragemtItemAdapter(studentImages, studentTexts);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusable(false);//设置其不获取焦点
        // Listeners are set only for a logged-in user, so a logged-out user's taps reach no
        // handler here.
        if (user != null) {
            if (user.getUserType() == 1) {//老师
                // The teacher positions follow teacherImages. Position 3 opens the upload screen
                // and position 6 opens the recommend screen, and neither exists for students.
                adapter.setOnItemClickLisenter(new OnItemClickLisenter() {
                    @Override
                    public void onClick(View view, int position) {
                        switch (position) {
                            case 0:
                                startActivity(new Intent(getActivity(), PersonalDataActivity.class));
                                break;
                            case 1:
                                startActivity(new Intent(getActivity(), MyOrderActivity.class));
                                break;
                            case 2:
                                startActivity(new Intent(getActivity(), CourseBuyRecordActivity.class));
                                break;
                            case 3:
                                startActivity(new Intent(getActivity(), MyUploadCourseActivity.class));
                                break;
                            case 4:
                                startActivity(new Intent(getActivity(), MyWalletActivity.class));
                                break;
                            case 5:
                                // The isCheck extra is false, so the address screen opens for
                                // management, not for picking an address.
                                startActivity(new Intent(getActivity(), ReceiptAddressActivity.class).putExtra("isCheck", false));
                                break;
                            case 6:
                                startActivity(new Intent(getActivity(), MyRecommendActivity.class));
                                break;
                            case 7:
                                startActivity(new Intent(getActivity(), MoreActivity.class));
                                break;
                        }

                    }
                });
            } else {//学生
                // The student list lacks the upload and recommend entries, so its positions shift.
                // Wallet is 3 here, against 4 for teachers, and More is 5, against 7.
                adapter.setOnItemClickLisenter(new OnItemClickLisenter() {
                    @Override
                    public void onClick(View view, int position) {
                        switch (position) {
                            case 0:
                                startActivity(new Intent(getActivity(), PersonalDataActivity.class));
                                break;
                            case 1:
                                startActivity(new Intent(getActivity(), MyOrderActivity.class));
                                break;
                            case 2:
                                startActivity(new Intent(getActivity(), CourseBuyRecordActivity.class));
                                break;
                            case 3:
                                startActivity(new Intent(getActivity(), MyWalletActivity.class));
                                break;
                            case 4:
                                startActivity(new Intent(getActivity(), ReceiptAddressActivity.class).putExtra("isCheck", false));
                                break;
                            case 5:
                                startActivity(new Intent(getActivity(), MoreActivity.class));
                                break;
                        }

                    }
                });
            }
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with register in initView, so a destroyed view no longer receives update
        // events.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.buttonLogin, R.id.btnLogout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonLogin:
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                // The host activity is finished after login starts, so going back does not return
                // to this screen.
                getActivity().finish();
                break;
            case R.id.btnLogout:
                // The logout runs only after the user confirms. Cancel just closes the dialog.
                new AlertDialog.Builder(getActivity()).setTitle("退出").setMessage("确定退出当前账号吗？").setPositiveButton(
                        UiUtils.getString(R.string.text_sure), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                showDialog("正在退出...", true);
                                // The chat logout runs first, and the server logout is sent only
                                // from its success callback. A chat failure therefore leaves the
                                // user fully logged in.
                                EMClient.getInstance().logout(true, new EMCallBack() {

                                    @Override
                                    public void onSuccess() {
                                        // The presenter's response drives the local sign-out in
                                        // onReceive(Object).
                                        presenter.logout(params);
                                    }

                                    @Override
                                    public void onProgress(int progress, String status) {

                                    }

                                    @Override
                                    public void onError(int code, String message) {
                                        KLog.e("退出环信失败" + message);
                                        // The callback may arrive off the main thread, so the
                                        // dialog dismissal and the toast are posted to the UI
                                        // thread.
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                disDialog();
                                                AppToast.makeToast("退出失败");
                                            }
                                        });
                                    }
                                });


                            }
                        }).setNegativeButton(UiUtils.getString(R.string.cancel), null).show();

                break;
        }
    }

    @Override
    public void onReceive(Object data) {
        // This is the final logout step, reached after the server logout responds.
        disDialog();
        // The phone number, user and message counts are read before SPUtils.clear() erases them.
        String phone = SPUtils.getUser().getPhone();
        User user = SPUtils.getUser();
        MessageCount messageCount = SPUtils.getMessageCount();
        SPUtils.clear();
        // The last phone number is kept after the wipe, and the message counts are stored again
        // under this user. That way the unread baselines used by MessageFragment survive a
        // relogin.
        SPUtils.put("lastPhone", phone);
        SPUtils.putMessageCount(user, messageCount);
        //卸载别名
        JPushInterface.deleteAlias(getActivity(), TagAliasOperatorHelper.sequence);
        // The alias and the tags are both removed with the same helper sequence number, so this
        // device stops getting pushes for the old account.
        JPushInterface.cleanTags(getActivity(), TagAliasOperatorHelper.sequence);
        // Every activity is closed before login starts. NEW_TASK is added because the launch is
        // made through a context that is being torn down.
        App.getActivityManager().finishAll();
        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(loginIntent);
    }

    @Override
    public void onReceive(Object data, int type) {

    }

    @Subscribe
    public void onMainThread(EventUpdataUserInfos infos) {
        // The user is read from SPUtils again, so the update comes from stored data, not from the
        // event. An empty photo keeps the current avatar instead of clearing it.
        User user = SPUtils.getUser();
        String photo = user.getPhoto();
        if (!TextUtils.isEmpty(photo)) {
            CommonUtils.adapterShowImage(App.getContext(), photo, userHeadImg);
        }
        userName.setText(TextUtils.isEmpty(user.getName()) ? user.getPhone() : user.getName());
    }
}
