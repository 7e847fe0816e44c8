/*
 * Process-wide flag holder reached through the nested Holder class, whose instance is created only
 * when getInstance is first called. blocked starts false and this class exposes only a getter.
 */
package com.velriro.lxq.manager.utils;

public class InputGuard {

    private boolean blocked;

    public boolean isBlocked() {
        return blocked;
    }

    public static final class Holder {
        private static final InputGuard INSTANCE = new InputGuard();

        public static InputGuard getInstance() {
            return INSTANCE;
        }
    }
}
