/*
 * One VIP plan: its id, its name and a text price for each payment method.
 */
package com.yc.basis.entity;

public class VipEntity {
    public String id, name, zfbMoney, wxMoney;
}
