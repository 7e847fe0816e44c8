package com.velriro.lxq.manager.cash.module.main.shopmanage.offlineoutlet;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

//A store row of /api/goods/site/list-shop-site; no member is read.
public class OfflineOutletBean extends SerializableBean {
}
