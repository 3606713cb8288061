/*
 * Sends a detail-page analytics event through MobclickAgent carrying the info ID, title and stored
 * user name.
 */
package com.miremex.library;

import android.content.Context;

import com.miremex.library.model.InfoDetailModel;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UmengEventUtil {

    /**
     * 统计详情页事件
     **/
    public static void doEventInDetail(Context ctx, InfoDetailModel info, String eventId) {
        if (info != null) {
            UserDataUtil user = new UserDataUtil(ctx);
            HashMap<String, String> map = new HashMap<String, String>();
            // One attribute whose value follows the key's three comma-separated names, such as
            // "12,Title,name"; the name is the aboutuser copy, not the login name.
            map.put("infoid,infoTitle,username",
                    new StringBuilder(String.valueOf(info.getInfoID())).append(
                            ",").append(info.getInfoTitle()).append(",").append(user.getUserNameInUserinfo()).toString());
            MobclickAgent.onEvent(ctx, eventId, map);
        }
    }
}
