/*
 * Wraps the calligraphy, SMS and mobile-login requests. Each builds a form body with HttpBody,
 * posts it through the shared OkhttpManager and turns the JSON reply into a BaseHttpListener call.
 * calligraphy and loadDefault build the same list of PhotoEntity from an array of image entries,
 * one from the server and one from JSON embedded in the code. mobileLogin also stores the token
 * and, when the reply holds a user, saves that user through SPUtils and announces the login on the
 * EventBus. Server failures are shown as a toast before the listener's error is called.
 */
package com.kx.calligraphy.http.response;

import com.kx.calligraphy.entity.PhotoEntity;
import com.kx.calligraphy.http.Url;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.entity.User;
import com.yc.basis.http.BaseCallbackString;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.HttpBody;
import com.yc.basis.http.OkhttpManager;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpData {

    /**
     * Sends text as the text field and answers with an ArrayList of PhotoEntity, one per array
     * element in server order.
     */
    public static void calligraphy(String text, BaseHttpListener listener) {
        HttpBody httpBody = new HttpBody();
        httpBody.add("text", text);
        OkhttpManager.getInstance().post(Url.calligraphy, httpBody.build(), new BaseCallbackString() {
            @Override
            public void success(String response) throws JSONException {
                // The reply must be a top-level JSON array; a JSONException from here or from the
                // per-element reads below stops success before the listener is called.
                JSONArray jsonArray = new JSONArray(response);
                ArrayList<PhotoEntity> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    PhotoEntity model = new PhotoEntity();
                    model.url = DataUtils.getString(jsonObject, "img");
                    // getJSONArray throws when an element lacks a list array, so one malformed
                    // element aborts the whole parse.
                    JSONArray array = jsonObject.getJSONArray("list");
                    // The label is element 1, then a space, then the last element: list [x, y, z]
                    // gives "y z", [x, y] gives "y " with a trailing space, and a one-element list
                    // leaves file unset.
                    if (array.length() > 1) {
                        model.file = array.getString(1) + " ";
                    }
                    if (array.length() > 2) {
                        // Appending is safe because any list longer than two has already set file
                        // in the step above; when the last element is an empty string the label
                        // keeps only its trailing space.
                        model.file += array.getString(array.length() - 1);
                    }
                    list.add(model);
                }
                listener.success(list);
            }

            @Override
            public void failure(String code, String msg) {
                // The server message is both toasted and passed on as the error.
                Toaster.toast(msg);
                listener.error(msg);
            }
        });
    }

    /**
     * Works without the network: it runs synchronously on the caller's thread and reports through
     * the same listener calls as calligraphy.
     */
    public static void loadDefault(BaseHttpListener listener) {
        try {
            // Same shape as a calligraphy reply: an array of objects, each with an img URL and a
            // list of strings.
            String json = "[{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/201305\\/24\\/161209bh1norzgrgu61xph.gif\",\"list\":[\"永\",\"碑刻\",\"元怀墓志\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/dict_images\\/zd201403\\/76178c90f78eacc6.gif\",\"list\":[\"永\",\"楷书\",\"墨迹\",\"李邕\",\"\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/201306\\/10\\/083158ei37fq7qwz7kqiek.jpg\",\"list\":[\"永\",\"碑刻\",\"司马元兴墓志\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/dict_images\\/ziku\\/xing\\/wangxizhi\\/shjx\\/1312.jpg\",\"list\":[\"永\",\"行书\",\"墨迹\",\"集王羲之圣教序\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/dict_images\\/zd201403\\/c0d192cef4de0463.gif\",\"list\":[\"永\",\"楷书\",\"墨迹\",\"王羲之\",\"\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/dict_images\\/ziku\\/cao\\/sgt\\/yong.jpg\",\"list\":[\"永\",\"草书\",\"墨迹\",\"孙过庭\",\"书谱\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/dict_images\\/ziku\\/xing\\/wangduo\\/035\\/1215.jpg\",\"list\":[\"永\",\"行书\",\"墨迹\",\"王铎\",\"行书李贺诗帖\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/dict_images\\/zd201403\\/64b354f79962fa34.gif\",\"list\":[\"永\",\"楷书\",\"墨迹\",\"王献之\",\"\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/dict_images\\/ziku\\/zhiyongcaoshu\\/955.jpg\",\"list\":[\"永\",\"墨迹\",\"智永\",\"真草千字文\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/dict_images\\/zd201403\\/7997d17ae8df9e87.gif\",\"list\":[\"永\",\"楷书\",\"墨迹\",\"王铎\",\"\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/dict_images\\/uploadfile\\/20030627\\/965.jpg\",\"list\":[\"永\",\"墨迹\",\"智永\",\"真草千字文\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/dict_images\\/zd201403\\/16723b377f159405.gif\",\"list\":[\"永\",\"楷书\",\"墨迹\",\"欧阳询\",\"\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/dict_images\\/zd201403\\/3ab6d681b9729d2b.gif\",\"list\":[\"永\",\"楷书\",\"墨迹\",\"袁桷\",\"\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/dict_images\\/zd201403\\/0d50a6016e98def5.gif\",\"list\":[\"永\",\"楷书\",\"墨迹\",\"邓文原\",\"\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/dict_images\\/zd201403\\/1558fbabad7c8bf6.gif\",\"list\":[\"永\",\"楷书\",\"墨迹\",\"王铎\",\"\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/dict_images\\/ziku\\/kai\\/lingfeijing\\/409.jpg\",\"list\":[\"永\",\"楷书\",\"墨迹\",\"灵飞经\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/dict_images\\/ziku\\/xing\\/lishimin\\/295.jpg\",\"list\":[\"永\",\"行书\",\"墨迹\",\"晋祠铭\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/dict_images\\/zd201403\\/94d17da077c9293a.gif\",\"list\":[\"永\",\"楷书\",\"墨迹\",\"王羲之\",\"\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/dict_images\\/zd201403\\/2985d7d7ae1d7d41.gif\",\"list\":[\"永\",\"楷书\",\"墨迹\",\"\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/dict_images\\/ziku\\/xing\\/wangxun\\/17.jpg\",\"list\":[\"永\",\"行书\",\"墨迹\",\"伯远帖\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/dict_images\\/zd201403\\/4f338132b42f1027.gif\",\"list\":[\"永\",\"楷书\",\"墨迹\",\"王羲之\",\"\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/dict_images\\/zd201403\\/f53a1ae9b32e8160.gif\",\"list\":[\"永\",\"楷书\",\"墨迹\",\"\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/dict_images\\/zd201403\\/667fa36ffbe2db4f.gif\",\"list\":[\"永\",\"楷书\",\"墨迹\",\"李世民\",\"\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/dict_images\\/ziku\\/kai\\/yanzhenqing\\/yql\\/201.jpg\",\"list\":[\"永\",\"楷书\",\"墨迹\",\"颜真卿\",\"颜勤礼碑\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/dict_images\\/zd201403\\/601d044d50d85195.gif\",\"list\":[\"永\",\"楷书\",\"墨迹\",\"王诜\",\"\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/dict_images\\/zd201403\\/8aec1e871ca79599.gif\",\"list\":[\"永\",\"楷书\",\"墨迹\",\"解缙\",\"\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/dict_images\\/zd201403\\/599118e80db21ab2.gif\",\"list\":[\"永\",\"楷书\",\"墨迹\",\"王羲之\",\"\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/dict_images\\/zd201403\\/5421ae5715ad2e05.gif\",\"list\":[\"永\",\"楷书\",\"墨迹\",\"秦观\",\"\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/dict_images\\/ziku\\/kai\\/yanzhenqing\\/dbt\\/1708.jpg\",\"list\":[\"永\",\"楷书\",\"墨迹\",\"颜真卿\",\"多宝塔碑\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/dict_images\\/zd201403\\/1f34b19cab216e96.gif\",\"list\":[\"永\",\"楷书\",\"墨迹\",\"王献之\",\"\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/dict_images\\/zd201403\\/7a1420eb60b03689.gif\",\"list\":[\"永\",\"楷书\",\"墨迹\",\"王羲之\",\"\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/dict_images\\/zd201403\\/ee36a364ef03e804.gif\",\"list\":[\"永\",\"楷书\",\"墨迹\",\"冯承素\",\"\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/dict_images\\/zd201403\\/cc5521f77c39c858.gif\",\"list\":[\"永\",\"楷书\",\"墨迹\",\"\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/dict_images\\/zd201403\\/ef069356e8280f6a.gif\",\"list\":[\"永\",\"楷书\",\"墨迹\",\"姚广孝\",\"\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/dict_images\\/ziku\\/cao\\/zhuyunming\\/294.jpg\",\"list\":[\"永\",\"草书\",\"墨迹\",\"祝允明\",\"行草归田赋\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/dict_images\\/zd201403\\/c52f0ae284f3d391.gif\",\"list\":[\"永\",\"楷书\",\"墨迹\",false,\"\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/dict_images\\/ziku\\/kai\\/ouyangxun\\/1049.jpg\",\"list\":[\"永\",\"楷书\",\"墨迹\",\"欧阳询\",\"九成宫醴泉铭\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/201208\\/22\\/1433564j8iyb7wnfhy2irb.jpg\",\"list\":[\"永\",\"行书\",\"墨迹\",\"王羲之\",\"兰亭序\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/dict_images\\/ziku\\/xing\\/htj\\/16\\/2.jpg\",\"list\":[\"永\",\"行书\",\"墨迹\",\"黄庭坚\",\"王史二氏墓志铭稿卷\"]},{\"img\":\"http:\\/\\/static.www.shufawu.com\\/attachment\\/forum\\/201306\\/10\\/083305vcxszxc0pps3633c.jpg\",\"list\":[\"永\",\"隶书\",\"碑刻\",\"张迁碑\"]}]";
            JSONArray jsonArray = new JSONArray(json);
            ArrayList<PhotoEntity> list = new ArrayList<>();
            // Repeats calligraphy's parsing rules element for element, so a change to the label
            // format must be made in both places.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                PhotoEntity model = new PhotoEntity();
                model.url = DataUtils.getString(jsonObject, "img");
                JSONArray array = jsonObject.getJSONArray("list");
                if (array.length() > 1) {
                    model.file = array.getString(1) + " ";
                }
                if (array.length() > 2) {
                    model.file += array.getString(array.length() - 1);
                }
                list.add(model);
            }
            listener.success(list);
        } catch (Exception e) {
            // Any parse failure is reported as an empty error message with no toast, and no
            // partial list is delivered.
            listener.error("");
        }

    }

    /**
     * Posts mobile to the sms endpoint; the reply body is ignored and success carries an empty
     * string.
     */
    public static void sms(String mobile, BaseHttpListener listener) {
        HttpBody httpBody = new HttpBody();
        httpBody.add("mobile", mobile);
        OkhttpManager.getInstance().post(Url.sms, httpBody.build(), new BaseCallbackString() {
            @Override
            public void success(String response) throws JSONException {
                listener.success("");
            }

            @Override
            public void failure(String code, String msg) {
                Toaster.toast(msg);
                listener.error(msg);
            }
        });
    }

    /**
     * Exchanges mobile and code for an access token, which success passes to the listener.
     */
    public static void mobileLogin(String mobile, String code, BaseHttpListener listener) {
        HttpBody httpBody = new HttpBody();
        httpBody.add("mobile", mobile);
        httpBody.add("code", code);
        OkhttpManager.getInstance().post(Url.mobileLogin, httpBody.build(), new BaseCallbackString() {
            @Override
            public void success(String response) throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                String token = DataUtils.getString(jsonObject, "access_token");
                // The token is stored before the client object is read, so it stays saved even if
                // the user parsing below throws.
                SPUtils.saveToken(token);
                // Only a reply with a client object updates the stored user and posts the login
                // event; without one, the listener still receives the token.
                if (DataUtils.isObject(jsonObject, "client")) {
                    JSONObject client = jsonObject.getJSONObject("client");
                    User user = new User();
                    user.name = DataUtils.getString(client, "username");
                    user.photo = DataUtils.getString(client, "avatar");
                    user.id = DataUtils.getString(client, "id");
                    // Only an is_vip of exactly 1 counts as VIP; any other value is treated as not
                    // VIP.
                    user.isVip = DataUtils.getInt(client, "is_vip") == 1;
                    if (user.isVip) {
                        user.vipId = DataUtils.getString(client, "level_id");
                        user.timeText = DataUtils.getString(client, "vip_due_time_text");
                        // The server value is in seconds and the stored time in milliseconds:
                        // 1700000000 becomes 1700000000000.
                        user.time = DataUtils.getLong(client, "vip_due_time") * 1000;
                    } else {
                        // Non-VIP users are saved with explicit empty and zero VIP fields.
                        user.vipId = "";
                        user.timeText = "";
                        user.time = 0;
                    }
                    SPUtils.saveUser(user);
                    // The id is saved a second time on its own, besides inside the User object.
                    SPUtils.saveUserId(DataUtils.getString(client, "id"));
                    // Posted after both saves, so subscribers that read SPUtils see the new user.
                    EventBus.getDefault().post(new LoginEventEntity("1"));
                }
                // Unlike the other requests, listener may be null here and is checked before each
                // call.
                if (listener != null) {
                    listener.success(token);
                }
            }

            @Override
            public void failure(String code, String msg) {
                Toaster.toast(msg);
                if (listener != null) {
                    // Passes an empty error rather than msg; the message reaches the user only
                    // through the toast.
                    listener.error("");
                }
            }
        });
    }


}
