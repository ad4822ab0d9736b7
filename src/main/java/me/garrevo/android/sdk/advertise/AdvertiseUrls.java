/*
 * Holds the advertise API endpoint strings, each built by appending a path to baseUrl.
 */
package me.garrevo.android.sdk.advertise;

/**
 * endpoints of the advertise API.
 */

public class AdvertiseUrls {
    public static String baseUrl = "https://ads.adnetwork.example/api/v1.0/";
    public static String advertisePath = "provider/advertise/";
    public static String bannerPath = "provider/advertise/banner";
    /**
     * Computed at class initialization, so later changes to baseUrl or advertisePath do not reach
     * these composed URLs.
     */
    public static String notificationUrl = baseUrl + advertisePath + "notification";
    public static String eventsUrl = baseUrl + "events/";
    public static String dialogUrl = baseUrl + advertisePath + "dialog";
    public static final String conditionUrl = baseUrl + advertisePath + "condition";

    public static String dialogEventsUrl = dialogUrl + "/events/";
}
