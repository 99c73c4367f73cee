/*
 * Holds a room's id and name, read through getters whose names differ from the fields.
 */
package com.rallevel.loan.client.bean;

public class RoomNumberBean {
    private String roomId; // 房间号
    private String roomName; // 房间名

    public String getRoomNumberCode() {
        return roomId;
    }

    public String getRoomNumberName() {
        return roomName;
    }
}
