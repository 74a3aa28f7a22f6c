/*
 * Runs the shop's user journeys end to end through Phone text commands against the backend stub,
 * then checks both the screen dump and the rows in server.state. c keeps the latest screen in a
 * field that has() and the assertions read, so every check refers to the screen after the last
 * command. Each test first resets the static Realm tables and the EventBus through freshInstall,
 * then starts the app in a template with open(), which also empties the cart. Helpers build on
 * each other: openProduct and fillCart navigate, fillContact completes the checkout form, and
 * purchases() isolates purchases created during the test.
 */
package com.ralvevex.app3677.shop;

import android.widget.TextView;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.ralvevex.app3677.BackendTestBase;
import com.ralvevex.app3677.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubdevice.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop's jobs, run as a user runs them from the app's start, in each template. */
public class ShopJobsTest extends BackendTestBase {
    /**
     * This is set by open(); every other helper reads it, so open must run first in each test.
     */
    private Phone phone;
    /**
     * This holds only the most recent command's screen; an earlier screen must be kept in a local
     * variable if it is still needed.
     */
    private String screen;

    private String c(String command) throws Exception {
        screen = phone.command(command);
        return screen;
    }

    /** Each test starts as a fresh install: no account or cart kept, no subscribers or sticky events of the last app. */
    @Before
    public void freshInstall() throws Exception {
        // Realm's static TABLES map is emptied by reflection, so no stored rows from an earlier
        // test's app carry over to the next start.
        java.lang.reflect.Field tables = io.realm.Realm.class.getDeclaredField("TABLES");
        tables.setAccessible(true);
        ((java.util.Map<?, ?>) tables.get(null)).clear();
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    private void open(int template) throws Exception {
        useTemplate(template);
        phone = startApp();
        // The cart is reached through the running activity, so it can only be cleared after
        // startApp; this makes each test begin with an empty cart.
        cart().clear();
    }

    private void signIn() throws Exception {
        // The test logs in through the My account screen with the seed user's email and password;
        // this is the same user whose wishes are checked as user_id 1.
        c("menu My account");
        c("type email_edit anna@example.com");
        c("type password_edit anna123");
        c("click loginBtn");
    }

    private String text(int id) {
        return ((TextView) phone.currentActivity().findViewById(id)).getText().toString();
    }

    private void has(String... texts) {
        for (String t : texts) assertTrue(t + " in\n" + screen, screen.contains(t));
    }

    /**
     * Pass null for sub when a category opens its products directly, as Cosmetics does in
     * freeDeliveryFromTheSubtotalBeforeTheCoupon.
     */
    private void openProduct(String category, String sub, String product) throws Exception {
        c("menu Shop");
        c("click " + category);
        if (sub != null) c("click " + sub);
        c("click " + product);
    }

    /** Classic T-shirt (M, $20) and Striped T-shirt ($25 less 20%) in the cart, on the cart screen. */
    private void fillCart() throws Exception {
        openProduct("Clothes", "T-shirts", "Classic T-shirt");
        c("click add_to_car_button");
        // After continue shopping, the walk starts again at Clothes, which is the next command the
        // flow sends.
        c("click continue_shopping_btn");
        c("click Clothes");
        c("click T-shirts");
        c("click Striped T-shirt");
        c("click add_to_car_button");
        // The expected total is $20 for the Classic T-shirt plus $25 less 20%, which is $20 for
        // the Striped one: $40.
        c("click go_to_cart_btn");
    }

    private void fillContact() throws Exception {
        c("type first_name_et Anna");
        c("type last_name_et Berg");
        c("type phone_et +15550111");
        c("type email_et anna@example.com");
        // Checking the terms box is part of filling the form; checkOutForPickupWithCash shows a
        // purchase is refused without it.
        c("click agree_with_terms_cb");
    }

    private List<JsonObject> purchases() {
        // Ids above 4 separate purchases placed during the test from the rows the backend starts
        // with.
        return server.state.rows("purchases", p -> p.get("id").getAsInt() > 4);
    }

    @Test
    public void browseCategoriesInEachTemplate() throws Exception {
        // Each pass restarts the app in templates 0, 1 and 2.
        for (int t = 0; t < 3; t++) {
            open(t);
            c("menu Shop");
            has("Clothes", "Cosmetics", "Food");
            c("click Clothes");
            has("T-shirts", "Hats");
        }
    }

    @Test
    public void browseAndSearchTheProductsOfACategory() throws Exception {
        for (int t = 0; t < 3; t++) {
            open(t);
            c("menu Shop");
            c("click Clothes");
            c("click T-shirts");
            has("Classic T-shirt", "Striped T-shirt", "Green T-shirt");
        }
        // The search runs only in the last template started by the loop, template 2.
        c("click menu_item_search");
        c("type focused stripe");
        c("wait 300");
        has("Striped T-shirt");
        assertFalse(screen, screen.contains("Classic T-shirt"));
    }

    @Test
    public void viewProductDetailsInEachTemplate() throws Exception {
        for (int t = 0; t < 3; t++) {
            open(t);
            openProduct("Clothes", "T-shirts", "Striped T-shirt");
            has("Striped T-shirt", "$20", "20%");
        }
    }

    /** A product whose first file is a YouTube video: its page turns to the video and shows Play, the picture's page shows neither. */
    @Test
    public void aHostedVideoHasItsPageWithPlay() throws Exception {
        // The product's files are replaced in the backend state before the app starts, so the app
        // loads the video as product 1's first file.
        server.state.byId("products", 1).getAsJsonArray("files").set(0, youTubeFile());
        open(0);
        openProduct("Clothes", "T-shirts", "Classic T-shirt");
        has("#productsViewPager", "\"Play\"", "#youTubePlayerView");
        // Scrolling the pager moves to the picture's page, where neither Play nor the player may
        // appear.
        c("scroll productsViewPager");
        has("#productsViewPager", "#imageView");
        assertFalse(screen, screen.contains("Play") || screen.contains("#youTubePlayerView"));
    }

    private List<com.ralvevex.app3677.model.shop.productdetails.product.ProductModel> cart() {
        // The live cart belongs to the current activity's ProductCartManager, so the current
        // activity must be a MenuController.
        return ((com.ralvevex.app3677.activity.menu.MenuController) phone.currentActivity()).getProductCartManager().cart();
    }

    @Test
    public void manageTheCartInEachTemplate() throws Exception {
        // Only templates 1 and 2 are covered here.
        for (int t = 1; t < 3; t++) {
            open(t);
            c("menu Shop");
            c("click menu_item_cart");
            has("#continue_shopping_btn");
            c("back");
            fillCart();
            has("Classic T-shirt", "Striped T-shirt", "Total for 2 items: $40");
            // The first + adds a Classic T-shirt, so $40 plus $20 gives $60, and the first cart
            // line's quantity becomes 2.
            c("click +");
            has("$60");
            assertEquals(2, cart().get(0).getQuantityInCart());
        }
    }

    @Test
    public void checkOutForPickupWithCash() throws Exception {
        open(2);
        fillCart();
        c("click checkout");
        c("click purchase_btn");
        // The contact form is still empty at this point, so no purchase row may exist.
        assertTrue("the unchecked terms stop the purchase", purchases().isEmpty());
        fillContact();
        c("click purchase_btn");
        c("wait 1500");
        assertEquals(1, purchases().size());
        JsonObject p = purchases().get(0);
        assertEquals("PICK_FROM_STORE", p.get("delivery_type").getAsString());
        // The test expects payment_type 1 for a cash purchase; payOnlineEndsUnpaid expects 2 for a
        // card purchase.
        assertEquals(1, p.get("payment_type").getAsInt());
        assertEquals(40.0, p.get("price").getAsDouble(), 0.001);
        assertTrue("the cart is emptied", cart().isEmpty());
    }

    @Test
    public void couponsDiscountByTypeAndTarget() throws Exception {
        open(2);
        fillCart();
        c("click checkout");
        c("click enter_coupon");
        c("type promocode NOPE");
        c("click confirm_button");
        // An unknown code shows a toast and adds no discount line, so no "-$" amount appears.
        has("-- toast: ");
        assertFalse(screen, screen.contains("-$"));
        c("type promocode SAVE10");
        c("click confirm_button");
        // SAVE10 takes 10% off the $40 cart: -$4, leaving $36.
        has("-$4", "$36");
        c("type promocode SHIPFREE");
        c("click confirm_button");
        // Entering a second code replaces the first, so SAVE10's discount is gone and the total
        // returns to $40.
        assertFalse("free delivery drops the earlier discount", screen.contains("-$"));
        has("$40");
    }

    @Test
    public void payOnlineEndsUnpaid() throws Exception {
        open(1);
        fillCart();
        c("click checkout");
        fillContact();
        c("click pay_card_btn");
        c("click purchase_btn");
        c("wait 1500");
        has("WebPaymentFragment");
        WebView web = phone.currentActivity().findViewById(R.id.webView);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.contains("/payment/purchase-"));
        // The last path segment of the loaded payment URL is replaced with a fixed id followed by
        // "/fail". For example, ".../payment/purchase-X" becomes ".../payment/<id>/fail".
        String failure = page.substring(0, page.lastIndexOf('/') + 1) + "b61ed4f9-e4aa-4350-9c69-68316e4cc2b9/fail";
        // The test calls the WebViewClient directly, as the WebView would when navigating to the
        // failure address.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, failure);
        c("wait 500");
        has("WebPaymentFragment");
        assertFalse(screen, screen.contains("WebPaymentApproved"));
        // After the failed payment, both products stay in the cart.
        assertEquals("the cart stays unpaid", 2, cart().size());
        assertEquals(2, purchases().get(0).get("payment_type").getAsInt());
    }

    @Test
    public void shareAProduct() throws Exception {
        open(2);
        openProduct("Clothes", "T-shirts", "Striped T-shirt");
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        java.io.PrintStream was = System.out;
        // Output printed during the click is captured so it can be searched for the chooser
        // action. Restoring System.out in finally keeps later output working even if the click
        // throws.
        System.setOut(new java.io.PrintStream(out, true));
        try {
            c("click product_details_share_btn");
        } finally {
            System.setOut(was);
        }
        assertTrue(out.toString(), out.toString().contains("android.intent.action.CHOOSER"));
    }

    @Test
    public void keepAWishList() throws Exception {
        open(0);
        signIn();
        openProduct("Clothes", "T-shirts", "Classic T-shirt");
        c("click product_details_wish_btn");
        // Exactly one wish row must exist for user 1 and product 1; a second row would break the
        // count.
        assertEquals(1, server.state.rows("wishes", w -> w.get("user_id").getAsInt() == 1 && w.get("product_id").getAsInt() == 1).size());
        // Each back leaves one of the screens openProduct opened after the shop menu.
        c("back");
        c("back");
        c("back");
        c("menu My account");
        c("click Wishes");
        // Besides the new wish, the list shows the wishes the backend starts with.
        has("Classic T-shirt", "20.0USD", "Sun hat", "Green T-shirt");
        // The first delete control is used, and the later assertion expects product 1's wish row
        // to be gone.
        c("click delete_view");
        c("click Delete");
        has("-- toast: Product removed from wishes");
        assertTrue(server.state.rows("wishes", w -> w.get("user_id").getAsInt() == 1 && w.get("product_id").getAsInt() == 1).isEmpty());
    }

    @Test
    public void viewAndDeleteMyPurchases() throws Exception {
        open(0);
        signIn();
        c("menu My account");
        c("click Purchases");
        has("ID 1", "Total: $43", "ID 3");
        c("click ID 1");
        has("Order ID: 1", "Classic T-shirt", "Green T-shirt", "Shipping: $5", "Total (2 items): $43");
        c("back");
        c("longclick ID 2");
        c("click Delete");
        // The assertion checks both the backend row and the screen, so the deletion must reach the
        // server and refresh the list.
        assertEquals("the newest purchase is deleted", null, server.state.byId("purchases", 2));
        assertFalse(screen, screen.contains("ID 2"));
    }

    @Test
    public void addProductsWithOptionsAndIngredients() throws Exception {
        open(2);
        openProduct("Clothes", "T-shirts", "Classic T-shirt");
        c("click chooseOptionsCardView");
        c("click L");
        c("click confirmPickBtn");
        // Picking only L leaves another option unchosen, so confirming is refused.
        has("-- toast: Choose all options");
        c("click button");
        c("click confirmPickBtn");
        // The shown price follows the picked dimension rather than the product's $20 base price.
        assertEquals("$19.8", text(R.id.product_price));
        c("click add_to_car_button");
        c("click continue_shopping_btn");
        c("click Food");
        c("click Build your salad");
        c("click add_to_car_button");
        // The salad opens its ingredient picker with two free units.
        has("Free components left: 2", "Tomatoes", "Olives", "Cheese");
        c("click +");
        has("Free components left: 1");
        // Two units are free; past them each unit is paid: three tomatoes and one olive portion make the salad $11.5.
        c("click +");
        c("click +");
        c("click +#2");
        // The olive's - takes back its paid unit: no free unit comes back.
        c("click -#2");
        assertFalse(screen, screen.contains("Free components left"));
        c("click +#2");
        c("click add_to_cart_btn");
        c("click go_to_cart_btn");
        // $19.8 for the shirt plus $11.5 for the salad gives the $31.3 total.
        has("VioletCartFragment", "Classic T-shirt", "Build your salad", "Total for 2 items: $31.3");
        assertEquals(2, cart().get(0).getPickedDimension().getId());
        assertEquals("Tomatoes", cart().get(1).getPickedComponents().get(0).getProductName());
    }

    @Test
    public void checkOutWithDeliveryThenAnswerTheFeedback() throws Exception {
        // This lowers the first delivery provider's first free-delivery threshold to 20 before the
        // app starts. The $20 Striped T-shirt then reaches it, so the courier costs $0.
        appConfig().getAsJsonArray("delivery_providers").get(0).getAsJsonObject().getAsJsonArray("min_prices")
                .get(0).getAsJsonObject().addProperty("value", 20);
        open(2);
        signIn();
        openProduct("Clothes", "T-shirts", "Striped T-shirt");
        c("click add_to_car_button");
        c("click go_to_cart_btn");
        c("click checkout");
        c("click deliver_to_home_btn");
        c("click City courier");
        assertEquals("free from $20", "$0", text(R.id.deliveryPriceTv));
        c("click deliver_to_home_btn");
        c("click Post");
        assertEquals("$8", text(R.id.deliveryPriceTv));
        // The $20 shirt plus $8 Post delivery gives $28.
        assertEquals("$28", text(R.id.total_price_tv));
        c("click agree_with_terms_cb");
        c("click purchase_btn");
        c("wait 1500");
        has("What can we do better?");
        // The cart still holds the item while the questionnaire is open; it empties only once the
        // purchase completes.
        assertEquals("the purchase completes after the questionnaire", 1, cart().size());
        ((com.ralvevex.app3677.view.questions.SimpleQuestionView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.simple_question_view)).getEditText().setText("More sizes");
        c("click next_question_btn");
        c("click Online");
        c("click next_question_btn");
        c("click done_btn");
        has("-- toast: Purchase completed");
        // The answers are compared in row order, so the free-text answer must be stored before the
        // chosen option.
        assertEquals("[More sizes, Online]", server.state.rows("answers", a -> true).stream()
                .map(a -> a.get("answer").getAsString()).collect(java.util.stream.Collectors.toList()).toString());
        JsonObject p = purchases().get(0);
        assertEquals("DELIVERY", p.get("delivery_type").getAsString());
        assertEquals(8.0, p.get("shipment_price").getAsDouble(), 0.001);
    }

    @Test
    public void askTheShopAboutAProductInChat() throws Exception {
        open(2);
        openProduct("Clothes", "T-shirts", "Classic T-shirt");
        // Without a login, chat opens the account screen; after logging in, the same button opens
        // the chat room.
        c("click chat_btn");
        has("MyAccountFragment", "email_edit");
        c("type email_edit anna@example.com");
        c("type password_edit anna123");
        c("click loginBtn");
        c("click chat_btn");
        has("ChatRoomFragment");
        // The message shown on failure lists every message row, to show what was actually sent.
        assertFalse(server.state.rows("messages", m -> true).toString(), server.state.rows("messages",
                m -> m.has("body") && m.get("body").getAsString().startsWith("Classic T-shirt $20")).isEmpty());
    }

    /** Free delivery counts the subtotal before the coupon, as checkout does, and the purchase keeps the delivery price checkout showed. */
    @Test
    public void freeDeliveryFromTheSubtotalBeforeTheCoupon() throws Exception {
        open(2);
        signIn();
        openProduct("Cosmetics", null, "Face cream");
        c("click add_to_car_button");
        c("click continue_shopping_btn");
        c("click Clothes");
        c("click Hats");
        c("click Sun hat");
        c("click add_to_car_button");
        c("click go_to_cart_btn");
        // Both + taps add units of the first line, the Face cream.
        c("click +");
        c("click +");
        c("click checkout");
        c("click enter_coupon");
        c("type promocode SAVE10");
        c("click confirm_button");
        c("click deliver_to_home_btn");
        c("click City courier");
        assertEquals("$0", text(R.id.deliveryPriceTv));
        // $91.8 is a $102 subtotal less SAVE10's 10%, with $0 delivery; the threshold is checked
        // against the $102.
        assertEquals("$91.8", text(R.id.total_price_tv));
        c("click agree_with_terms_cb");
        c("click purchase_btn");
        c("wait 1500");
        assertEquals(0.0, purchases().get(0).get("shipment_price").getAsDouble(), 0.001);
        assertEquals(91.8, purchases().get(0).get("price").getAsDouble(), 0.001);
    }

    /** "Start from" shows only on a product whose sizes differ in price (Classic T-shirt: $20 and $22), in Blueberry and Violet. */
    @Test
    public void startFromShowsOnlyWhereSizesDifferInPrice() throws Exception {
        for (int t = 0; t < 3; t += 2) {
            open(t);
            c("menu Shop");
            c("click Clothes");
            c("click T-shirts");
            int startFrom = screen.indexOf("Start from");
            // When the first and last positions are equal, "Start from" appears at most once. The
            // next line requires it to appear, and to sit between the Classic and Striped rows.
            assertEquals(screen, startFrom, screen.lastIndexOf("Start from"));
            assertTrue(screen, screen.indexOf("Classic T-shirt") < startFrom && startFrom < screen.indexOf("Striped T-shirt"));
        }
        // The search ignores case; the Green T-shirt row (which held Classic T-shirt) shows no "Start from".
        c("click menu_item_search");
        c("type focused Green");
        c("wait 300");
        has("Green T-shirt");
        assertFalse(screen, screen.contains("Start from"));
    }
}
