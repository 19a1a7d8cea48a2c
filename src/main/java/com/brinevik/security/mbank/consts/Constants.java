/*
 * Keeps app-wide state in static fields of a final class: private values for session key, server,
 * device, user, token and status flags, plus public mutable strings and flags for app name,
 * version, channel, session id, offline status and last message.
 */
package com.brinevik.security.mbank.consts;

public final class Constants {
    private static String sessionKey;
    private static boolean initialized;
    private static String serverUrl;
    private static String deviceId;
    private static String userId;
    private static String token;
    private static boolean debugMode;
    private static boolean loggedIn;
    private static int errorCode;

    public static String appName = "";
    public static String appVersion = "";
    public static String channel = "";
    public static String sessionId = "";

    public static boolean isOffline = false;
    public static String lastMessage = "";
}
