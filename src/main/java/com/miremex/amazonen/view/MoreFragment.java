/*
 * Shows the "more" settings screen and routes each tapped row to its destination. onCreateView
 * inflates main_setting and lets xUtils inject the annotated views and bind the @OnClick handlers.
 * onActivityCreated then caches the host MainActivity in ma and configures the shared bitmap
 * loader, so onResume and every handler that uses ma rely on it having run first. onResume shows
 * the login state with the user's head image and nickname, or a "Login" label. onViewCreated
 * registers the update listener that receives the result of the check started by checkupdate.
 */
package com.miremex.amazonen.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miremex.amazonen.R;
import com.miremex.amazonen.util.BitmapHelp;
import com.miremex.amazonen.util.UIHelper;
import com.miremex.library.DateTimeUtil;
import com.miremex.library.widget.CircularImage;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.HashMap;

public class MoreFragment extends Fragment {
    @ViewInject(R.id.usercenter_iv)
    private CircularImage usercenter_iv;
    @ViewInject(R.id.usercenter_tv)
    private TextView usercenter_tv;
    @ViewInject(R.id.usercenter_layout)
    private LinearLayout usercenter_layout;
    @ViewInject(R.id.pushsetting_layout)
    private RelativeLayout setting_layout;
    @ViewInject(R.id.style_iv)
    private ImageView style_iv;
    @ViewInject(R.id.changeview_layout)
    private RelativeLayout changeview_layout;
    @ViewInject(R.id.haitaonav_layout)
    private RelativeLayout haitaonav_layout;
    @ViewInject(R.id.checkupdate_layout)
    private RelativeLayout checkupdate_layout;
    @ViewInject(R.id.moredeals_layout)
    private RelativeLayout moredeals_layout;
    @ViewInject(R.id.more_layout)
    private RelativeLayout more_layout;
    @ViewInject(R.id.aboutus_layout)
    private RelativeLayout aboutus_layout;

    /**
     * Records which icon style_iv was last given. true goes with the multi-column icon and false
     * with the list icon, as changeView sets them. It starts true.
     */
    private boolean isdefault = true;
    private BitmapUtils bitmapUtils;
    /**
     * Set only in onActivityCreated. onResume and most click handlers dereference it, so the host
     * activity has to be a MainActivity.
     */
    private MainActivity ma;
    private final static String TAG = "SettingFragment";


    private RelativeLayout search_bn;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast throws ClassCastException when the fragment is attached to any other activity
        // type.
        ma = (MainActivity) getActivity();
        bitmapUtils = BitmapHelp.getBitmapUtils(ma);
        //设置默认显示图片
        bitmapUtils.configDefaultLoadingImage(R.color.transcolor);
        //默认加载失败显示图片
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.scrollerviewdefaultimage);
        //配置默认图片显示规格
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

        // This button is looked up by hand rather than injected. getView() is non-null here
        // because onCreateView has already returned the inflated view.
        search_bn = (RelativeLayout) getView().findViewById(R.id.search_layout_menu);
        search_bn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                startActivity(new Intent(getActivity(), SearchBaseActivity.class));
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_setting, container, false);

        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd under the same TAG in onPause, so the page time is counted only
        // while the fragment is resumed.
        MobclickAgent.onPageStart(TAG);
        /** 检查用户是否已经登录 */
        if (ma.getUserdataUtil().getLoginState()) {
            // A null head image URL, or one that is empty after trimming, falls back to the
            // bundled user_head drawable instead of going to the bitmap loader.
            if (ma.getUserdataUtil().getUserHeadImage() != null && !"".equals(ma.getUserdataUtil().getUserHeadImage().trim())) {
                bitmapUtils.display(usercenter_iv, ma.getUserdataUtil().getUserHeadImage());
            } else {
                usercenter_iv.setImageDrawable(getResources().getDrawable(R.drawable.user_head));
            }
            usercenter_tv.setText(ma.getUserdataUtil().getUserNickname());
        } else {
            usercenter_tv.setText("Login");
            usercenter_iv
                    .setImageDrawable(getActivity().getResources().getDrawable(R.drawable.user_head));
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is set on the static UmengUpdateAgent, so it handles the asynchronous
        // result of the update() call in checkupdate. Return code 0 opens the update dialog, and
        // any other code shows the "Latest Version" toast.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

            @Override
            public void onUpdateReturned(int returnCode, UpdateResponse updateResponse) {
                // 0: an update is available
                if (returnCode == 0) {
                    UmengUpdateAgent.showUpdateDialog(getActivity(), updateResponse);
                } else {
                    UIHelper.showToast(getActivity(), "Latest Version");
                }
            }
        });

    }

    @OnClick(R.id.moredeals_layout)
    public void moredeals(View view) {
        // Attaches the current date and time as the "time" attribute of the analytics event.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("time", DateTimeUtil.getNowDateAndTime());
        MobclickAgent.onEvent(getActivity().getApplicationContext(), "download_miremex", map);

        // Several handlers call showContent on the host before acting on the tap.
        ma.showContent();
        String url = "https://play.google.com/store/apps/details?id=com.miremex.haitaoen";
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Opens the store page through an ACTION_VIEW intent with FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.changeview_layout)
    public void changeView(View view) {
        ma.showContent();
        // Each tap flips isdefault and swaps the icon. Only the icon changes here.
        if (isdefault) {
            style_iv.setImageResource(R.drawable.listviewicon);
            isdefault = false;
        } else {
            style_iv.setImageResource(R.drawable.multicolumnlistviewicon);
            isdefault = true;
        }
    }

    @OnClick(R.id.haitaonav_layout)
    public void haitaoNav(View view) {
        ma.showContent();
        String url = "http://haitao.shop.example/nav/";
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.callback_layout)
    public void callback(View view) {

        // A new FeedbackAgent is built on every tap. This handler does not call showContent.
        FeedbackAgent agent = new FeedbackAgent(getActivity());
        agent.startFeedbackActivity();

    }

    @OnClick(R.id.more_layout)
    public void more(View view) {
        ma.showContent();
        String url = "market://search?q=比呀比";
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        MobclickAgent.onEvent(getActivity(), "ClickDownloadMiremex");
    }

    @OnClick(R.id.aboutus_layout)
    public void aboutUs(View view) {
        startActivity(new Intent(getActivity(), AboutActivity.class));
    }

    @OnClick(R.id.usercenter_layout)
    public void usercenter(View view) {
        // Login state decides the target: the user center when logged in, otherwise the login
        // screen.
        if (ma.getUserdataUtil().getLoginState()) {
            //已经登录
            Intent i = new Intent(getActivity(), UserCenterActivity.class);

            Bundle b = new Bundle();
            // The "isfrommorefragment" extra tells UserCenterActivity it was opened from this
            // screen.
            b.putBoolean("isfrommorefragment", true);
            i.putExtras(b);

            startActivity(i);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    @OnClick(R.id.pushsetting_layout)
    public void setting(View view) {
        startActivity(new Intent(getActivity(), PushConfigActivity.class));
    }

    @OnClick(R.id.checkupdate_layout)
    public void checkupdate(View view) {
        // Returns immediately. The outcome arrives later in the listener registered in
        // onViewCreated.
        UmengUpdateAgent.update(getActivity());
    }


}
