/*
 * Shows the current user's uploaded courses of list type 1 in a paged, pull-to-refresh list, and
 * offers a long-press menu to download, change the listing status of, delete or edit a course.
 * Every request goes through the inherited presenter with the shared params map. setType tags each
 * request so that its reply comes back to onReceive(Object, int) and is routed by that tag. The
 * long-pressed row is stored in mPosition, and the status and delete replies act on it, so the
 * menu must be opened before those requests are sent. EventBus events from other screens reload
 * the list, remove a row or flip a row's status.
 */
package com.garsavo.kxcloudclassroom.ui.fragment;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.liu.easydialog.EasyDialog;
import com.liu.easydialog.MenuDialogView;
import com.liu.easydialog.listener.OnMenuClickListener;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.socks.library.KLog;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.CourseList;
import com.garsavo.kxcloudclassroom.bean.EventChangeCoachStutas;
import com.garsavo.kxcloudclassroom.bean.EventDelCoach;
import com.garsavo.kxcloudclassroom.bean.EventRefreshCloudCoach;
import com.garsavo.kxcloudclassroom.ui.activity.CourseDetailsActivity;
import com.garsavo.kxcloudclassroom.ui.activity.MyDownLoadActivity;
import com.garsavo.kxcloudclassroom.ui.activity.SendVideoToServceActivity;
import com.garsavo.kxcloudclassroom.ui.adapter.CourseListAdapter;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.garsavo.kxcloudclassroom.uitls.OssManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyUploadCloudCoachFragment extends BaseFragment {

    @BindView(R.id.swipyRefreshLayout)
    SwipyRefreshLayout swipyRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;


    private CourseListAdapter adapter;
    /**
     * Backing list held by the adapter. Each change to it is followed by a matching adapter notify
     * call so the RecyclerView stays in step.
     */
    private List<CourseList.CourseManageListBean> mDatas;
    /**
     * Tags given to presenter.setType and matched in onReceive(Object, int) to tell the replies
     * apart.
     */
    private static final int TYPE_CHAGE_STUTAS = 1;
    private static final int TYPE_LIST = 2;
    private static final int TYPE_DELETE = 3;
    /**
     * Row index of the last long-pressed course. It is -1 until the first long-press, and the
     * status and delete replies index mDatas with it.
     */
    private int mPosition=-1;
    /**
     * Set by showOpenType to the status value that the toggle entry of the menu stands for.
     */
    private int stutas=-1;


    @Override
    public void onReceive(Object data) {

    }

    /**
     * Routes presenter replies by tag. The data is cast without a check, so each reply sent here
     * must be a BaseResponse.
     */
    @Override
    public void onReceive(Object data, int type) {
        BaseResponse response= (BaseResponse) data;
        switch (type){
            case TYPE_CHAGE_STUTAS:
                // A successful status request is applied locally by flipping the stored value
                // instead of reloading: 0 becomes 1, and any other value becomes 0.
                int status = mDatas.get(mPosition).getStatus();
                if (status==0){
                    mDatas.get(mPosition).setStatus(1);
                }else{
                    mDatas.get(mPosition).setStatus(0);
                }
                KLog.e("选中位置："+mPosition);
                adapter.notifyItemChanged(mPosition);
                AppToast.makeToast(response.getMsg());
                break;
            case TYPE_LIST:
                disRefresh();
                // Round-trips the untyped data through JSON so that Gson can bind it to
                // CourseList.
                CourseList courseList = new Gson().fromJson(new Gson().toJson(response.getData()), CourseList.class);
                List<CourseList.CourseManageListBean> courseManageList = courseList.getCourseManageList();
                // Appends the new page, removes duplicates through CommonUtils, and reports only
                // the growth as an insert at the old end. For example, with 20 rows shown and 20
                // arriving of which 3 are duplicates, 37 remain and 17 rows are reported inserted
                // at index 20.
                int lastSize = mDatas.size();
                mDatas.addAll(courseManageList);
                List<CourseList.CourseManageListBean> buyRecordBeen = CommonUtils.removeDuplicate(mDatas);
                mDatas.clear();
                mDatas.addAll(buyRecordBeen);
                int currentSize = mDatas.size();
                if (currentSize > lastSize){
                    adapter.notifyItemRangeInserted(lastSize,currentSize-lastSize);
                    // Paging stops when the whole list is still under 20 rows after growing, or
                    // when a reply adds no new rows.
                    if (currentSize<20){
                        isLoadFinished=true;
                    }
                }else{
                    isLoadFinished=true;
                }
                break;
            case TYPE_DELETE:
                // Drops the row that was long-pressed when the delete request was sent.
                mDatas.remove(mPosition);
                adapter.notifyItemRemoved(mPosition);
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_refresh;
    }

    @Override
    protected void initView(View layoutView) {
        // Registered here and unregistered in onDestroy, so the subscriber methods below only run
        // between the two calls.
        EventBus.getDefault().register(this);
        mDatas=new ArrayList<>();
        // params is shared by every request from this fragment, so type 1 goes along with each of
        // them.
        params.put("type",1);
        setLinearLayoutManagerVertical(recyclerView);
        // The adapter keeps mDatas itself, so the list must exist before the adapter is built and
        // is afterwards only cleared and refilled, never replaced.
        adapter = new CourseListAdapter(R.layout.item_course_list,mDatas);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(),CourseDetailsActivity.class);
                // The row index travels with the course id, so the details screen can name this
                // row in later events.
                intent.putExtra("courseId",mDatas.get(position).getCourses_id());
                intent.putExtra("isMy",true);
                intent.putExtra("type",1);
                intent.putExtra("position",position);
                startActivity(intent);
            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The menu is built and shown first and the row is recorded next. Its actions only
                // run after a tap, and by then mPosition holds this row.
                showOpenType(mDatas.get(position));
                mPosition=position;
                // Returning true marks the long-press as handled.
                return true;
            }
        });

    }
    @Subscribe
    public void onMainThread(EventRefreshCloudCoach cloudCoach){
        // Restarts paging; loadData(1) empties the list before asking for the first page again.
        page=1;
        loadData(page);
    }

    @Subscribe
    public void onMainThread(EventDelCoach delCoach){
        // The position indexes mDatas as it is now, so an earlier removal shifts the rows that
        // follow it.
        int position = delCoach.getPosition();
        mDatas.remove(position);
        adapter.notifyItemRemoved(position);
    }
    @Subscribe
    public void onMainThread(EventChangeCoachStutas courseStutas){
        int position = courseStutas.getPosition();
        // Uses the same flip as the status reply: 0 becomes 1, and anything else becomes 0.
        int status = mDatas.get(position).getStatus();
        if (status==0){
            mDatas.get(position).setStatus(1);
        }else{
            mDatas.get(position).setStatus(0);
        }
        adapter.notifyItemChanged(position);
    }

    @Override
    protected void loadData(int page) {
        // Page 1 clears the rows and redraws everything, so the insert range in the reply starts
        // at 0.
        if (page==1){
            mDatas.clear();
            adapter.notifyDataSetChanged();
        }
        // showOpenType leaves courseId in the shared params. It is removed here so the list
        // request is not tied to the course last picked from the menu.
        boolean isContains = params.containsKey("courseId");
        if (isContains){
            params.remove("courseId");
        }
        presenter.setType(TYPE_LIST).coursesList(params);
    }

    /**
     * When the status is 0 or 1, the order of the menu fixes the positions the listener switches
     * on: 0 download, 1 status toggle, 2 delete, 3 edit.
     */
    private void showOpenType(CourseList.CourseManageListBean course){
        List<String> menu=new ArrayList<>();
        menu.add("下载");
        int status = course.getStatus();
        switch (status) {
            case 1:
                menu.add("下架");
                stutas=0;
                break;
            case 0:
                menu.add("上架");
                stutas=1;
                break;

        }
        menu.add("删除");
        menu.add("编辑");
        MenuDialogView menuDialogView=new MenuDialogView();
        // Stored in the shared params before the dialog opens, so the status and delete requests
        // from the listener carry this course id.
        params.put("courseId",course.getCourses_id());
        EasyDialog easyDialog = EasyDialog.newBuilder(getActivity())
                .setDialogView(menuDialogView)
                .setMenuNames(menu)
                .setOnMenuClickListener(new OnMenuClickListener() {
                    @Override
                    public void onClick(int position, String menuItem) {
                        // The cancel label does nothing; any other label is handled by its
                        // position in the menu.
                        if (menuItem.equals("取消")) {

                        } else {
                            switch (position){
                                case 0:
                                    String video = course.getVideo();
                                     String url = OssManager.getInstance().getResourceUrl(video);
                                    Intent intent1 = new Intent(getActivity(), MyDownLoadActivity.class);
                                    intent1.putExtra("url",url);
                                    // The local file name is the text after the last slash of the
                                    // resource URL. For a URL ending in a/b/v.mp4 it is v.mp4,
                                    // saved under kxCloudClassroom/download/video on external
                                    // storage.
                                    int indexOf = url.lastIndexOf("/");
                                    String fileName = url.substring(indexOf + 1, url.length());
                                    StringBuffer sb = new StringBuffer();
                                        String filePath = sb.append(Environment.getExternalStorageDirectory())
                                                .append("/")
                                                .append("kxCloudClassroom/download/video").append("/")
                                                .append(fileName).toString();
                                    intent1.putExtra("filePath",filePath);
                                    intent1.putExtra("fileName",course.getCourses_name());
                                    startActivity(intent1);
                                    break;
                                case 1:
                                    // The toggle label picks the target: the label shown for
                                    // status 0 requests status 1, and the other label requests 0.
                                    // The row itself only changes when the reply arrives.
                                    if (menuItem.equals("上架")){
                                        params.put("status",1);
                                        presenter.setType(TYPE_CHAGE_STUTAS).changeStatus(params);
                                    }else{
                                        KLog.e("下架");
                                        params.put("status",0);
                                        presenter.setType(TYPE_CHAGE_STUTAS).changeStatus(params);
                                    }
                                    break;
                                case 2:
                                    presenter.setType(TYPE_DELETE).deleteCourse(params);
                                    break;
                                case 3:
                                    // Passes the whole course as JSON, so the upload screen opens
                                    // with its current fields.
                                    Intent editor = new Intent(MyUploadCloudCoachFragment.this.getActivity(), SendVideoToServceActivity.class);
                                    editor.putExtra("data",new Gson().toJson(course));
                                    startActivity(editor);
                                    break;
                            }

                        }
                    }
                })
                .create();

        easyDialog
                .show();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the bus no longer holds this fragment.
        EventBus.getDefault().unregister(this);
    }
}
