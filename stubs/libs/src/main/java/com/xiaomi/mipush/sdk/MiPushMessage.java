// Stand-in for Xiaomi MiPush's MiPushMessage: a pushed message with the public fields the receiver reads.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    public String content;
    public String topic;
    public String alias;
}
