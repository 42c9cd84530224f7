package com.zalnotra.room;

public class RoomSession {
    /** Whether the class has begun. */
    public static boolean isClassBegin;
}
