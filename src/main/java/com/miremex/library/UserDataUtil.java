/*
 * Stores the signed-in user's profile, login flags, third-party uids, draft post fields, check-in
 * data, message counts and favourite info IDs in the "aboutuser" SharedPreferences file, while the
 * login user name and password sit apart in "logindata". Each setter takes a fresh editor from its
 * store and ends with commit, which writes to disk before returning, or apply, which updates
 * memory at once and writes later. The QQ and Weibo setters clear the other service's flag or uid,
 * and favourites live in one comma-terminated ID string.
 */
package com.miremex.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.miremex.library.model.MessageModel;
import com.miremex.library.model.UserInfoModel;

import java.util.Iterator;
import java.util.Map;

public class UserDataUtil {
    /**
     * Shared by every aboutuser setter; each call replaces it with a new sp.edit() result, so
     * edits do not carry over from one call to the next.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences sp;
    /**
     * Same pattern for the logindata store, used only by setUserName and setPassword.
     */
    private SharedPreferences.Editor loginEditor;
    private SharedPreferences loginSp;

    public UserDataUtil(Context context) {
        // MODE_PRIVATE keeps both files private to the app.
        sp = context.getSharedPreferences("aboutuser", Context.MODE_PRIVATE);
        loginSp = context.getSharedPreferences("logindata", Context.MODE_PRIVATE);
    }

    /**
     * 保存用户信息
     **/
    public void setUserInfo(UserInfoModel userinfo) {
        // All profile fields go into one editor and one commit, so they reach disk together before
        // the method returns.
        editor = sp.edit();
        String userid = userinfo.getUserID();
        String headimage = userinfo.getHeadImage();
        String nickname = userinfo.getNickname();
        String userdescription = userinfo.getUserDescription();
        int userexperience = userinfo.getUserExperience();
        int usergold = userinfo.getUserGold();
        int userrank = userinfo.getUserRank();
        int userscore = userinfo.getUserScore();
        String checkindate = userinfo.getCheckInDate();
        int checkincount = userinfo.getCheckInCount();
        String username = userinfo.getUserName();
        editor.putString("userid", userid);
        editor.putString("username", username);
        editor.putString("nickname", nickname);
        editor.putString("headimage", headimage);
        editor.putString("userdescription", userdescription);
        editor.putInt("userexperience", userexperience);
        editor.putInt("usergold", usergold);
        editor.putInt("userrank", userrank);
        editor.putInt("userscore", userscore);
        editor.putInt("checkincount", checkincount);
        editor.putString("checkindate", checkindate);
        editor.putString("userid", userid);
        editor.commit();
    }

    /**
     * 取得用户信息
     **/
    public UserInfoModel getUserInfo() {
        UserInfoModel userinfo = new UserInfoModel();
        // A missing user ID reads as "0" here but as "" from getUserID, so a no-user check must
        // match the getter it uses.
        userinfo.setUserID(sp.getString("userid", "0"));
        userinfo.setUserName(sp.getString("username", ""));
        userinfo.setNickname(sp.getString("nickname", ""));
        userinfo.setHeadImage(sp.getString("headimage", ""));
        userinfo.setUserDescription(sp.getString("userdescription", ""));
        userinfo.setUserExperience(sp.getInt("userexperience", 0));
        userinfo.setUserGold(sp.getInt("usergold", 0));
        userinfo.setUserRank(sp.getInt("userrank", 0));
        userinfo.setUserScore(sp.getInt("userscore", 0));
        userinfo.setCheckInDate(sp.getString("checkindate", ""));
        userinfo.setCheckInCount(sp.getInt("checkincount", 0));
        return userinfo;
    }

    /**
     * 保存用户账号
     **/
    public void setUserName(String username) {
        // This login name lives in logindata and is separate from the "username" that setUserInfo
        // writes to aboutuser.
        loginEditor = loginSp.edit();
        loginEditor.putString("username", username);
        loginEditor.apply();
    }

    public String getUserName() {
        return loginSp.getString("username", "");
    }

    /**
     * Reads the aboutuser copy written by setUserInfo, not the logindata name returned by
     * getUserName.
     */
    public String getUserNameInUserinfo() {
        return sp.getString("username", "");
    }

    /**
     * 保存用户密码
     **/
    public void setPassword(String password) {
        loginEditor = loginSp.edit();
        // Stored in BaseUtil.enCode form; getPassword reverses it with BaseUtil.deCode.
        loginEditor.putString("password", BaseUtil.enCode(password));
        loginEditor.apply();
    }

    public String getPassword() {
        String password = loginSp.getString("password", "");
        // A missing or empty stored value is returned as "" without decoding.
        if (!password.equals("")) password = BaseUtil.deCode(password);
        return password;
    }

    /**
     * 输入map对象写进aboutuser
     **/
    public void setMapValue(Map<String, String> map) {
        editor = sp.edit();
        // Every value is written as a string in one commit, so a later getInt or getBoolean on one
        // of these keys throws ClassCastException; a null value removes the key.
        Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String key = entry.getKey();
            String val = entry.getValue();
            editor.putString(key, val);
        }
        editor.commit();
    }

    /**
     * 取得aboutuser中的字符串
     **/
    public String getStringValue(String key, String defaultvalue) {
        return sp.getString(key, defaultvalue);
    }

    /**
     * 保存aboutuser中的字符串
     **/
    public void setStringValue(String key, String value) {
        editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 取得aboutuser中的int值
     **/
    public int getIntValue(String key, int defaultvalue) {
        return sp.getInt(key, defaultvalue);
    }

    /**
     * 保存aboutuser中的整型键值
     **/
    public void setIntValue(String key, int value) {
        editor = sp.edit();
        editor.putInt(key, value);
        editor.apply();

    }

    /**
     * 获取Boolean值
     **/
    public boolean getBoolValue(String key) {
        // A missing key reads as false.
        return sp.getBoolean(key, false);
    }

    /**
     * 保存aboutuser中的Boolean值
     **/
    public void setBoolValue(String key, Boolean value) {
        editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();

    }

    /**
     * 移除aboutuser中相应的键值
     **/
    public void Remove(String key) {
        editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * 保存用户登录状态
     **/
    public void setLoginState(boolean value) {
        // Logging out clears the QQ and Weibo flags in the same commit; logging in leaves them as
        // they are.
        editor = sp.edit();
        editor.putBoolean("loginstate", value);
        if (!value) {
            editor.putBoolean("isqqlogin", false);
            editor.putBoolean("isweibologin", false);
        }
        editor.commit();
    }

    /**
     * 取得用户登录状态
     **/
    public boolean getLoginState() {
        return sp.getBoolean("loginstate", false);
    }

    public void setIsQQLogin(boolean value) {
        editor = sp.edit();
        editor.putBoolean("isqqlogin", value);
        // Turning QQ on turns Weibo off in the same commit; turning it off does not touch Weibo.
        if (value) {
            editor.putBoolean("isweibologin", false);
        }
        editor.commit();
    }

    public boolean getIsQQLogin() {
        // QQ login counts only while a nickname is stored, so a true flag with an empty nickname
        // gives false.
        return sp.getBoolean("isqqlogin", false)
                && !TextUtils.isEmpty(getUserNickname());
    }

    public void setIsWeiboLogin(boolean value) {
        editor = sp.edit();
        editor.putBoolean("isweibologin", value);
        // Mirrors setIsQQLogin: turning Weibo on clears the QQ flag.
        if (value) {
            editor.putBoolean("isqqlogin", false);
        }
        editor.commit();
    }

    public boolean getIsWeiboLogin() {
        return sp.getBoolean("isweibologin", false);
    }

    /**
     * 保存QQ 唯一标识符
     **/
    public void setQQUid(String uid) {
        editor = sp.edit();
        editor.putString("qquid", uid);
        editor.putString("weibouid", "");// 去除微博uid
        editor.commit();
    }

    /**
     * 获取QQ登录的 唯一标识
     **/
    public String getQQUid() {
        return sp.getString("qquid", "");
    }

    /**
     * 保存微博 唯一标识符
     **/
    public void setWeiboUid(String uid) {
        editor = sp.edit();
        editor.putString("weibouid", uid);
        // Clears the QQ uid, mirroring setQQUid, so these two setters leave at most one uid
        // non-empty.
        editor.putString("qquid", "");
        editor.commit();
    }

    /**
     * 获取微博登录的 唯一标识
     **/
    public String getWeiboUid() {
        return sp.getString("weibouid", "");
    }

    /**
     * 保存用户ID
     **/
    public void setUserID(String value) {
        editor = sp.edit();
        editor.putString("userid", value);
        editor.commit();
    }

    /**
     * 取得用户ID
     **/
    public String getUserID() {
        return sp.getString("userid", "");
    }

    /**
     * 清除用户数据
     **/
    public void clearUserdate() {
        // Wipes all of aboutuser, including favourites, drafts, check-in data and login flags,
        // then resets the logindata password; the login user name in logindata is kept.
        editor = sp.edit();
        editor.clear();
        editor.commit();
        setPassword("");
    }

    /**
     * 保存发布内容标题
     **/
    public void setPostTitle(String value) {
        // Draft fields are saved with apply, so the disk write may finish after this returns,
        // while reads already see the new value.
        editor = sp.edit();
        editor.putString("postInfoTitle", value);
        editor.apply();
    }

    /**
     * 取得发布内容标题
     **/
    public String getPostTitle() {
        return sp.getString("postInfoTitle", "");
    }

    /**
     * 保存发布用到的url
     **/
    public void setPostUrl(String value) {
        editor = sp.edit();
        editor.putString("sourceUrl", value);
        editor.apply();
    }

    /**
     * 取得发布到url
     **/
    public String getPostUrl() {
        return sp.getString("sourceUrl", "");
    }

    /**
     * 保存发布用到的内容
     **/
    public void setPostContent(String value) {
        editor = sp.edit();
        // The key is spelled "infoConten" and must stay identical in getPostContent.
        editor.putString("infoConten", value);
        editor.apply();
    }

    /**
     * 取得发布到内容
     **/
    public String getPostContent() {
        return sp.getString("infoConten", "");
    }

    public String getUserNickname() {
        return sp.getString("nickname", "");
    }

    public String getUserHeadImage() {
        return sp.getString("headimage", "");
    }

    public int getUserRank() {
        return sp.getInt("userrank", 0);
    }

    public int getScore() {
        return sp.getInt("userscore", 0);
    }

    public int getGold() {
        return sp.getInt("usergold", 0);
    }

    public String getCheckindate() {
        return sp.getString("checkindate", "");

    }

    public int getCheckinCount() {
        return sp.getInt("checkincount", 0);
    }

    public void setCheckinDay(int day) {
        editor = sp.edit();
        // "checkinday" is its own key, distinct from "checkincount" written by setCheckInCount and
        // setUserInfo.
        editor.putInt("checkinday", day);
        editor.commit();
    }

    public int getCheckInDay() {
        return sp.getInt("checkinday", 0);
    }

    // 保存签到天数
    public void setCheckInCount(int count) {
        editor = sp.edit();
        // This is the same key that getCheckinCount and getCheckIncount read, so both return this
        // value.
        editor.putInt("checkincount", count);
        editor.commit();
    }

    public int getCheckIncount() {
        return sp.getInt("checkincount", 0);
    }

    public void setAddScore(int score) {
        editor = sp.edit();
        editor.putInt("addscore", score);
        editor.commit();
    }

    public int getAddScore() {
        return sp.getInt("addscore", 0);
    }

    public void setSysMessageCount(int value) {
        editor = sp.edit();
        editor.putInt("SysMessageCount", value);
        editor.commit();
    }

    public void setMineMessageCount(int value) {
        editor = sp.edit();
        editor.putInt("MineMessageCount", value);
        editor.commit();
    }

    /**
     * 取得消息总数
     **/
    public MessageModel getMessageCount() {
        // Missing counts read as 0.
        MessageModel mm = new MessageModel();
        mm.setSystemMessageCount(sp.getInt("SysMessageCount", 0));
        mm.setMineMessageCount(sp.getInt("MineMessageCount", 0));
        return mm;

    }

    /**
     * 保存收藏的资讯ID
     **/
    public void addCollectInfoID(int infoid) {
        String collectinfo = getCollectInfoID();
        // Past 10,000 characters the whole list is dropped, so older favourites are lost before
        // the new ID is added.
        if (collectinfo.length() > 10000) collectinfo = "";
        StringBuffer sb = new StringBuffer(collectinfo);
        // 按完整ID匹配，避免把其他ID的一部分当成已收藏
        if (!("," + collectinfo).contains("," + infoid + ",")) {
            // With "12,5," stored and infoid 2, ",12,5," lacks ",2,", so "2," is appended, giving
            // "12,5,2,"; a duplicate ID still commits the string unchanged.
            sb.append(String.valueOf(infoid) + ",");
        }
        editor = sp.edit();
        editor.putString("CollectInfoID", sb.toString());
        editor.commit();
    }

    /**
     * 删除收藏的资讯ID
     **/
    public void removeCollectID(int infoid) {
        String collectinfo = getCollectInfoID();
        // The leading comma lets the first ID match and substring(1) drops it again, so removing
        // 12 from "12,5," goes ",12,5," to ",5," to "5,". An absent ID or an empty list leaves the
        // string as it was.
        collectinfo = ("," + collectinfo).replace("," + infoid + ",", ",").substring(1);
        DebugUtil.i("removeCollectID", String.valueOf(infoid));
        DebugUtil.i("collectinfo", collectinfo);
        editor = sp.edit();
        editor.putString("CollectInfoID", collectinfo);
        editor.commit();
    }

    /**
     * 获取收藏列表
     **/
    public String getCollectInfoID() {
        return sp.getString("CollectInfoID", "");
    }

    /**
     * 判断是否收藏该资讯
     **/
    public boolean hasCollectInfo(int infoid) {
        // Matches whole IDs as addCollectInfoID does, so 2 is not found in "12,".
        return ("," + getCollectInfoID()).contains("," + infoid + ",");
    }

}
