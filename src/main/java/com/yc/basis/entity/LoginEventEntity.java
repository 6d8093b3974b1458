package com.yc.basis.entity;

/** Login result posted on EventBus; flag "1" = logged in. */
public class LoginEventEntity {
    public String flag;

    public LoginEventEntity(String flag) {
        this.flag = flag;
    }
}
