/* Stand-in for the room SDK's user (the real-time classroom service can't be had here). */
package com.velmeren.room;

public class RoomUser {
    public static final int ROLE_TEACHER = 0;
    public static final int ROLE_STUDENT = 2;

    private final String peerId;
    private final String nickName;
    private final int role;

    public RoomUser(String peerId, String nickName, int role) {
        this.peerId = peerId;
        this.nickName = nickName;
        this.role = role;
    }

    public String getPeerId() {
        return peerId;
    }

    public String getNickName() {
        return nickName;
    }

    public int getRole() {
        return role;
    }
}
