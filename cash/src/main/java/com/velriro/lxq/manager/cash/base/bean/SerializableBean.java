package com.velriro.lxq.manager.cash.base.bean;

import java.io.Serializable;

/**
 * 可序列化BEAN的基类
 */
public class SerializableBean implements Serializable {
}
