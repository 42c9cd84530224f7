/*
 * Stand-in for the room SDK of the real-time classroom service, which can't be had here. What
 * joining a room would set (the local user, the room's properties) a caller sets; what is sent to
 * the room is said on standard output and kept in said.
 */
package com.velmeren.room;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TKRoomManager {
    private static final TKRoomManager instance = new TKRoomManager();
    private final JSONObject roomProperties = new JSONObject();
    private RoomUser mySelf;
    public final List<String> said = new ArrayList<>();

    public static TKRoomManager getInstance() {
        return instance;
    }

    public RoomUser getMySelf() {
        return mySelf;
    }

    public void setMySelf(RoomUser mySelf) {
        this.mySelf = mySelf;
    }

    /** The room's properties, its "serial" among them. */
    public JSONObject getRoomProperties() {
        return roomProperties;
    }

    public int pubMsg(String msgName, String msgId, String toId, Object data, boolean save,
                      String associatedMsgID, String associatedUserID) {
        return say("pubMsg " + msgName + " " + msgId + " to " + toId + " " + data + " save=" + save
                + " " + associatedMsgID + " " + associatedUserID);
    }

    public int sendMessage(String message, String toId, JSONObject extension) {
        return say("sendMessage '" + message + "' to " + toId + " " + extension);
    }

    private int say(String line) {
        System.out.println(line);
        said.add(line);
        return 0;
    }
}
