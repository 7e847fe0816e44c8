// Stand-in for Getui's GTNotificationMessage: a notification message (type only).
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTNotificationMessage implements Serializable {
}
