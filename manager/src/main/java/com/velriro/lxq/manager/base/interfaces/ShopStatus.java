package com.velriro.lxq.manager.base.interfaces;

public enum ShopStatus {
    OK, STOP, NOADDSHOP, UNKONWSHOP
}
