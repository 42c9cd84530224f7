/*
 * Builds a question as JSON with its content, type and the local user's peer id, then publishes it
 * on LiveQuestions to "__all" under an id ending in the current time in milliseconds.
 */
package com.zalnotra.ui.live.helper;

import com.velmeren.room.TKRoomManager;
import com.zalnotra.utils.TKUserUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TKLiveApi {
    private static final TKLiveApi instance = new TKLiveApi();

    public static TKLiveApi getInstance() {
        return instance;
    }

    /** Asks the live class a question; type 2 carries an image path as its content. */
    public void requestAskQuestion(String content, int type) {
        JSONObject data = new JSONObject();
        try {
            data.put("content", content);
            data.put("type", type);
            data.put("fromID", TKUserUtil.mySelf().getPeerId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put throws, the message still goes out with the fields set before it.
        TKRoomManager.getInstance().pubMsg("LiveQuestions", "LiveQuestions_" + System.currentTimeMillis(),
                "__all", data.toString(), true, null, null);
    }
}
