package com.velriro.lxq.backend;

/** One route: returns the resultObj (any Gson-serialisable object) or throws {@link ApiError}. */
public interface Handler {
    Object handle(Req r) throws Exception;
}
