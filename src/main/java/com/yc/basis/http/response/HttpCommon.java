/*
 * Fetches the current user from the user-info endpoint with an empty form. The data object is
 * mapped into a User, which is persisted together with its id through SPUtils and then handed to
 * the listener. On failure only the message is passed on.
 */
package com.yc.basis.http.response;

import com.yc.basis.entity.User;
import com.yc.basis.http.BaseCallbackString;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.HttpBody;
import com.yc.basis.http.OkhttpManager;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpCommon {

    /** Fetches the user, stores it as mobile login does, and passes it to listener. */
    public static void getUserInfo(BaseHttpListener listener) {
        OkhttpManager.getInstance().post(OkhttpManager.ip + "user-info", new HttpBody().build(), new BaseCallbackString() {
            @Override
            public void success(String response) throws JSONException {
                // A malformed object throws JSONException, which OkhttpManager turns into a
                // failure call.
                JSONObject client = new JSONObject(response);
                User user = new User();
                user.name = DataUtils.getString(client, "username");
                user.photo = DataUtils.getString(client, "avatar");
                user.id = DataUtils.getString(client, "id");
                // Only an is_vip value of 1 counts as VIP; any other value leaves vipId, timeText
                // and time at their defaults.
                user.isVip = DataUtils.getInt(client, "is_vip") == 1;
                if (user.isVip) {
                    user.vipId = DataUtils.getString(client, "level_id");
                    user.timeText = DataUtils.getString(client, "vip_due_time_text");
                    // Converts seconds to milliseconds; for example, 86400 becomes 86400000.
                    user.time = DataUtils.getLong(client, "vip_due_time") * 1000;
                }
                SPUtils.saveUser(user);
                SPUtils.saveUserId(user.id);
                listener.success(user);
            }

            @Override
            public void failure(String code, String msg) {
                listener.error(msg);
            }
        });
    }
}
