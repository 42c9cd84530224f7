/* Stand-in for the whiteboard SDK's pad manager (the SDK can't be had here). */
package com.classroomsdk.manage;

public class SharePadMgr {
    /** Whether the small whiteboard has been collected. */
    public static boolean isRecycle;
}
