package me.garrevo.android.sdk.core.network;

/**
 * The address of the SDK's server. The system property "garrevo.server" replaces the built-in one.
 */
public class ServerUrlProvider {
    public static String baseUrl = System.getProperty("garrevo.server", "https://sdk.adnetwork.example/api/v4/");
    public static String logPath = "logs";

    private static final ServerUrlProvider instance = new ServerUrlProvider();

    public static ServerUrlProvider getInstance() {
        return instance;
    }

    public String getServerUrl() {
        return baseUrl;
    }

    public String getDefaultUrl() {
        return baseUrl + logPath;
    }
}
