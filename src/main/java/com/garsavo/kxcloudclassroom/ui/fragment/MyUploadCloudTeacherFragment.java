/*
 * Lists the current user's uploaded courses of list type 0 with paging and pull-to-refresh, and
 * gives each row a long-press menu for download, listing status, delete and edit. Requests leave
 * through the inherited presenter carrying the shared params map, and the tag set by setType
 * decides which branch of onReceive(Object, int) handles the reply. The long-press stores its row
 * in mPosition; the status and delete replies update that row, so they depend on the menu having
 * been opened first. EventBus subscribers let other screens trigger a reload, a row removal or a
 * status flip.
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
import com.garsavo.kxcloudclassroom.bean.EventChangeCourseStutas;
import com.garsavo.kxcloudclassroom.bean.EventDelTeacher;
import com.garsavo.kxcloudclassroom.bean.EventRefreshClouldTeacher;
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

public class MyUploadCloudTeacherFragment extends BaseFragment {


    /**
     * Request tags; the presenter hands each one back with its reply so onReceive(Object, int) can
     * branch on it.
     */
    private static final int TYPE_CHAGE_STUTAS = 1;
    private static final int TYPE_LIST = 2;
    private static final int TYPE_DELETE = 3;

    @BindView(R.id.swipyRefreshLayout)
    SwipyRefreshLayout swipyRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;

    private CourseListAdapter adapter;
    /**
     * List shared with the adapter; every edit is paired with a notify call on the adapter.
     */
    private List<CourseList.CourseManageListBean> mDatas;

    /**
     * Index of the row whose menu was last opened, -1 before any long-press; the status and delete
     * replies read it.
     */
    private int mPosition = -1;
    private int stutas;

    @Override
    public void onReceive(Object data) {

    }

    @Override
    public void onReceive(Object data, int type) {
        // Every reply routed here is cast to BaseResponse without a check.
        BaseResponse response = (BaseResponse) data;
        switch (type) {
            case TYPE_CHAGE_STUTAS:
                // Mirrors the server change locally rather than reloading: a stored 0 turns into
                // 1, and every other value turns into 0.
                int status = mDatas.get(mPosition).getStatus();
                if (status == 0) {
                    mDatas.get(mPosition).setStatus(1);
                } else {
                    mDatas.get(mPosition).setStatus(0);
                }
                adapter.notifyItemChanged(mPosition);
                AppToast.makeToast(response.getMsg());
                break;
            case TYPE_LIST:
                disRefresh();
                // Converts the untyped data back to JSON so Gson can map it onto CourseList.
                CourseList courseList = new Gson().fromJson(new Gson().toJson(response.getData()), CourseList.class);
                List<CourseList.CourseManageListBean> courseManageList = courseList.getCourseManageList();
                // The new page goes after the current rows, duplicates are dropped, and only the
                // net growth is reported as an insert at the old end. For example, 40 rows plus a
                // page of 20 with 5 repeats leaves 55, so 15 rows are reported inserted at index
                // 40.
                int lastSize = mDatas.size();
                mDatas.addAll(courseManageList);
                List<CourseList.CourseManageListBean> buyRecordBeen = CommonUtils.removeDuplicate(mDatas);
                mDatas.clear();
                mDatas.addAll(buyRecordBeen);
                int currentSize = mDatas.size();
                if (currentSize > lastSize) {
                    adapter.notifyItemRangeInserted(lastSize, currentSize - lastSize);
                    // Further loading is turned off when a growing list still totals under 20, or
                    // when a reply brings nothing new.
                    if (currentSize < 20) {
                        isLoadFinished = true;
                    }
                } else {
                    isLoadFinished = true;
                }
                break;
            case TYPE_DELETE:
                // Deletes locally the row that was long-pressed when the request went out.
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
        // Unregistered again in onDestroy; the @Subscribe methods below are only reached in
        // between.
        EventBus.getDefault().register(this);
        mDatas = new ArrayList<>();
        // Stays in the shared params for every request; this list uses type 0 and the same details
        // screen as type 1.
        params.put("type", 0);
        setLinearLayoutManagerVertical(recyclerView);
        // mDatas is given to the adapter directly, so it is only cleared and refilled later, never
        // reassigned.
        adapter = new CourseListAdapter(R.layout.item_course_list, mDatas);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), CourseDetailsActivity.class);
                intent.putExtra("courseId", mDatas.get(position).getCourses_id());
                intent.putExtra("isMy", true);
                intent.putExtra("type", 0);
                // Gives the details screen this row's index, which later delete and status events
                // use to find the row.
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // mPosition is set after the dialog is shown but before any menu tap can run an
                // action.
                showOpenType(mDatas.get(position));
                mPosition = position;
                return true;
            }
        });
    }


    @Subscribe
    public void onMainThread(EventRefreshClouldTeacher clouldTeacher) {
        // Resets paging to the first page; loadData(1) clears the rows before the request.
        page = 1;
        loadData(page);
    }

    @Subscribe
    public void onMainThread(EventDelTeacher delTeacher) {
        int position = delTeacher.getPosition();
        // The index refers to mDatas as it currently stands, so rows after a removed one move up
        // by one.
        mDatas.remove(position);
        adapter.notifyItemRemoved(position);
    }

    @Subscribe
    public void onMainThread(EventChangeCourseStutas courseStutas) {
        int position = courseStutas.getPosition();
        // Flips the status the same way as the reply handler: 0 to 1, anything else to 0.
        int status = mDatas.get(position).getStatus();
        if (status == 0) {
            mDatas.get(position).setStatus(1);
        } else {
            mDatas.get(position).setStatus(0);
        }
        adapter.notifyItemChanged(position);
    }

    @Override
    protected void loadData(int page) {
        // A first-page load empties the rows and redraws, so the reply's insert range begins at 0.
        if (page == 1) {
            mDatas.clear();
            adapter.notifyDataSetChanged();
        }
        // Drops the courseId that showOpenType put into the shared params, so the list query is
        // not sent for one course.
        boolean isContains = params.containsKey("courseId");
        if (isContains) {
            params.remove("courseId");
        }
        presenter.setType(TYPE_LIST).coursesList(params);
    }


    /**
     * With status 0 or 1 the menu has four entries in a fixed order, and the listener switches on
     * that index: 0 download, 1 status toggle, 2 delete, 3 edit.
     */
    private void showOpenType(CourseList.CourseManageListBean course) {
        List<String> menu = new ArrayList<>();
        menu.add("下载");
        int status = course.getStatus();
        switch (status) {
            case 0:
                menu.add("上架");
                break;
            case 1:
                menu.add("下架");
                break;
        }

        menu.add("删除");
        menu.add("编辑");
        MenuDialogView menuDialogView = new MenuDialogView();
        // Put into the shared params first, so the status and delete requests sent from the menu
        // refer to this course.
        params.put("courseId", course.getCourses_id());
        EasyDialog easyDialog = EasyDialog.newBuilder(getActivity())
                .setDialogView(menuDialogView)
                .setMenuNames(menu)
                .setOnMenuClickListener(new OnMenuClickListener() {
                    @Override
                    public void onClick(int position, String menuItem) {
                        // The cancel label is ignored; the other labels are dispatched by index.
                        if (menuItem.equals("取消")) {

                        } else {
                            switch (position) {
                                case 0:
                                    String video = course.getVideo();
                                    String url = OssManager.getInstance().getResourceUrl(video);
                                    Intent intent1 = new Intent(getActivity(), MyDownLoadActivity.class);
                                    intent1.putExtra("url", url);
                                    // The saved file is named after the last path segment of the
                                    // resource URL: a URL ending in a/b/v.mp4 gives v.mp4 under
                                    // kxCloudClassroom/download/video on external storage.
                                    int indexOf = url.lastIndexOf("/");
                                    String fileName = url.substring(indexOf + 1, url.length());
                                    StringBuffer sb = new StringBuffer();
                                    String filePath = sb.append(Environment.getExternalStorageDirectory())
                                            .append("/")
                                            .append("kxCloudClassroom/download/video").append("/")
                                            .append(fileName).toString();
                                    intent1.putExtra("filePath", filePath);
                                    intent1.putExtra("fileName", course.getCourses_name());
                                    startActivity(intent1);
                                    break;
                                case 1:
                                    // Compares against the label added for status 0, so that label
                                    // requests 1 and the other requests 0. The row is flipped only
                                    // when the reply arrives.
                                    if (menuItem.equals("上架")) {
                                        params.put("status", 1);
                                        presenter.setType(TYPE_CHAGE_STUTAS).changeStatus(params);
                                    } else {
                                        KLog.e("下架");
                                        params.put("status", 0);
                                        presenter.setType(TYPE_CHAGE_STUTAS).changeStatus(params);
                                    }
                                    break;
                                case 2:
                                    presenter.setType(TYPE_DELETE).deleteCourse(params);
                                    break;
                                case 3:
                                    Intent editor = new Intent(MyUploadCloudTeacherFragment.this.getActivity(), SendVideoToServceActivity.class);
                                    // The edit screen receives the full course serialized as JSON.
                                    editor.putExtra("data", new Gson().toJson(course));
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
        // Matches the registration in initView, so no more events reach this fragment.
        EventBus.getDefault().unregister(this);
    }
}
