/*
 * Collects a new account's username, nickname, password and email, checks each against a pattern,
 * and asks AppDataHelper to register it, with the answer coming back on handler. A result of 0
 * saves the credentials in UserDataUtil and starts a login whose outcome arrives on loginHandler,
 * which opens either the user center or the login screen. Other result codes show warnings beside
 * the fields that are already taken. The activity registers itself with AppManager in onCreate and
 * hands closing to it, and onCreate must bind the views before initData and setListener use them.
 */
package com.miremex.amazonen.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miremex.amazonen.R;
import com.miremex.amazonen.util.AppManager;
import com.miremex.amazonen.util.UIHelper;
import com.miremex.library.AppDataHelper;
import com.miremex.library.ConfigUtil;
import com.miremex.library.DebugUtil;
import com.miremex.library.UserDataUtil;
import com.umeng.analytics.MobclickAgent;

public class RegisterActivity extends Activity{
	
	/**
	 * BASE_SYSTEM
	 */
	private AppDataHelper appdataHelper;
	private ConfigUtil config;
	private UserDataUtil user;
	private String TAG = "RegisterActivity";
	/**
	 * Fixed warning texts that handler puts beside fields the server reports as taken; unlike the
	 * format warnings in doRegister, they do not come from string resources.
	 */
	private String usernameexist = "The username is already exist";
	private String nicknameexist = "The uickname is already exist";
	private String emailnameexist = "The email is already exist";
	
	/**
	 * UI
	 */
	private TextView barTitle;
	private ImageView backiv;
	private TextView agreementtv;
	private EditText username;
	private EditText nickname;
	private EditText password;
	private EditText password2;
	private EditText email;
	private Button registerbn;
	private TextView usernamewarn;
	private TextView nicknamewarn;
	private TextView passwordwarn;
	private TextView emailwarn;
	private ProgressBar loginpg;
	
	/**
	 * LOGIC
	 */
	private String usernameval = null;
	private String passwordval = null;
	private AppManager appmanager = AppManager.getAppManager();
	
	/**
	 * HANDLER
	 */
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage( Message msg ) {
			// Any reply ends the wait: the progress bar is hidden and the button re-enabled before
			// the result is read, so a rejected or failed attempt can be retried.
			super.handleMessage( msg );
			loginpg.setVisibility(View.GONE);
			registerbn.setClickable(true);
			// 35: register result
			if( msg.what == 35 ) {
				// 123 matches no case, so if obj does not parse as an int the switch falls to
				// default and nothing more is shown.
				int flag = 123;
				try{
				flag = Integer.parseInt((String)msg.obj);
				}catch(NumberFormatException e){
					e.printStackTrace();
				}
				// Codes 1 to 7 add up 1 for a taken username, 2 for a taken nickname and 4 for a
				// taken email; for example 5 = 1 + 4 shows the username and email warnings, and 7
				// shows all three. 500 is a network failure.
				switch (flag) {
				case 0:
					UIHelper.ToastMessage(getApplicationContext(), "");	
					//register ok, save user and pass
					user.setUserName(usernameval);
					user.setPassword(passwordval);
					//start login
					appdataHelper.login(usernameval, passwordval, loginHandler);
					loginpg.setVisibility(View.VISIBLE);
					
					break;
				case 1:
					usernamewarn.setText(usernameexist);
					usernamewarn.setVisibility(View.VISIBLE);
					break;
				case 2:
					nicknamewarn.setText(nicknameexist);
					nicknamewarn.setVisibility(View.VISIBLE);
					break;
				case 3:
					usernamewarn.setText(usernameexist);
					usernamewarn.setVisibility(View.VISIBLE);
					nicknamewarn.setText(nicknameexist);
					nicknamewarn.setVisibility(View.VISIBLE);
					break;
				case 4:
					emailwarn.setText(emailnameexist);
					emailwarn.setVisibility(View.VISIBLE);
					break;
				case 5:
					usernamewarn.setText(usernameexist);
					usernamewarn.setVisibility(View.VISIBLE);
					emailwarn.setText(emailnameexist);
					emailwarn.setVisibility(View.VISIBLE);
					break;
				case 6:
					emailwarn.setText(emailnameexist);
					emailwarn.setVisibility(View.VISIBLE);
					nicknamewarn.setText(nicknameexist);
					nicknamewarn.setVisibility(View.VISIBLE);
					break;
				case 7:
					emailwarn.setText(emailnameexist);
					emailwarn.setVisibility(View.VISIBLE);
					nicknamewarn.setText(nicknameexist);
					nicknamewarn.setVisibility(View.VISIBLE);
					usernamewarn.setText(usernameexist);
					usernamewarn.setVisibility(View.VISIBLE);
					break;
				case 500:
					UIHelper.ToastMessage(getApplicationContext(), R.string.neterror);
					break;

				default:
					break;
				}
			}else{
				UIHelper.showToast(getApplicationContext(), R.string.neterror);
			}
	}
	};
	/**
	 * Login codes: 13 opens the user center, 14 and 15 both fall back to LoginActivity with a
	 * network toast, and any other code leaves this screen open. Closing this screen is handed to
	 * AppManager.
	 */
	private Handler loginHandler = new Handler(){
		@Override
		public void handleMessage( Message msg ) {
			super.handleMessage( msg );
			switch( msg.what ) {
			case 14:
				startActivity(new Intent(RegisterActivity.this , LoginActivity.class));
				appmanager.finishActivity();
				UIHelper.showToast(getApplicationContext(), R.string.neterror);
				break;
			case 15:
				startActivity(new Intent(RegisterActivity.this , LoginActivity.class));
				appmanager.finishActivity();
				UIHelper.showToast(getApplicationContext(), R.string.neterror);
				break;
			case 13:
				//登陆成功
				UIHelper.showToast(getApplicationContext(), "Login Success！");
				//go to user center activity
				startActivity( new Intent( RegisterActivity.this , UserCenterActivity.class ) );
				appmanager.finishActivity();
				break;
			}
			
		}
		
	};
	
	/**
	 * Looks up views in R.layout.main_register, so it must run after setContentView.
	 */
	private void initViewID(){
		barTitle = (TextView) findViewById(R.id.title_backbase);
		agreementtv = (TextView) findViewById(R.id.agreementurl);
		username = (EditText) findViewById(R.id.username_reg);
		nickname = (EditText) findViewById(R.id.nickname_reg);
		password = (EditText) findViewById(R.id.password_reg);
		password2 = (EditText) findViewById(R.id.password_reg_again);
		email = (EditText) findViewById(R.id.email_reg);
		registerbn = (Button) findViewById(R.id.register_reg);
		usernamewarn = (TextView) findViewById(R.id.usernamewarn);
		nicknamewarn = (TextView) findViewById(R.id.nicknamewarn);
		passwordwarn = (TextView) findViewById(R.id.passwordwarn);
		emailwarn = (TextView) findViewById(R.id.emailwarn);
		loginpg = (ProgressBar) findViewById(R.id.login_pg);
		backiv = (ImageView) findViewById(R.id.back_iv);
	}
	
	private void initData(){
		barTitle.setText("Register");
	}
	
	private void setListener(){
		registerbn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				doRegister();
			}
		});
		agreementtv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(RegisterActivity.this, AgreementActivity.class));
			}
		});
		backiv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				appmanager.finishActivity();
			}
		});
	}
	
	/**
	 * All four checks run on every tap, so each field's warning is shown or cleared in one pass;
	 * okcount counts the passes and only 4 of 4 sends the request.
	 */
	private void doRegister(){
		String nicknameval ;
		String emailval;
		String password2val;
		int okcount = 0;
		usernameval = username.getText().toString();
		nicknameval = nickname.getText().toString();
		passwordval = password.getText().toString();
		password2val = password2.getText().toString();
		emailval = email.getText().toString();
		//check edittext
		if(usernameval.matches("^[a-zA-Z\\d_]{4,15}$")){
			okcount ++;
			usernamewarn.setVisibility(View.GONE);
		}else{
			usernamewarn.setText(getResources().getString(R.string.usernamewarn));
			usernamewarn.setVisibility(View.VISIBLE);
		}
		// 2 to 16 characters that are letters, digits, underscores or CJK ideographs in the range
		// U+4E00 to U+9FA5.
		if(nicknameval.matches("^[a-zA-Z\\d_\\u4e00-\\u9fa5]{2,16}$")){
			okcount ++;
			nicknamewarn.setVisibility(View.GONE);
		}else{
			nicknamewarn.setText(getResources().getString(R.string.nicknamewarn));
			nicknamewarn.setVisibility(View.VISIBLE);
		}
		// Both entries must be equal, and the password must be 6 to 21 ASCII letters or digits,
		// with no symbols.
		if((passwordval.equals(password2val))&&
				passwordval.matches("^[a-zA-Z\\d]{6,21}$")){
			okcount ++;
			passwordwarn.setVisibility(View.GONE);
		}else{
			passwordwarn.setText(getResources().getString(R.string.passwordwarn));
			passwordwarn.setVisibility(View.VISIBLE);
		}
		if(emailval.matches("^[0-9a-z][a-z0-9\\._-]{1,}@[a-z0-9-]{1,}[a-z0-9]\\.[a-z\\.]{1,}[a-z]$")){
			okcount ++;
			emailwarn.setVisibility(View.GONE);
		}else{
			emailwarn.setText(getResources().getString(R.string.emailwarn));
			emailwarn.setVisibility(View.VISIBLE);
		}
		DebugUtil.i("okcount", okcount+"");
		if(okcount == 4){
			//start register task
			loginpg.setVisibility(View.VISIBLE);
			// The button stays unclickable until handler receives a reply, so one tap sends only
			// one request.
			registerbn.setClickable(false);
			appdataHelper.register(usernameval, nicknameval, passwordval, emailval, 2, handler);
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_register);
		appdataHelper = AppDataHelper.getAppDataHelper(getApplicationContext());
		user = appdataHelper.getUserdataUtil();
		appmanager.addActivity(this);
		initViewID();
		initData();
		setListener();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// These Umeng calls pair with the one in onResume so the analytics library can time this
		// screen.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
