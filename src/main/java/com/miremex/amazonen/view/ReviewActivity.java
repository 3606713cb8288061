/*
 * Shows the reviews of one item, named by the infoid and reviewcount intent extras, in a
 * pull-to-refresh list fetched twenty per page, and lets a logged-in user post a review from a
 * popup. Refresh, load-more and posting all go through AppDataHelper and report back on the single
 * handler. Its message code decides whether the list is replaced, extended or left as it is.
 * pageindex is the shared paging cursor: refresh resets it to 1, load-more advances it, and a
 * failed load-more steps it back. A successful post increments the count and reruns setValue,
 * which rewrites the title and reloads the list.
 */
package com.miremex.amazonen.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.miremex.amazonen.R;
import com.miremex.amazonen.adapter.ReviewListAdapter;
import com.miremex.amazonen.util.AppManager;
import com.miremex.amazonen.util.UIHelper;
import com.miremex.library.AppDataHelper;
import com.miremex.library.DebugUtil;
import com.miremex.library.UserDataUtil;
import com.miremex.library.model.ReviewModel;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ReviewActivity extends BackBnBaseActivity implements View.OnClickListener {

	/**
	 * Page number of the latest request; 1 after a refresh, raised by each load-more.
	 */
	private int pageindex = 1;
	private final String TAG = "ReviewActivity";
	private AppDataHelper appDataHelper;
	private UserDataUtil userdata;
	private ProgressBar review_pg;
	private EditText review_content_et;
	private Button cancelbn;
	private Button sendreviewbn;
	private PopupWindow reviewpw;
	private TextView writereview;
	private MyListView listview;
	private String i_nickname;
	private String i_userHeadImage;
	private String i_reviewContent;
	/**
	 * tempinfolist holds the page just received; reviewlist is the adapter's backing list,
	 * replaced on refresh and appended on load-more.
	 */
	private ArrayList<ReviewModel> tempinfolist;
	private ArrayList<ReviewModel> reviewlist;
	private ProgressBar barpg;
	private TextView tips;
	private final String loadnomore = "已加载全部信息";
	private ReviewListAdapter adapter;
	//intent
	private int infoid ;
	/**
	 * Shown in the title and raised locally after each successful post, without asking the server
	 * again.
	 */
	private int reviewcount ;
	private TextView title;
	private ImageView backbn;
	private PullToRefreshView pulltorefreshview;
	private ImageView neterror_iv;
	private AppManager appmanager = AppManager.getAppManager();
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_read_review);
		appmanager.addActivity(this);
		appDataHelper=AppDataHelper.getAppDataHelper(getApplicationContext());
		userdata = new UserDataUtil(getApplicationContext());
		Intent i = getIntent();
		Bundle b = i.getExtras();
		infoid = b.getInt("infoid");
		reviewcount = b.getInt("reviewcount");
		// init binds the screen's views and initview builds the popup; both must run before
		// setListener wires them, and setListener before setValue triggers the first refresh.
		init();
		initview();
		setListener();
		setValue();
	}

	/**
	 * Called from onCreate and again after a successful post. It rewrites the title with the
	 * current count and starts the header refresh, which the listener from setListener turns into
	 * refresh().
	 */
	private void setValue() {
		title.setText("评论("+reviewcount+")");
		barpg.setVisibility(View.GONE);
		//request data first
		pulltorefreshview.headerRefreshing();
	}

	private void setListener() {
		writereview.setOnClickListener(this);
		sendreviewbn.setOnClickListener(this);
		cancelbn.setOnClickListener(this);
		backbn.setOnClickListener(this);
		neterror_iv.setOnClickListener(this);
		pulltorefreshview.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				refresh();
			}
		});
		listview.setOnLoadingListener(new MyListView.OnLoadingListener() {
			
			@Override
			public void onLoading(MyListView view) {
				DebugUtil.i(TAG, "loadingmore");
				loadmore();
			}
		});
		
	}

	private void init()
	{
		writereview=(TextView) findViewById(R.id.writereview_tv);
		listview=(MyListView) findViewById(R.id.review_lv);
		barpg=(ProgressBar) findViewById(R.id.bar_pg);
		tips=(TextView) findViewById(R.id.tips_tv);
		title = (TextView)findViewById(R.id.title_web);
		backbn = (ImageView)findViewById(R.id.back_review_iv);
		pulltorefreshview = (PullToRefreshView) findViewById(R.id.pulltorefreshview_review);
		neterror_iv = (ImageView) findViewById(R.id.neterror_iv_review);
	}

	/**
	 * The review editor lives in a separately inflated layout, so its buttons and field are found
	 * on that view, not on the activity, and that view becomes the popup's content.
	 */
	private void initview()
	{
		// ///////////////////////////写评论
		View view = LayoutInflater.from(this).inflate(
				R.layout.review, null);
		cancelbn = (Button) view.findViewById(R.id.cancel_bn);
		sendreviewbn = (Button) view.findViewById(R.id.review_bn);
		review_pg = (ProgressBar) view.findViewById(R.id.review_pg);
		review_content_et = (EditText) view.findViewById(R.id.review_content_et);
		review_content_et.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart2;
			private int selectionEnd2;
			private boolean isEdit = true;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				temp = s;
			}

			@Override
			public void afterTextChanged(Editable s) {
				// When the text grows past 500 characters, the character just before the cursor is
				// removed and the shortened text is written back, so input is held at the limit.
				selectionStart2 = review_content_et.getSelectionStart();
				selectionEnd2 = review_content_et.getSelectionEnd();
				DebugUtil.i("gongbiao1", selectionStart2 + ""); // edittext光标所在的位置
				if (temp.length() > 500) {
					Toast.makeText(ReviewActivity.this, "字数150以内",
							Toast.LENGTH_SHORT).show();
					s.delete(selectionStart2 - 1, selectionEnd2);
					int tempSelection = selectionStart2;
					review_content_et.setText(s);
					review_content_et.setSelection(tempSelection);
				}
			}
		});
		initpop(view);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back_review_iv://返回
			finish();
			break;
		case R.id.writereview_tv://写评论
			// Reopening resets the send button, because a successful post leaves it relabelled and
			// unclickable.
			if (reviewpw != null && !reviewpw.isShowing())
			{
				reviewpw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				sendreviewbn.setText("发表");
				sendreviewbn.setClickable(true);
			}
			break;
		case R.id.neterror_iv_review://刷新
			pulltorefreshview.headerRefreshing();
			break;
		case R.id.cancel_bn:
			if (reviewpw.isShowing())
			{
				reviewpw.dismiss();
			}
			break;
		case R.id.review_bn:
			UIHelper.ToastMessage(getApplicationContext(), "发表评论");
			// Posting needs a logged-in user and at least 10 characters. A user who is not logged
			// in is sent to LoginActivity, and the review text stays in the field.
			if(userdata.getLoginState()){
				if (review_content_et.length() >= 10)
				{
					sendReview();
				} else
				{
					UIHelper.showToast(getApplicationContext(), "评论字数不可少于10", Toast.LENGTH_SHORT);
				}
			}else{
				startActivity(new Intent( ReviewActivity.this , LoginActivity.class ));
			}
			break;

		}
	}
	/**
	 * 刷新
	 */
	private void refresh(){
		// A refresh always starts again from page 1 and hides the error image and the empty tip
		// before the request; the response decides whether they reappear.
		pageindex=1;
		neterror_iv.setVisibility(View.GONE);
		tips.setVisibility(View.GONE);
		// 刷新读取评论数据
		appDataHelper.getRefreshInfoReviewList(infoid, pageindex+"", "20", 2, handler);
	}
	
	/**
	 * The pre-increment means the first load-more after a refresh asks for page 2; code 68 undoes
	 * the step so a retry asks for the same page.
	 */
	private void loadmore(){
		// 加载读取评论数据
		appDataHelper.getLoadMoreInfoReviewList(infoid, ++pageindex+"", "20", 2, handler);
	}
	/**
	 * 数据
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case 64://刷新
				// A refresh result replaces the list and builds a new adapter, and it resets the
				// list footer and the pull header.
				tempinfolist = (ArrayList<ReviewModel>) msg.obj;
				reviewlist = new ArrayList<ReviewModel>();
				reviewlist.addAll(tempinfolist);
				adapter = new ReviewListAdapter(getApplicationContext(),reviewlist);
				listview.setAdapter(adapter);
				listview.onLoadingComplete();
				pulltorefreshview.onHeaderRefreshComplete();
				break;
			case 65://刷新错误
				UIHelper.showToast(getApplicationContext(), "貌似网络不给力", Toast.LENGTH_LONG);
				pulltorefreshview.onHeaderRefreshComplete();
				// The error image is shown only when nothing is listed, so a failed refresh keeps
				// reviews that are already visible.
				if (reviewlist==null||reviewlist.size()==0)
				{
					neterror_iv.setVisibility(View.VISIBLE);
				}
				break;
			case 66://刷新为空
				tips.setVisibility(View.VISIBLE);
				pulltorefreshview.onHeaderRefreshComplete();
				break;
				
			case 67://加载更多

				tempinfolist=(ArrayList<ReviewModel>) msg.obj;
				// This relies on an earlier refresh result (64) having created reviewlist and
				// adapter.
				reviewlist.addAll(tempinfolist);
				adapter.notifyDataSetChanged();
				listview.onLoadingComplete();
				break;
			case 68://加载更多错误
				UIHelper.ToastMessage(getApplicationContext(), "网络不给力");
				// The guard keeps pageindex at 1 or more even if a failure arrives after a refresh
				// has already reset it.
				if (pageindex > 1) {
					pageindex--;
				}
				listview.onLoadingFaild();
				break;
			case 69://加载更多为空
				UIHelper.ToastMessage(getApplicationContext(), loadnomore);
				listview.onLoadingNoMore();
				break;
				
			case 31://发表评论
				review_pg.setVisibility(View.GONE);
				sendreviewbn.setVisibility(View.VISIBLE);
				sendreviewbn.setText("已发表");
				sendreviewbn.setClickable(false);
				// The count is raised here, before setValue, so the new title already includes the
				// posted review.
				reviewcount++;
				review_content_et.setText("");//清空
				if (reviewpw.isShowing())
				{
					reviewpw.dismiss();
				}
				setValue();//刷新列表加载数据
				break;
			case 30://发表评论错误
				review_pg.setVisibility(View.GONE);
				sendreviewbn.setVisibility(View.VISIBLE);
				sendreviewbn.setClickable(true);
				UIHelper.ToastMessage(getApplicationContext(), "网络错误");
				break;
			case 32://发表评论信息为空
				review_pg.setVisibility(View.GONE);
				sendreviewbn.setVisibility(View.VISIBLE);
				UIHelper.ToastMessage(getApplicationContext(), "评论内容不能为空");
			}
		}
	};
	
/// 提交评论/////////////////////
	private void sendReview()
	{
		// The progress bar replaces the send button until handler gets code 30, 31 or 32, each of
		// which shows the button again.
		review_pg.setVisibility(View.VISIBLE);
		sendreviewbn.setVisibility(View.GONE);
		// Author details come from UserDataUtil and are sent with the text. The rank and head
		// image are turned into strings by concatenation.
		String i_userID = userdata.getUserID(); // 用户id
		String i_userName=userdata.getUserName();
		i_nickname = userdata.getUserNickname(); // 用户昵称
		String i_userRank=userdata.getUserRank()+"";//用户等级
		i_userHeadImage = userdata.getUserHeadImage()+""; // 用户头像
		i_reviewContent = review_content_et.getText().toString(); // 评论内容
		// 发表评论
		appDataHelper.PostReview(infoid, i_userID, i_userName,
				i_nickname, i_userRank, i_userHeadImage, i_reviewContent, handler);
	}

	public void initpop(View view)
	{
		// Full width and content height. Being focusable lets the EditText take input, and the
		// input-method settings show the keyboard and resize the window around it.
		reviewpw = new PopupWindow(view,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		reviewpw.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_text));
		reviewpw.setOutsideTouchable(true);
		reviewpw.setAnimationStyle(android.R.style.Animation_Dialog);
		reviewpw.update();		
		reviewpw.setTouchable(true);
		reviewpw.setFocusable(true);
		reviewpw.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		reviewpw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addActivity in onCreate, so AppManager drops this activity when it is
		// destroyed.
		appmanager.finishActivity(this);
	}
}
