/*
 * Five strings fixed at construction and exposed only through getters. Nothing here checks them,
 * so nulls or empty strings pass straight through to whoever reads them.
 */
package com.vivo.unionsdk.open;

/**
 * The game's role, reported to the service app.
 */
public class VivoRoleInfo {
    private final String roleId;
    private final String roleLevel;
    private final String roleName;
    private final String serviceAreaId;
    private final String serviceAreaName;

    /**
     * The argument order is id, level, name, area id, area name. All five are Strings, so a
     * swapped pair still compiles.
     */
    public VivoRoleInfo(String roleId, String roleLevel, String roleName, String serviceAreaId, String serviceAreaName) {
        this.roleId = roleId;
        this.roleLevel = roleLevel;
        this.roleName = roleName;
        this.serviceAreaId = serviceAreaId;
        this.serviceAreaName = serviceAreaName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServiceAreaId() {
        return serviceAreaId;
    }

    public String getServiceAreaName() {
        return serviceAreaName;
    }
}
