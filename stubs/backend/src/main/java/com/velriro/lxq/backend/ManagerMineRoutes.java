package com.velriro.lxq.backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.velriro.lxq.backend.Backend.map;

/** Mine tab: the merchant's own profile, picture upload, feedback board, app version. */
public class ManagerMineRoutes {
    public static void register(Backend b) {
        b.on("/v1/merchants/get-merchants-info", r -> {
            Map<String, Object> m = new LinkedHashMap<>(r.account());
            m.remove("password");
            return map("merchants", m);
        });
        field(b, "name", "name");
        field(b, "gender", "gender");
        field(b, "birthday", "birthday");
        field(b, "headpic", "headPic");
        field(b, "weixin", "weixin");
        field(b, "qq", "qq");
        b.on("/v1/uploadimg/upload-pic-util", r -> {
            r.account();
            if (!r.files.containsKey("file")) throw new ApiError(0, "请选择图片");
            Map<String, Object> pic = r.b.insert("pics", map("type", r.p("type"), "shopId", r.p("shopId"),
                    "bytes", r.files.get("file")));
            pic.put("picPath", "upload/" + r.p("type", "pic") + "/" + pic.get("id") + ".jpg");
            r.msg = "上传成功";
            return map("picPath", pic.get("picPath"), "attachmentId", String.valueOf(pic.get("id")));
        });
        b.on("/v1/board/save-board", r -> {
            Map<String, Object> a = r.account();
            r.b.insert("boards", map("merId", a.get("id"), "contact", r.need("contact"), "content", r.need("content"),
                    "clientType", r.p("clientType"), "questionType", r.p("questionType"), "addTime", Backend.now()));
            r.msg = "提交成功";
            return null;
        });
        // rows of "appVersions" (clientType, versionCode, versionName, content, url) are the published releases
        b.on("/v1/version/get-latest-version", r -> {
            List<Map<String, Object>> l = r.b.where("appVersions", "clientType", r.p("clientType", "3"));
            return l.isEmpty() ? null : l.get(l.size() - 1);
        });
    }

    /** /v1/merchants/update-merchants-{what} stores parameter {key} on the logged-in account. */
    static void field(Backend b, String what, String key) {
        b.on("/v1/merchants/update-merchants-" + what, r -> {
            r.account().put(key, r.need(key));
            r.msg = "修改成功";
            return null;
        });
    }
}
