/*
 * Keeps every PushMessage default: it opens MainActivity, has no custom sound and does not speak.
 */
package com.velriro.lxq.manager.exteranal.push.bean;

public class DefaultPushMessage extends PushMessage {
}
