/*
 * Shows the stored user's profile: an editable list (photo, name, sex, birthday, email,
 * third-party binding), a read-only school block, and an identity-verification button only for
 * userType 1. On start the content is hidden while user info is requested; the TYPE_USER_INFOS
 * reply merges school, class and verification data into user and builds both lists. Edits go
 * through pickers or ModifyPersionalDataActivity and are sent with
 * presenter.setType(0).updateData(params). onReceive(Object) then persists user and posts
 * EventUpdataUserInfos, which this activity also handles to rebuild the rows from storage. A new
 * photo goes through pick, compress, upload (TYPE_UPLOAD_PHOTO), then update.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.nanchen.compresshelper.CompressHelper;
import com.socks.library.KLog;
import com.garsavo.kxcloudclassroom.App;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.EventUpdataUserInfos;
import com.garsavo.kxcloudclassroom.bean.PersionalData;
import com.garsavo.kxcloudclassroom.bean.ResponseFile;
import com.garsavo.kxcloudclassroom.bean.User;
import com.garsavo.kxcloudclassroom.ui.adapter.DataItemAdapter;
import com.garsavo.kxcloudclassroom.ui.adapter.EditItemAdapter;
import com.garsavo.kxcloudclassroom.ui.adapter.OnItemClickLisenter;
import com.garsavo.kxcloudclassroom.ui.widget.MyScrollView;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;
import com.garsavo.kxcloudclassroom.uitls.UiUtils;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPickUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人资料 页面
 */

public class PersonalDataActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private EditItemAdapter adapter;
    private List<String> data;
    /**
     * Marks given to presenter.setType and matched in onReceive(Object, int) to tell the user-info
     * reply from the photo-upload reply; profile updates use mark 0.
     */
    private static final int TYPE_USER_INFOS = 2;
    private static final int TYPE_UPLOAD_PHOTO = 3;
    private static final int TYPE_UPLOAD_SEX = 4;
    private static final int TYPE_UPLOAD_BIRTHDAY = 5;

    /**
     * Relative path returned by the photo upload; sent as "photo" in params, while user stores it
     * prefixed with App.file_service.
     */
    private String headImageUrl;
    /**
     * Working User copy read from SPUtils; pickers and replies change it, and onReceive(Object)
     * writes it back to SPUtils.
     */
    private User user;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(R.id.textViewAuth)
    TextView textViewAuth;
    @BindView(R.id.btnAuth)
    AutoLinearLayout btnAuth;
    @BindView(R.id.autoFrameLayout)
    AutoFrameLayout autoFrameLayout;
    /**
     * Compressed copy of the picked image; it is deleted once the upload reply arrives.
     */
    private File imageFile;
    @BindView(R.id.container)
    MyScrollView container;
    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal_data);
        ButterKnife.bind(this);
        // Registration here is matched by unregister in onDestroy; it delivers both User and
        // EventUpdataUserInfos events to this activity.
        EventBus.getDefault().register(this);
    }

    /**
     * Refreshes only the verification badge: userType 1 shows the button labelled by attestation
     * 0, 1 or 2, other attestation values keep the current label, and other user types hide it.
     */
    @Subscribe
    public void onMainThread(User user) {
        int userType = user.getUserType();
        if (userType == 1) {
            int attestation = user.getAttestation();
            btnAuth.setVisibility(View.VISIBLE);
            switch (attestation) {
                case 0:
                    textViewAuth.setText("未认证");
                    break;
                case 1:
                    textViewAuth.setText("已认证");
                    break;
                case 2:
                    textViewAuth.setText("审核中");
                    break;
                default:
                    break;
            }
        } else {
            btnAuth.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // The container stays hidden until the TYPE_USER_INFOS reply makes it visible.
        container.setVisibility(View.GONE);
        presenter.setType(TYPE_USER_INFOS).userInfo(params);
        // The TYPE_USER_INFOS reply writes into this object, so it must be non-null by the time
        // that reply is handled.
        user = SPUtils.getUser();

    }

    /**
     * Builds the badge, the editable rows and the school block from the given user.
     */
    private void setUserInfos(User user) {
        int userType = user.getUserType();
        if (userType == 1) {
            int attestation = user.getAttestation();
            btnAuth.setVisibility(View.VISIBLE);
            switch (attestation) {
                case 0:
                    textViewAuth.setText("未认证");
                    break;
                case 1:
                    textViewAuth.setText("已认证");
                    break;
                case 2:
                    textViewAuth.setText("审核中");
                    break;
                default:
                    break;
            }
        } else {
            btnAuth.setVisibility(View.GONE);
        }
        setLinearLayoutManagerVertical(recyclerView);
        addItemDecoration(recyclerView);
        data = new ArrayList<>();
        String[] leftText = UiUtils.getStringArray(R.array.persion_data_item);
        // The editable rows and later edits use this freshly stored copy, while the school block
        // below reads the parameter, which carries the fields merged from the reply.
        this.user = SPUtils.getUser();
        data.add(CommonUtils.getFilePath(this.user.getPhoto()));
        String name = this.user.getName();
        if (TextUtils.isEmpty(name)) {
            name = this.user.getPhone();
        }
        data.add(name);
        // Sex is an index into R.array.sex; the picker sets it to 0, 1 or 2, and an index past the
        // array's end throws ArrayIndexOutOfBoundsException.
        data.add(UiUtils.getStringArray(R.array.sex)[this.user.getSex()]);
        data.add(this.user.getBirthday() == null ? "未设置" : this.user.getBirthday().toString());
        data.add(TextUtils.isEmpty(this.user.getEmail()) ? "未设置" : this.user.getEmail());
        // The last row shows a fixed label and opens the third-party binding screen when tapped.
        data.add("点此查看");
        adapter = new EditItemAdapter(this, leftText, data);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickLisenter(new OnItemClickLisenter() {
            @Override
            public void onClick(View view, int position) {
                // Positions follow the order rows were added to data: 0 photo, 1 name, 2 sex, 3
                // birthday, 4 email, 5 third-party binding.
                switch (position) {
                    case 0://头像
                        // The chosen image comes back through onActivityResult, which
                        // PhotoPickUtils decodes.
                        openPhoto(1, true, false);
                        break;
                    case 1://姓名
                        // ModifyPersionalDataActivity receives the current value under "data" and
                        // type 1 for name; the email row uses type 2.
                        Intent intent = new Intent(PersonalDataActivity.this, ModifyPersionalDataActivity.class);
                        intent.putExtra("data", PersonalDataActivity.this.user.getName());
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        break;
                    case 2://性别
                        onOptionPicker(view);
                        break;
                    case 3://生日
                        TimePickerView pvTime = new TimePickerView.Builder(PersonalDataActivity.this,
                                new TimePickerView.OnTimeSelectListener() {
                                    @Override
                                    public void onTimeSelect(Date date, View v) {
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                        // params is shared and never cleared here, so each update
                                        // also resends keys put by earlier edits in this activity,
                                        // such as sex or photo.
                                        params.put("birthday", sdf.format(date));
                                        PersonalDataActivity.this.user.setBirthday(sdf.format(date));
                                        presenter.setType(0)
                                                .updateData(params);
                                    }
                                })
                                .setType(new boolean[]{true, true, true, false, false, false})
                                .setRangDate(null, Calendar.getInstance()).build();
                        pvTime.setDate(Calendar.getInstance());
                        pvTime.show();
                        break;
                    case 4://邮箱
                        Intent intent4 = new Intent(PersonalDataActivity.this, ModifyPersionalDataActivity.class);
                        intent4.putExtra("data", PersonalDataActivity.this.user.getEmail());
                        intent4.putExtra("type", 2);
                        startActivity(intent4);
                        break;
                    case 5://第三方绑定
                        Intent intent1 = new Intent(PersonalDataActivity.this, ThridInfosActivity.class);
                        startActivity(intent1);
                        break;
                    default:
                        break;
                }
            }
        });
        setLinearLayoutManagerVertical(recyclerView1);
        addItemDecoration(recyclerView1);
        String[] leftText1 = UiUtils.getStringArray(R.array.persional_data1);
        List<String> data1 = new ArrayList<>();
        // The school block is filled only when a school name exists; otherwise recyclerView1 gets
        // no adapter.
        String school_name = user.getSchool_name();
        if (!TextUtils.isEmpty(school_name)) {
            // Province, city and region are joined with single spaces; StringBuffer writes "null"
            // for any missing part.
            String s = new StringBuffer().append(user.getProvinceName()).append(" ").append(user.getCityName())
                    .append(" ").append(user.getRegionName()).toString();
            data1.add(s);
            data1.add(school_name);
            data1.add(user.getClass_name());
            DataItemAdapter adapter1 = new DataItemAdapter(this, leftText1, data1);
            recyclerView1.setAdapter(adapter1);
        }

    }

    /**
     * Offers the three sex choices in a picker; the chosen index options1 (0 保密, 1 男, 2 女) is
     * stored in both user and params before the update is sent.
     */
    private void onOptionPicker(View view) {
        List<String> mSex = new ArrayList<>();
        mSex.add("保密");
        mSex.add("男");
        mSex.add("女");
        OptionsPickerView pvOptions = new OptionsPickerView.
                Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View view) {
                user.setSex(options1);
                PersonalDataActivity.this.params.put("sex", options1);

                PersonalDataActivity.this.presenter.setType(0)
                        .updateData(PersonalDataActivity.this.params);
            }
        }).build();
        pvOptions.setPicker(mSex);
        pvOptions.show();
    }

    /**
     * Shows the server message, saves the working user to SPUtils and posts EventUpdataUserInfos,
     * which onMainThread(EventUpdataUserInfos) here answers by rebuilding the editable rows.
     */
    @Override
    public void onReceive(Object data) {
        BaseResponse response = (BaseResponse) data;
        AppToast.makeToast(response.getMsg());
        KLog.e("user---" + user.getPhoto());
        SPUtils.putUser(user);
        EventBus.getDefault().post(new EventUpdataUserInfos());

    }

    @Override
    public void onReceive(Object data, int mark) {
        BaseResponse response = (BaseResponse) data;
        switch (mark) {

            // Merges region, school, city, province, class and attestation from the PersionalData
            // reply into user, then builds the screen from it.
            case TYPE_USER_INFOS:
                container.setVisibility(View.VISIBLE);
                Gson gson = new Gson();
                String s = gson.toJson(response.getData());
                PersionalData info = gson.fromJson(s, PersionalData.class);
                user.setRegionName(info.getRegionName());
                user.setSchool_name(info.getSchool_name());
                user.setCityName(info.getCityName());
                user.setProvinceName(info.getProvinceName());
                // Class name and grade number are joined with no separator; for example class "A"
                // with grade 3 becomes "A3".
                String className = new StringBuffer().append(info.getClass_name()).append(info.getGrade_no()).toString();
                user.setClass_name(className);
                user.setAttestation(info.getAttestation());
                setUserInfos(user);
                break;
            case TYPE_UPLOAD_PHOTO:
                // The compressed temporary image is no longer needed once the upload has answered.
                if (imageFile.exists()) {
                    imageFile.delete();
                }
                Gson gson1 = new Gson();
                String s1 = gson1.toJson(response.getData());
                ResponseFile photo = gson1.fromJson(s1, ResponseFile.class);
                headImageUrl = photo.getFilePath();
                params.put("photo", headImageUrl);

                KLog.e("headImageUrl---" + headImageUrl);
                KLog.e("file_service---" + App.file_service);
                // user keeps the full address (file_service plus path), whereas params carries
                // only the relative path.
                user.setPhoto(App.file_service + headImageUrl);
                presenter.setType(0)
                        .updateData(params);
                break;


            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PhotoPickUtils interprets the result; on success only the first picked path,
        // maps.get(0), is used.
        PhotoPickUtils.onActivityResult(requestCode, resultCode, data, new PhotoPickUtils.PickHandler() {
            @Override
            public void onPickSuccess(ArrayList<String> maps, int requestCode) {
                KLog.e("mPhotos:" + maps);
                // The picked image is compressed into a new file, which is converted and uploaded
                // under TYPE_UPLOAD_PHOTO.
                imageFile = CompressHelper.getDefault(App.getContext()).compressToFile(new
                        File(maps.get(0)));
                presenter.setType(TYPE_UPLOAD_PHOTO)
                        .uploadPhoto(CommonUtils.convertImage(imageFile));
            }

            @Override
            public void onPreviewBack(ArrayList<String> maps, int requestCode) {

            }

            @Override
            public void onPickFail(String message, int requestCode) {
                AppToast.makeToast(message);
            }

            @Override
            public void onPickCancle(int requestCode) {

            }
        });


    }

    /**
     * Rebuilds the editable rows from the stored user in the same order as setUserInfos; data and
     * adapter are created there, so that method must have run before this event arrives.
     */
    @Subscribe
    public void onMainThread(EventUpdataUserInfos infos) {
        // The list is cleared and announced before refilling, then announced again after the six
        // rows are added.
        data.clear();
        adapter.notifyDataSetChanged();
        user = SPUtils.getUser();
        KLog.e("user.getPhoto()---" + user.getPhoto());
        data.add(CommonUtils.getFilePath(user.getPhoto()));
        String name = user.getName();
        if (TextUtils.isEmpty(name)) {
            name = user.getPhone();
        }
        data.add(name);
        data.add(UiUtils.getStringArray(R.array.sex)[user.getSex()]);
        data.add(user.getBirthday() == null ? "未设置" : user.getBirthday().toString());
        data.add(TextUtils.isEmpty(user.getEmail()) ? "未设置" : user.getEmail());
        data.add("点此查看");
        adapter.notifyDataSetChanged();
    }

    /**
     * For userType 1, opens the screen matching attestation: 0 IdentityAuthActivity, 1
     * IdentityAuthedActivity, 2 InAuditActivity; other values or user types do nothing.
     */
    @OnClick(R.id.btnAuth)
    public void onViewClicked() {
        User userInfo = user;
        int userType = userInfo.getUserType();
        if (userType == 1) {
            int attestation = userInfo.getAttestation();
            switch (attestation) {
                case 0:
                    startActivity(new Intent(PersonalDataActivity.this, IdentityAuthActivity.class));
                    break;
                case 1:
                    startActivity(new Intent(PersonalDataActivity.this, IdentityAuthedActivity.class));
                    break;
                case 2:
                    startActivity(new Intent(PersonalDataActivity.this, InAuditActivity.class));
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from delivering further User or EventUpdataUserInfos events
        // to this destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
