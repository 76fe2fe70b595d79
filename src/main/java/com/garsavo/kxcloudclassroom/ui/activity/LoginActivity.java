/*
 * Signs the user in, either with phone and password through the presenter or through QQ, WeChat or
 * Weibo authorization via UMShareAPI, whose profile data is sent on to the presenter as a
 * third-party login. If a login is already stored, the form is skipped: MainActivity opens and the
 * chat client reconnects on a background thread. When a user comes back, onReceive registers push
 * alias and tags (password path only), then logs into the Hyphenate chat client as "id_userType".
 * Only when that chat login succeeds, or reports code 200, are the user, token, login flag and
 * file service URL saved and MainActivity opened. The isClickThird flag blocks repeated
 * third-party taps until a flow fails or is cancelled.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.socks.library.KLog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;
import com.garsavo.kxcloudclassroom.App;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.ThirdLoginUser;
import com.garsavo.kxcloudclassroom.bean.User;
import com.garsavo.kxcloudclassroom.jpush.TagAliasOperatorHelper;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.KXCloudHelper;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.editTextPhone)
    EditText editTextPhone;
    @BindView(R.id.editTextPwd)
    EditText editTextPwd;
    @BindView(R.id.buttonLogin)
    Button buttonLogin;
    @BindView(R.id.textViewFound)
    TextView textViewFound;
    @BindView(R.id.textViewReg)
    TextView textViewReg;
    @BindView(R.id.qq)
    AutoLinearLayout qq;
    @BindView(R.id.weixin)
    AutoLinearLayout weixin;
    @BindView(R.id.weibo)
    AutoLinearLayout weibo;
    /**
     * Built in initData. The Umeng listener shows it while authorization runs and closes it on
     * every callback; onActivityResult also dismisses it. Password login uses the base
     * showDialog/disDialog instead.
     */
    private ProgressDialog dialog;
    /**
     * Platform code (QQ 0, WEIXIN 1, WEIBO 2) set at tap time and sent as the "thirdType"
     * parameter once authorization completes.
     */
    private int thirdType;
    /**
     * Set on the first third-party tap. Only onError, onCancel, a failed request, a bind-account
     * reply or a failed chat login clear it. A successful authorization leaves it set.
     */
    private boolean isClickThird = false;
    private static final int QQ = 0;
    private static final int WEIXIN = 1;
    private static final int WEIBO = 2;
    /**
     * Request type given to presenter.setType so the third-party result is handled by
     * onReceive(Object, int) under this case.
     */
    private static final int THRID_LOGIN = 3;


    /**
     * Receives the outcome of getPlatformInfo for whichever platform was tapped. The platform
     * argument is ignored, because thirdType already records it.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            SocializeUtils.safeCloseDialog(dialog);
            // Umeng's profile keys uid, screen_name and iconurl are renamed to the server's
            // thirdId, thirdName and thirdIconUrl. A missing key just puts null in the map.
            Map<String, Object> mParams = new HashMap<>();
            mParams.put("thirdType", thirdType);
            mParams.put("thirdId", data.get("uid"));
            mParams.put("thirdName", data.get("screen_name"));
            mParams.put("thirdIconUrl", data.get("iconurl"));
            presenter.setType(THRID_LOGIN).thirdLogin(mParams);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            AppToast.makeToast("失败" + t.getMessage());
            // Clearing the guard lets the user tap a platform button again after a failed
            // authorization.
            isClickThird = false;
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            SocializeUtils.safeCloseDialog(dialog);
            AppToast.makeToast("取消了");
            isClickThird = false;
        }
    };

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        // finish() only schedules closing, so execution continues below and the login layout is
        // still inflated and bound.
        if (SPUtils.isLogin()) {
            startActivity(new Intent(this, MainActivity.class));
            // Runs off the main thread because getJoinedGroupsFromServer is a blocking network
            // call that can throw HyphenateException.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean connected = EMClient.getInstance().isConnected();
                    KLog.e("环信是否登录成功：" + connected);
                    // A live connection only needs conversations and groups reloaded. Otherwise
                    // the stored user is logged in again under the same account name used at first
                    // sign-in.
                    if (connected) {
//群组
                        EMClient.getInstance().chatManager().loadAllConversations();
                        EMClient.getInstance().groupManager().loadAllGroups();
                        try {
                            EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                            KLog.e("HyphenateException" + e.getMessage());
                        }
                        KLog.e("环信登录成功");
                    } else {
                        User user = SPUtils.getUser();
                        // Chat account name is user id, underscore, user type. For example id 42
                        // with type 1 gives "42_1", matching the name built in onReceive.
                        String userName=new StringBuffer().append(user.getId()).append("_").append(user.getUserType()).toString();

                        EMClient.getInstance().login(userName, "123456", new EMCallBack() {
                            @Override
                            public void onSuccess() {
//群组
                                EMClient.getInstance().chatManager().loadAllConversations();
                                EMClient.getInstance().groupManager().loadAllGroups();
                                try {
                                    EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                                } catch (HyphenateException e) {
                                    e.printStackTrace();
                                    KLog.e("HyphenateException" + e.getMessage());
                                }
                                KLog.e("环信登录成功");
                            }

                            // Chat login failures here are ignored; MainActivity is already open
                            // and the stored login is kept.
                            @Override
                            public void onError(int i, String s) {

                            }

                            @Override
                            public void onProgress(int i, String s) {

                            }
                        });
                    }

                }
            }).start();
            finish();
        }
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Not cancelable, so a back press cannot dismiss it while third-party authorization is in
        // progress.
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在登录...");
        dialog.setCancelable(false);
        // Pre-fills the last phone number and puts the cursor at its end; an empty stored value
        // leaves the field blank.
        String lastPhone = (String) SPUtils.get("lastPhone", "");
        if (!TextUtils.isEmpty(lastPhone)) {
            editTextPhone.setText(lastPhone);
            editTextPhone.setSelection(lastPhone.length());
        }
    }

    /**
     * Besides the base handling, closes the progress dialog and clears the third-party guard so
     * any login can be retried.
     */
    @Override
    public void onError(Throwable throwable, int type) {
        super.onError(throwable, type);
        disDialog();
        isClickThird = false;
    }

    @Override
    public void onReceive(Object data) {
        BaseResponse response = (BaseResponse) data;
        // getData() is serialized back to JSON and parsed as User, turning whatever untyped object
        // Gson produced for the data field into the typed bean.
        final User user = new Gson().fromJson(new Gson().toJson(response.getData()), User.class);


        String userName = new StringBuffer().append(user.getId()).append("_").append(user.getUserType()).toString();
        KLog.e("userName：" + userName);
        // Alias bean binds the device to the user id alone, e.g. "42".
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();

        /**
         * 极光推送
         */
        tagAliasBean.alias = new StringBuffer().append(user.getId()).toString();
        tagAliasBean.isAliasAction = true;
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
        // A second bean with isAliasAction false carries tags. Alias and tags are therefore
        // submitted as two separate actions.
        TagAliasOperatorHelper.TagAliasBean tagsBean = new TagAliasOperatorHelper.TagAliasBean();
        tagsBean.tags = new HashSet<>();
        tagsBean.isAliasAction = false;
        tagsBean.action = TagAliasOperatorHelper.ACTION_SET;
        // User type 1 gets teacher tags; any other type gets student tags. For a teacher in school
        // 7 with classes [3, 5] the set is school_teacher, class_3, class_5, school_7 and
        // school_7_teacher. The HashSet drops repeated class ids.
        switch (user.getUserType()) {
            case 1:
                tagsBean.tags.add("school_teacher");// 老师
                List<Integer> classArray = user.getClassArray();
                for (Integer i : classArray) {
                    tagsBean.tags.add(new StringBuffer().append("class_").append(i).toString());
                }
                tagsBean.tags.add(new StringBuffer().append("school_").append(user.getSchoolId()).toString());// 学校
                tagsBean.tags.add(new StringBuffer().append("school_").append(user.getSchoolId()).append("_teacher").toString());// 学校下老师
                break;
            default:
                tagsBean.tags.add("school_student");// 学生
                List<Integer> classArray1 = user.getClassArray();
                for (Integer i : classArray1) {
                    tagsBean.tags.add(new StringBuffer().append("class_").append(i).toString());
                }
                tagsBean.tags.add(new StringBuffer().append("school_").append(user.getSchoolId()).toString());// 学校
                tagsBean.tags.add(new StringBuffer().append("school_").append(user.getSchoolId()).append("_student").toString());// 学校下学生
                break;
        }

        // Both actions are handed to the helper with the same TagAliasOperatorHelper.sequence
        // value.
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagsBean);


        /**
         * 环信
         */
        EMClient.getInstance().login(userName, "123456", new EMCallBack() {
            // Login details are stored only here or in the code 200 branch. If chat login fails,
            // SPUtils.isLogin stays false and the next launch shows this form again.
            @Override
            public void onSuccess() {
//群组
                EMClient.getInstance().chatManager().loadAllConversations();
                EMClient.getInstance().groupManager().loadAllGroups();
                try {
                    EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    KLog.e("HyphenateException" + e.getMessage());
                }
                KLog.e("环信登录成功");

                // The toast goes through runOnUiThread because this callback may arrive off the
                // main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppToast.makeToast("登录成功");

                    }
                });
                disDialog();
                SPUtils.putUser(user);
                SPUtils.putToken(user.getToken());
                SPUtils.putLogin(true);
                SPUtils.put("fileService", user.getFileServiceUrl());
                App.file_service = user.getFileServiceUrl();

                // Chat nickname falls back to the phone number when the name is empty.
                KXCloudHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(TextUtils.isEmpty(user.getName())?user.getPhone():user.getName());
                KXCloudHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(user.getPhoto());
                // This helper name joins id and type with "-" ("42-1"), unlike the chat account
                // name with "_" ("42_1").
                KXCloudHelper.getInstance().setCurrentUserName(user.getId() + "-" + user.getUserType());

                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            }


            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(final int code, final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disDialog();
                        // Code 200 is treated like success, repeating the storage steps. This
                        // branch also saves "picUrl" but skips the profile manager updates and
                        // group fetch done in onSuccess.
                        if (code == 200) {
                            disDialog();
                            AppToast.makeToast("登录成功");
                            EMClient.getInstance().chatManager().loadAllConversations();
                            EMClient.getInstance().groupManager().loadAllGroups();
                            KLog.e("环信登录成功");
                            disDialog();
                            SPUtils.putUser(user);
                            SPUtils.putToken(user.getToken());
                            App.file_service = user.getFileServiceUrl();
                            SPUtils.put("fileService", user.getFileServiceUrl());
                            SPUtils.put("picUrl", TextUtils.isEmpty(user.getPhoto()) ? "" : user.getPhoto());
                            SPUtils.putLogin(true);
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();

                        } else {
                            // On any other code nothing is stored and the guard is cleared, so the
                            // user can try again.
                            isClickThird = false;
                            AppToast.makeToast("登录失败");
                            KLog.e("error---" + error);
                        }

                    }
                });
            }

        });
    }

    /**
     * Only THRID_LOGIN results are handled here; responses of any other type fall through the
     * switch unchanged.
     */
    @Override
    public void onReceive(Object data, int type) {
        switch (type) {
            case THRID_LOGIN:
                BaseResponse response = (BaseResponse) data;

                // A message ending in the bind-account phrase means no linked account exists. The
                // raw data goes to RegActivity as JSON under "thridLogin", and no login state is
                // saved.
                if (response.getMsg().endsWith("请绑定账号")) {
                    Intent intent = new Intent(LoginActivity.this, RegActivity.class);
                    intent.putExtra("thridLogin", new Gson().toJson(response.getData()));
                    startActivity(intent);
                    isClickThird = false;
                    break;
                }
                // Third-party data wraps the user under userInfo, so it is unpacked by a second
                // JSON round trip into User.
                ThirdLoginUser thirdLoginUser = new Gson().fromJson(new Gson().toJson(response.getData()), ThirdLoginUser.class);
                final User user = new Gson().fromJson(new Gson().toJson(thirdLoginUser.getUserInfo()), User.class);


                String userName = new StringBuffer().append(user.getId()).append("_").append(user.getUserType()).toString();

                // Same chat account naming and storage as the password path, but no push alias or
                // tags are registered for third-party logins.
                EMClient.getInstance().login(userName, "123456", new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        disDialog();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppToast.makeToast("登录成功");

                            }
                        });
                        EMClient.getInstance().chatManager().loadAllConversations();
                        EMClient.getInstance().groupManager().loadAllGroups();
                        KLog.e("环信登录成功");
                        SPUtils.putUser(user);
                        SPUtils.putToken(user.getToken());
                        SPUtils.putLogin(true);
                        SPUtils.put("fileService", user.getFileServiceUrl());
                        App.file_service = user.getFileServiceUrl();
                        disDialog();
                        KXCloudHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(TextUtils.isEmpty(user.getName())?user.getPhone():user.getName());
                        KXCloudHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(user.getPhoto());
                        KXCloudHelper.getInstance().setCurrentUserName(user.getId() + "-" + user.getUserType());
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();

                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(final int code, final String error) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // As in the password path, code 200 counts as success and
                                // additionally stores "picUrl".
                                if (code == 200) {
                                    disDialog();
                                    AppToast.makeToast("登录成功");
                                    EMClient.getInstance().chatManager().loadAllConversations();
                                    EMClient.getInstance().groupManager().loadAllGroups();
                                    KLog.e("环信登录成功");
                                    disDialog();
                                    SPUtils.putUser(user);
                                    SPUtils.putToken(user.getToken());
                                    App.file_service = user.getFileServiceUrl();
                                    SPUtils.put("fileService", user.getFileServiceUrl());
                                    SPUtils.put("picUrl", TextUtils.isEmpty(user.getPhoto()) ? "" : user.getPhoto());
                                    SPUtils.putLogin(true);
                                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                    finish();

                                } else {
                                    AppToast.makeToast("登录失败");
                                    KLog.e("error---" + error);
                                    isClickThird = false;
                                }

                            }
                        });
                    }

                });

                break;
        }
    }

    /**
     * One handler for all bound clickable views, dispatched by view id.
     */
    @OnClick({R.id.buttonLogin, R.id.textViewFound, R.id.textViewReg, R.id.qq, R.id.weixin, R.id.weibo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonLogin:
                // Input is trimmed and sent without local checks. The shared params map is cleared
                // first so keys from an earlier request are not sent again.
                String phone = editTextPhone.getText().toString().trim();
                String pwd = editTextPwd.getText().toString().trim();
                params.clear();
                params.put("phone", phone);
                params.put("password", pwd);
                showDialog("正在登录...", false);
                // Type 0 marks this as a password login request for the presenter.
                presenter.setType(0).login(params);
                break;
            case R.id.textViewFound:
                startActivity(new Intent(this, BackPasswordActivity.class));
                break;
            case R.id.textViewReg:
                startActivity(new Intent(this, RegActivity.class));
                break;
            case R.id.qq:
                // The SDK call only starts while no third-party flow is pending. The guard is set
                // either way, so repeated taps during authorization are ignored.
                if (!isClickThird) {
                    this.thirdType = QQ;
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                }
                isClickThird = true;
                break;
            case R.id.weixin:
                if (!isClickThird) {
                    this.thirdType = WEIXIN;
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                }
                isClickThird = true;
                break;

            case R.id.weibo:
                if (!isClickThird) {
                    this.thirdType = WEIBO;
                    // Weibo is requested through SHARE_MEDIA.SINA, while thirdType still records
                    // WEIBO (2).
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                }
                isClickThird = true;
                break;

        }
    }

    /**
     * Platform login screens return here. The progress dialog is dismissed first, then the result
     * is forwarded so UMShareAPI can finish authorization and call authListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
