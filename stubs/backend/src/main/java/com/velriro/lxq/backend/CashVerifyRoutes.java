package com.velriro.lxq.backend;

import java.util.Map;

/** Cash code verification: a code taken by a customer ("memberTickets" checkNum) looked up before it is verified. */
public class CashVerifyRoutes {
    public static void register(Backend b) {
        b.on("/v1/ticket/get-check-info", r -> {
            for (Map<String, Object> t : CashReceiveRoutes.shopRows(r, "memberTickets"))
                if (r.need("checkNum").equals(t.get("checkNum"))) return t;
            throw new ApiError(0, "券码不存在");
        });
    }
}
