/*
 * Lets the user build a course search filter from six rows (area, school, grade, teacher, subject
 * and textbook), each showing "不限" until a value is picked. On start it hides the form and sends
 * six requests, each tagged with a TYPE_ constant. onReceive(data, type) parses each reply into a
 * field, and a background thread turns the area tree into three parallel lists for a cascading
 * picker. The form is shown only when all six replies have arrived and the area lists are built.
 * Each picker writes its label into rights and its id into params, and the confirm button passes
 * params to the result screen.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.Grade;
import com.garsavo.kxcloudclassroom.bean.Press;
import com.garsavo.kxcloudclassroom.bean.Province;
import com.garsavo.kxcloudclassroom.bean.School;
import com.garsavo.kxcloudclassroom.bean.ScreenTeacher;
import com.garsavo.kxcloudclassroom.bean.Subject;
import com.garsavo.kxcloudclassroom.ui.adapter.EditItemAdapter;
import com.garsavo.kxcloudclassroom.ui.adapter.OnItemClickLisenter;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.garsavo.kxcloudclassroom.uitls.UiUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScreenActivity extends BaseActivity {
    /**
     * Request tags passed to presenter.setType before each call and matched in onReceive's switch;
     * they are not the row positions used by the click handler.
     */
    private static final int TYPE_AREA = 1;
    private static final int TYPE_SCHOOL = 2;
    private static final int TYPE_GRADE = 3;
    private static final int TYPE_TEACHER = 4;
    private static final int TYPE_PRESS = 5;
    private static final int TYPE_SUBJECT = 6;
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private EditItemAdapter adapter;
    /**
     * Right-hand text for each row, index-aligned with the course_screen labels; pickers replace
     * entries at fixed indices 0 to 5, so its size must not change.
     */
    private List<String> rights;
    private List<Press> mPressData;
    private List<Grade> mGradeData;
    private List<ScreenTeacher> mTeacherData;
    private List<Subject> mSubjectData;
    private List<School> mSchools;
    @BindView(R.id.btnSure)
    Button btnSure;
    /**
     * Counts replies received in onReceive; the form is revealed only when it equals 6, the number
     * of requests sent in initData.
     */
    private volatile int netSize = 0;
    @BindView(R.id.viewText)
    AutoRelativeLayout viewText;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        // ButterKnife.bind must run after the layout is inflated, or the @BindView fields stay
        // unset.
        setContentView(R.layout.activity_screen);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // The form stays hidden until onReceive or init sees all data loaded, so no row can open a
        // picker on missing lists.
        recyclerView.setVisibility(View.GONE);
        viewText.setVisibility(View.GONE);
        btnSure.setVisibility(View.GONE);
        setLinearLayoutManagerVertical(recyclerView);
        addItemDecoration(recyclerView);
        String[] left = UiUtils.getStringArray(R.array.course_screen);
        rights = new ArrayList<>();
        // One "不限" per label keeps rights the same length as left, which the adapter and the
        // fixed-index replacements rely on.
        for (String s : left) {
            rights.add("不限");
        }
        adapter = new EditItemAdapter(this, left, rights);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickLisenter(new OnItemClickLisenter() {
            @Override
            public void onClick(View view, int position) {
                // Row positions map to 0 area, 1 school, 2 grade, 3 teacher, 4 subject, 5
                // textbook; the same indices are used when each picker updates rights.
                switch (position) {
                    case 0://选择城市
                        showPickerView();
                        break;
                    case 1://选择学校
                        // A null list means its reply never arrived, and an empty one means no
                        // match for the current filters; both show a toast instead of an empty
                        // picker.
                        if(mSchools == null || mSchools.isEmpty()){
                            AppToast.makeToast("当前条件下没有数据");
                        }else{
                            onOptionSchoolPicker(mSchools);
                        }
                        break;
                    case 2://选择年级
                        if(mGradeData == null || mGradeData.isEmpty()){
                            AppToast.makeToast("当前条件下没有数据");
                        }else{
                            onOptionGradePicker(mGradeData);
                        }
                        break;
                    case 3://选择老师
                        if(mTeacherData == null || mTeacherData.isEmpty()){
                            AppToast.makeToast("当前条件下没有数据");
                        }else{
                            onOptionTeacherPicker(mTeacherData);
                        }
                        break;
                    case 4://选择学科
                        if(mSubjectData == null || mSubjectData.isEmpty()){
                            AppToast.makeToast("当前条件下没有数据");
                        }else{
                            onOptionSubjectePicker(mSubjectData);
                        }
                        break;
                    case 5://选择教材
                        if(mPressData == null || mPressData.isEmpty()){
                            AppToast.makeToast("当前条件下没有数据");
                        }else{
                            onOptionPressPicker(mPressData);
                        }
                        break;
                }
            }
        });
        // The dialog is dismissed by the reveal check in onReceive or init, or by onError.
        showDialog("正在获取数据...",false);
        // Each setType call tags only the request that follows it, so the type and the call must
        // stay paired in this order.
        presenter.setType(TYPE_AREA).queryAddrMeta(params);
        presenter.setType(TYPE_PRESS).getPressList(false, params);//教材
        presenter.setType(TYPE_SCHOOL).getSchool(false, params);//学校
        presenter.setType(TYPE_TEACHER).getTeacherList(false, params);//教师列表
        presenter.setType(TYPE_GRADE).getClassList(false, params);//年级列表
        presenter.setType(TYPE_SUBJECT).getSubjectList(false, params);//学科列表
    }

    /**
     * Textbook picker: the chosen index options1 points both into mDatas for the label and into
     * pressDatas for the id, since both lists share the same order.
     */
    private void onOptionPressPicker(final List<Press> pressDatas) {
        //创建数据源
        final List<String> mDatas = new ArrayList<>();
        for (Press dataBean : pressDatas) {
            mDatas.add(dataBean.getName());
        }
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Removing and re-adding at the same index replaces the textbook row's
                        // text without shifting the other rows.
                        rights.remove(5);
                        rights.add(5, mDatas.get(options1));
                        params.put("pressId", pressDatas.get(options1).getId());

                        adapter.notifyDataSetChanged();
                    }
                })
                .setTitleText("课程教材选择").build();
        pvOptions.setPicker(mDatas);
        pvOptions.show();
    }

    /**
     * Grade picker; choosing a grade stores classId and refetches the subject list so it reflects
     * the new class.
     */
    private void onOptionGradePicker(final List<Grade> pressDatas) {
        //创建数据源
        final List<String> mDatas = new ArrayList<>();
        for (Grade dataBean : pressDatas) {
            mDatas.add(dataBean.getName());
        }
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        rights.remove(2);
                        rights.add(2, mDatas.get(options1));
                        params.put("classId", pressDatas.get(options1).getId());

                        // This reply arrives in onReceive as TYPE_SUBJECT and replaces
                        // mSubjectData; netSize passes 6 and the reveal does not run again.
                        presenter.setType(TYPE_SUBJECT).getSubjectList(true, params);//学科列表

                        adapter.notifyDataSetChanged();
                    }

                })
                .setTitleText("年级选择").build();
        pvOptions.setPicker(mDatas);
        pvOptions.show();
    }

    /**
     * Subject picker; sets row 4 and subjectId only and triggers no refetch.
     */
    private void onOptionSubjectePicker(final List<Subject> pressDatas) {
        //创建数据源
        final List<String> mDatas = new ArrayList<>();
        for (Subject dataBean : pressDatas) {
            mDatas.add(dataBean.getName());
        }
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        rights.remove(4);
                        rights.add(4, mDatas.get(options1));
                        params.put("subjectId", pressDatas.get(options1).getId());

                        adapter.notifyDataSetChanged();
                    }

                })
                .setTitleText("学科选择").build();
        pvOptions.setPicker(mDatas);
        pvOptions.show();
    }

    /**
     * Teacher picker; sets row 3 and teacherId only.
     */
    private void onOptionTeacherPicker(final List<ScreenTeacher> pressDatas) {
        //创建数据源
        final List<String> mDatas = new ArrayList<>();
        for (ScreenTeacher dataBean : pressDatas) {
            mDatas.add(dataBean.getName());
        }
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        rights.remove(3);
                        rights.add(3, mDatas.get(options1));
                        params.put("teacherId", pressDatas.get(options1).getId());

                        adapter.notifyDataSetChanged();
                    }

                })
                .setTitleText("教师选择").build();
        pvOptions.setPicker(mDatas);
        pvOptions.show();
    }

    /**
     * School picker; the parameter shadows the mSchools field, so the ids come from the list that
     * was shown.
     */
    private void onOptionSchoolPicker(final List<School> mSchools) {
        //创建数据源
        final List<String> mDatas = new ArrayList<>();
        for (School dataBean : mSchools) {
            mDatas.add(dataBean.getName());
        }
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        rights.remove(1);
                        rights.add(1, mDatas.get(options1));
                        params.put("schoolId", mSchools.get(options1).getId());
                        // Refetches schools with the new schoolId; the reply replaces mSchools for
                        // the next time the picker opens.
                        presenter.setType(TYPE_SCHOOL).getSchool(true,params);

                        adapter.notifyDataSetChanged();
                    }
                })
                .setTitleText("学校选择").build();
        pvOptions.setPicker(mDatas);
        pvOptions.show();
    }

    /**
     * Unused overload; every reply is handled by onReceive(Object, int).
     */
    @Override
    public void onReceive(Object data) {

    }

    /**
     * Clearing isInitFinished makes the reveal check in onReceive fail, so the form stays hidden
     * after a failed request unless init later sets the flag again.
     */
    @Override
    public void onError(Throwable throwable, int type) {
        super.onError(throwable, type);
        disDialog();
        isInitFinished = false;
    }

    @Override
    public void onReceive(Object data, int type) {
        // The payload is turned back into JSON and parsed again so Gson can build the exact bean
        // type for each request.
        BaseResponse response = (BaseResponse) data;
        String json = new Gson().toJson(response.getData());
        switch (type) {
            case TYPE_AREA:
                // Every reply raises netSize, even refetches: after the first six it is 6, and a
                // later school or subject reply makes it 7, so the == 6 reveal cannot fire again.
                netSize++;
                //城市信息
                final Province province = new Gson().fromJson(json, Province.class);
                // The area tree can be large, so init builds the picker lists off the main thread
                // and then does its own reveal check.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        init(province);//初始化城市信息
                    }
                }).start();
                break;
            case TYPE_SCHOOL:
                netSize++;
                //学校列表
                mSchools = new Gson().fromJson(json, new TypeToken<List<School>>() {
                }.getType());
                break;
            case TYPE_GRADE:
                netSize++;
                //年级数据
                mGradeData = new Gson().fromJson(json, new TypeToken<List<Grade>>() {
                }.getType());
                break;
            case TYPE_TEACHER:
                netSize++;
                //老师列表
                mTeacherData = new Gson().fromJson(json, new TypeToken<List<ScreenTeacher>>() {
                }.getType());
                break;
            case TYPE_SUBJECT:
                netSize++;
                //学科数据
                mSubjectData = new Gson().fromJson(json, new TypeToken<List<Subject>>() {
                }.getType());
                break;
            case TYPE_PRESS:
                netSize++;
                mPressData = new Gson().fromJson(json, new TypeToken<List<Press>>() {
                }.getType());
                break;
        }
        // Whichever of onReceive or init finishes last reveals the form; isInitFinished is set by
        // init, and it is reset here so the reveal runs once.
        if(netSize == 6 && isInitFinished){
            disDialog();
            isInitFinished = false;
            // onReceive may not be on the main thread, so the view changes are posted with
            // runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recyclerView.setVisibility(View.VISIBLE);
                    viewText.setVisibility(View.VISIBLE);
                    btnSure.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Level 1 of the area picker (provinces); options2Items[i] holds the city names of province i,
     * and options3Items[i][c] holds the district names of city c.
     */
    private List<Province.MetaListBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Set true by init once the area lists are built; it is read from the reply handler, hence
     * volatile.
     */
    private volatile boolean isInitFinished = false;

    private void init(Province province) {
        List<Province.MetaListBean> metaList = province.getMetaList();
        // Provinces are used as they are, since the picker reads each item's name directly.
        options1Items = province.getMetaList();
        //选项2
        for (int i = 0; i < metaList.size(); i++) {
            ArrayList<String> CityList = new ArrayList<>();
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();
            //该省的所有城市地区列表array
            for (int c = 0; c < metaList.get(i).getChildren().size(); c++) {
                String CityName = metaList.get(i).getChildren().get(c).getName();
                CityList.add(CityName);
                ArrayList<String> City_AreaList = new ArrayList<>();
                // A city with no districts gets one "" entry so its third column is never empty;
                // for example, a province whose only city has no children yields options3Items[i]
                // = [[""]].
                if (metaList.get(i).getChildren().get(c).getChildren() == null || metaList.get(i).getChildren().get(c).getChildren().size() == 0) {
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < metaList.get(i).getChildren().get(c).getChildren().size(); d++) {
                        //该城市对应地区所有数据
                        String AreaName = metaList.get(i).getChildren().get(c).getChildren().get(d).getName();
                        City_AreaList.add(AreaName);
                    }
                }
                // Added once per city, in the same order as CityList, so the city and district
                // indices line up.
                Province_AreaList.add(City_AreaList);
            }
            //省份对应所有城市
            options2Items.add(CityList);
            //省份对应各城市的所有区
            options3Items.add(Province_AreaList);
        }
        // Set before checking netSize, so that if the last reply is still pending, its onReceive
        // sees the flag and does the reveal.
        isInitFinished = true;
        if(netSize == 6){
            disDialog();
            isInitFinished = false;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recyclerView.setVisibility(View.VISIBLE);
                    viewText.setVisibility(View.VISIBLE);
                    btnSure.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Area picker over the three lists built by init; the selection sets row 0's label, sets
     * regionId and refetches schools for that region.
     */
    private void showPickerView() {// 弹出选择器
        CommonUtils.closeKeybord(this);
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getName()
                        + options1Items.get(options1).getChildren().get(options2).getName();
                // The district name is appended only when the city has districts; otherwise
                // options3 points at the "" placeholder, and reading it from the children would
                // fail, so the label is "province+city".
                if (options1Items.get(options1).getChildren().get(options2).getChildren() != null && !options1Items.get(options1).getChildren().get(options2).getChildren().isEmpty()) {
                    tx += options1Items.get(options1).getChildren().get(options2).getChildren().get(options3).getName();//地区名字
                }
                rights.remove(0);
                rights.add(0, tx);
                adapter.notifyDataSetChanged();


                int regionId;
                // The region id follows the deepest real level: with districts, the chosen
                // district's id; without them, the city's id, since options3 then indexes only the
                // placeholder.
                if (options1Items.get(options1).getChildren().get(options2).getChildren() == null || options1Items.get(options1).getChildren().get(options2).getChildren().isEmpty()) {
                    //第三级无数据时使用第二级数据
                    regionId = options1Items.get(options1).getChildren().get(options2).getId();//地区ID
                } else {
                    //第三级有数据时使用第三级数据
                    regionId = options1Items.get(options1).getChildren().get(options2).getChildren().get(options3).getId();//地区ID
                }
                params.put("regionId", regionId);
                // New schools for the chosen region replace mSchools, and the school row keeps its
                // old label and schoolId until picked again.
                presenter.setType(TYPE_SCHOOL).getSchool(true, params);
            }
        }).setTitleText("城市选择")
                .setDividerColor(0xff000000)
                .setTextColorCenter(0xff000000)
                .setContentTextSize(20)
                .build();
        KLog.e("options1Items:" + options1Items.size());
        KLog.e("options2Items:" + options2Items.size());
        KLog.e("options3Items:" + options3Items.size());
        // The three lists must have matching shapes, with one city list per province and one
        // district list per city, or the cascading columns index out of range.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    @OnClick(R.id.btnSure)
    public void onViewClicked() {
        // Sends the filters as a single-element list of params wrapped in a list under "list",
        // then finishes this screen so going back skips the filter form.
        Intent in = new Intent(this, SearchCourseResultActivity.class);
        List<Map<String,Object>> list = new ArrayList<>();
        list.add(params);
        Bundle bundle = new Bundle();
        ArrayList bundlelist = new ArrayList<>();
        bundlelist.add(list);
        bundle.putParcelableArrayList("list", bundlelist);
        in.putExtras(bundle);
        startActivity(in);
        finish();
    }
}
