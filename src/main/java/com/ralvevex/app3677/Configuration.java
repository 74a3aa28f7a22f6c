/*
 * Holds app-wide constants: the app id, flags, timeouts and thresholds, local storage paths under
 * external storage, time zones, and server endpoint URLs. Every path builds on PROJECT_DIR and
 * every server URL builds on one base read from a system property. Static fields are set in
 * textual order when the class loads, so a value can only use fields declared above it.
 */
package com.ralvevex.app3677;

import android.os.Environment;

import java.io.File;
import java.util.TimeZone;

public class Configuration {
	/**
	 * Static finals of primitive or String type with constant initializers are copied into the
	 * code that uses them, so changing one means recompiling that code too.
	 */
	public static final int APP_ID = 3677;
	
	public static final boolean USE_MOCKED_CREDS = false;
	public static final boolean SHOW_LOGS = false;
	/**in seconds */
	public static final long TIMEOUT_SECONDS = 60;

	/**
	 * Read once at class load, so setting app.server.url later has no effect. The value must end
	 * with a slash because the endpoints below append their paths directly, as in base +
	 * "signalr".
	 */
	private static final String GEEK_APPS_URL = System.getProperty("app.server.url", "https://api.appserver.example/");
	
	public static final String PACKAGE_NAME_PREFIX = "com.ralvevex.app";
	/**
	 * Built once at class load. PACKAGE_NAME_PREFIX + APP_ID gives "com.ralvevex.app3677", the
	 * package name. The trailing separator lets the paths below append names directly.
	 */
	public static final String PROJECT_DIR = Environment.getExternalStorageDirectory() + File.separator + PACKAGE_NAME_PREFIX + APP_ID + File.separator;
	public static final String PROJECT_VIDEO_DIR = PROJECT_DIR + "videos" + File.separator;
	public static final String PROJECT_CAMERA_DIR = PROJECT_DIR + "camera" + File.separator;
	public static final String PROJECT_VOICE_DIR = PROJECT_DIR + "voice" + File.separator;
	
	public static final int UPLOAD_VIDEO_MAX_DURATION_SEC = 15;
	
	public static final int DEFAULT_RATE_COUNTER_THRESHOLD = 5;
	/** 1 hour in millisecond */
	public static final long DEFAULT_SHARE_TIME_THRESHOLD = 3600000;
	
	public static final String LOGGER_PATH = PROJECT_DIR + "logs.txt";
	public static final String PICKED_USER_PIC_PATH = PROJECT_DIR + "pickedUserPic.png";
	public static final String PICKED_USER_COVER_PATH = PROJECT_DIR + "pickedUserCoverPic.png";
	public static final TimeZone GMT_TIME_ZONE = TimeZone.getTimeZone("GMT");
	/**
	 * Captured at class load, so a later change to the default zone is not seen through this
	 * field.
	 */
	public static final TimeZone DEFAULT_TIME_ZONE = TimeZone.getDefault();
	
	public static final String EMPTY_USERNAME_PLACEHOLDER = "Someone";
	
	private static final String ACTUAL_SERVER_API_URL = GEEK_APPS_URL;
	
	public static final String SERVER_API_URL = ACTUAL_SERVER_API_URL;
	public static final String SERVER_CHAT_URL = ACTUAL_SERVER_API_URL + "signalr";
	public static final String SERVER_VIDEO_CATEGORY = ACTUAL_SERVER_API_URL + "uploads/videos/";
	public static final String SERVER_IMAGE_CATEGORY = ACTUAL_SERVER_API_URL + "uploads/images/";
	public static final String SERVER_SOUND_CATEGORY = ACTUAL_SERVER_API_URL + "uploads/sounds/";
	public static final String SERVER_FILES_CATEGORY = ACTUAL_SERVER_API_URL + "uploads/files/";
}
