/*
 * Stand-in for the whiteboard SDK's configuration (the SDK can't be had here): uploadRoomFile
 * hands the file on by saying what it got on standard output and keeping it in said.
 */
package com.classroomsdk.manage;

import java.util.ArrayList;
import java.util.List;

public class WhiteBoardConfig {
    private static final WhiteBoardConfig instance = new WhiteBoardConfig();
    public final List<String> said = new ArrayList<>();

    public static WhiteBoardConfig getsInstance() {
        return instance;
    }

    public void uploadRoomFile(String serial, String path, boolean isClassBegin, int type) {
        String line = "uploadRoomFile " + serial + " " + path + " classBegin=" + isClassBegin + " type=" + type;
        System.out.println(line);
        said.add(line);
    }
}
