package com.miremex.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *SharedPreferences工具类，用于本地缓存各的配置信息
 */
public class ConfigUtil {
    /**
     * Every instance reads and writes the same "bybconfig" preferences file, so separate instances
     * share their values.
     */
    private SharedPreferences sp;
    /**
     * Each setter replaces this editor with a new one before writing to it.
     */
    private SharedPreferences.Editor editor;
    private Context context;

    public ConfigUtil(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("bybconfig", context.MODE_PRIVATE);
    }

    public void setDeviceInfoState(boolean value) {
        editor = sp.edit();
        editor.putBoolean("hasSendDeviceInfo", value);
        // Written asynchronously with apply, while most other setters use commit, which blocks
        // until the write is done.
        editor.apply();
    }

    @SuppressLint("NewApi")
    public boolean getPushTagState() {
        // The key carries a suffix, so values stored under another key name are not read here.
        boolean hasPushTag = sp.getBoolean("hasPushTag1.2.1", false);
        return hasPushTag;
    }

    @SuppressLint("NewApi")
    public void setPushTagState(boolean value) {
        editor = sp.edit();
        editor.putBoolean("hasPushTag1.2.1", value);
        editor.apply();
    }

    public void setShouldPushTagRetry(boolean value) {
        editor = sp.edit();
        editor.putBoolean("ShouldPushTagRetry", value);
        editor.commit();
    }

    public boolean getShouldPushTagRetry() {
        boolean hasPushTag = sp.getBoolean("ShouldPushTagRetry", false);
        return hasPushTag;
    }

    public boolean getDeviceInfoState() {
        boolean hasSendDeviceInfo = sp.getBoolean("hasSendDeviceInfo", false);
        return hasSendDeviceInfo;
    }

    public void SetPushSwitchState(boolean value) {
        editor = sp.edit();
        editor.putBoolean("pushon", value);
        editor.commit();
    }

    public void SetPushSwitchOn() {
        editor = sp.edit();
        editor.putBoolean("pushon", true);
        editor.commit();
    }

    public void SetPushSwitchOff() {
        editor = sp.edit();
        editor.putBoolean("pushon", false);
        editor.commit();
    }

    public boolean getPushState() {
        boolean pushon = sp.getBoolean("pushon", true);
        return pushon;
    }

//---------------------------推送设置------------------------------
    public void setSoundsState(boolean value) {
        editor = sp.edit();
        editor.putBoolean("Sounds", value);
        editor.commit();
    }

    public void SetSoundsOn() {
        editor = sp.edit();
        editor.putBoolean("Sounds", true);
        editor.commit();
    }

    public void SetSoundsOff() {
        editor = sp.edit();
        editor.putBoolean("Sounds", false);
        editor.commit();
    }

    public boolean getSoundsState() {
        boolean Sounds = sp.getBoolean("Sounds", true);
        return Sounds;
    }

    public void SetVibrationState(boolean value) {
        editor = sp.edit();
        editor.putBoolean("vibration", value);
        editor.commit();
    }

    public void SetVibrationOn() {
        editor = sp.edit();
        editor.putBoolean("vibration", true);
        editor.commit();
    }

    public void SetVibrationOff() {
        editor = sp.edit();
        editor.putBoolean("vibration", false);
        editor.commit();
    }

    public boolean getVibrationState() {
        boolean vibration = sp.getBoolean("vibration", true);
        return vibration;
    }

    public void setQuietTimeState(boolean value) {
        editor = sp.edit();
        editor.putBoolean("quiettime", value);
        editor.commit();
    }

    public void SetQuietTimeOn() {
        editor = sp.edit();
        editor.putBoolean("quiettime", true);
        editor.commit();
    }

    public void SetQuietTimeOff() {
        editor = sp.edit();
        editor.putBoolean("quiettime", false);
        editor.commit();
    }

    public boolean getQuietTimeState() {
        boolean quiettime = sp.getBoolean("quiettime", true);
        return quiettime;

    }

    public void setQuietTimeStart(int value) {
        editor = sp.edit();
        editor.putInt("quiettimestart", value);
        editor.commit();
    }

    public int getQuietTimeStart() {
        // The default quiet period runs from 23 to 8, which crosses midnight.
        int quiettimestart = sp.getInt("quiettimestart", 23);
        return quiettimestart;
    }

    public void setQuietTimeEnd(int value) {
        editor = sp.edit();
        editor.putInt("quiettimeend", value);
        editor.commit();
    }

    public int getQuietTimeEnd() {
        int quiettimeend = sp.getInt("quiettimeend", 8);
        return quiettimeend;
    }

    public void setIsBigImage(boolean value) {
        editor = sp.edit();
        editor.putBoolean("isbigimage", value);
        editor.commit();
    }

    public boolean getIsBigImage() {
        boolean isbigimage = sp.getBoolean("isbigimage", false);
        return isbigimage;
    }

    public void setIsNoImage(boolean value) {
        editor = sp.edit();
        editor.putBoolean("isnoimage", value);
        editor.commit();
    }

    public boolean getIsNoImage() {
        // Defaults to true, so a fresh install reports no-image mode as on.
        boolean isnoimage = sp.getBoolean("isnoimage", true);
        return isnoimage;
    }

    public StringBuffer getPushTag() {
        StringBuffer sb = new StringBuffer();
        String str = sp.getString("pushTag", "");
        sb.append(str);
        return sb;
    }

//----------------------------推送标签----------------------------
    public void addPushTag(String tag) {
        StringBuffer sb = new StringBuffer();
        sb.append(getPushTag());
        // Compares whole entries, so "ab" is added even when "abc" is stored.
        if (!getPushTagList().contains(tag)) {
            editor = sp.edit();
            // New tags are put in front; from an empty value, adding "a" and then "b" gives
            // "b,a,".
            editor.putString("pushTag", tag + "," + sb);
            editor.commit();
        }
    }

    public void setPushTags(String tag) {
        StringBuffer sb = new StringBuffer();
        sb.append(getPushTag());
        editor = sp.edit();
        // Adds the tag with no duplicate check.
        editor.putString("pushTag", tag + "," + sb);
        editor.commit();
    }

    public List<String> getPushTagList() {
        List<String> taglist = new ArrayList<String>();
        StringBuffer sb = new StringBuffer();
        sb.append(getPushTag());
        // With an empty stored value, split returns one empty string, so the list has one ""
        // entry.
        String sbarr[] = sb.toString().split(",");
        for (int i = 0; i < sbarr.length; i++) {
            taglist.add(sbarr[i]);
        }
        return taglist;
    }

    public void delePushTag(String tag) {

        List<String> taglist = getPushTagList();
        for (int i = 0; i < taglist.size(); i++) {
            // Only the entry equal to the tag goes, so deleting "a" keeps "ab"; i-- makes the loop
            // look again at the element that moved into this slot.
            if (taglist.get(i).equals(tag)) {
                taglist.remove(i);
                i--;
            }
        }
        editor = sp.edit();
        // List.toString gives "[x, y]", and stripping the brackets and spaces gives "x,y"; any
        // spaces inside a tag are removed as well.
        editor.putString("pushTag", taglist.toString().replace("[", "").replace("]", "").replace(" ", ""));
        editor.commit();
    }

    public void clearPushTag() {
        editor = sp.edit();
        editor.putString("pushTag", "");
        editor.commit();
    }



    public void setUserName(String username) {
        editor = sp.edit();
        editor.putString("username", username);
        editor.commit();
    }

//----------------------------用户数据----------------------------
    public String getUserName() {
        String username = sp.getString("username", "");
        return username;
    }

    public void setPassword(String password) {
        editor = sp.edit();
        // Stored in the form produced by BaseUtil.enCode and decoded again in getPassword.
        editor.putString("password", BaseUtil.enCode(password));
        editor.commit();
    }

    public String getPassword() {
        String password = sp.getString("password", "");
        // An empty value is returned unchanged because it was never encoded.
        if (!password.equals("")) {
            password = BaseUtil.deCode(password);
        }
        return password;
    }

    /**
     * All entries are written in one commit, under the keys exactly as given.
     */
    public void setMapValue(Map<String, String> map) {
        editor = sp.edit();
        Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String key = entry.getKey();
            String val = entry.getValue();
            editor.putString(key, val);
        }
        editor.commit();
    }

    public String getValue(String key, String defaultvalue) {
        return sp.getString(key, defaultvalue);
    }

    public void setAutoLogin(boolean value) {
        editor = sp.edit();
        editor.putBoolean("autologin", value);
        editor.commit();
    }

    public boolean getAutoLoginState() {
        boolean autologin = sp.getBoolean("autologin", false);
        return autologin;
    }

    public void setLoginState(boolean value) {
        editor = sp.edit();
        editor.putBoolean("loginstate", value);
        editor.commit();
    }

    public boolean getLoginState() {
        boolean loginstate = sp.getBoolean("loginstate", false);
        return loginstate;
    }

    public void setUserID(String value) {
        editor = sp.edit();
        editor.putString("userid", value);
        editor.commit();
    }

    public String getUserID() {
        String userid = sp.getString("userid", "");
        return userid;
    }

    public void setRecShouldRefresh(boolean value) {
        editor = sp.edit();
        editor.putBoolean("recShouldRefresh", value);
        editor.commit();
    }

    public boolean getRecShouldRefresh() {
        boolean recShouldRefresh = sp.getBoolean("recShouldRefresh", false);
        return recShouldRefresh;
    }

    public void setDisShouldRefresh(boolean value) {
        editor = sp.edit();
        editor.putBoolean("disShouldRefresh", value);
        editor.commit();
    }

    public boolean getDisShouldRefresh() {
        boolean disShouldRefresh = sp.getBoolean("disShouldRefresh", false);
        return disShouldRefresh;
    }

    public void setHaiShouldRefresh(boolean value) {
        editor = sp.edit();
        editor.putBoolean("haiShouldRefresh", value);
        editor.commit();
    }

    public void setManualLogin(boolean value) {
        editor = sp.edit();
        editor.putBoolean("ManualLogin", value);
        editor.commit();
    }

	public void setIsCanRefresh(boolean value){
		editor = sp.edit();
		editor.putBoolean("IsCanRefresh", value);
		editor.commit();
	}
	
	public boolean getIsCanRefresh(){
		boolean IsCanRefresh = sp.getBoolean("IsCanRefresh", true);
		return IsCanRefresh;
	}


	public boolean getHaiShouldRefresh() {
        boolean haiShouldRefresh = sp.getBoolean("haiShouldRefresh", false);
        return haiShouldRefresh;
    }

    public boolean getManualLogin() {
        boolean ManualLogin = sp.getBoolean("ManualLogin", false);
        return ManualLogin;
    }

    public void setDetailTips(boolean value) {
        editor = sp.edit();
        editor.putBoolean("DetailTips", value);
        editor.commit();
    }

    public boolean getDetailTips() {
        boolean DetailTips = sp.getBoolean("DetailTips", false);
        return DetailTips;
    }

    public void setWebTips(boolean value) {
        editor = sp.edit();
        editor.putBoolean("WebTips", value);
        editor.commit();
    }

    public boolean getWebTips() {
        boolean WebTips = sp.getBoolean("WebTips", false);
        return WebTips;
    }

    public void setRecTimeoutRetry(boolean value) {
        editor = sp.edit();
        editor.putBoolean("RecTimeoutRetry", value);
        editor.commit();
    }

    public boolean getRecTimeoutRetry() {
        boolean RecTimeoutRetry = sp.getBoolean("RecTimeoutRetry", false);
        return RecTimeoutRetry;
    }

    public void setDisTimeoutRetry(boolean value) {
        editor = sp.edit();
        editor.putBoolean("DisTimeoutRetry", value);
        editor.commit();
    }

    public boolean getDisTimeoutRetry() {
        boolean DisTimeoutRetry = sp.getBoolean("DisTimeoutRetry", false);
        return DisTimeoutRetry;
    }


    public void setHaiTimeoutRetry(boolean value) {
        editor = sp.edit();
        editor.putBoolean("HaiTimeoutRetry", value);
        editor.commit();
    }

    public boolean getHaiTimeoutRetry() {
        boolean HaiTimeoutRetry = sp.getBoolean("HaiTimeoutRetry", false);
        return HaiTimeoutRetry;
    }



    public boolean isFirstRun() {
        boolean isfirstrun = sp.getBoolean("isfirstrun", true);
        return isfirstrun;
    }

    public void setIsntFirstRun() {
        editor = sp.edit();
        editor.putBoolean("isfirstrun", false);
        editor.commit();
    }

    public boolean hasNewVersion() {
        boolean hasnewversion = sp.getBoolean("hasNewVersion", false);
        return hasnewversion;
    }

    public void sethasNewVersion(boolean flag) {
        editor = sp.edit();
        editor.putBoolean("hasNewVersion", flag);
        editor.commit();
    }

    public String getNewVersion() {
        String newversion = sp.getString("NewVersion", "");
        return newversion;
    }

    public void setNewVersion(String value) {
        editor = sp.edit();
        editor.putString("NewVersion", value);
        editor.commit();
    }



    public boolean isThisVersionFirstRun() {
        // The key names one version, so a new key makes every install count as a first run again.
        boolean isfirstrun = sp.getBoolean("isThisVersionfirstrun131", true);
        return isfirstrun;
    }

    public void setIsntThisVersionFirstRun() {
        editor = sp.edit();
        editor.putBoolean("isThisVersionfirstrun131", false);
        editor.commit();
    }

    public void setMallData(String mallData) {
        editor = sp.edit();
        editor.putString("malldata", mallData);
        editor.commit();
    }



    public String getMallData() {
        String mallData = sp.getString("malldata", "");
        return mallData;
    }

    public void setApi(String api) {
        editor = sp.edit();
        editor.putString("api", api);
        editor.commit();
    }

    public String[] getApi() {
        String[] api = null;
        String temp = sp.getString("api", "");
        // An empty or missing value gives null, not an empty array, so callers must check for
        // null.
        if ("".equals(temp)) {
            api = null;
        } else {
            if (temp.contains(",")) {
                // Java's split drops trailing empty strings, so "a,b," gives two entries; an empty
                // entry in the middle stays.
                api = temp.split(",");
            } else {
                api = new String[] { temp };
            }
        }
        return api;
    }

    public void setGoApi(String api) {
        editor = sp.edit();
        editor.putString("goapi", api);
        editor.commit();
    }

    public String[] getGoApi() {
        String[] api = null;
        String temp = sp.getString("goapi", "");
        // Same parsing rules as getApi.
        if ("".equals(temp)) {
            api = null;
        } else {
            if (temp.contains(",")) {
                api = temp.split(",");
            } else {
                api = new String[] { temp };
            }
        }
        return api;
    }

    public void setApiVersion(int version) {
        editor = sp.edit();
        editor.putInt("apiversion", version);
        editor.commit();
    }



    public int getApiVersion() {
        int version = sp.getInt("apiversion", 1);
        return version;
    }

    public boolean getISshouldCheckApiInfo() {
        boolean shouldcheck = sp.getBoolean("ISshouldCheckApiInfo", false);
        return shouldcheck;
    }

    public void setISshouldCheckApiInfo(boolean value) {
        editor = sp.edit();
        editor.putBoolean("ISshouldCheckApiInfo", value);
        editor.commit();
    }

    public void setCheckUpdataDate(String date) {
        editor = sp.edit();
        editor.putString("CheckUpdataDate", date);
        editor.commit();
    }

    public String getCheckUpdataDate() {
        String date = sp.getString("CheckUpdataDate", "");
        return date;
    }

    public boolean getIsShouldUpdataUserdata() {
        boolean shouldupdatauserdata = sp.getBoolean("shouldupdatauserdata", false);
        return shouldupdatauserdata;
    }

    public void setIsShouldUpdataUserdata(boolean value) {
        editor = sp.edit();
        editor.putBoolean("shouldupdatauserdata", value);
        editor.commit();
    }

    public void setIsShouldLoadSmallImage(boolean value) {
        editor = sp.edit();
        editor.putBoolean("IsShouldLoadSmallImage", value);
        editor.commit();
    }

    public boolean IsShouldLoadSmallImage() {
        boolean IsShouldLoadSmallImage = sp.getBoolean("IsShouldLoadSmallImage", false);
        return IsShouldLoadSmallImage;
    }

    public void setIsShouldShowFeedbackDialog(boolean value) {
        editor = sp.edit();
        editor.putBoolean("IsShouldShowFeedbackDialog", value);
        editor.commit();
    }

    public boolean IsShouldShowFeedbackDialog() {
        boolean IsShouldShowFeedbackDialog = sp.getBoolean("IsShouldShowFeedbackDialog", true);
        return IsShouldShowFeedbackDialog;
    }

    public void setIsShouldCheckUpGoApiInfo(boolean value) {
        editor = sp.edit();
        editor.putBoolean("IsShouldCheckUpGoApiInfo", value);
        editor.commit();
    }

    public boolean getIsShouldCheckUpGoApiInfo() {
        boolean IsShouldCheckUpGoApiInfo = sp.getBoolean("IsShouldCheckUpGoApiInfo", true);
        return IsShouldCheckUpGoApiInfo;
    }

    public void setSplashImageUrl(String value) {
        editor = sp.edit();
        editor.putString("SplashImageUrl", value);
        editor.commit();
    }

    public String getSplashImageUrl() {
        String SplashImageUrl = sp.getString("SplashImageUrl", "");
        return SplashImageUrl;
    }

    public void setWebViewTextSize(int value) {
        editor = sp.edit();
        editor.putInt("WebViewTextSize", value);
        editor.commit();
    }

    public int getWebViewTextSize() {
        // Defaults to 100.
        int WebViewTextSize = sp.getInt("WebViewTextSize", 100);
        return WebViewTextSize;
    }

    public void setIgnoreVersion(int versionCode) {
        editor = sp.edit();
        editor.putInt("IgnoreVersion", versionCode);
        editor.commit();
    }

    public int getIgnoreVersion() {
        // Defaults to 0 when no version has been ignored.
        int IgnoreVersion = sp.getInt("IgnoreVersion", 0);
        return IgnoreVersion;
    }
}
