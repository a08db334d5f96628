package com.vivo.unionsdk.open;

public class VivoConstants {
    /** Where {@code VivoUnionSDK.jumpTo} takes the user in the service app. */
    public enum JumpType {
        SECRETARY, FORUM
    }
}
