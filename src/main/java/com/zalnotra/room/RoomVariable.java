package com.zalnotra.room;

public class RoomVariable {
    private static final RoomVariable instance = new RoomVariable();
    private String baseUrl;

    public static RoomVariable getInstance() {
        return instance;
    }

    /** The classroom server's base URL, set when the room is joined. */
    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
