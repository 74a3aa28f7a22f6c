/*
 * Replacement backend: the routes of ShopApi (categories, products, wishes, coupons, purchases)
 * and FeedbackApi (the questions asked around a purchase and their answers).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.State.arr;
import static stubserver.State.bool;
import static stubserver.State.d;
import static stubserver.State.has;
import static stubserver.State.i;
import static stubserver.State.obj;
import static stubserver.State.str;

public final class ShopRoutes {
    static final int PAGE = 6;
    private static final String[] PROVIDER_TYPES = {"NONE", "CREDIT_GUARD", "PAY_PAL", "VISA", "LIQ_PAY"};

    private ShopRoutes() {}

    public static void register(Http.Router r, State s) {
        Http.Handler categories = req -> {
            String parent = req.param("parentId");
            int parentId = parent == null || parent.isEmpty() || parent.equals("null") ? 0 : Integer.parseInt(parent);
            JsonArray list = new JsonArray();
            for (JsonObject c : s.rows("shop_categories", c -> i(c, "parent_id", 0) == parentId)) {
                JsonObject m = State.without(c, "parent_id");
                int id = c.get("id").getAsInt();
                m.addProperty("is_any_sub_category", s.find("shop_categories", o -> i(o, "parent_id", 0) == id) != null);
                list.add(m);
            }
            return Http.Resp.json(list);
        };
        r.get("CategoryProduct/app/", categories);
        r.get("CategoryProduct/app/{parentId}", categories);
        r.get("v2/Product/App/ByCategory", req -> {
            Integer category = req.intQuery("categoryId");
            List<JsonObject> products = s.rows("products", p -> category == null || i(p, "category_id", 0) == category);
            JsonObject page = State.page(products, req.intQuery("id"), PAGE);
            JsonArray data = new JsonArray();
            for (JsonElement e : page.getAsJsonArray("data")) data.add(product(s, e.getAsJsonObject(), req.userOrNull()));
            page.add("data", data);
            return Http.Resp.json(page);
        });
        r.get("v2/Product/App/{id}", req -> Http.Resp.json(product(s, s.require("products", req.intParam("id")), req.userOrNull())));
        r.post("Wish", req -> {
            int me = req.user();
            int productId = i(req.jsonObject(), "product_id", 0);
            s.require("products", productId);
            if (s.find("wishes", w -> i(w, "user_id", 0) == me && i(w, "product_id", 0) == productId) == null) {
                JsonObject wish = new JsonObject();
                wish.addProperty("user_id", me);
                wish.addProperty("product_id", productId);
                s.insert("wishes", wish);
            }
            return Http.Resp.ok();
        });
        r.delete("Wish/{id}", req -> {
            int me = req.user();
            s.remove("wishes", w -> i(w, "user_id", 0) == me && i(w, "product_id", 0) == req.intParam("id"));
            return Http.Resp.ok();
        });
        r.delete("Purchase", req -> {
            int me = req.user();
            Integer id = req.intQuery("purchaseId");
            if (!s.remove("purchases", p -> id != null && p.get("id").getAsInt() == id && i(p, "user_id", 0) == me)) {
                throw new Http.Fail(404, "Not found");
            }
            return Http.Resp.ok();
        });
        r.post("Coupon/shop", req -> Http.Resp.json(applyCoupon(s, req, "WHOLE_SHOP")));
        r.post("v2/Purchase/Create", req -> makePurchase(s, req));
        r.get("Feedback/App/{type}", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject f : s.rows("feedback", f -> i(f, "target", 0) == req.intParam("type"))) list.add(State.without(f, "id", "target"));
            return Http.Resp.json(list);
        });
        r.post("Answer/Create", req -> {
            for (JsonElement a : arr(req.jsonObject(), "answers")) {
                JsonObject answer = a.getAsJsonObject().deepCopy();
                if (req.userOrNull() != null) answer.addProperty("client_id", req.userOrNull());
                s.insert("answers", answer);
            }
            return Http.Resp.ok();
        });
    }

    /** A product as a ProductModel, with its stock, related products and the user's wish flag. */
    static JsonObject product(State s, JsonObject p, Integer me) {
        int id = p.get("id").getAsInt();
        JsonObject m = State.without(p, "category_id", "additional_product_ids");
        JsonObject category = s.byId("shop_categories", i(p, "category_id", 0));
        m.addProperty("category_name", category == null ? null : str(category, "name"));
        for (String k : new String[]{"files", "descriptions", "components", "products_for_set", "prices"}) {
            if (!m.has(k)) m.add(k, new JsonArray());
        }
        m.addProperty("isAnyDimension", arr(p, "dimensions").size() > 0);
        JsonArray additional = new JsonArray();
        for (JsonElement e : arr(p, "additional_product_ids")) {
            JsonObject other = s.byId("products", e.getAsInt());
            if (other == null) continue;
            JsonObject a = new JsonObject();
            a.add("files", arr(other, "files"));
            a.addProperty("isVisible", true);
            a.addProperty("productId", other.get("id").getAsInt());
            a.addProperty("productName", str(other, "name"));
            a.add("prices", arr(other, "prices"));
            a.addProperty("discount", d(other, "discount"));
            a.addProperty("isDiscount", bool(other, "isDiscount"));
            additional.add(a);
        }
        m.add("additional_products", additional);
        m.addProperty("is_wished", me != null && s.find("wishes", w -> i(w, "user_id", 0) == me && i(w, "product_id", 0) == id) != null);
        return m;
    }

    static JsonObject purchase(State s, JsonObject p) {
        JsonObject m = State.without(p, "user_id", "currency_id", "delivery_type", "delivery", "comment", "payment_type", "coupon_code");
        JsonObject currency = currency(s, i(p, "currency_id", 1));
        m.add("currency", currency);
        for (JsonElement e : arr(m, "products")) {
            e.getAsJsonObject().add("currency", currency);
            for (JsonElement c : arr(e.getAsJsonObject(), "product_components")) c.getAsJsonObject().add("currency", currency);
        }
        return m;
    }

    static JsonObject currency(State s, int id) {
        for (JsonElement e : arr(config(s), "currencies")) if (i(e.getAsJsonObject(), "id", 0) == id) return e.getAsJsonObject();
        return arr(config(s), "currencies").get(0).getAsJsonObject();
    }

    static JsonObject config(State s) {
        return s.table("apps").get(0).getAsJsonObject().getAsJsonObject("app_config");
    }

    static JsonObject coupon(State s, String code) {
        return code == null ? null : s.find("coupons", c -> code.equalsIgnoreCase(str(c, "code")));
    }

    /** The coupon of the query for the posted product or service ids, as a CouponModel; 400 when it doesn't apply. */
    static JsonObject applyCoupon(State s, Http.Req req, String target) {
        JsonObject coupon = coupon(s, req.query.get("couponCode"));
        if (coupon == null || !target.equals(str(coupon, "target"))) throw new Http.Fail(400, "ERROR_COUPON_CODE_IS_INVALID");
        JsonArray ids = new JsonArray();
        for (JsonElement e : req.json().getAsJsonArray()) if (applies(coupon, e.getAsInt())) ids.add(e.getAsInt());
        if (ids.isEmpty()) throw new Http.Fail(400, "ERROR_COUPON_DOES_NOT_APPLY");
        JsonObject m = new JsonObject();
        m.addProperty("type", str(coupon, "type"));
        m.add("applicant_ids", ids);
        if (has(coupon, "percent_discount_amount")) m.addProperty("percent_discount_amount", i(coupon, "percent_discount_amount", 0));
        m.add("discounts", arr(coupon, "discounts"));
        return m;
    }

    static boolean applies(JsonObject coupon, int id) {
        return !has(coupon, "applicant_ids") || State.contains(arr(coupon, "applicant_ids"), id);
    }

    static double price(JsonObject priced, int currencyId) {
        return priceIn(arr(priced, "prices"), currencyId);
    }

    /** The value in the currency of a list of {currency_id, value}; 0 without one. */
    static double priceIn(JsonArray prices, int currencyId) {
        for (JsonElement e : prices) if (i(e.getAsJsonObject(), "currency_id", 0) == currencyId) return d(e.getAsJsonObject(), "value");
        return 0;
    }

    private static double discounted(JsonObject priced, int currencyId) {
        double price = price(priced, currencyId);
        return bool(priced, "isDiscount") ? price - price * d(priced, "discount") / 100 : price;
    }

    private static JsonObject byId(JsonArray items, int id) {
        for (JsonElement e : items) if (i(e.getAsJsonObject(), "id", -1) == id) return e.getAsJsonObject();
        return null;
    }

    private static Http.Resp makePurchase(State s, Http.Req req) {
        Integer me = req.userOrNull();
        JsonObject body = req.jsonObject();
        JsonArray cart = arr(body, "products");
        if (cart.isEmpty()) throw new Http.Fail(400, "ERROR_CART_IS_EMPTY");
        int paymentType = i(body, "payment_type", 0);
        if (paymentType == 0) throw new Http.Fail(400, "ERROR_CHOOSE_HOW_TO_PAY");
        JsonObject delivery = obj(body, "delivery");
        String deliveryType = delivery == null ? "NOT_SELECTED" : String.valueOf(str(delivery, "delivery_type"));
        if (deliveryType.equals("NOT_SELECTED")) throw new Http.Fail(400, "ERROR_CHOOSE_HOW_THE_ORDER_REACHES_YOU");
        JsonObject user = me == null ? null : s.byId("users", me);
        int currencyId = i(obj(user, "account_settings"), "currency_id", i(arr(config(s), "currencies").get(0).getAsJsonObject(), "id", 1));
        JsonObject coupon = coupon(s, str(body, "coupon_code"));
        if (has(body, "coupon_code") && (coupon == null || !"WHOLE_SHOP".equals(str(coupon, "target")))) throw new Http.Fail(400, "ERROR_COUPON_CODE_IS_INVALID");

        synchronized (s) {
            double total = 0, discount = 0;
            JsonArray lines = new JsonArray();
            Map<JsonObject, Integer> taken = new IdentityHashMap<>();
            for (JsonElement e : cart) {
                JsonObject item = e.getAsJsonObject();
                JsonObject product = s.require("products", i(item, "id", 0));
                int amount = Math.max(1, i(item, "quantity_in_cart", 1));
                JsonObject stock = product;
                double unit = price(product, currencyId), unitDiscounted = discounted(product, currencyId);
                JsonObject picked = obj(item, "picked_dimension");
                if (picked != null) {
                    stock = byId(arr(product, "dimensions"), i(picked, "id", 0));
                    if (stock == null) throw new Http.Fail(400, "ERROR_VARIANT_NO_LONGER_EXISTS");
                    unit = price(stock, currencyId);
                    unitDiscounted = discounted(stock, currencyId);
                }
                if (has(stock, "quantity") && stock.get("quantity").getAsInt() < amount) throw new Http.Fail(400, "ERROR_PRODUCT_IS_OUT_OF_STOCK");
                JsonArray components = new JsonArray();
                int free = 0;
                for (JsonElement c : arr(item, "picked_components")) {
                    JsonObject pc = c.getAsJsonObject();
                    JsonObject component = byId(arr(product, "components"), i(pc, "id", 0));
                    if (component == null) continue;
                    int freeCount = i(pc, "selected_free_count", 0), paid = i(pc, "selected_not_free_count", 0);
                    if (freeCount > 0 && !bool(component, "can_be_free")) throw new Http.Fail(400, "ERROR_COMPONENT_IS_NOT_FREE");
                    free += freeCount;
                    double componentPrice = discounted(component, currencyId);
                    unitDiscounted += componentPrice * paid;
                    unit += componentPrice * paid;
                    JsonObject line = new JsonObject();
                    line.addProperty("name", str(component, "product_name"));
                    line.addProperty("image_name", str(arr(component, "files").isEmpty() ? null : arr(component, "files").get(0).getAsJsonObject(), "image_name"));
                    line.addProperty("amount", freeCount + paid);
                    line.addProperty("price", componentPrice * paid);
                    line.addProperty("price_with_discount", componentPrice * paid);
                    components.add(line);
                }
                if (free > i(product, "number_of_free_components", 0)) throw new Http.Fail(400, "ERROR_TOO_MANY_FREE_COMPONENTS");
                if (has(stock, "quantity")) taken.merge(stock, amount, Integer::sum);
                double lineTotal = unitDiscounted * amount;
                total += lineTotal;
                if (coupon != null && applies(coupon, product.get("id").getAsInt())) {
                    if (has(coupon, "percent_discount_amount")) discount += lineTotal * d(coupon, "percent_discount_amount") / 100;
                    discount += Math.min(lineTotal, priceIn(arr(coupon, "discounts"), currencyId));
                }
                JsonObject line = new JsonObject();
                line.addProperty("name", str(product, "name"));
                line.addProperty("image_name", arr(product, "files").isEmpty() ? null : str(arr(product, "files").get(0).getAsJsonObject(), "image_name"));
                line.addProperty("amount", amount);
                line.addProperty("price", unit);
                line.addProperty("price_with_discount", unitDiscounted);
                line.add("product_components", components);
                lines.add(line);
            }
            for (Map.Entry<JsonObject, Integer> t : taken.entrySet()) {
                int left = t.getKey().get("quantity").getAsInt() - t.getValue();
                if (left < 0) throw new Http.Fail(400, "ERROR_PRODUCT_IS_OUT_OF_STOCK");
            }
            double shipment = 0;
            if (deliveryType.equals("DELIVERY")) {
                JsonObject provider = byId(arr(config(s), "delivery_providers"), i(delivery, "shipment_provider_id", -1));
                if (provider == null || !has(delivery, "address")) throw new Http.Fail(400, "ERROR_GIVE_DELIVERY_ADDRESS_AND_PROVIDER");
                shipment = price(provider, currencyId);
                if (bool(provider, "is_minimum_price_enabled") && total >= priceIn(arr(provider, "min_prices"), currencyId)) shipment = 0;
                if (coupon != null && "FREE_SHIPPING".equals(str(coupon, "type"))) shipment = 0;
            }
            taken.forEach((stock, amount) -> stock.addProperty("quantity", stock.get("quantity").getAsInt() - amount));
            JsonObject purchase = new JsonObject();
            if (me != null) purchase.addProperty("user_id", me);
            purchase.addProperty("ordered_date", State.millis(java.time.LocalDateTime.now(java.time.ZoneOffset.UTC)));
            purchase.addProperty("status", 0);
            purchase.addProperty("price", total - discount + shipment);
            purchase.addProperty("discount", discount);
            purchase.addProperty("shipment_price", shipment);
            purchase.addProperty("currency_id", currencyId);
            purchase.addProperty("delivery_type", deliveryType);
            purchase.add("delivery", delivery);
            purchase.addProperty("comment", str(body, "comment"));
            purchase.addProperty("payment_type", paymentType);
            purchase.add("products", lines);
            s.insert("purchases", purchase);

            JsonObject response = new JsonObject();
            int provider = i(body, "payment_provider", -1);
            if (paymentType == 2 && provider >= 0 && provider < PROVIDER_TYPES.length) {
                response.addProperty("payment_provider_type", PROVIDER_TYPES[provider]);
                response.addProperty("redirect_url", BackendServer.paymentUrl(req, "purchase-" + purchase.get("id").getAsInt()));
            }
            return Http.Resp.json(response);
        }
    }
}
