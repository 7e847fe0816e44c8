/*
 * Shared byte sequences that the receipt templates and the print service insert between text lines
 * to switch printer modes.
 */
package com.velriro.lxq.manager.exteranal.printer.core;

/**
 * ESC/POS 指令
 */
public class PrinterCommand {

    public static final byte[] INIT = {0x1B, 0x40};
    public static final byte[] FEED = {0x0A};
    public static final byte[] ALIGN_LEFT = {0x1B, 0x61, 0x00};
    public static final byte[] ALIGN_CENTER = {0x1B, 0x61, 0x01};
    public static final byte[] SIZE_NORMAL = {0x1D, 0x21, 0x00};
    public static final byte[] SIZE_DOUBLE = {0x1D, 0x21, 0x11};
}
