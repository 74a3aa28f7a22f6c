/*
 * Replacement backend: the routes of GalleryApi (albums, their files, likes, comments, shares).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static stubserver.State.i;
import static stubserver.State.str;

public final class GalleryRoutes {
    static final int ALBUMS_PAGE = 4;
    static final int FILES_PAGE = 6;

    private GalleryRoutes() {}

    public static void register(Http.Router r, State s) {
        r.get("v2/Album", req -> {
            JsonObject page = State.page(s.rows("albums", a -> true), req.intQuery("id"), size(req, ALBUMS_PAGE));
            JsonArray data = new JsonArray();
            for (JsonElement e : page.getAsJsonArray("data")) {
                JsonObject album = e.getAsJsonObject().deepCopy();
                int id = album.get("id").getAsInt();
                album.addProperty("items_count", s.rows("album_files", f -> i(f, "album_id", 0) == id).size());
                data.add(album);
            }
            page.add("data", data);
            return Http.Resp.json(page);
        });
        r.get("v2/AlbumFiles", req -> {
            Integer album = req.intQuery("albumId");
            return Http.Resp.json(filePage(s, s.rows("album_files", f -> album == null || i(f, "album_id", 0) == album), req));
        });
        r.get("AlbumFiles/All", req -> Http.Resp.json(filePage(s, s.rows("album_files", f -> true), req)));
        r.post("AlbumFiles/Like", req -> {
            int me = req.user();
            int fileId = i(req.jsonObject(), "album_file_id", 0);
            s.require("album_files", fileId);
            if (!s.remove("album_likes", o -> i(o, "album_file_id", 0) == fileId && i(o, "user_id", 0) == me)) {
                JsonObject like = new JsonObject();
                like.addProperty("album_file_id", fileId);
                like.addProperty("user_id", me);
                s.table("album_likes").add(like);
            }
            return Http.Resp.ok();
        });
        r.get("AlbumFile/Comments/{albumFileId}", req -> {
            int fileId = req.intParam("albumFileId");
            s.require("album_files", fileId);
            return Http.Resp.json(FeedRoutes.commentPage(s, s.rows("album_comments", c -> i(c, "album_file_id", 0) == fileId), req.intQuery("id")));
        });
        r.post("AlbumFileComment", req -> {
            int fileId = i(req.jsonObject(), "album_file_id", 0);
            s.require("album_files", fileId);
            return Http.Resp.json(FeedRoutes.comment(s, s.insert("album_comments", FeedRoutes.newComment(req, "album_file_id", fileId))));
        });
        r.put("AlbumFileComment", req -> {
            JsonObject body = req.jsonObject();
            FeedRoutes.ownComment(s, "album_comments", i(body, "id", 0), req.user()).addProperty("text", str(body, "text"));
            return Http.Resp.ok();
        });
        r.delete("AlbumFileComment/{id}", req -> {
            FeedRoutes.ownComment(s, "album_comments", req.intParam("id"), req.user());
            s.remove("album_comments", c -> c.get("id").getAsInt() == req.intParam("id"));
            return Http.Resp.ok();
        });
        r.post("AlbumFiles/IncrementAmountOfShares/{albumFileId}", req -> {
            JsonObject file = s.require("album_files", req.intParam("albumFileId"));
            synchronized (s) {
                file.addProperty("amount_of_shares", i(file, "amount_of_shares", 0) + 1);
            }
            return Http.Resp.ok();
        });
    }

    private static int size(Http.Req req, int otherwise) {
        Integer count = req.intQuery("count");
        return count == null || count <= 0 ? otherwise : count;
    }

    private static JsonObject filePage(State s, List<JsonObject> files, Http.Req req) {
        Integer me = req.userOrNull();
        JsonObject page = State.page(files, req.intQuery("id"), size(req, FILES_PAGE));
        JsonArray data = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("data")) {
            JsonObject f = State.without(e.getAsJsonObject(), "album_id");
            int id = f.get("id").getAsInt();
            f.addProperty("is_liked", me != null && s.find("album_likes", o -> i(o, "album_file_id", 0) == id && i(o, "user_id", 0) == me) != null);
            f.addProperty("amount_of_likes", s.rows("album_likes", o -> i(o, "album_file_id", 0) == id).size());
            f.addProperty("amount_of_comments", s.rows("album_comments", o -> i(o, "album_file_id", 0) == id).size());
            f.addProperty("amount_of_shares", i(f, "amount_of_shares", 0));
            data.add(f);
        }
        page.add("data", data);
        return page;
    }
}
