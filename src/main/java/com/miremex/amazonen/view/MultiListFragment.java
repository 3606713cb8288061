/*
 * Shows a paged, pull-to-refresh list of InfoListModel items fetched through AppDataHelper.
 * onCreateView injects the views and reads the mall and category filters from the arguments. It
 * then wires the listeners and starts the first refresh. refresh resets index to page 1, and
 * scrolling to the end requests index+1. Both requests answer asynchronously on handler, which
 * branches on message codes: 70 replaces the list, 73 appends a page, 71 and 74 report network
 * errors, 5 ends paging and 1 shows the tips text. infolist is shared between handler and the item
 * click listener. refreshView only edits the filter fields, so a caller must call refresh
 * afterwards to reload.
 */
package com.miremex.amazonen.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.amazonen.R;
import com.miremex.amazonen.adapter.HaitaoAdapter;
import com.miremex.amazonen.util.AnimateFirstDisplayListener;
import com.miremex.amazonen.util.UIHelper;
import com.miremex.library.AppDataHelper;
import com.miremex.library.DebugUtil;
import com.miremex.library.model.InfoListModel;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MultiListFragment extends Fragment {
    /**
     * infoType, infonation, homeshow and istop are sent unchanged with every request; infonation
     * is sent as a string.
     */
    private int infoType = 5;
    private int infonation = 0;

    //用于菜单分类显示
    private int homeshow = 0;
    //是否要显示置顶
    private int istop = 1;
    //页面信息的翻页
    private int index = 1;
    /**
     * Items requested per page. It is also the number of items dropped from the front when the
     * list is trimmed in handler.
     */
    private int pagesize = 20;

    /**
     * Filter strings passed with every request. refreshView keeps at most one of CatUrl and
     * BrightUrl non-empty.
     */
    private String CatUrl = "";
    private String BrightUrl = "";
    private String KeyWord = "";
    private String MallUrl = "";
    private String exceptMallUrl = "";

    @ViewInject(R.id.pull_refresh_view_formulticolumnlistview)
    private MySwipeRefreshLayout swipeLayout;

    // 图片相关
    private AnimateFirstDisplayListener animateListener;
    private DisplayImageOptions options;

    @ViewInject(R.id.dis_multicolumn_listview)
    MyListView listview;

    private AppDataHelper appDataHelper;

    private ArrayList<InfoListModel> infolist;
    private ArrayList<InfoListModel> tempinfolist;

    private HaitaoAdapter adapter;

    @ViewInject(R.id.dis_tips_tv_multicolumnlistview)
    private TextView tips;

    @ViewInject(R.id.backtop_dis)
    ImageView backtop;

    private final String TAG = "MultiListFragment";
    @ViewInject(R.id.neterror_iv)
    private ImageView neterror_iv;

    /**
     * With a non-empty url, key "caturl" sets CatUrl and clears BrightUrl, and key "BrightUrl"
     * does the reverse. Any other key leaves both unchanged. An empty url clears both. Nothing is
     * fetched here.
     */
    public void refreshView(String key, String url) {
        DebugUtil.e("refreshView",url);
        if (!"".equals(url)) {
            if ("caturl".equals(key)) {
                CatUrl = url;
                BrightUrl = "";
            } else if ("BrightUrl".equals(key)) {
                BrightUrl = url;
                CatUrl = "";
            }
        } else {
            BrightUrl = "";
            CatUrl = "";
        }
    }
    /**
     * Starts the refresh spinner, hides the tips and resets the footer through onLoadingComplete
     * before requesting page 1.
     */
    public void refresh() {
        swipeLayout.setRefreshing(true);
        tips.setVisibility(View.GONE);
        listview.onLoadingComplete();
        RefreshData();
    }

    public DisplayImageOptions getOptions() {
        return options;
    }

    public void setOptions(DisplayImageOptions options) {
        this.options = options;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    public ArrayList<InfoListModel> getInfolist() {
        return infolist;
    }

    public void setInfolist(ArrayList<InfoListModel> infolist) {
        this.infolist = infolist;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_multilistview, container,false);
        ViewUtils.inject(this, view);
        swipeLayout.setColorScheme(R.color.barcolor,
                R.color.yellowcolor, R.color.transorangecolor,
                R.color.orangecolor);

        appDataHelper = AppDataHelper.getAppDataHelper(getActivity());
        animateListener = new AnimateFirstDisplayListener();

        Bundle args=getArguments();

        // Without arguments, all three filters become empty strings. Otherwise they take the
        // argument values.
        MallUrl = args != null ? args.getString("mallurl") : "";
        CatUrl = args != null ? args.getString("caturl") : "";

        exceptMallUrl = args != null ? args.getString("exceptmallurl") : "";

        // Listeners are attached before initData, because the first refresh uses swipeLayout, tips
        // and listview.
        setListner();
        initData();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.neterror_iv)
    public void netretry(View view){
        // Case 71 may have hidden swipeLayout, so it is made visible again before retrying.
        swipeLayout.setVisibility(View.VISIBLE);
        refresh();
        neterror_iv.setVisibility(View.GONE);
    }

    private void setListner() {
        listview.setBacktopbn(backtop);
        backtop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The back-to-top button is handed to listview and scrolls smoothly to the first
                // row.
                listview.smoothScrollToPosition(0);
            }
        });

        listview.setOnLoadingListener(new MyListView.OnLoadingListener() {

            @Override
            public void onLoading(MyListView listView) {
                loadMoreData();
                DebugUtil.i("MultiListFragment", "onLoading");
            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refresh();
            }

        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // clicks on the footer view are ignored
                if (view.getId() != listview.getFootView().getId()) {
                    // With no loaded items, a toast is shown instead of opening the detail screen.
                    if (infolist != null && infolist.size() > 0) {
                        int infoid = infolist.get(position).getInfoID();
                        String infotitle = infolist.get(position)
                                .getEngInfoTitle();
                        Bundle bundle = new Bundle();
                        bundle.putInt("infoid", infoid);
                        bundle.putString("infotitle", infotitle);
                        // collectcount is always passed as 1.
                        bundle.putInt("collectcount", 1);
                        Intent i = new Intent(getActivity(),
                                NewDetailActivity.class);
                        i.putExtras(bundle);
                        startActivity(i);
                    } else {
                        UIHelper.ToastMessage(getActivity(), "貌似网络不给力");
                    }
                }
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMoreData() {
        // The page number advances before the request. Case 74 rolls it back on failure, so a
        // retry asks for the same page. For example, index 3 becomes 4, the request fails, and
        // index returns to 3.
        index = index + 1;

        appDataHelper.getLoadMoreInfoListDataEnglish(index, pagesize,
                infoType, homeshow, istop, CatUrl, BrightUrl, KeyWord, MallUrl,
                exceptMallUrl, infonation + "", handler);
    }

    /**
     * 刷新
     */
    private void RefreshData() {
        // A refresh always restarts from the first page, whatever page was loaded last.
        index = 1;
        appDataHelper.getRefreshInfoListDataEnglish(index,pagesize,infoType,homeshow,istop,CatUrl,BrightUrl,KeyWord,MallUrl,exceptMallUrl,infonation+"",handler);
    }

    private void initData() {
        refresh();
    }

    /**
     * Handler() binds to the looper of the thread that constructs the fragment. Every message
     * first calls onLoadingComplete on listview, whatever its code.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            listview.onLoadingComplete();
            super.handleMessage(msg);
            switch (msg.what) {
                case 70:
                    // The refreshed page replaces infolist outright and gets a new adapter. A null
                    // result, or a fragment no longer attached to an activity, shows tips and
                    // hides the list.
                    tempinfolist = (ArrayList<InfoListModel>) msg.obj;
                    infolist = tempinfolist;
                    swipeLayout.setRefreshing(false);
                    if (infolist == null || getActivity() == null) {
                        listview.setVisibility(View.GONE);
                        tips.setVisibility(View.VISIBLE);
                    } else {
                        neterror_iv.setVisibility(View.GONE);
                        adapter = new HaitaoAdapter(getActivity().getApplicationContext(),
                                infolist, options, animateListener);
                        listview.setAdapter(adapter);
                        listview.setVisibility(View.VISIBLE);

                        // The scroll bar panel shows the first item's time with spaces turned into
                        // line breaks, so "date time" is shown on two lines.
                        if (listview.getScrollBarPanel() != null && !infolist.isEmpty()){
                            ((TextView) listview.getScrollBarPanel()).setText(infolist.get(0).getInfoTime().replace(" ", "\n"));
                        }
                    }
                    break;
                case 71:
                    UIHelper.showToast(getActivity(), R.string.neterror);
                    // The error image replaces the list only when nothing is loaded yet, meaning
                    // infolist is null or empty. Otherwise the existing list stays visible behind
                    // the toast.
                    if (infolist == null || infolist != null
                            && infolist.size() == 0) {
                        neterror_iv.setVisibility(View.VISIBLE);
                        swipeLayout.setVisibility(View.GONE);
                    }
                    swipeLayout.setRefreshing(false);
                    break;
                case 74:
                    UIHelper.showToast(getActivity(), R.string.neterror);
                    if (index > 1) {
                        index--;
                    }
                    listview.onLoadingFaild();
                    break;
                case 73:
                    tempinfolist = (ArrayList<InfoListModel>) msg.obj;

                    // New items are appended to the same list the adapter holds, so
                    // notifyDataSetChanged below picks them up.
                    infolist.addAll(tempinfolist);

                    // drop the oldest page once the list grows too large
                    if (infolist!=null&&infolist.size()>1000)
                    {
                        // For example, 1000 items plus a page of 20 gives 1020, which is over
                        // 1000, so the first 20 are removed and 1000 remain.
                        for (int i=0;i<pagesize;i++)
                        {
                            infolist.remove(0);
                        }
                    }

                    adapter.notifyDataSetChanged();
                    break;
                case 5:
                    listview.onLoadingNoMore();
                    // Code 5 marks the end of paging on the footer and shows the "loaded" toast.
                    UIHelper.showToast(getActivity(), "loaded");
                    break;
                case 1:
                    // Code 1 stops the spinner, shows the tips text and hides the list.
                    tips.setVisibility(View.VISIBLE);
                    swipeLayout.setRefreshing(false);
                    listview.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // displayedImages is static, so it is cleared here to drop the entries collected while
        // this fragment showed images.
        AnimateFirstDisplayListener.displayedImages.clear();
    }
}
