/*
 * Builds a bare ListView in code, without the search box and the letter sidebar that the UI kit's
 * contact list fragment shows.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the chat UI kit's contact list: a list, built in code, of the contacts set by
 * setContactsMap, in user name order, each shown by nickname (or user name); a tap reaches the
 * item click listener.
 */
public class EaseContactListFragment extends Fragment {
    private Map<String, EaseUser> contactsMap = new HashMap<>();
    private final List<EaseUser> contactList = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EaseContactListItemClickListener listItemClickListener;

    public interface EaseContactListItemClickListener {
        void onListItemClicked(EaseUser user);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listItemClickListener != null) {
                    listItemClickListener.onListItemClicked(contactList.get(position));
                }
            }
        });
        refresh();
        return listView;
    }

    public void setContactsMap(Map<String, EaseUser> contactsMap) {
        this.contactsMap = contactsMap;
    }

    public void setContactListItemClickListener(EaseContactListItemClickListener listener) {
        listItemClickListener = listener;
    }

    /** Shows the contacts of the map set last. */
    public void refresh() {
        List<String> userNames = new ArrayList<>(contactsMap.keySet());
        Collections.sort(userNames);
        contactList.clear();
        names.clear();
        for (String userName : userNames) {
            EaseUser user = contactsMap.get(userName);
            contactList.add(user);
            names.add(TextUtils.isEmpty(user.getNickname()) ? user.getUsername() : user.getNickname());
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
