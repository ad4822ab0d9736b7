package me.garrevo.android.sdk.core.job;

/**
 * An event, as JSON text, waiting to be sent.
 */
public class JobItem {
    private final String data;

    public JobItem(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
