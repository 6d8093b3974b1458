/*
 * Serializable user record that HttpCommon stores through SPUtils; vipId and timeText stay empty
 * for users who are not VIP.
 */
package com.yc.basis.entity;

import java.io.Serializable;

public class User implements Serializable {
    public String name, photo, id, vipId = "", timeText = "";
    public boolean isVip;
    /** VIP expiry in milliseconds. */
    public long time;
}
