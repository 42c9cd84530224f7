/*
 * One process-wide list of raised-hand users; getRoomUsers returns the list itself, so callers
 * change it in place.
 */
package com.zalnotra.utils;

import com.velmeren.room.RoomUser;

import java.util.ArrayList;
import java.util.List;

public class MemberRaiseHandutil {
    private static final MemberRaiseHandutil instance = new MemberRaiseHandutil();
    private final List<RoomUser> roomUsers = new ArrayList<>();

    public static MemberRaiseHandutil getInstance() {
        return instance;
    }

    /** The users in the room whose hand is up. */
    public List<RoomUser> getRoomUsers() {
        return roomUsers;
    }
}
