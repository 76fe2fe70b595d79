/*
 * Lets a user compose a vote message and publish it to chosen classes. The chosen class ids arrive
 * as an EventChooseGroup event on the EventBus subscription registered in setContentView and
 * cleared in onDestroy. Option texts live in voteMap, keyed by row position. The add button and
 * the adapter callbacks submitEdit and onDelVote keep those keys in step with the adapter's row
 * count. The title bar's right button checks the form, builds params and calls
 * presenter.publishMessage; onReceive then shows the reply and closes the screen.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.socks.library.KLog;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.EventChooseGroup;
import com.garsavo.kxcloudclassroom.ui.adapter.EditTextAdapter;
import com.garsavo.kxcloudclassroom.ui.widget.MyScrollView;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SendVoteActivity extends BaseActivity implements EditTextAdapter.OnSubmitLisenter ,EditTextAdapter.OnDelVoteLisenter{

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.btnChooseClass)
    AutoLinearLayout btnChooseClass;
    @BindView(R.id.tvClassName)
    TextView tvClassName;
    @BindView(R.id.viewLine)
    View viewLine;
    @BindView(R.id.etTitle)
    EditText etTitle;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btnAddNote)
    AutoRelativeLayout btnAddNote;
    @BindView(R.id.scrollView)
    MyScrollView scrollView;
    /**
     * Receives this activity as its submit and delete listener, so edits and deletions in the rows
     * come back through submitEdit and onDelVote.
     */
    private EditTextAdapter adapter;
    private int itemCount = 4;
    /**
     * Scratch set for the duplicate check; it is cleared at the start of each submit attempt.
     */
    private Set<String> voteChooses = new HashSet<>();
    /**
     * Keys are row positions from 0 up; values are quote-wrapped option text, or "" while an
     * option is blank.
     */
    private Map<Integer,String> voteMap = new HashMap<>();
    /**
     * Stays null until the first EventChooseGroup arrives, and submitting is refused while it is
     * null or empty.
     */
    private Set<Integer> ids;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_send_vote);
        ButterKnife.bind(this);
        // Without this registration onMainThread never runs, ids stays null and every submit stops
        // at the class check.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Seeds keys 0 to 3 with "" so that an option the user never touches still fails the empty
        // check on submit.
        for (int i = 0; i < 4; i++) {
            voteMap.put(i,"");
        }
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: classes, title, content, then each option. The first
                // failure shows a toast and returns before anything is sent.
                if(ids == null || ids.isEmpty()){
                    AppToast.makeToast("请选择要通知的班级");
                    return;
                }
                String title = etTitle.getText().toString();
                if(TextUtils.isEmpty(title)){
                    // The field's hint text doubles as the error message.
                    AppToast.makeToast(etTitle.getHint().toString());
                    return;
                }
                String content = etContent.getText().toString();
                if(TextUtils.isEmpty(content)){
                    AppToast.makeToast(etContent.getHint().toString());
                    return;
                }
                voteChooses.clear();
                //判断数据中是否存在空或者重复
                for(Map.Entry<Integer,String> entry: voteMap.entrySet()) {
                    int key = entry.getKey();
                    String value = entry.getValue();
                    // For each entry the empty test comes first, then the duplicate test. The
                    // toast names the option as key+1, so key 2 is reported as option 3.
                    if(TextUtils.isEmpty(value)){
                        AppToast.makeToast("选项"+(key+1)+"不能为空");
                        return;
                    }else{
                        if(!voteChooses.contains(value)){
                            voteChooses.add(value);
                        }else{
                            AppToast.makeToast("选项"+(key+1)+"存在重复");
                            return;
                        }
                    }
                }
                // Values are collected in voteMap's iteration order and sent as they are stored,
                // quotes included.
                List<String> mVotes = new ArrayList<>();
                for(Map.Entry<Integer,String> entry: voteMap.entrySet()) {
                    String value = entry.getValue();
                    mVotes.add(value);
                }
                KLog.e("发表投票"+ mVotes.toString());

                params.put("type",3);
                params.put("classIds",ids);
                params.put("messageTitle",title);
                params.put("messageContent",content);
                // The request carries the ids set as it came from the event, the title, the
                // content and the option list.
                params.put("voteChooses",mVotes);
                presenter.publishMessage(params);
            }
        });
        setLinearLayoutManagerVertical(recyclerView);
        addItemDecoration(recyclerView);
        adapter = new EditTextAdapter(this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onReceive(Object data) {
        // The only reply handled here is the publish result, so its message is shown and the
        // screen is closed.
        BaseResponse response = (BaseResponse) data;
        AppToast.makeToast(response.getMsg());
        finish();
    }

    @Override
    public void onReceive(Object data, int type) {

    }

    @OnClick({R.id.btnChooseClass, R.id.btnAddNote})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnChooseClass:
                startActivity(new Intent(this,ChooseClassGroupActivity.class));
                break;
            case R.id.btnAddNote:
                // The new key equals the old count. With 4 rows, key 4 is added as "" and the
                // adapter count becomes 5.
                int count = adapter.getCount();
                voteMap.put(count,"");
                KLog.e("count-------------"+count);
                adapter.setCount(++count);
                adapter.notifyItemInserted(count);
                adapter.notifyDataSetChanged();
                // Posting the scroll defers it until the current click handling ends, so the
                // scroll view can reach the newly added bottom row.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
                break;
        }
    }
    @Subscribe
    public void onMainThread(EventChooseGroup chooseGroup) {
        // Stripping the brackets from the set's text turns [A, B] into "A, B" for the label.
        Set<String> names = chooseGroup.getNames();
        ids = chooseGroup.getIds();
        String className = names.toString().replace("[","").replace("]","");
        tvClassName.setText(className);
    }

    @Override
    public void submitEdit(int position, String string) {
        // Overwrites the option at this row's key, so editing the same row again replaces its
        // earlier text.
        KLog.e("保存：position" + position +"-----"+ string);
        StringBuffer s = new StringBuffer();
        // Each option is stored wrapped in double quotes: abc is stored as "abc". The duplicate
        // check compares these wrapped values. A cleared option is stored empty, so the empty
        // check still finds it.
        s.append("\"").append(string).append("\"");
        String newString = s.toString();
        voteMap.put(position,TextUtils.isEmpty(string) ? "" : newString);
    }

    @Override
    public void onDelVote(int position) {
        // Drops that option and moves the options after it down one key, so keys keep matching
        // row positions; then shrinks the adapter by one, removes its row and refreshes rows 0
        // up to the new count.
        voteMap.remove(position);
        int count = adapter.getCount();
        --count;
        // Example with 5 rows, deleting row 1: key 1 is removed and count becomes 4. The loop then
        // moves key 2 to 1, 3 to 2 and 4 to 3, leaving keys 0 to 3.
        for (int i = position; i < count; i++) {
            voteMap.put(i, voteMap.remove(i + 1));
        }
        KLog.e("voteMap------" + voteMap.size());
        adapter.setCount(count);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(0,count);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown so no event is delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
