/*
 * Lists the current user's download records from the greenDAO database, newest first, and adds a
 * new record for the file when opened with a url extra. The record list lives in a static field of
 * MyDownLoadAdapterManager and the adapter comes from its getInstance, so the same list object is
 * reused across visits to this screen. A new record is inserted into the database and at the head
 * of that list only if neither the target file nor its .temp partner exists on disk.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.socks.library.KLog;
import com.garsavo.kxcloudclassroom.App;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.MyDownLoad;
import com.garsavo.kxcloudclassroom.greendao.MyDownLoadDao;
import com.garsavo.kxcloudclassroom.ui.adapter.MyDownLoadAdapterManager;
import com.garsavo.kxcloudclassroom.ui.adapter.MyDownloadAdapter;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;

import java.io.File;
import java.util.Date;
import java.util.List;

public class MyDownLoadActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private MyDownloadAdapter adapter;

    private MyDownLoad myDownLoad;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_down_load);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setLinearLayoutManagerVertical(recyclerView);
        addItemDecoration(recyclerView);

        // Filtered by the stored user's id and sorted by Time descending, so index 0 is the most
        // recent record.
        List<MyDownLoad> myDownLoads = App.getGreenDaoManager()
                .getmDaoSession()
                .getMyDownLoadDao()
                .queryBuilder()
                .where(MyDownLoadDao.Properties.UserId.eq(SPUtils.getUser().getId()))
                .orderDesc(MyDownLoadDao.Properties.Time)
                .list();

        // The first visit adopts the query result as the shared list; later visits clear and
        // refill the existing list in place, keeping the same list object as before.
        if (MyDownLoadAdapterManager.myDownLoads == null) {
            MyDownLoadAdapterManager.myDownLoads = myDownLoads;
            adapter = MyDownLoadAdapterManager.getInstance();
        } else {
            adapter = MyDownLoadAdapterManager.getInstance();
            MyDownLoadAdapterManager.myDownLoads.clear();
            adapter.notifyDataSetChanged();

            MyDownLoadAdapterManager.myDownLoads
                    .addAll(myDownLoads);
            adapter.notifyDataSetChanged();
            KLog.e("myDownLoads不为空");
        }


        recyclerView.setAdapter(adapter);


        // Callers that want a download added pass these extras; when the screen is opened from the
        // More screen they are absent, url is empty and nothing is added.
        String url = getIntent().getStringExtra("url");
        String filePath = getIntent().getStringExtra("filePath");
        String fileName = getIntent().getStringExtra("fileName");

        KLog.e("------------" + "数量" + myDownLoads.size());
        if (!TextUtils.isEmpty(url)) {

            KLog.e("----------" + "数据不为空");

            // For a filePath of /x/a.pdf the second check is /x/a.pdf.temp; if either file exists,
            // the download is treated as already present and only a toast is shown.
            String tempFilePath = filePath + ".temp";
            File file = new File(filePath);
            File tempFile = new File(tempFilePath);

            if (!file.exists() && !tempFile.exists()) {

                myDownLoad = new MyDownLoad();

                myDownLoad.setFileName(fileName);
                myDownLoad.setFilePath(filePath);
                myDownLoad.setUrl(url);
                myDownLoad.setUserId(SPUtils.getUser().getId());
                // Milliseconds since the epoch, the value the query sorts on.
                myDownLoad.setTime(new Date().getTime());

                App.getGreenDaoManager().getmDaoSession().getMyDownLoadDao().insert(myDownLoad);

                // Inserted at index 0 to match the newest-first order of the query.
                MyDownLoadAdapterManager.myDownLoads.add(0, myDownLoad);
                adapter.notifyDataSetChanged();
            } else {
                AppToast.makeToast("当前文件已经下载了");
            }
        }

    }

    @Override
    public void onReceive(Object data) {

    }

    @Override
    public void onReceive(Object data, int type) {

    }
}
