package com.vivo.ic.dm;

/**
 * Stand-in for the vivo "ic dm" download library's status codes (unpublished): the codes of Android's own
 * download provider (190 pending, 192 running, 193-196 paused or waiting, 200 success, 400-599 errors).
 */
public final class Downloads {
    private Downloads() {
    }

    public static final class Impl {
        private static final int STATUS_RUNNING = 192;

        private Impl() {
        }

        public static boolean isStatusPause(int status) {
            return status >= 193 && status <= 196;
        }

        public static boolean isStatusSuccess(int status) {
            return status >= 200 && status < 300;
        }

        public static boolean isStatusError(int status) {
            return status >= 400 && status < 600;
        }

        public static boolean isDownloading(int status) {
            return status == STATUS_RUNNING;
        }
    }
}
