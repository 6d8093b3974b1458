/*
 * Decides whether the app runs as the huawei channel: the channel read by WalleChannelReader must
 * equal "huawei" and the current date must still be before BuildConfig.time.
 */
package com.kx.calligraphy.util;

import com.kx.calligraphy.BuildConfig;
import com.kx.calligraphy.MyApp;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.channel.WalleChannelReader;

public class BuildConfigUtils {

    /**
     * 是否华为渠道
     *
     * @return true 是华为  false 不是华为
     */
    public static boolean isHuaWei() {
        String channel = WalleChannelReader.getChannel(MyApp.context);
        String huawei = "huawei";
        // Constant first, so a null channel gives false instead of throwing.
        return huawei.equals(channel) && isTime();
    }




    /**
     * 当前日期是否早于 BuildConfig.time
     * @return true 是早于，false 不是
     */
    public static boolean isTime() {
        String time = DataUtils.timeToData(System.currentTimeMillis(), "yyyyMMdd");
        // yyyyMMdd digits compare as integers in calendar order, so a later day is a larger
        // number; on the day equal to time this is already false.
        return DataUtils.StrToInt(time) < BuildConfig.time;
    }
}
