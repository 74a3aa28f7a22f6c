package com.ralvevex.app3677.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvevex.app3677.BackendTestBase;
import com.ralvevex.app3677.Configuration;
import com.ralvevex.app3677.activity.menu.MenuController;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubdevice.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat list, support, search, the room in real time, attachments, own messages, notifications. */
public class ChatTest extends BackendTestBase {
    static final int ANNA = 1, BEN = 2, DAN = 4;

    /** The screens of an earlier test stay subscribed to the process's EventBus; a new app gets a new one. */
    @Before
    public void newEventBus() throws Exception {
        Field f = EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Stores the user's tokens and profile as the login screen does after a login. */
    public static void signIn(int userId) throws Exception {
        JsonObject tokens = server.state.issueTokens(userId);
        String access = tokens.get("access_token").getAsString();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("com.ralvevex.app3677::ACCESS_TOKEN_PREF", access)
                .putString("com.ralvevex.app3677::REFRESH_TOKEN_PREF", tokens.get("refresh_token").getAsString())
                .putString("com.ralvevex.app3677::ACCOUNT_PREF", call("GET", "Client/AppProfile", access, null))
                .commit();
    }

    /** A request of another user (or the app's user) to the backend, as their phone makes it. */
    static String call(String method, String path, String token, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "bearer " + token);
        c.setRequestProperty("appId", String.valueOf(Configuration.APP_ID));
        if (json != null) {
            c.setRequestProperty("Content-Type", "application/json");
            c.setDoOutput(true);
            try (OutputStream o = c.getOutputStream()) {
                o.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static String token(int userId) {
        return server.state.issueTokens(userId).get("access_token").getAsString();
    }

    /** Makes the menu item of this type the app's home page. */
    static void homePage(String type) {
        JsonArray items = server.state.byId("apps", Configuration.APP_ID).getAsJsonObject("menu_config").getAsJsonArray("navigation_items");
        for (int i = 0; i < items.size(); i++) {
            if (type.equals(items.get(i).getAsJsonObject().get("type").getAsString())) {
                items.set(0, items.set(i, items.get(0)));
            }
        }
    }

    /** Anna, signed in, with the chat list as the home page. */
    private Phone chatOf(int userId, int template) throws Exception {
        useTemplate(template);
        homePage("CHAT");
        signIn(userId);
        return startApp();
    }

    private static int count(String screen, String text) {
        int n = 0;
        for (int i = screen.indexOf(text); i >= 0; i = screen.indexOf(text, i + 1)) n++;
        return n;
    }

    private static JsonObject lastMessage() {
        JsonArray all = server.state.table("messages");
        return all.get(all.size() - 1).getAsJsonObject();
    }

    // In each template (Violet shows Blueberry's chat)
    @Test
    public void conversationsAreListedWithTheirLastMessage() throws Exception {
        for (int template = 0; template < 3; template++) {
            String screen = chatOf(ANNA, template).screen();
            assertTrue(screen, screen.contains("Ben Cole") && screen.contains("Carla Diaz") && screen.contains("Greenleaf Studio"));
            assertTrue(screen, screen.contains("Anna, are you coming to yoga?"));
            assertTrue(screen, screen.indexOf("Carla Diaz") < screen.indexOf("Ben Cole"));
        }
    }

    // The rule: the conversation with the business is reused when it exists
    @Test
    public void supportChatReusesTheConversationWithTheBusiness() throws Exception {
        String screen = chatOf(ANNA, 0).command("click Chat with admin");
        assertTrue(screen, screen.contains("Yes, from 9 to 18."));

        Phone dan = chatOf(DAN, 1);
        screen = dan.command("click start_chat");
        screen = dan.command("click send_message_button");
        assertTrue(screen, screen.contains("-- toast: Please type a message"));
        dan.command("type message_et Do you sell gift cards?");
        screen = dan.command("click send_message_button");
        assertTrue(screen, screen.contains("Do you sell gift cards?"));
        String conversation = lastMessage().get("conversation_id").getAsString();
        dan.command("type message_et And vouchers?");
        dan.command("click send_message_button");
        assertEquals(conversation, lastMessage().get("conversation_id").getAsString());
        assertEquals(1, server.state.rows("conversations", c -> c.getAsJsonArray("members").contains(new com.google.gson.JsonPrimitive(DAN))).size());
    }

    // A conversation found by its messages, a new user found by name, and the first message to them
    @Test
    public void searchFindsConversationsAndStartsAChatWithANewUser() throws Exception {
        Phone phone = chatOf(ANNA, 0);
        phone.command("click Search user");
        String screen = phone.command("type search_et market");
        assertTrue(screen, screen.contains("Ben Cole"));
        // the line between the conversations and the users found is no row of its own
        assertEquals(screen, 1, count(screen, "Send message"));
        screen = phone.command("type search_et dan");
        assertTrue(screen, screen.contains("Dan Evans"));
        phone.command("click Dan Evans");
        phone.command("type message_et Hello Dan");
        screen = phone.command("click send_message_button");
        assertTrue(screen, screen.contains("Hello Dan"));
        String conversation = lastMessage().get("conversation_id").getAsString();
        assertTrue(server.state.find("conversations", c -> conversation.equals(c.get("id").getAsString())).getAsJsonArray("members").contains(new com.google.gson.JsonPrimitive(DAN)));
    }

    // In both templates; the rules: the typing indicator's timeout, seen status, the echo by random id
    @Test
    public void messagesTypingAndSeenArriveInRealTime() throws Exception {
        for (int template = 0; template < 2; template++) {
            server.state.reset();
            Phone phone = chatOf(ANNA, template);
            String screen = phone.command("click Ben Cole");
            assertTrue(screen, screen.contains("Bye for now.") && screen.contains("Good idea."));
            assertTrue(server.state.byId("messages", 12).toString(), server.state.byId("messages", 12).get("seen").getAsBoolean());
            String ben = token(BEN);
            call("PUT", "Chat/IsTyping", ben, "{\"conversation_id\":\"c1\"}");
            screen = phone.command("wait 1000");
            assertTrue(screen, screen.contains("#is_typing"));
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(4500));
            screen = phone.screen();
            assertFalse(screen, screen.contains("#is_typing"));
            call("POST", "Chat/App", ben, "{\"conversation_id\":\"c1\",\"body\":\"Realtime hello\",\"random_id\":\"r1\"}");
            screen = phone.command("wait 1500");
            assertTrue(screen, screen.contains("Realtime hello"));
            phone.command("type message_et See you at noon");
            screen = phone.command("click send_message_button");
            assertEquals(screen, 1, count(screen, "See you at noon"));
            JsonObject sent = lastMessage();
            assertEquals("See you at noon", sent.get("body").getAsString());
            assertFalse(sent.get("random_id").getAsString().isEmpty());
        }
    }

    // Scrolling up the room loads the older page, back to the first message
    @Test
    public void historyPagesBackToTheOldestMessage() throws Exception {
        Phone phone = chatOf(ANNA, 0);
        String screen = phone.command("click Ben Cole");
        assertFalse(screen, screen.contains("Hi Anna!"));
        screen = phone.command("scroll chat_list");
        assertTrue(screen, screen.contains("Hi Anna!") && screen.contains("Hi Ben, how are you?"));
    }

    // A file and a photo picked from the phone are uploaded and sent; a place picked on the map is sent
    @Test
    public void aFileIsUploadedAndSent() throws Exception {
        Phone phone = chatOf(ANNA, 0);
        phone.command("click Ben Cole");
        java.io.File file = java.io.File.createTempFile("menu", ".pdf");
        java.nio.file.Files.write(file.toPath(), "%PDF-1.4 menu".getBytes(StandardCharsets.UTF_8));
        phone.command("click attach_button");
        phone.command("click pick_file");
        String screen = phone.command("pick " + file.getAbsolutePath());
        JsonObject sent = lastMessage();
        assertEquals(screen + sent, "FILE", sent.getAsJsonArray("attachments").get(0).getAsJsonObject().get("type").getAsString());

        java.io.File photo = java.io.File.createTempFile("photo", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        phone.command("click attach_button");
        phone.command("click pickPhotos");
        screen = phone.command("pick " + photo);
        sent = lastMessage();
        assertEquals(screen + sent, "IMAGE", sent.getAsJsonArray("attachments").get(0).getAsJsonObject().get("type").getAsString());

        // an own video message, once sent, shows its play mark
        phone.command("click attach_button");
        phone.command("click pickVideos");
        phone.command("pick " + new java.io.File(getClass().getResource("/video-20s.mp4").toURI()));
        screen = phone.command("click Save");
        assertTrue(screen, java.util.regex.Pattern.compile("#loading_view_flipper\n\\s*ImageView\n").matcher(screen).find());

        phone.command("click attach_button");
        phone.command("click location");
        phone.command("location 40.75 -73.99");
        screen = phone.command("click sendLocationButton");
        sent = lastMessage();
        assertEquals(screen + sent, "LOCATION", sent.get("message_type").getAsString());
        assertEquals(40.75, sent.getAsJsonObject("location").getAsJsonObject("coordinates").get("latitude").getAsDouble(), 0.001);
    }

    // After a photo, the record button records (the microphone's grant is not taken for the photo's); the voice message is sent
    @Test
    public void aVoiceMessageIsRecordedAfterAPhotoAndSent() throws Exception {
        Phone phone = chatOf(ANNA, 0);
        phone.command("click Ben Cole");
        java.io.File photo = java.io.File.createTempFile("photo", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        phone.command("click attach_button");
        phone.command("click pickPhotos");
        phone.command("pick " + photo);
        String screen = phone.command("click record_button");
        assertFalse(screen, screen.contains("CHOOSER"));
        phone.command("wait 3000");
        screen = phone.command("click record_button");
        JsonObject sent = lastMessage();
        assertEquals(screen + sent, "AUDIO", sent.getAsJsonArray("attachments").get(0).getAsJsonObject().get("type").getAsString());
    }

    // The rule: a message that could not be sent is kept (Realm) and sent again
    @Test
    public void ownMessagesAreEditedDeletedAndResent() throws Exception {
        Phone phone = chatOf(ANNA, 1);
        phone.command("click Ben Cole");
        phone.command("longclick Good idea.");
        phone.command("click editButton");
        phone.command("type message_et Good idea, really.");
        String screen = phone.command("click send_message_button");
        assertTrue(screen, screen.contains("Good idea, really."));
        assertEquals("Good idea, really.", server.state.byId("messages", 11).get("body").getAsString());
        phone.command("longclick Good idea, really.");
        phone.command("click remove_message_button");
        assertEquals(null, server.state.byId("messages", 11));

        JsonObject c1 = server.state.find("conversations", c -> "c1".equals(c.get("id").getAsString()));
        JsonArray members = c1.getAsJsonArray("members").deepCopy();
        c1.add("members", new JsonArray());
        phone.command("type message_et Lost words");
        screen = phone.command("click send_message_button");
        assertTrue(screen, screen.contains("Lost words") && screen.contains("#retry_button"));
        c1.add("members", members);
        screen = chatOf(ANNA, 1).command("click Ben Cole");
        assertTrue(screen, screen.contains("Lost words") && screen.contains("#retry_button"));
        screen = phone.command("click retry_button");
        assertEquals(screen, 1, count(screen, "Lost words"));
        assertEquals("Lost words", lastMessage().get("body").getAsString());
    }

    // The rule: the unread counter counts conversations; a notification opens the chat
    @Test
    public void newMessagesNotifyAndCountPerConversation() throws Exception {
        homePage("FEED");
        signIn(ANNA);
        Phone phone = startApp();
        Phone.settle(1500);
        call("POST", "Chat/App", token(BEN), "{\"conversation_id\":\"c1\",\"body\":\"Are you there?\",\"random_id\":\"b1\"}");
        call("POST", "Chat/App", token(BEN), "{\"conversation_id\":\"c1\",\"body\":\"Anna?\",\"random_id\":\"b2\"}");
        // Carla's picture can't be had, and her message still notifies
        server.state.rows("users", u -> u.get("id").getAsInt() == 3).get(0).addProperty("image_name", "missing.png");
        call("POST", "Chat/App", token(3), "{\"conversation_id\":\"c3\",\"body\":\"Yoga at 6\",\"random_id\":\"c1\"}");
        phone.command("wait 3000");
        MenuController menu = (MenuController) phone.currentActivity();
        assertEquals(2, menu.getUnreadMessagesConfig().getUnreadCounter());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        n.contentIntent.send();
        String screen = phone.command("wait 2000");
        assertTrue(screen, screen.contains("ChatRoomFragment") && screen.contains("Yoga at 6"));
    }

    // For a user who has no conversation with the business: the room opens empty, and its first message starts it
    @Test
    public void supportRoomOpensEmptyAndTakesTheFirstMessage() throws Exception {
        Phone dan = chatOf(DAN, 0);
        String screen = dan.command("click Chat with admin");
        assertFalse(screen, screen.contains("#pb_loading") || screen.contains("#progress_view"));
        dan.command("type message_et Do you sell gift cards?");
        dan.command("click send_message_button");
        screen = dan.command("back");
        assertTrue(screen, screen.contains("Greenleaf Studio") && screen.contains("Do you sell gift cards?"));
    }

    // The rules of the room's items: a live message of a new day comes under its date header; an own
    // message's Edit and Remove show once a long tap selects it
    @Test
    public void aLiveMessageOfANewDayHasItsDateHeader() throws Exception {
        Phone phone = chatOf(ANNA, 0);
        phone.command("click Ben Cole");
        call("POST", "Chat/App", token(BEN), "{\"conversation_id\":\"c1\",\"body\":\"Hello today\",\"random_id\":\"d1\"}");
        String screen = phone.command("wait 1500");
        String between = screen.substring(screen.indexOf("Hello today"), screen.indexOf("Bye for now."));
        assertTrue(screen, between.contains("#chat_date \""));
        // the date header is the date alone: the one avatar is that of the next message
        assertEquals(screen, 1, count(between, "#user_logo"));
        assertEquals(screen, 1, count(between, "#chat_date"));
    }

    @Test
    public void ownMessageActionsShowWhenTheMessageIsSelected() throws Exception {
        Phone phone = chatOf(ANNA, 0);
        String screen = phone.command("click Ben Cole");
        assertFalse(screen, screen.contains("#editButton") || screen.contains("#remove_message_button"));
        screen = phone.command("longclick Good idea.");
        assertEquals(screen, 1, count(screen, "#editButton"));
        assertEquals(screen, 1, count(screen, "#remove_message_button"));
    }
}
