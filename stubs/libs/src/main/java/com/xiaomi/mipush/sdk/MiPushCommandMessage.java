// Stand-in for Xiaomi MiPush's MiPushCommandMessage: a command result with the public fields the receiver reads.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.List;

public class MiPushCommandMessage implements Serializable {
    public String command;
    public List<String> commandArguments;
    public long resultCode;
    public String reason;
}
