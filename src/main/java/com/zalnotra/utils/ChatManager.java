/*
 * Sends a chat message with empty text to "__all"; the image travels only in the extension JSON,
 * tagged onlyimg with its swf and cos paths.
 */
package com.zalnotra.utils;

import com.velmeren.room.TKRoomManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatManager {
    private static final ChatManager instance = new ChatManager();

    public static ChatManager getInstance() {
        return instance;
    }

    /** Sends an uploaded image to everyone in the room as a chat message. */
    public void sendImageMessage(String swfPath, String cosPath) {
        JSONObject extension = new JSONObject();
        try {
            extension.put("type", "onlyimg");
            extension.put("swfpath", swfPath);
            extension.put("cospath", cosPath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A failed put still sends the message with whatever fields were set.
        TKRoomManager.getInstance().sendMessage("", "__all", extension);
    }
}
