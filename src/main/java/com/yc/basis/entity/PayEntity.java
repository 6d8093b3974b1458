package com.yc.basis.entity;

/** Payment result posted on EventBus. */
public class PayEntity {
    public String msg;

    public PayEntity(String msg) {
        this.msg = msg;
    }
}
