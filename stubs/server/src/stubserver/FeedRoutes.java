/*
 * Replacement backend: the routes of FeedApi (the news feed, likes, comments, posts, reports) and
 * the web pages whose Open Graph tags the app reads for a link preview.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Comparator;
import java.util.List;

import static stubserver.State.bool;
import static stubserver.State.has;
import static stubserver.State.i;
import static stubserver.State.l;
import static stubserver.State.obj;
import static stubserver.State.str;

public final class FeedRoutes {
    static final int PAGE = 5;
    static final int COMMENTS_PAGE = 5;

    private FeedRoutes() {}

    public static void register(Http.Router r, State s) {
        r.get("v2/Feed/App/Pagination", req -> {
            List<JsonObject> posts = latestFirst(s.rows("posts", p -> true));
            posts.sort(Comparator.comparing((JsonObject p) -> !bool(p, "is_fixed")));
            return Http.Resp.json(feedPage(s, posts, req.intQuery("feedId"), req, PAGE));
        });
        r.get("Feed/{id}/Likes", req -> {
            s.require("posts", req.intParam("id"));
            JsonArray likes = new JsonArray();
            for (JsonObject like : s.rows("post_likes", o -> i(o, "post_id", 0) == req.intParam("id"))) {
                JsonObject m = new JsonObject();
                m.add("owner", owner(s, i(like, "user_id", 0)));
                m.addProperty("owner_type", "CLIENT");
                likes.add(m);
            }
            return Http.Resp.json(likes);
        });
        r.get("Feed/{id}/CommentsPaginated", req -> {
            s.require("posts", req.intParam("id"));
            List<JsonObject> comments = s.rows("post_comments", c -> i(c, "post_id", 0) == req.intParam("id"));
            return Http.Resp.json(commentPage(s, comments, req.intQuery("commentId")));
        });
        r.post("Feed/App/AddComment", req -> {
            JsonObject body = req.jsonObject();
            int postId = i(body, "feed_id", 0);
            s.require("posts", postId);
            return Http.Resp.json(comment(s, s.insert("post_comments", newComment(req, "post_id", postId))));
        });
        r.put("Comment", req -> {
            JsonObject body = req.jsonObject();
            ownComment(s, "post_comments", i(body, "id", 0), req.user()).addProperty("text", str(body, "text"));
            return Http.Resp.ok();
        });
        r.delete("Feed/App/DeleteComment/{id}", req -> {
            ownComment(s, "post_comments", req.intParam("id"), req.user());
            s.remove("post_comments", c -> c.get("id").getAsInt() == req.intParam("id"));
            return Http.Resp.ok();
        });
        r.post("Feed/App/Like", req -> {
            int me = req.user();
            int postId = i(req.jsonObject(), "feed_id", 0);
            s.require("posts", postId);
            if (!s.remove("post_likes", o -> i(o, "post_id", 0) == postId && i(o, "user_id", 0) == me)) {
                JsonObject like = new JsonObject();
                like.addProperty("post_id", postId);
                like.addProperty("user_id", me);
                s.table("post_likes").add(like);
            }
            return Http.Resp.ok();
        });
        r.post("v2/Feed/App", req -> {
            int me = req.user();
            if (!bool(obj(s.table("apps").get(0).getAsJsonObject().getAsJsonObject("app_config"), "settings"), "can_user_post_feed")) {
                throw new Http.Fail(403, "ERROR_POSTING_IS_NOT_ALLOWED");
            }
            JsonObject body = req.jsonObject();
            JsonObject post = new JsonObject();
            post.addProperty("feed_view_type", 0);
            post.addProperty("created_on", System.currentTimeMillis());
            post.addProperty("owner_id", me);
            post.addProperty("description", str(body, "description"));
            post.add("attachments", measured(s, State.arr(body, "attachments")));
            if (has(body, "open_graph")) post.add("open_graph", body.get("open_graph"));
            return Http.Resp.json(feed(s, s.insert("posts", post), req));
        });
        r.put("v2/Feed/Client", req -> {
            JsonObject body = req.jsonObject();
            JsonObject post = ownPost(s, i(body, "id", 0), req.user());
            synchronized (s) {
                post.addProperty("description", str(body, "description"));
                post.add("attachments", measured(s, State.arr(body, "attachments")));
                if (has(body, "open_graph")) post.add("open_graph", body.get("open_graph"));
                else post.remove("open_graph");
            }
            JsonObject edited = new JsonObject();
            edited.addProperty("id", post.get("id").getAsInt());
            edited.addProperty("description", str(post, "description"));
            edited.add("attachments", post.get("attachments"));
            if (has(post, "open_graph")) edited.add("open_graph", post.get("open_graph"));
            return Http.Resp.json(edited);
        });
        r.delete("v2/Feed/Client/{id}", req -> {
            int id = ownPost(s, req.intParam("id"), req.user()).get("id").getAsInt();
            s.remove("posts", p -> p.get("id").getAsInt() == id);
            s.remove("post_comments", c -> i(c, "post_id", 0) == id);
            s.remove("post_likes", c -> i(c, "post_id", 0) == id);
            return Http.Resp.ok();
        });
        r.post("Feed/App/AddReport", req -> {
            JsonObject body = req.jsonObject();
            JsonObject post = s.require("posts", i(body, "feed_id", 0));
            JsonObject report = new JsonObject();
            report.addProperty("post_id", post.get("id").getAsInt());
            report.addProperty("reason", i(body, "report_reason_index", 0));
            if (req.userOrNull() != null) report.addProperty("user_id", req.userOrNull());
            s.insert("reports", report);
            return Http.Resp.ok();
        });
        r.get("web/{name}", req -> {
            JsonObject page = s.find("web_pages", p -> req.param("name").equals(str(p, "name")));
            if (page == null) throw new Http.Fail(404, "No such page");
            String base = "http://" + req.header("host") + "/";
            String title = BackendServer.esc(str(page, "title"));
            return Http.Resp.html("<html><head><title>" + title + "</title>"
                    + "<meta property=\"og:title\" content=\"" + title + "\"/>"
                    + "<meta property=\"og:description\" content=\"" + BackendServer.esc(str(page, "description")) + "\"/>"
                    + "<meta property=\"og:image\" content=\"" + base + "uploads/images/" + str(page, "image") + "\"/>"
                    + "<meta property=\"og:url\" content=\"" + base + "web/" + str(page, "name") + "\"/>"
                    + "</head><body><h1>" + title + "</h1><p>" + BackendServer.esc(str(page, "description")) + "</p></body></html>");
        });
    }

    static List<JsonObject> latestFirst(List<JsonObject> posts) {
        posts.sort(Comparator.comparingLong((JsonObject p) -> l(p, "created_on")).reversed());
        return posts;
    }

    /** The posted attachments, each with the size of its picture (a video's: its thumbnail's); 0 x 0 where that can't be read. */
    static JsonArray measured(State s, JsonArray attachments) {
        for (JsonElement e : attachments) {
            JsonObject a = e.getAsJsonObject();
            if (has(a, "media_size")) continue;
            String picture = has(a, "thumbnail") ? str(a, "thumbnail") : str(a, "file_name");
            JsonObject size = new JsonObject();
            size.addProperty("width", 0);
            size.addProperty("height", 0);
            try {
                BufferedImage image = picture == null ? null : ImageIO.read(s.uploads.resolve("images").resolve(picture).toFile());
                if (image != null) {
                    size.addProperty("width", image.getWidth());
                    size.addProperty("height", image.getHeight());
                }
            } catch (IOException ex) {
                // an unreadable picture keeps the unknown size
            }
            a.add("media_size", size);
        }
        return attachments;
    }

    /** A page of posts as the app reads them, for the user of the request. */
    static JsonObject feedPage(State s, List<JsonObject> posts, Integer afterId, Http.Req req, int size) {
        JsonObject page = State.page(posts, afterId, size);
        JsonArray data = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("data")) data.add(feed(s, e.getAsJsonObject(), req));
        page.add("data", data);
        return page;
    }

    /** A post as a FeedModel, with its owner, counters and the item it offers. */
    static JsonObject feed(State s, JsonObject post, Http.Req req) {
        int id = post.get("id").getAsInt();
        Integer me = req.userOrNull();
        JsonObject f = State.without(post, "owner_id", "event_id", "product_id", "service_id", "coupon_code");
        Integer owner = has(post, "owner_id") ? post.get("owner_id").getAsInt() : null;
        f.add("feed_owner", owner(s, owner));
        f.addProperty("owner_type", owner == null ? "ADMIN" : "CLIENT");
        f.addProperty("is_liked", me != null && s.find("post_likes", o -> i(o, "post_id", 0) == id && i(o, "user_id", 0) == me) != null);
        f.addProperty("likes_count", s.rows("post_likes", o -> i(o, "post_id", 0) == id).size());
        f.addProperty("comments_count", s.rows("post_comments", o -> i(o, "post_id", 0) == id).size());
        f.addProperty("amount_of_reports", s.rows("reports", o -> i(o, "post_id", 0) == id).size());
        if (!f.has("attachments")) f.add("attachments", new JsonArray());
        JsonObject og = obj(f, "open_graph");
        if (og != null) {
            BackendServer.absolute(req, og, "image");
            if (has(og, "url") && !str(og, "url").contains("://")) og.addProperty("url", "http://" + req.header("host") + "/" + str(og, "url"));
        }
        if (has(post, "event_id")) f.add("event_model", EventRoutes.event(s, s.require("events", i(post, "event_id", 0)), me));
        if (has(post, "product_id")) f.add("product_model", ShopRoutes.product(s, s.require("products", i(post, "product_id", 0)), me));
        if (has(post, "service_id")) {
            JsonObject service = s.byId("services", i(post, "service_id", 0));
            JsonObject b = new JsonObject();
            b.addProperty("appointment_id", i(post, "service_id", 0));
            b.addProperty("is_deleted", service == null);
            if (service != null) {
                b.addProperty("image_name", str(service, "image"));
                b.addProperty("description", str(service, "title"));
                b.addProperty("duration", i(service, "duration", 0));
                b.add("prices", State.arr(service, "prices"));
            }
            f.add("booking", b);
        }
        if (has(post, "coupon_code")) {
            JsonObject coupon = ShopRoutes.coupon(s, str(post, "coupon_code"));
            JsonObject c = new JsonObject();
            c.addProperty("coupon_code", str(coupon, "code"));
            c.addProperty("image_name", "orange.png");
            c.addProperty("description", str(post, "description"));
            c.addProperty("type", "FREE_SHIPPING".equals(str(coupon, "type")) ? 1 : 0);
            c.addProperty("target", "ALL_SERVICES".equals(str(coupon, "target")) ? 1 : 0);
            if (has(coupon, "percent_discount_amount")) c.addProperty("percent_discount_amount", str(coupon, "percent_discount_amount"));
            c.add("discounts", State.arr(coupon, "discounts"));
            f.add("coupon_feed", c);
        }
        return f;
    }

    /** The author of a post, like or comment: a user, or the business itself (null). */
    static JsonObject owner(State s, Integer userId) {
        JsonObject o = new JsonObject();
        JsonObject user = userId == null ? null : s.byId("users", userId);
        if (user == null) {
            JsonObject app = s.table("apps").get(0).getAsJsonObject();
            o.addProperty("id", 0);
            o.addProperty("user_name", str(obj(app, "app_details"), "name"));
            o.addProperty("image_name", str(obj(obj(app, "app_config"), "brand"), "image_name"));
        } else {
            o.addProperty("id", userId);
            o.addProperty("user_name", AccountRoutes.fullName(user));
            o.addProperty("image_name", str(user, "image_name"));
        }
        return o;
    }

    /** A comment row (of a post or a gallery file) as a CommentModel. */
    static JsonObject comment(State s, JsonObject c) {
        JsonObject m = new JsonObject();
        Integer user = has(c, "user_id") ? c.get("user_id").getAsInt() : null;
        m.addProperty("id", c.get("id").getAsInt());
        m.addProperty("text", str(c, "text"));
        m.addProperty("created_on", l(c, "created_on"));
        m.add("comment_owner", owner(s, user));
        m.addProperty("owner_type", user == null ? "ADMIN" : "CLIENT");
        return m;
    }

    /** A page of comments newest first, as the app lists them; the cursor gives the ones older than that comment. */
    static JsonObject commentPage(State s, List<JsonObject> comments, Integer olderThanId) {
        comments.removeIf(c -> olderThanId != null && c.get("id").getAsInt() >= olderThanId);
        JsonObject page = State.page(State.newestFirst(comments), null, COMMENTS_PAGE);
        JsonArray data = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("data")) data.add(comment(s, e.getAsJsonObject()));
        page.add("data", data);
        return page;
    }

    static JsonObject newComment(Http.Req req, String parentKey, int parentId) {
        JsonObject body = req.jsonObject();
        String text = str(body, "text");
        if (text == null || text.isBlank()) throw new Http.Fail(400, "ERROR_COMMENT_IS_EMPTY");
        JsonObject c = new JsonObject();
        c.addProperty(parentKey, parentId);
        c.addProperty("user_id", req.user());
        c.addProperty("text", text);
        c.addProperty("created_on", System.currentTimeMillis());
        return c;
    }

    /** The user's own comment in the table; 404 or 403 otherwise. */
    static JsonObject ownComment(State s, String table, int id, int user) {
        JsonObject c = s.require(table, id);
        if (i(c, "user_id", 0) != user) throw new Http.Fail(403, "ERROR_COMMENT_IS_NOT_YOURS");
        return c;
    }

    private static JsonObject ownPost(State s, int id, int user) {
        JsonObject p = s.require("posts", id);
        if (i(p, "owner_id", 0) != user) throw new Http.Fail(403, "ERROR_POST_IS_NOT_YOURS");
        return p;
    }
}
