/*
 * Shortcuts to the room manager's local user; mySelf_isTeacher compares its role with
 * RoomUser.ROLE_TEACHER.
 */
package com.zalnotra.utils;

import com.velmeren.room.RoomUser;
import com.velmeren.room.TKRoomManager;

public class TKUserUtil {
    /** The local user in the room. */
    public static RoomUser mySelf() {
        return TKRoomManager.getInstance().getMySelf();
    }

    public static boolean mySelf_isTeacher() {
        return mySelf().getRole() == RoomUser.ROLE_TEACHER;
    }
}
