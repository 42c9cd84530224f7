/* Stand-in for the whiteboard SDK's message recipients (the SDK can't be had here). */
package com.classroomsdk.manage;

public class RoomPubMsgToIdUtil {
    private static final RoomPubMsgToIdUtil instance = new RoomPubMsgToIdUtil();

    public static RoomPubMsgToIdUtil getInstance() {
        return instance;
    }

    /** The recipient id for everyone in the room but auditors. */
    public String getToExauditor() {
        return "__allExceptAuditor";
    }
}
