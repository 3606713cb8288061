/*
 * Reads and writes the app's local settings, user data, push tags and API domain lists in the
 * private SharedPreferences file "bybconfig". Every setter gets a fresh editor from sp, writes its
 * key (setMapValue writes several) and saves. Most save with commit, which blocks, while
 * setDeviceInfoState and setPushTagState use apply. Getters return a fixed default when a key was
 * never written, so they can be read in any order. Lists are kept as comma-joined strings: the tag
 * methods prepend, remove and split push tags, and getApi and getGoApi split the API lists that
 * APIUtil stores and rotates through.
 */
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
     * Opened once in the constructor. Every instance opens the same named file, so values written
     * through one ConfigUtil are seen by the others, such as the ones APIUtil and NotificationUtil
     * create.
     */
    private SharedPreferences sp;
    /**
     * Reassigned by each setter before use, so it only holds the editor of the latest write and
     * carries no pending changes between calls.
     */
    private SharedPreferences.Editor editor;
    private Context context;

    public ConfigUtil(Context context) {
        this.context = context;
        // MODE_PRIVATE limits the file to this app. The name must not change, or all stored
        // settings, login data and API lists read back as their defaults.
        sp = context.getSharedPreferences("bybconfig", Context.MODE_PRIVATE);
    }

    public void setDeviceInfoState(boolean value) {
        editor = sp.edit();
        editor.putBoolean("hasSendDeviceInfo", value);
        // apply updates the in-memory values at once and writes to disk in the background without
        // reporting a result. commit, used by most setters here, writes synchronously and returns
        // whether it succeeded.
        editor.apply();
    }

    @SuppressLint("NewApi")
    public boolean getPushTagState() {
        // The key must stay exactly as written. With a different key string this returns false on
        // every device until setPushTagState writes it again.
        return sp.getBoolean("hasPushTag1.2.1", false);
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
        return sp.getBoolean("ShouldPushTagRetry", false);
    }

    public boolean getDeviceInfoState() {
        return sp.getBoolean("hasSendDeviceInfo", false);
    }

    /**
     * SetPushSwitchState, SetPushSwitchOn and SetPushSwitchOff all write the same "pushon" key.
     * The On and Off forms act like SetPushSwitchState(true) and SetPushSwitchState(false).
     */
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
        // Defaults to true, so push counts as on until one of the switch setters stores false.
        return sp.getBoolean("pushon", true);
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

    /**
     * Sounds, vibration and quiet time all default to true when never set, unlike most other flags
     * in this class.
     */
    public boolean getSoundsState() {
        return sp.getBoolean("Sounds", true);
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
        return sp.getBoolean("vibration", true);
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
        return sp.getBoolean("quiettime", true);

    }

    public void setQuietTimeStart(int value) {
        editor = sp.edit();
        editor.putInt("quiettimestart", value);
        editor.commit();
    }

    public int getQuietTimeStart() {
        // With nothing stored the start (23) is larger than the end (8), so code comparing the two
        // cannot assume start <= end.
        return sp.getInt("quiettimestart", 23);
    }

    public void setQuietTimeEnd(int value) {
        editor = sp.edit();
        editor.putInt("quiettimeend", value);
        editor.commit();
    }

    public int getQuietTimeEnd() {
        return sp.getInt("quiettimeend", 8);
    }

    public void setIsBigImage(boolean value) {
        editor = sp.edit();
        editor.putBoolean("isbigimage", value);
        editor.commit();
    }

    public boolean getIsBigImage() {
        return sp.getBoolean("isbigimage", false);
    }

    public void setIsNoImage(boolean value) {
        editor = sp.edit();
        editor.putBoolean("isnoimage", value);
        editor.commit();
    }

    public boolean getIsNoImage() {
        // No-image defaults to true while big-image defaults to false. The two flags are stored
        // independently, and nothing here keeps them from both being true.
        return sp.getBoolean("isnoimage", true);
    }

    /**
     * Returns a new StringBuffer holding the raw stored text, for example "c,a,b", or an empty
     * buffer when no tags are stored. Changing the buffer does not change storage.
     */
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
            // New tags go in front: adding "c" to "a,b" stores "c,a,b". With no tags stored the
            // result is "c,", and getPushTagList drops the trailing empty part.
            editor.putString("pushTag", tag + "," + sb);
            editor.commit();
        }
    }

    /**
     * Prepends like addPushTag but without its duplicate check. Calling it twice with "a" on an
     * empty store gives "a," then "a,a,", and getPushTagList returns "a" twice.
     */
    public void setPushTags(String tag) {
        StringBuffer sb = new StringBuffer();
        sb.append(getPushTag());
        editor = sp.edit();
        editor.putString("pushTag", tag + "," + sb);
        editor.commit();
    }

    public List<String> getPushTagList() {
        List<String> taglist = new ArrayList<String>();
        StringBuffer sb = new StringBuffer();
        sb.append(getPushTag());
        // String.split drops trailing empty parts, so "c," gives [c]. An empty store gives [""], a
        // list holding one empty string, and "a,,b" keeps its empty middle part.
        String sbarr[] = sb.toString().split(",");
        for (int i = 0; i < sbarr.length; i++) {
            taglist.add(sbarr[i]);
        }
        return taglist;
    }

    public void delePushTag(String tag) {

        // Works on the list form, so a trailing comma left by addPushTag is gone when the list is
        // written back.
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
        // ArrayList.toString gives "[c, b]"; stripping brackets and spaces turns it back into
        // "c,b", and an empty list becomes "". Tags must therefore not contain spaces or brackets,
        // or they change on the next delete.
        editor.putString("pushTag", taglist.toString().replace("[", "").replace("]", "").replace(" ", ""));
        editor.commit();
    }

    public void clearPushTag() {
        editor = sp.edit();
        // Leaves the same stored state as deleting the last tag with delePushTag; getPushTagList
        // then yields a single empty string.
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
        return sp.getString("username", "");
    }

    public void setPassword(String password) {
        editor = sp.edit();
        // The stored text is BaseUtil.enCode's output, so getPassword runs it back through
        // BaseUtil.deCode. Reading the "password" key through getValue returns the encoded form.
        editor.putString("password", BaseUtil.enCode(password));
        editor.commit();
    }

    public String getPassword() {
        String password = sp.getString("password", "");
        // An unset password stays "" and is not passed to deCode.
        if (!password.equals("")) {
            password = BaseUtil.deCode(password);
        }
        return password;
    }

    /**
     * All entries go into one editor and are saved by a single commit. Map keys share the file
     * with the fixed keys of this class, so an entry named "username" replaces the stored user
     * name.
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
        // Only for string values: SharedPreferences.getString throws ClassCastException when the
        // key holds a boolean or int written by another setter.
        return sp.getString(key, defaultvalue);
    }

    public void setAutoLogin(boolean value) {
        editor = sp.edit();
        editor.putBoolean("autologin", value);
        editor.commit();
    }

    public boolean getAutoLoginState() {
        return sp.getBoolean("autologin", false);
    }

    public void setLoginState(boolean value) {
        editor = sp.edit();
        editor.putBoolean("loginstate", value);
        editor.commit();
    }

    public boolean getLoginState() {
        return sp.getBoolean("loginstate", false);
    }

    public void setUserID(String value) {
        editor = sp.edit();
        editor.putString("userid", value);
        editor.commit();
    }

    public String getUserID() {
        return sp.getString("userid", "");
    }

    public void setRecShouldRefresh(boolean value) {
        editor = sp.edit();
        editor.putBoolean("recShouldRefresh", value);
        editor.commit();
    }

    public boolean getRecShouldRefresh() {
        return sp.getBoolean("recShouldRefresh", false);
    }

    public void setDisShouldRefresh(boolean value) {
        editor = sp.edit();
        editor.putBoolean("disShouldRefresh", value);
        editor.commit();
    }

    public boolean getDisShouldRefresh() {
        return sp.getBoolean("disShouldRefresh", false);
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
		// Defaults to true, unlike the other refresh flags here, which default to false.
		return sp.getBoolean("IsCanRefresh", true);
	}


	public boolean getHaiShouldRefresh() {
        return sp.getBoolean("haiShouldRefresh", false);
    }

    public boolean getManualLogin() {
        return sp.getBoolean("ManualLogin", false);
    }

    public void setDetailTips(boolean value) {
        editor = sp.edit();
        editor.putBoolean("DetailTips", value);
        editor.commit();
    }

    public boolean getDetailTips() {
        return sp.getBoolean("DetailTips", false);
    }

    public void setWebTips(boolean value) {
        editor = sp.edit();
        editor.putBoolean("WebTips", value);
        editor.commit();
    }

    public boolean getWebTips() {
        return sp.getBoolean("WebTips", false);
    }

    public void setRecTimeoutRetry(boolean value) {
        editor = sp.edit();
        editor.putBoolean("RecTimeoutRetry", value);
        editor.commit();
    }

    public boolean getRecTimeoutRetry() {
        return sp.getBoolean("RecTimeoutRetry", false);
    }

    public void setDisTimeoutRetry(boolean value) {
        editor = sp.edit();
        editor.putBoolean("DisTimeoutRetry", value);
        editor.commit();
    }

    public boolean getDisTimeoutRetry() {
        return sp.getBoolean("DisTimeoutRetry", false);
    }


    public void setHaiTimeoutRetry(boolean value) {
        editor = sp.edit();
        editor.putBoolean("HaiTimeoutRetry", value);
        editor.commit();
    }

    public boolean getHaiTimeoutRetry() {
        return sp.getBoolean("HaiTimeoutRetry", false);
    }



    public boolean isFirstRun() {
        // True until setIsntFirstRun stores false; no method here sets it back to true.
        return sp.getBoolean("isfirstrun", true);
    }

    public void setIsntFirstRun() {
        editor = sp.edit();
        editor.putBoolean("isfirstrun", false);
        editor.commit();
    }

    public boolean hasNewVersion() {
        // The new-version flag and the version text are stored under separate keys by separate
        // setters, so either can change without the other.
        return sp.getBoolean("hasNewVersion", false);
    }

    public void sethasNewVersion(boolean flag) {
        editor = sp.edit();
        editor.putBoolean("hasNewVersion", flag);
        editor.commit();
    }

    public String getNewVersion() {
        return sp.getString("NewVersion", "");
    }

    public void setNewVersion(String value) {
        editor = sp.edit();
        editor.putString("NewVersion", value);
        editor.commit();
    }



    public boolean isThisVersionFirstRun() {
        // A first-run flag with its own key that starts true regardless of isFirstRun. Changing
        // the key string makes it true again on every device.
        return sp.getBoolean("isThisVersionfirstrun131", true);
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
        return sp.getString("malldata", "");
    }

    public void setApi(String api) {
        editor = sp.edit();
        editor.putString("api", api);
        editor.commit();
    }

    public String[] getApi() {
        String[] api = null;
        String temp = sp.getString("api", "");
        // An empty or never-written list gives null rather than an empty array, and APIUtil checks
        // for null before indexing.
        if ("".equals(temp)) {
            api = null;
        } else {
            // Both branches give the same shape: "a" becomes [a] and "a,b" becomes [a, b]. split
            // drops trailing commas, but a leading comma as in ",a" yields an empty first entry.
            if (temp.contains(",")) {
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

    /**
     * Parses the same way as getApi, but reads the separate "goapi" key that initGoApi writes.
     */
    public String[] getGoApi() {
        String[] api = null;
        String temp = sp.getString("goapi", "");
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
        // Defaults to 1 when no version has been stored.
        return sp.getInt("apiversion", 1);
    }

    public boolean getISshouldCheckApiInfo() {
        // Defaults to false. APIUtil.changeApi sets it to true on every call, whether or not it
        // switched domain.
        return sp.getBoolean("ISshouldCheckApiInfo", false);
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
        return sp.getString("CheckUpdataDate", "");
    }

    public boolean getIsShouldUpdataUserdata() {
        return sp.getBoolean("shouldupdatauserdata", false);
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
        return sp.getBoolean("IsShouldLoadSmallImage", false);
    }

    public void setIsShouldShowFeedbackDialog(boolean value) {
        editor = sp.edit();
        editor.putBoolean("IsShouldShowFeedbackDialog", value);
        editor.commit();
    }

    public boolean IsShouldShowFeedbackDialog() {
        // Defaults to true, so the dialog counts as due until false is stored.
        return sp.getBoolean("IsShouldShowFeedbackDialog", true);
    }

    public void setIsShouldCheckUpGoApiInfo(boolean value) {
        editor = sp.edit();
        editor.putBoolean("IsShouldCheckUpGoApiInfo", value);
        editor.commit();
    }

    public boolean getIsShouldCheckUpGoApiInfo() {
        // Defaults to true, whereas the main API check flag above defaults to false.
        return sp.getBoolean("IsShouldCheckUpGoApiInfo", true);
    }

    public void setSplashImageUrl(String value) {
        editor = sp.edit();
        editor.putString("SplashImageUrl", value);
        editor.commit();
    }

    public String getSplashImageUrl() {
        return sp.getString("SplashImageUrl", "");
    }

    public void setWebViewTextSize(int value) {
        editor = sp.edit();
        editor.putInt("WebViewTextSize", value);
        editor.commit();
    }

    public int getWebViewTextSize() {
        // Defaults to 100 when setWebViewTextSize has never been called.
        return sp.getInt("WebViewTextSize", 100);
    }

    public void setIgnoreVersion(int versionCode) {
        editor = sp.edit();
        editor.putInt("IgnoreVersion", versionCode);
        editor.commit();
    }

    public int getIgnoreVersion() {
        // Defaults to 0 when setIgnoreVersion has never been called.
        return sp.getInt("IgnoreVersion", 0);
    }
}
