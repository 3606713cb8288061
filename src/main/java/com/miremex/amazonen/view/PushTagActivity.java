/*
 * Lists push-tag categories read from a JSON string resource in a list with pinned headers, and
 * lets the user tick categories to subscribe to. Each tap flips the row's checkbox, records the
 * state in the adapter's isSelected map, and adds or removes that item's menu URL as a push tag in
 * ConfigUtil. When the screen stops, the tag set is sent via PushUtil.setTag on a separate thread.
 */
package com.miremex.amazonen.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.miremex.amazonen.R;
import com.miremex.amazonen.adapter.PushTagAdapter;
import com.miremex.amazonen.util.AppManager;
import com.miremex.amazonen.util.PushUtil;
import com.miremex.library.ConfigUtil;
import com.miremex.library.model.MenuModel;
import com.miremex.library.widget.PinnedHeaderListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 推送关键字栏目
 */
public class PushTagActivity extends BackBnBaseActivity {
    private static final String TAG = "PushTagActivity";
    private PinnedHeaderListView taglistview;
    private ArrayList<MenuModel> catlist;
    private PushTagAdapter tagadapter;
    private ArrayList<MenuModel> PushTagList;
    private AppManager appmanager = AppManager.getAppManager();
    private ConfigUtil config;
    private  Map<String,String> tagmap = new HashMap<String,String>();

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appmanager.finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.main_pushtag);
        appmanager.addActivity(this);
        config = new ConfigUtil(getApplicationContext());
        setTitle("Push Tag");
        initWidget();
        initView();
        setListener();
    }
    private void initWidget(){
        taglistview = (PinnedHeaderListView) findViewById(R.id.pushtag_listview);
    }
    private void initView(){
        PushTagList = new ArrayList<MenuModel>();
        // The category list comes from a string resource holding a JSON array of MenuModel
        // objects.
        String categorydata = getApplicationContext().getResources().getString(R.string.pushcategory_data_en);
        try {
            // If parsing fails, the stack trace is printed and the list stays empty, so the
            // adapter shows no rows rather than the screen crashing.
            ArrayList<MenuModel> categorylist = (ArrayList<MenuModel>) JSON.parseArray(categorydata, MenuModel.class);
            PushTagList.addAll(categorylist);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tagadapter = new PushTagAdapter(this,PushTagList);
        taglistview.setAdapter(tagadapter);
        // The adapter is also registered as the scroll listener, so it receives the list's scroll
        // events.
        taglistview.setOnScrollListener(tagadapter);
    }
    private void setListener(){
        taglistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Uses the ViewHolder stored in the row's tag to reach the checkbox directly, so
                // the whole row acts as the toggle.
                PushTagAdapter.ViewHolder holder = (PushTagAdapter.ViewHolder) view.getTag();
                holder.cbox.toggle();
                // Records the new checked state in the adapter's isSelected map, keyed by list
                // position.
                PushTagAdapter.isSelected.put(position, holder.cbox.isChecked());
                if(holder.cbox.isChecked()){
                    // The menu URL of the tapped item is the tag string that is stored or removed.
                    config.addPushTag(PushTagList.get(position).getMenuUrl());
                }else{
                    config.delePushTag(PushTagList.get(position).getMenuUrl());
                }
            }
        });
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Tags are sent once when the screen stops rather than on every tap. The work runs on a
        // new thread, not on the main thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                PushUtil.setTag(getApplicationContext());
            }
        }.start();
    }
}
