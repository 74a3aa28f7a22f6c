/*
 * Replacement backend: the business details of the about screen (AppConfigApi.getAppDetails) and
 * the routes of AddonApi (custom pages, their sections, sending sections by email).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.State.arr;
import static stubserver.State.bool;
import static stubserver.State.i;
import static stubserver.State.str;

public final class AboutRoutes {
    static final int PAGE = 4;

    private AboutRoutes() {}

    public static void register(Http.Router r, State s) {
        r.get("AppDetails/AppV2/{appId}", req -> {
            JsonObject app = s.require("apps", req.intParam("appId"));
            JsonObject details = app.getAsJsonObject("app_details").deepCopy();
            // the business's opening hours are those of its app config
            if (!details.has("daily_schedules")) details.add("daily_schedules", app.getAsJsonObject("app_config").get("daily_schedules"));
            for (JsonElement link : arr(details, "social_links")) BackendServer.absolute(req, link.getAsJsonObject(), "icon_path");
            return Http.Resp.json(details);
        });
        r.get("AppPage/Config", req -> {
            Integer id = req.intQuery("pageId");
            return Http.Resp.json(s.require("app_pages", id == null ? 0 : id));
        });
        r.get("AppPage/Sections", req -> {
            Integer tab = req.intQuery("tabId");
            JsonObject page = State.page(s.rows("page_sections", o -> tab != null && i(o, "tab_id", 0) == tab), req.intQuery("lastSectionId"), PAGE);
            JsonArray data = new JsonArray();
            for (JsonElement e : page.getAsJsonArray("data")) {
                JsonObject section = State.without(e.getAsJsonObject(), "tab_id");
                if (!section.has("attachments")) section.add("attachments", new JsonArray());
                if (!section.has("buttons")) section.add("buttons", new JsonArray());
                section.addProperty("display_buttons_as_link", bool(section, "display_buttons_as_link"));
                data.add(section);
            }
            page.add("data", data);
            return Http.Resp.json(page);
        });
        r.post("AppPage/Email", req -> {
            JsonObject body = req.jsonObject();
            String email = str(body, "email");
            if (email == null || !email.contains("@")) throw new Http.Fail(400, "ERROR_EMAIL_IS_NOT_VALID");
            JsonArray ids = arr(body, "section_ids");
            if (ids.isEmpty()) throw new Http.Fail(400, "ERROR_CHOOSE_WHAT_TO_SEND");
            for (JsonElement id : ids) s.require("page_sections", id.getAsInt());
            s.insert("page_emails", body.deepCopy());
            return Http.Resp.ok();
        });
    }
}
