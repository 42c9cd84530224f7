package com.zalnotra.room;

/** The joined room's settings, as the room hands them over. */
public class RoomInfo {
    private static final RoomInfo instance = new RoomInfo();
    private int coursemaxsize;

    public static RoomInfo getInstance() {
        return instance;
    }

    /** The largest file the room takes, in MB. */
    public int getCoursemaxsize() {
        return coursemaxsize;
    }

    public void setCoursemaxsize(int coursemaxsize) {
        this.coursemaxsize = coursemaxsize;
    }
}
