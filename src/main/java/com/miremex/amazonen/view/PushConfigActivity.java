/*
 * Settings screen for push notifications with four switches: push on or off, sound, vibration and
 * quiet hours. Tapping a row toggles its checkbox. Every checkbox change goes through
 * onCheckedChanged, which saves the choice in ConfigUtil and applies it to JPush. onResume shows
 * the quiet-hours window read from config, and onPause rebuilds JPush's default notification style
 * from the sound and vibration flags. Two rows open other screens, TimeActivity and
 * PushTagActivity.
 */
package com.miremex.amazonen.view;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.miremex.amazonen.R;
import com.miremex.amazonen.util.AppManager;
import com.miremex.amazonen.util.PushUtil;
import com.miremex.library.ConfigUtil;
import com.miremex.library.DebugUtil;
import com.umeng.analytics.MobclickAgent;

/**
 *推送配置
 */
public class PushConfigActivity extends BackBnBaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
    private final String TAG = "PushConfigActivity";
    /**
     * The activity registers itself with this manager in onCreate and is removed again in
     * onDestroy.
     */
    private AppManager appmanager = AppManager.getAppManager();
    private RelativeLayout timepiscker,pushwhat,pushswitch_layout,sounds_layout,vibration_layout,queittime_layout;
    private CheckBox pushswitch_box,sounds_box,vibration_box,quiettime_box;
    private TextView quiettime_tv;
    /**
     * Created in onCreate before any lifecycle method or listener reads it. It holds all the
     * persisted push settings.
     */
    private ConfigUtil config;

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        // Rebuilding the notification style on pause means sound or vibration changes take effect
        // as soon as the user leaves this screen.
        setStyleBasic();
        DebugUtil.i(TAG,"onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        DebugUtil.i(TAG,"onResume");
        // Read again on every resume so that hours changed in TimeActivity show on return. For
        // example, a start of 22 and an end of 8 display as "From 22:00 To 8:00". Only hours are
        // stored, so minutes are always ":00".
        String quiettime = "From "+config.getQuietTimeStart()+":00 To "+config.getQuietTimeEnd()+":00";
        quiettime_tv.setText(quiettime);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appmanager.finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.main_pushconfig);
        appmanager.addActivity(this);
        config = new ConfigUtil(getApplicationContext());

        init();
        // Checkbox states are restored before listeners are attached in setlistener. In the other
        // order, restoring them would fire onCheckedChanged and call JPush and rewrite config on
        // every launch.
        initview();
        setvalue();
        setlistener();

    }
    private void initview(){
        pushswitch_box.setChecked(config.getPushState());
        sounds_box.setChecked(config.getSoundsState());
        vibration_box.setChecked(config.getVibrationState());
        quiettime_box.setChecked(config.getQuietTimeState());
    }
    private void init(){
        timepiscker = (RelativeLayout) findViewById(R.id.timepicker_pushconfig);
        pushwhat = (RelativeLayout) findViewById(R.id.pushwhat_layout);
        pushswitch_layout = (RelativeLayout) findViewById(R.id.pushswitch_layout);
        sounds_layout = (RelativeLayout) findViewById(R.id.sounds_layout);
        vibration_layout = (RelativeLayout) findViewById(R.id.vibration_layout);
        queittime_layout = (RelativeLayout) findViewById(R.id.quiettime_layout);
        pushswitch_box = (CheckBox) findViewById(R.id.pushswitch_box);
        sounds_box = (CheckBox) findViewById(R.id.sounds_box);
        vibration_box = (CheckBox) findViewById(R.id.vibration_box);
        quiettime_box = (CheckBox) findViewById(R.id.quiettime_box);
        quiettime_tv = (TextView) findViewById(R.id.quiettime_tv);
    }
    private void setvalue(){
        setTitle("Push");
    }
    private void setlistener(){
        timepiscker.setOnClickListener(this);
        pushwhat.setOnClickListener(this);
        pushswitch_layout.setOnClickListener(this);
        sounds_layout.setOnClickListener(this);
        vibration_layout.setOnClickListener(this);
        queittime_layout.setOnClickListener(this);
        pushswitch_box.setOnCheckedChangeListener(this);
        sounds_box.setOnCheckedChangeListener(this);
        vibration_box.setOnCheckedChangeListener(this);
        quiettime_box.setOnCheckedChangeListener(this);
    }
    @Override
    public void onClick(View v) {
        // Row clicks only flip their checkbox. Saving and applying the setting happen in
        // onCheckedChanged, which the flip triggers, so both paths go through the same code.
        switch (v.getId()){
            case R.id.pushswitch_layout:
                if(pushswitch_box.isChecked()){
                    pushswitch_box.setChecked(false);
                }else{
                    pushswitch_box.setChecked(true);
                }
                break;
            case R.id.sounds_layout:
                if(sounds_box.isChecked()){
                    sounds_box.setChecked(false);
                }else{
                    sounds_box.setChecked(true);
                }
                break;
            case R.id.vibration_layout:
                if(vibration_box.isChecked()){
                    vibration_box.setChecked(false);
                }else{
                    vibration_box.setChecked(true);
                }
                break;
            case R.id.quiettime_layout:
                if(quiettime_box.isChecked()){
                    quiettime_box.setChecked(false);
                }else{
                    quiettime_box.setChecked(true);
                }
                break;
            case R.id.timepicker_pushconfig:
                startActivity(new Intent(PushConfigActivity.this,TimeActivity.class));
                break;
            case R.id.pushwhat_layout:
                startActivity(new Intent(PushConfigActivity.this,PushTagActivity.class));
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.pushswitch_box:
                if(isChecked==true){
                    config.SetPushSwitchOn();
                    // JPush is restarted only if it is currently stopped, so turning the switch on
                    // while push is running does not re-init it. Tags are sent again after the
                    // resume.
                    if(JPushInterface.isPushStopped(getApplicationContext())){
                        JPushInterface.init(getApplicationContext());
                        JPushInterface.resumePush(getApplicationContext());
                        PushUtil.setTag(getApplicationContext());
                    }
                }else{
                    config.SetPushSwitchOff();
                    // Push is stopped only if it is running, which avoids a redundant stop call.
                    if(!JPushInterface.isPushStopped(getApplicationContext())){
                        JPushInterface.stopPush(getApplicationContext());
                    }
                }
                break;
            case R.id.sounds_box:
                if(isChecked==true){
                    config.SetSoundsOn();
                }else{
                    config.SetSoundsOff();
                }
                break;
            case R.id.vibration_box:
                if(isChecked==true){
                    config.SetVibrationOn();
                }else{
                    config.SetVibrationOff();
                }
                break;
            case R.id.quiettime_box:
                if(isChecked==true){
                    config.SetQuietTimeOn();
                    // Quiet hours go to JPush as whole hours with zero minutes, taken from the
                    // stored start and end.
                    JPushInterface.setSilenceTime(getApplicationContext(), config.getQuietTimeStart(), 0, config.getQuietTimeEnd(), 0);
                }else{
                    config.SetQuietTimeOff();
                    // All zeros are passed to clear the silence window when quiet hours are
                    // switched off.
                    JPushInterface.setSilenceTime(getApplicationContext(), 0, 0, 0, 0);
                }
                break;
        }
    }

    /**
     * Picks the notification defaults from the two stored flags. Both set gives sound plus
     * vibrate, one set gives just that one, and neither gives lights only. Notifications are
     * always set to auto-cancel when tapped.
     */
    private void setStyleBasic() {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为自动消失
        boolean issounds = config.getSoundsState();
        boolean isvibrate = config.getVibrationState();
        if(issounds && isvibrate){
            builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;  //设置为铃声与震动都要
        }else if(issounds){
            builder.notificationDefaults = Notification.DEFAULT_SOUND;  //设置为铃声
        }else if(isvibrate){
            builder.notificationDefaults = Notification.DEFAULT_VIBRATE; //设置为震动
        }else{
            builder.notificationDefaults = Notification.DEFAULT_LIGHTS; //设置为lights
        }
        // The builder is installed as JPush's default, so it applies to notifications that arrive
        // later, not to ones already shown.
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }
}
