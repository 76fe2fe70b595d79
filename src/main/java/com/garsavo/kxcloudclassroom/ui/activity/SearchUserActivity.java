/*
 * Searches users by the text typed in the query field and lists the matches; tapping one opens
 * UserInfosActivity. The editor listener clears the list, stores the trimmed text under
 * "searchInfo" in the inherited params and asks the presenter to search. onReceive appends the
 * parsed users to the list. Results are not paged: each search empties the list and its reply
 * fills it.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.SearchUser;
import com.garsavo.kxcloudclassroom.ui.adapter.SearchUserAdapter;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class SearchUserActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.editQuery)
    EditText editQuery;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private SearchUserAdapter adapter;
    private List<SearchUser.UserInfoListBean> mDatas;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_user);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mDatas = new ArrayList<>();
        setLinearLayoutManagerVertical(recyclerView);
        // Unlike the course lists, this list draws dividers between items.
        addItemDecoration(recyclerView);
        adapter = new SearchUserAdapter(R.layout.item_search_user, mDatas);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SearchUserActivity.this, UserInfosActivity.class);
                // The tapped user is passed whole as JSON under "data", along with a userName made
                // of the user id and "_0"; for example, user id 42 gives "42_0".
                intent.putExtra("data", new Gson().toJson(mDatas.get(position)));
                intent.putExtra("userName",new StringBuffer()
                                                   .append(mDatas.get(position).getUserId())
                                                   .append("_")
                                                   .append("0")
                                                   .toString());

                startActivity(intent);
            }
        });
        //软键盘发送/回车事件
        editQuery.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // This reacts to the keyboard's send action or to an Enter key press (its key-down
                // only). The event may be null for IME actions.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Clearing first matters because onReceive only appends; without it, the
                    // previous search's users would stay above the new ones. Unlike the course
                    // search, an empty query is still sent.
                    mDatas.clear();
                    adapter.notifyDataSetChanged();
                    String searchInfo = editQuery.getText().toString().trim();
                    //请求网络数据
                    params.put("searchInfo", searchInfo);
                    presenter.searchUser(params);
                    // Handled: the TextView then sends no Enter key of its own for the send action.
                    return true;
                }
                return false;
            }
        });
    }
    @Override
    public void onReceive(Object data) {
        BaseResponse response = (BaseResponse) data;
        // A JSON round trip turns the untyped payload into a SearchUser bean, whose user list is
        // appended whole before the entire list is redrawn.
        String json = new Gson().toJson(response.getData());
        SearchUser searchUser = new Gson().fromJson(json, SearchUser.class);
        List<SearchUser.UserInfoListBean> userInfoList = searchUser.getUserInfoList();
        //把数据加载到Adapter中
        mDatas.addAll(userInfoList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onReceive(Object data, int type) {

    }
}
