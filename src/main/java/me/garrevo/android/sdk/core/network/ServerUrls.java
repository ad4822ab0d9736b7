/*
 * Holds the endpoint URLs and SDK version values shared by the network code, most built by
 * appending a path to the server URL from ServerUrlProvider.
 */
package me.garrevo.android.sdk.core.network;

public class ServerUrls {
    /**
     * Read once when this class initializes; the derived URLs are plain concatenations, so the
     * server URL needs a trailing slash and later changes in ServerUrlProvider are not reflected.
     */
    public static final String baseUrl = ServerUrlProvider.getInstance().getServerUrl();

    public static final String initiateUrl = baseUrl + "initiate";
    public static final String configUrl = baseUrl + "config";
    public static final String availabilityUrl = baseUrl + "availability";
        public static String saveEventsUrl = baseUrl + "saveEvents";
    public static String statisticsUrl = baseUrl + "statistics";
    public static String dataHost = "https://api.example/";
    public static String dataUrl = dataHost + "data";
    public static String availabilityWsName = "WS_CHECK_AVALIBILITY_NAME";
    public static String sdkVersion = "4.1.0";
    public static int sdkVersionNumber = 88;
    /**
     * Can be overridden with the garrevo.pushdialog system property; otherwise the built-in
     * default is used.
     */
    public static String pushDialogUrl = System.getProperty("garrevo.pushdialog", "http://192.168.1.49:7040/pushdialog");
    public static String sdkIdUrl = baseUrl + "getGarrevoID";


}
