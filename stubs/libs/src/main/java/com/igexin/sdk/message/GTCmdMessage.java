// Stand-in for Getui's GTCmdMessage: a command result (type only).
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTCmdMessage implements Serializable {
}
