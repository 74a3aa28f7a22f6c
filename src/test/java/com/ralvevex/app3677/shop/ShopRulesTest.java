/*
 * Unit-tests the shop's pricing, cart, stock, shipping and opening-hours helpers on model objects
 * built in memory, without starting the app. The product and dimension builders give prices only
 * in currency ids 1 (USD) and 2 (EUR), so any other currency id has no price. The cart test shares
 * one ProductCartManager across its steps, so each assertion depends on the lines earlier steps
 * left behind. The schedule tests compute today's day number in GMT with dayOfWeekIn and build
 * schedules around it, so they follow the real clock.
 */
package com.ralvevex.app3677.shop;

import com.ralvevex.app3677.BackendTestBase;
import com.ralvevex.app3677.model.about.DailySchedule;
import com.ralvevex.app3677.model.about.TimePeriod;
import com.ralvevex.app3677.model.about.shopschedule.ShopSchedule;
import com.ralvevex.app3677.model.settings.Currency;
import com.ralvevex.app3677.model.settings.deliveryprovider.DeliveryProvider;
import com.ralvevex.app3677.model.settings.deliveryprovider.DeliveryProviderXKt;
import com.ralvevex.app3677.model.shop.productdetails.component.Component;
import com.ralvevex.app3677.model.shop.productdetails.dimension.Dimension;
import com.ralvevex.app3677.model.shop.productdetails.price.Price;
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel;
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModelXKt;
import com.ralvevex.app3677.model.tool.ProductCartManager;
import com.ralvevex.app3677.model.tool.ShopScheduleHelperKt;
import com.ralvevex.app3677.util.ShopPriceFormatterKt;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules the shop's jobs rest on: prices, the cart, stock, shipping and the opening hours. */
public class ShopRulesTest extends BackendTestBase {
    /**
     * The ids match the currency ids of the Price objects built below.
     */
    private static final Currency USD = new Currency(1, "USD", "$");
    private static final Currency EUR = new Currency(2, "EUR", "€");

    private static ProductModel product(int id, double usd, double eur) {
        ProductModel p = new ProductModel();
        p.setId(id);
        p.setName("P" + id);
        p.setPrices(Arrays.asList(new Price(1, usd), new Price(2, eur)));
        return p;
    }

    /**
     * discounted is set only when discount is above zero. A null quantity stands for stock that is
     * not counted, which stockIsCheckedPerDimension relies on.
     */
    private static Dimension dimension(int id, Integer quantity, double usd, float discount) {
        Dimension d = new Dimension();
        d.setId(id);
        d.setQuantity(quantity);
        d.setPrices(Collections.singletonList(new Price(1, usd)));
        d.setDiscount(discount);
        d.setDiscounted(discount > 0);
        return d;
    }

    @Test
    public void pricesApplyTheDiscountInTheUsersCurrency() {
        ProductModel p = product(1, 200, 180);
        assertEquals("$200", ShopPriceFormatterKt.formatPrice(USD, p));
        p.setDiscount(15f);
        // A discount is set but the discounted flag is still off, so the full $200 applies.
        assertEquals("a discount counts only while it is on", 200.0, p.discountedPrice(1), 0.001);
        p.setDiscounted(true);
        // 15% off $200 gives $170; in EUR, 15% off 180 gives €153.
        assertEquals("$170", ShopPriceFormatterKt.formatPrice(USD, p));
        assertEquals("€153", ShopPriceFormatterKt.formatPrice(EUR, p));
        assertEquals("no price in a currency is 0", 0.0, p.discountedPrice(3), 0.001);
        assertEquals("$1,250.5", ShopPriceFormatterKt.formatPrice(USD, 1250.5));
        assertEquals("-$5", ShopPriceFormatterKt.formatDiscountedPrice(USD, 5.0));

        // a cart line: the picked dimension's discounted price plus the paid components, per unit
        p.setPickedDimension(dimension(1, 3, 22, 10));
        Component cheese = new Component();
        cheese.setPrices(Collections.singletonList(new Price(1, 2)));
        cheese.setSelectedFreeCount(1);
        cheese.setSelectedNotFreeCount(2);
        p.setPickedComponentsList(new ArrayList<>(Collections.singletonList(cheese)));
        p.setQuantityInCart(3);
        // The dimension's $22 less 10% is $19.8. Cheese charges $2 for each of its 2 paid units,
        // $4, and its free unit costs nothing. The 3 units give (19.8 + 4) × 3 = 71.4.
        assertEquals((19.8 + 4) * 3, p.totalPrice(1), 0.001);
    }

    @Test
    public void theCartMergesTheSamePicksAndCountsUnits() {
        ProductCartManager cart = new ProductCartManager();
        ProductModel hat = product(9, 12, 11);
        cart.addProduct(hat);
        cart.addProduct(hat);
        // Adding the same product object twice raises the quantity of one line instead of adding a
        // second line.
        assertEquals(1, cart.cart().size());
        assertEquals(2, cart.cart().get(0).getQuantityInCart());
        assertEquals("the shown product knows its units in the cart", 2, hat.getQuantityInCart());

        ProductModel shirt = product(1, 20, 18);
        Dimension m = dimension(1, 5, 20, 0), l = dimension(2, 3, 22, 10);
        shirt.setDimensions(new ArrayList<>(Arrays.asList(m, l)));
        shirt.setHasAnyDimension(true);
        shirt.setPickedDimension(m);
        cart.addProduct(shirt);
        shirt.setPickedDimension(l);
        cart.addProduct(shirt);
        cart.addProduct(shirt);
        // The lines are the hat, the shirt in M and the shirt in L. The product counts all 3 shirt
        // units, while each dimension counts its own.
        assertEquals("another size is another line", 3, cart.cart().size());
        assertEquals(3, shirt.getQuantityInCart());
        assertEquals(1, m.getQuantityInCart());
        assertEquals(2, l.getQuantityInCart());
        double total = 0;
        for (ProductModel line : cart.cart()) total += line.totalPrice(1);
        // 2 × 12 for the hats, plus 20 for M, plus 2 × 19.8 for L at $22 less 10%, gives 83.6.
        assertEquals(2 * 12 + 20 + 2 * 19.8, total, 0.001);

        ProductModel hats = cart.cart().get(0);
        cart.decrementProductQuantity(hats);
        assertEquals(1, hats.getQuantityInCart());
        cart.decrementProductQuantity(hats);
        assertEquals("the last unit removes the line", 2, cart.cart().size());
        cart.incrementProductQuantity(cart.cart().get(0));
        assertEquals(2, cart.cart().get(0).getQuantityInCart());
    }

    @Test
    public void stockIsCheckedPerDimension() {
        ProductModel shirt = product(1, 20, 18);
        Dimension soldOut = dimension(3, 0, 22, 0), uncounted = dimension(4, null, 22, 0), left = dimension(2, 3, 22, 0);
        shirt.setHasAnyDimension(true);
        shirt.setDimensions(new ArrayList<>(Arrays.asList(soldOut, left)));
        assertFalse(ProductModelXKt.isOutOfStock(shirt));
        // The sold-out size is skipped in favour of the first size with stock left.
        assertSame(left, ProductModelXKt.firstAvailableDimension(shirt));
        shirt.setPickedDimension(left);
        // The available quantity follows the picked dimension, here 3.
        assertEquals(3, ProductModelXKt.availableQuantity(shirt));
        left.setQuantity(0);
        assertTrue("every dimension sold out", ProductModelXKt.isOutOfStock(shirt));
        shirt.setDimensions(new ArrayList<>(Arrays.asList(soldOut, uncounted)));
        assertFalse("an uncounted stock never runs out", ProductModelXKt.isOutOfStock(shirt));

        ProductModel cap = product(10, 14, 13);
        // A product without dimensions uses its own quantity, which is not set to zero at this
        // point.
        assertFalse(ProductModelXKt.isOutOfStock(cap));
        cap.setQuantity(0);
        assertTrue(ProductModelXKt.isOutOfStock(cap));
    }

    @Test
    public void shippingAndItsFreeThresholdFollowTheCurrency() {
        DeliveryProvider courier = new DeliveryProvider(1, "City courier",
                Arrays.asList(new Price(1, 5), new Price(2, 4.5)), true, Collections.singletonList(new Price(1, 100)));
        // The shipping price is looked up per currency id: 5 in USD and 4.5 in EUR.
        assertEquals(5.0, DeliveryProviderXKt.shippingPrice(courier, 1), 0.001);
        assertEquals(4.5, DeliveryProviderXKt.shippingPrice(courier, 2), 0.001);
        assertEquals(100.0, DeliveryProviderXKt.minPriceForFreeShipping(courier, 1), 0.001);
        assertEquals("no threshold in that currency", 0.0, DeliveryProviderXKt.minPriceForFreeShipping(courier, 2), 0.001);
    }

    private static ShopSchedule openAllDayOn(int dayOfWeek) {
        return new ShopSchedule(0, Collections.singletonList(
                new DailySchedule(dayOfWeek, Collections.singletonList(new TimePeriod(0, 24 * 3600_000L - 1)))));
    }

    private static int dayOfWeekIn(int hours) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        c.add(Calendar.HOUR_OF_DAY, hours);
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0 for
        // Sunday through 6 for Saturday.
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    @Test
    public void theShopIsOpenOnlyInsideTodaysFirstWorkTime() {
        int today = dayOfWeekIn(0);
        assertTrue(ShopScheduleHelperKt.isOpenNow(openAllDayOn(today), 0));
        // Taking the result modulo 7 wraps Saturday (6) round to Sunday (0).
        assertFalse("closed on another day", ShopScheduleHelperKt.isOpenNow(openAllDayOn((today + 1) % 7), 0));
        // With an offset of 24, the day counted is the one 24 hours ahead in GMT, which the
        // schedule opens.
        assertTrue("the offset moves the shop's day", ShopScheduleHelperKt.isOpenNow(openAllDayOn(dayOfWeekIn(24)), 24));
        assertFalse("a day without work times", ShopScheduleHelperKt.isOpenNow(
                new ShopSchedule(0, Collections.singletonList(new DailySchedule(today, Collections.emptyList()))), 0));
        assertFalse("no schedule", ShopScheduleHelperKt.isOpenNow(new ShopSchedule(0, Collections.emptyList()), 0));
        ShopSchedule laterToday = new ShopSchedule(0, Collections.singletonList(new DailySchedule(today, Arrays.asList(
                new TimePeriod(24 * 3600_000L - 2, 24 * 3600_000L - 1), new TimePeriod(0, 24 * 3600_000L - 1)))));
        assertFalse("only the first work time counts", ShopScheduleHelperKt.isOpenNow(laterToday, 0));
    }
}
