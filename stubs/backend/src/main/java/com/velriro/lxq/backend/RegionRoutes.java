/*
 * Seeds the fixed regions once, parsing each DATA entry as "province|city:area,area" with code and
 * name split on a space. Serves them as a nested tree, or as one level of children, under 86 by
 * default.
 */
package com.velriro.lxq.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.velriro.lxq.backend.Backend.map;

/** Province / city / district list (a few real ones): table regions {areaCode, areaName, areaLevel 2-4, parentCode; China = "86"}. */
public class RegionRoutes {
    static final String[] DATA = {
            "350000 福建省|350100 福州市:350102 鼓楼区,350103 台江区,350104 仓山区|350200 厦门市:350203 思明区,350205 海沧区,350206 湖里区,350211 集美区",
            "110000 北京市|110100 北京市:110101 东城区,110102 西城区,110105 朝阳区,110108 海淀区",
            "440000 广东省|440100 广州市:440103 荔湾区,440104 越秀区,440106 天河区|440300 深圳市:440303 罗湖区,440304 福田区,440305 南山区",
            "330000 浙江省|330100 杭州市:330102 上城区,330105 拱墅区,330106 西湖区"};

    public static void register(Backend b) {
        if (b.table("regions").isEmpty()) for (String p : DATA) {
            String[] cities = p.split("\\|");
            String prov = add(b, cities[0], "2", "86");
            for (int i = 1; i < cities.length; i++) {
                String[] c = cities[i].split(":");
                String city = add(b, c[0], "3", prov);
                for (String area : c[1].split(",")) add(b, area, "4", city);
            }
        }
        b.on("/v1/city/provinces-citys-areas-list", r -> tree(r.b, "86"));
        b.on("/api/district/list-children-district", r -> r.b.where("regions", "parentCode", r.p("areaCode", "86")));
    }

    private static String add(Backend b, String codeName, String level, String parent) {
        String[] cn = codeName.split(" ");
        b.table("regions").add(map("areaCode", cn[0], "areaName", cn[1], "areaLevel", level, "parentCode", parent));
        return cn[0];
    }

    static List<Map<String, Object>> tree(Backend b, String parent) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> r : b.where("regions", "parentCode", parent)) {
            Map<String, Object> m = new LinkedHashMap<>(r);
            List<Map<String, Object>> kids = tree(b, (String) r.get("areaCode"));
            if (!kids.isEmpty()) m.put("children", kids);
            l.add(m);
        }
        return l;
    }
}
