package com.velriro.lxq.manager;

import com.velriro.lxq.backend.Backend;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** The hub's shop-settings screens: links opened on the stand-in. */
public abstract class ShopSettingsTestBase extends HubTestBase {

    /** Opens a link of the program's host on the stand-in (as a browser would); returns the envelope. */
    @SuppressWarnings("unchecked")
    protected static Map<String, Object> openLink(String url) {
        String[] pq = url.replaceFirst("^https?://[^/]+", "").split("\\?", 2);
        try (InputStream in = new URL(new URI("http", null, "127.0.0.1", backend.port(), pq[0], pq.length > 1 ? pq[1] : null, null)
                .toASCIIString()).openStream()) {
            return Backend.GSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Map.class);
        } catch (java.io.IOException | java.net.URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }
}
