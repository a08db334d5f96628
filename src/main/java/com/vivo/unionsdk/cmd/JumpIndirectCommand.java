package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoConstants;

/**
 * Takes the user to a place in the service app (secretary, forum, ...).
 */
public class JumpIndirectCommand extends BaseCommand {
    public void setParams(VivoConstants.JumpType jumpType) {
        put("jumpType", jumpType.name());
    }
}
