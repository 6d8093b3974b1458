// Stand-in for the base library's QQ sign-in (not QQ's SDK): QQ can't be reached here, so sign-in always fails.
package com.yc.basis.qq;

import android.app.Activity;

import com.yc.basis.entity.LoginEventEntity;

import org.greenrobot.eventbus.EventBus;

public class QqUtils {
    private static final QqUtils instance = new QqUtils();

    public static QqUtils getInstance() {
        return instance;
    }

    /** Refuses: posts a failed LoginEventEntity. */
    public void login(Activity activity) {
        EventBus.getDefault().post(new LoginEventEntity("0"));
    }
}
