/*
 * Copies a VivoRoleInfo's id, level, name and service area into the command's string parameters,
 * where BaseCommand.put turns null values into empty strings.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoRoleInfo;

/**
 * Reports the game's role.
 */
public class RoleInfoReportCommand extends BaseCommand {
    public void setCommandParams(VivoRoleInfo roleInfo) {
        put("roleId", roleInfo.getRoleId());
        put("roleLevel", roleInfo.getRoleLevel());
        put("roleName", roleInfo.getRoleName());
        put("serviceAreaId", roleInfo.getServiceAreaId());
        put("serviceAreaName", roleInfo.getServiceAreaName());
    }
}
