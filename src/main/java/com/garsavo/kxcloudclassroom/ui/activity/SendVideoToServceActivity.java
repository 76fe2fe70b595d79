/*
 * Collects a course's video, cover image, type, grade, subject, textbook, description and key
 * points, then publishes it in three chained steps: the video goes to OSS storage under a random
 * UUID name, the compressed cover goes through the presenter's photo upload, and the shared params
 * map is sent with releaseCourses. On start the form is hidden while four lookups (subjects,
 * grades, textbooks, price range) run, each tagged with a type code; onReceive and onError both
 * count them and reveal the form when loadCount reaches 4. A "data" extra holding course JSON
 * switches the screen into edit mode, pre-filling the fields and locking the course type. Each
 * picker writes its chosen id into params, which the final publish call sends.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.nanchen.compresshelper.CompressHelper;
import com.socks.library.KLog;
import com.garsavo.kxcloudclassroom.App;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.ClassData;
import com.garsavo.kxcloudclassroom.bean.CloudTeacherPriceRange;
import com.garsavo.kxcloudclassroom.bean.CourseList;
import com.garsavo.kxcloudclassroom.bean.EventRefreshCloudCoach;
import com.garsavo.kxcloudclassroom.bean.EventRefreshClouldTeacher;
import com.garsavo.kxcloudclassroom.bean.PressData;
import com.garsavo.kxcloudclassroom.bean.ResponseFile;
import com.garsavo.kxcloudclassroom.bean.SubjectData;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.garsavo.kxcloudclassroom.uitls.OssManager;
import com.garsavo.kxcloudclassroom.uitls.UriUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.iwf.photopicker.PhotoPickUtils;
import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布视屏到平台
 *    1、先上传视屏文件到阿里云服务器
 *    2、上传图片文件到自己的服务器
 *    3、上传文件名、视屏描述信息
 */
public class SendVideoToServceActivity extends BaseActivity {

    /**
     * Request code for the system video chooser opened by btnChooseVideo and matched again in
     * onActivityResult.
     */
    private static final int REQ_CODE_PICK_VIDEO_2 = 2;

    /**
     * Type codes are passed to presenter.setType before each request, and onReceive and onError
     * switch on them to tell responses apart. Codes 1, 2, 3 and 6 are the four startup lookups
     * counted in loadCount. Codes 4, 5 and 10 belong to the publish chain.
     */
    private static final int TYPE_SUBJECT = 1;//课程学科
    private static final int TYPE_CLASS = 2;//课程年级
    private static final int TYPE_PRESS = 3;//课程教材
    private static final int TYPE_COULD_TEACHER = 6;//云名师价格区间
    /**
     * In onReceive this code leads to the cover upload, the same next step the OSS success
     * callback takes.
     */
    private static final int UPLOAD_VIDEO_FILE = 4;//上传视屏文件
    private static final int UPLOAD_IMAGE_FILE = 5;//上传封面图片文件
    /**
     * Code of the releaseCourses request; its response posts a refresh event and closes the
     * screen.
     */
    private static final int UPLOAD_SUCCESS = 10;//发布课程

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.edTitle)
    EditText edTitle;
    @BindView(R.id.tvGrade)
    TextView tvGrade;
    @BindView(R.id.tvSubject)
    TextView tvSubject;
    @BindView(R.id.tvTeachingMaterial)
    TextView tvTeachingMaterial;
    @BindView(R.id.edDes)
    EditText edDes;
    @BindView(R.id.edPoint)
    EditText edPoint;
    @BindView(R.id.tvImageName)
    TextView tvImageName;
    @BindView(R.id.tvVideoName)
    TextView tvVideoName;
    @BindView(R.id.tvCourseType)
    TextView tvCourseType;
    @BindView(R.id.edStandardPrice)
    EditText edStandardPrice;
    @BindView(R.id.edStudentPrice)
    EditText edStudentPrice;
    /**
     * Holds the two price fields; it is shown only while the course type is 0.
     */
    @BindView(R.id.viewPrice)
    AutoLinearLayout viewPrice;

    @BindView(R.id.btnChooseVideo)
    AutoRelativeLayout btnChooseVideo;
    @BindView(R.id.btnChooseImage)
    AutoRelativeLayout btnChooseImage;
    @BindView(R.id.btnChooseType)
    AutoRelativeLayout btnChooseType;
    @BindView(R.id.btnChooseGrade)
    AutoRelativeLayout btnChooseGrade;
    @BindView(R.id.btnChooseSubject)
    AutoRelativeLayout btnChooseSubject;
    @BindView(R.id.btnChooseTeachingMaterial)
    AutoRelativeLayout btnChooseTeachingMaterial;

    /**
     * Path resolved from the chosen video's Uri. While it is empty, publishing stops with a toast.
     * The text after its last '.' becomes the extension of the uploaded object name.
     */
    private String absoluteVideoPath;

    /**
     * Briefly holds the picked cover's full path, then only its file name for the label; mPicPath
     * keeps the full path.
     */
    private String picPath;

    /**
     * These stay null until their lookup responds. A picker button does nothing while its data is
     * null, and a null priceRange makes every type-0 price fail validation.
     */
    private SubjectData subjectData;
    private ClassData classData;
    private PressData pressData;
    private CloudTeacherPriceRange priceRange;
    /**
     * Compressed copy of the cover, made after the video upload succeeds and deleted once the
     * image upload response arrives.
     */
    private File imageFile;

    /**
     * True when the screen was opened with course JSON; it blocks the course-type picker.
     */
    private boolean isEdit=false;

    /**
     * Course being edited; its ids are copied into params on every publish tap.
     */
    private CourseList.CourseManageListBean mCourse;
    /**
     * Number of startup lookups that have ended, by success or by failure.
     */
    private int loadCount=0;
    /**
     * 0 means 云名师, which needs both prices, and 1 means 云辅导, which needs none. It also chooses the
     * refresh event posted after publishing.
     */
    private int mCourseType=0;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        // Keeps the screen on while this activity is visible, so it does not turn off during a
        // long upload.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_send_video_to_servce);
        // Must follow setContentView so the @BindView fields find their views; before this call
        // they are null.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

        // The title bar's right button publishes. Checks run in a fixed order, and the first
        // failure shows a toast and stops. Values put into params before a failed check stay there
        // for the next tap.
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String video = tvVideoName.getText().toString();
                String image = tvImageName.getText().toString();
                String courseType = tvCourseType.getText().toString();
                String courseTitle = edTitle.getText().toString().trim();
                String grade = tvGrade.getText().toString();
                String subject = tvSubject.getText().toString();
                String teachingMaterial = tvTeachingMaterial.getText().toString().trim();
                String des = edDes.getText().toString().trim();
                String point = edPoint.getText().toString().trim();
                KLog.e("teachingMaterial-------" + teachingMaterial);
                // In edit mode the course's own id and its subject, textbook and grade ids are put
                // into params on every tap.
                if(mCourse!=null){
                    params.put("courseId",mCourse.getCourses_id());
                    params.put("coursesSubjectId",mCourse.getSubject_id());
                    params.put("coursesMaterialId",mCourse.getPress_id());
                    params.put("coursesClassId",mCourse.getDictionarie_id());
                }

                // Video and cover are checked by their chosen paths, not by the labels. Labels
                // pre-filled from an edited course do not satisfy these checks, so both files must
                // be picked again.
                if (TextUtils.isEmpty(absoluteVideoPath)) {
                    AppToast.makeToast("请选择视频文件");
                } else if (TextUtils.isEmpty(mPicPath)) {
                    AppToast.makeToast("请选择封面图片");
                } else if (TextUtils.isEmpty(courseType)) {
                    AppToast.makeToast("请选择课程类型");
                }   else {
                    // Only type 0 courses need prices. Each text is parsed with parseDouble and
                    // checked against the fetched range.
                    if(mCourseType==0){
                        String standardPrice = edStandardPrice.getText().toString();
                        String studentPrice = edStudentPrice.getText().toString();
                        if(TextUtils.isEmpty(standardPrice)){
                            AppToast.makeToast("请输入标准价格");
                            return;
                        }
                        double mStandardPrice = Double.parseDouble(standardPrice);
                        // Bounds are inclusive: with a range of 10 to 100, both 10 and 100 pass,
                        // while 9.5 or 150 is rejected, as is every price when the range lookup
                        // failed. The message is the hint built from the price range, with its
                        // leading "点此输入" removed.
                        if(priceRange==null||mStandardPrice>priceRange.getMaxPrice()||mStandardPrice<priceRange.getMinPrice()){
                            AppToast.makeToast(edStandardPrice.getHint().toString().replace("点此输入",""));
                            return;
                        }
                        if(TextUtils.isEmpty(studentPrice)){
                            AppToast.makeToast("请输入学员价格");
                            return;
                        }
                        double mStudentPrice = Double.parseDouble(studentPrice);
                        // priceRange is non-null here because the standard-price check above
                        // returns when it is null.
                        if(mStudentPrice>priceRange.getMaxPrice()||mStudentPrice<priceRange.getMinPrice()){
                            AppToast.makeToast(edStudentPrice.getHint().toString().replace("点此输入",""));
                            return;
                        }
                        params.put("standardPrice",mStandardPrice);
                        params.put("studentPrice",mStudentPrice);
                    }
                    // The title is checked after the prices, so a type-0 course with a bad price
                    // reports the price first even when the title is empty.
                    if(TextUtils.isEmpty(courseTitle)){
                        AppToast.makeToast("请输入课程标题");
                    }else {
                        params.put("coursesTitle",courseTitle);
                        // A label that still shows its prompt counts as not chosen, the same as an
                        // empty one.
                        if (TextUtils.isEmpty(grade) || TextUtils.equals(grade, "请选择课程年级")) {
                            AppToast.makeToast("请选择课程年级");
                        } else if (TextUtils.isEmpty(subject) || TextUtils.equals(subject, "请选择课程学科")) {
                            AppToast.makeToast("请选择课程学科");
                        } else if (TextUtils.isEmpty(teachingMaterial) || TextUtils.equals(teachingMaterial, "请选择课程教材")) {
                            AppToast.makeToast("请选择课程教材");
                        } else if (TextUtils.isEmpty(des)) {
                            AppToast.makeToast("请输入课程简介");
                        } else {
                            params.put("coursesContent",des);
                            if (TextUtils.isEmpty(point)) {
                                AppToast.makeToast("请输入知识要点");
                            } else {
                                params.put("knowledgePoint",point);
                                // The dialog is not cancellable, so the form cannot be used again
                                // until the upload ends.
                                showDialog("正在上传...",false);
                                // The OSS upload blocks, so it runs on its own thread. The
                                // progress dialog stays up until the video is stored or the
                                // upload fails.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        File file = new File(absoluteVideoPath);
                                        // The object name is a random UUID plus the original
                                        // extension. For example, "/sdcard/a/clip.mp4" gives
                                        // "<uuid>.mp4", so repeated uploads of one file never
                                        // share a name.
                                        UUID uuid = UUID.randomUUID();
                                        int i = absoluteVideoPath.lastIndexOf(".");
                                        final String fileName = new StringBuffer().append(uuid.toString()).append(absoluteVideoPath.substring(i, absoluteVideoPath.length())).toString();
                                        try {
                                            // Only onSuccess is handled on the listener. The catch
                                            // covers the ClientException and ServiceException this
                                            // call can throw.
                                            OssManager.getInstance().pullFP(absoluteVideoPath, fileName, new OssManager.OnFileUploadLisenter() {
                                                @Override
                                                public void onSuccess(String filePath) {
                                                    disDialog();
                                                    // The server receives the OSS object name built
                                                    // above, not the filePath passed to the callback.
                                                    params.put("videoUrl",fileName);
                                                    // The cover is compressed with CompressHelper's
                                                    // default settings. The copy is kept in imageFile so
                                                    // the UPLOAD_IMAGE_FILE branch can delete it.
                                                    imageFile = CompressHelper.getDefault(App.getContext()).compressToFile(new File(mPicPath));
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // The presenter call runs on the UI thread; its
                                                            // response returns to onReceive as
                                                            // UPLOAD_IMAGE_FILE.
                                                            presenter.setType(UPLOAD_IMAGE_FILE).uploadPhoto(CommonUtils.convertImage(imageFile));
                                                        }
                                                    });
                                                }
                                            });
                                        } catch (final ClientException | ServiceException e) {
                                            e.printStackTrace();
                                            // On failure the dialog closes and the exception
                                            // message is shown. The values already in params stay,
                                            // so a second tap can retry.
                                            disDialog();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    AppToast.makeToast(e.getMessage());
                                                }
                                            });
                                        }
                                    }
                                }).start();
                            }
                        }
                    }


                }

            }
        });
        // The form stays hidden behind a non-cancellable dialog until loadCount reaches 4, so the
        // pickers cannot be used before their data has had a chance to arrive.
        getRootView().setVisibility(View.GONE);
        showDialog("正在获取数据",false);

        // The JSON of a CourseManageListBean; an empty or missing extra means a new course.
        String data = getIntent().getStringExtra("data");
        if(!TextUtils.isEmpty(data)){
            isEdit=true;
            mCourse = new Gson().fromJson(data, CourseList.CourseManageListBean.class);
            tvImageName.setText(mCourse.getPic_url());
            tvVideoName.setText(mCourse.getVideo());
            int type = mCourse.getType();
            // Types other than 0 and 1 leave the type label and the price area untouched, but are
            // still stored in mCourseType.
            switch (type){
                case 0:
                    tvCourseType.setText("云名师");
                    viewPrice.setVisibility(View.VISIBLE);
                    // The numeric price is appended to a StringBuilder so that it becomes the
                    // field's text.
                    edStandardPrice.setText(new StringBuilder().append(mCourse.getStandard_price()));
                    edStudentPrice.setText(new StringBuilder().append(mCourse.getStudent_price()));
                    break;
                case 1:
                    tvCourseType.setText("云辅导");
                    viewPrice.setVisibility(View.GONE);
                    break;
            }
            mCourseType=type;
            edTitle.setText(mCourse.getCourses_name());
            edDes.setText(mCourse.getContent());
            edPoint.setText(mCourse.getPoint());
            tvGrade.setText(mCourse.getClassName());
            tvSubject.setText(mCourse.getSubjectName());
            tvTeachingMaterial.setText(mCourse.getPressName());
        }

        // setType returns the presenter so the request can be chained, and it tags that request
        // with the code its response will carry. The four responses may arrive in any order, which
        // is why they are counted instead of awaited in sequence.
        presenter.setType(TYPE_SUBJECT).subjectData(params);
        presenter.setType(TYPE_CLASS).classData(params);
        presenter.setType(TYPE_PRESS).pressData(params);
        presenter.setType(TYPE_COULD_TEACHER).priceRange(params);
    }

    /**
     * Dispatches taps on the six chooser rows.
     */
    @OnClick({R.id.btnChooseImage, R.id.btnChooseVideo, R.id.btnChooseType, R.id.btnChooseGrade, R.id.btnChooseSubject
            , R.id.btnChooseTeachingMaterial})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnChooseImage:
                // The picked cover comes back to onActivityResult under PhotoPicker.REQUEST_CODE.
                openPhoto(1, true, false);
                break;
            case R.id.btnChooseVideo:
                // Storage permissions are requested first. Only when both are granted does the
                // video chooser open; a refusal shows the permissions dialog.
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("video/*");
                            // The GET_CONTENT intent is wrapped in a chooser with no title; the
                            // result arrives under REQ_CODE_PICK_VIDEO_2.
                            Intent wrapperIntent = Intent.createChooser(intent, null);
                            startActivityForResult(wrapperIntent, REQ_CODE_PICK_VIDEO_2);
                        } else {
                            showPermissionsDialog();
                        }
                    }
                });
                break;
            case R.id.btnChooseType:
                // In edit mode the type comes from the course and cannot change; the toast
                // explains this and no picker opens.
                if (isEdit){
                    AppToast.makeToast("不可修改课程类型！");
                    break;
                }
                CommonUtils.closeKeybord(this);
                onCourseTypePicker();
                break;
            case R.id.btnChooseGrade:
                CommonUtils.closeKeybord(this);
                // classData is null before its lookup returns or after it fails; then the tap does
                // nothing.
                if (classData != null) {
                    onOptionClassPicker(classData);
                }
                break;
            case R.id.btnChooseSubject:
                CommonUtils.closeKeybord(this);
                if (subjectData != null) {
                    onOptionSubjectPicker(subjectData);
                }
                break;
            case R.id.btnChooseTeachingMaterial:
                CommonUtils.closeKeybord(this);
                if (pressData != null) {
                    onOptionPressPicker(pressData);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Responses are handled by the two-argument overload below; this one does nothing.
     */
    @Override
    public void onReceive(Object data) {

    }


    /**
     * Builds a name list parallel to the subject beans, so the selected index picks both the label
     * and the id. Choosing the third name, for example, puts the third bean's subject id into
     * params.
     */
    private void onOptionSubjectPicker(SubjectData subjectData) {
        final List<String> mDatas = new ArrayList<>();
        final List<SubjectData.SubjectDataBean> subjectDatas = subjectData.getSubjectData();
        for (SubjectData.SubjectDataBean dataBean : subjectDatas) {
            mDatas.add(dataBean.getSubjectName());
        }
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvSubject.setText(mDatas.get(options1));
                params.put("coursesSubjectId",subjectDatas.get(options1).getSubjectId());
            }
        }).setTitleText("课程学科设置").build();
        pvOptions.setPicker(mDatas);
        pvOptions.show();
    }

    /**
     * The selected index is itself the type code: 0 (云名师) shows the price fields and 1 (云辅导) hides
     * them. The index is also sent as coursesType and drives the price checks on publish.
     */
    private void onCourseTypePicker() {
        final List<String> mDatas = new ArrayList<>();
        mDatas.add("云名师");
        mDatas.add("云辅导");
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvCourseType.setText(mDatas.get(options1));
                params.put("coursesType",options1);
                mCourseType=options1;
                switch (options1){
                    case 0:
                        viewPrice.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        viewPrice.setVisibility(View.GONE);
                        break;
                }
            }
        }).setTitleText("课程类型").build();
        pvOptions.setPicker(mDatas);
        pvOptions.show();
    }

    /**
     * Works like the subject picker. The grade name goes to the label and the matching class id
     * into params as coursesClassId.
     */
    private void onOptionClassPicker(ClassData classData) {
        final List<String> mDatas = new ArrayList<>();
        final List<ClassData.ClassListBean> classList = classData.getClassList();
        for (ClassData.ClassListBean dataBean : classList) {
            mDatas.add(dataBean.getClassName());
        }
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvGrade.setText(mDatas.get(options1));
                params.put("coursesClassId",classList.get(options1).getClassId());
            }
        }).setTitleText("年级设置").build();
        pvOptions.setPicker(mDatas);
        pvOptions.show();
    }

    /**
     * Works like the subject picker. The textbook name goes to the label and the matching press id
     * into params as coursesMaterialId.
     */
    private void onOptionPressPicker(PressData pressData) {
        final List<String> mDatas = new ArrayList<>();
        final List<PressData.PressDataBean> pressDatas = pressData.getPressData();
        for (PressData.PressDataBean dataBean : pressDatas) {
            mDatas.add(dataBean.getPressName());
        }
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvTeachingMaterial.setText(mDatas.get(options1));
                params.put("coursesMaterialId",pressDatas.get(options1).getPressId());
            }
        }).setTitleText("课程教材设置").build();
        pvOptions.setPicker(mDatas);
        pvOptions.show();
    }
    /**
     * Runs the base error handling first. A failure only changes the count when it comes from one
     * of the four startup lookups, so failed uploads reach only the base handling.
     */
    @Override
    public void onError(Throwable throwable, int type) {
        super.onError(throwable, type);
        switch (type){
            case TYPE_COULD_TEACHER:
                loadCount++;
                break;
            case TYPE_CLASS:
                loadCount++;
                break;
            case TYPE_PRESS:
                loadCount++;
                break;
            case TYPE_SUBJECT:
                loadCount++;
                break;
        }

        // Each of the four startup lookups adds one to loadCount whether it succeeds or fails.
        // When the fourth one ends here in failure, the form shows, the dialog closes and the count
        // returns to zero.
        if(loadCount==4){
            getRootView().setVisibility(View.VISIBLE);
            disDialog();
            loadCount=0;
        }
    }
    /**
     * getData returns an untyped object, so it is serialized back to JSON and parsed into the bean
     * that matches the request type.
     */
    @Override
    public void onReceive(Object data, int type) {
        BaseResponse response= (BaseResponse) data;
        Gson gson = new Gson();
        String jsonData = gson.toJson(response.getData());
        switch (type){
            case TYPE_SUBJECT:
                loadCount++;
                subjectData = gson.fromJson(jsonData, SubjectData.class);
                break;
            case TYPE_CLASS:
                loadCount++;
                classData = gson.fromJson(jsonData, ClassData.class);
                break;
            case TYPE_PRESS:
                loadCount++;
                pressData = gson.fromJson(jsonData, PressData.class);
                break;
            case TYPE_COULD_TEACHER:
                loadCount++;
                priceRange = gson.fromJson(jsonData, CloudTeacherPriceRange.class);
                // Both hints carry the fetched bounds between the prefix 点此输入 and the unit 元. The
                // publish check strips that prefix and reuses the rest as its error toast.
                edStandardPrice.setHint(new StringBuffer().append("点此输入标准价格须在").append(priceRange.getMinPrice()).append("元到").append(priceRange.getMaxPrice()).append("元以内）"));
                edStudentPrice.setHint(new StringBuffer().append("点此输入学员价格须在").append(priceRange.getMinPrice()).append("元到").append(priceRange.getMaxPrice()).append("元以内）"));
                break;
            case UPLOAD_VIDEO_FILE:
                ResponseFile responseObj = gson.fromJson(jsonData, ResponseFile.class);
                params.put("videoUrl",responseObj.getFilePath());
                // The cover is compressed the same way as on the OSS success path, then sent as
                // the next step.
                imageFile = CompressHelper.getDefault(App.getContext()).compressToFile(new File(mPicPath));
                presenter.setType(UPLOAD_IMAGE_FILE).uploadPhoto(CommonUtils.convertImage(imageFile));
                break;
            case UPLOAD_IMAGE_FILE:
                // The compressed copy is no longer needed once the server has stored it.
                if (imageFile.exists()) {
                    imageFile.delete();
                }
                ResponseFile responseImage = gson.fromJson(jsonData, ResponseFile.class);
                params.put("picUrl",responseImage.getFilePath());
                // The last step sends every collected entry, including videoUrl and picUrl.
                presenter.setType(UPLOAD_SUCCESS).releaseCourses(params);
                break;
            case UPLOAD_SUCCESS:
                // Posts the refresh event that matches the course type, then shows the server's
                // message and closes the screen.
                switch (mCourseType){
                    case 0:
                        EventBus.getDefault().post(new EventRefreshClouldTeacher());
                        break;
                    case 1:
                        EventBus.getDefault().post(new EventRefreshCloudCoach());
                        break;
                }
                AppToast.makeToast(response.getMsg());
                finish();
                break;
        }

        // The form becomes visible when the fourth counted lookup ends, here or in onError.
        if(loadCount==4){
            getRootView().setVisibility(View.VISIBLE);
            disDialog();
        }
    }

    /**
     * Full path of the chosen cover. It is checked on publish and compressed for upload.
     */
    private String mPicPath;

    /**
     * Results are handled only for RESULT_OK, so a cancelled chooser leaves the earlier choice in
     * place.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_CODE_PICK_VIDEO_2:
                if (data.getData() != null) {
                    Uri uri = data.getData();
                    KLog.e("uri" + uri);
                    // UriUtils turns the content Uri into a path. The label shows only what
                    // follows the last '/', so "/storage/emulated/0/DCIM/a.mp4" shows "a.mp4".
                    absoluteVideoPath = UriUtils.getPath(this, uri);
                    int indexOf = absoluteVideoPath.lastIndexOf("/");
                    String videoName = absoluteVideoPath.substring(indexOf + 1, absoluteVideoPath.length());
                    tvVideoName.setText(videoName);
                    KLog.e("absoluteVideoPath" + absoluteVideoPath);
                }
                break;
            case PhotoPicker.REQUEST_CODE://封面图片选择
                // Only onPickSuccess acts, and the first returned path becomes the cover. Failure,
                // cancel and preview-back leave the previous cover in place.
                PhotoPickUtils.onActivityResult(requestCode, resultCode, data, new PhotoPickUtils.PickHandler() {
                    @Override
                    public void onPickSuccess(ArrayList<String> mPhotos, int requestCode) {
                        KLog.e("mPhotos:" + mPhotos);
                        picPath = mPhotos.get(0);
                        mPicPath = picPath;
                        int indexOf = picPath.lastIndexOf("/");
                        // For example, "/sdcard/Pictures/cover.jpg" leaves "cover.jpg" for the
                        // label.
                        picPath = picPath.substring(indexOf + 1, picPath.length());
                        tvImageName.setText(picPath);
                    }

                    @Override
                    public void onPickFail(String error, int requestCode) {

                    }

                    @Override
                    public void onPickCancle(int requestCode) {

                    }

                    @Override
                    public void onPreviewBack(ArrayList<String> mPhotos, int requestCode) {

                    }
                });
        }
    }
    }


}
