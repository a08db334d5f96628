/*
 * Collects a native ad's layout view and the resource ids of its parts through a fluent Builder.
 * build() passes the Builder to the NativeAdViewBinder constructor, which reads the ids through
 * the Builder's static getters and keeps the view for getView. The ids stay reachable on the
 * Builder's public fields.
 */
package app.ads.nativead;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

public class NativeAdViewBinder {
    public View view;

    /**
     * The builder must not be null. The view is read from it once here, so a later change to
     * Builder.view does not reach this binder.
     */
    public NativeAdViewBinder(@NonNull Builder builder) {
        Builder.getDefaultFlags(builder);
        Builder.getTitleId(builder);
        Builder.getIconId(builder);
        Builder.getCallToActionId(builder);
        Builder.getTextId(builder);
        Builder.getMediaId(builder);
        Builder.getDescId(builder);
        Builder.getAdChoicesId(builder);
        view = Builder.getView(builder);
    }

    public View getView() {
        return view;
    }

    public static final class Builder {
        /**
         * Set to 0 in the constructor and final, so getDefaultFlags returns 0 for every Builder.
         */
        public final int defaultFlags;
        /**
         * An id that is never set keeps the int default 0. adChoicesId has no setter, so it stays
         * 0 unless the public field is assigned directly.
         */
        public int titleId;
        public int textId;
        public int mediaId;
        public int iconId;
        public int callToActionId;
        public int adChoicesId;
        public int descId;
        public View view;

        /**
         * The view is stored as given, null included.
         */
        public Builder(View view) {
            Collections.emptyMap();
            defaultFlags = 0;
            this.view = view;
        }

        @NonNull
        public final Builder setTitleId(int resourceId) {
            titleId = resourceId;
            return this;
        }

        @NonNull
        public final Builder setDescId(int resourceId) {
            descId = resourceId;
            return this;
        }

        @NonNull
        public final Builder setTextId(int resourceId) {
            textId = resourceId;
            return this;
        }

        @NonNull
        public final Builder setMediaId(int resourceId) {
            mediaId = resourceId;
            return this;
        }

        @NonNull
        public final Builder setIconId(int resourceId) {
            iconId = resourceId;
            return this;
        }

        @NonNull
        public final Builder setCallToActionId(int resourceId) {
            callToActionId = resourceId;
            return this;
        }

        @NonNull
        public final NativeAdViewBinder build() {
            return new NativeAdViewBinder(this);
        }

        public static int getDefaultFlags(Builder builder) {
            return builder.defaultFlags;
        }

        public static int getTitleId(Builder builder) {
            return builder.titleId;
        }

        public static int getTextId(Builder builder) {
            return builder.textId;
        }

        public static int getMediaId(Builder builder) {
            return builder.mediaId;
        }

        public static int getIconId(Builder builder) {
            return builder.iconId;
        }

        public static int getCallToActionId(Builder builder) {
            return builder.callToActionId;
        }

        public static int getAdChoicesId(Builder builder) {
            return builder.adChoicesId;
        }

        public static int getDescId(Builder builder) {
            return builder.descId;
        }

        public static View getView(Builder builder) {
            return builder.view;
        }
    }
}
