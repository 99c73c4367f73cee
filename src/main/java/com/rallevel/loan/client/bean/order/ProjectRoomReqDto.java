/*
 * Holds a building id and a project id set by its constructor, with no accessors.
 */
package com.rallevel.loan.client.bean.order;

public class ProjectRoomReqDto {

    String buildingId;
    String projectId;

    /**
     * Takes buildingId before projectId; both are Strings, so swapped arguments still compile.
     */
    public ProjectRoomReqDto(String buildingId,String projectId) {
        this.buildingId = buildingId;
        this.projectId = projectId;
    }
}
