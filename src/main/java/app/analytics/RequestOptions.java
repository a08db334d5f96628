/*
 * Immutable snapshot of two flags, cacheEnabled and networkEnabled, taken from a mutable Builder.
 * The constructor also reads the logging, prefetch, report and tracking flags but does not keep
 * them. Builder defaults are cache off and every other flag on. Its setters return the builder for
 * chaining. build() copies the current values, so later changes to the builder do not alter
 * options already built.
 */
package app.analytics;

public final class RequestOptions
{
    public final boolean networkEnabled;
    public final boolean cacheEnabled;
    
    public RequestOptions(final Builder builder) {
        this.cacheEnabled = Builder.getCacheEnabled(builder);
        Builder.getLoggingEnabled(builder);
        Builder.getPrefetchEnabled(builder);
        Builder.getReportEnabled(builder);
        Builder.getTrackingEnabled(builder);
        this.networkEnabled = Builder.getNetworkEnabled(builder);
    }

    public boolean getCacheEnabled() {
        return this.cacheEnabled;
    }
    
    public boolean getNetworkEnabled() {
        return this.networkEnabled;
    }
    
    /**
     * All fields are public and mutable, so they can be set directly as well as through the
     * chaining setters.
     */
    public static final class Builder
    {
        public boolean cacheEnabled = false;
        public boolean loggingEnabled = true;
        public boolean prefetchEnabled = true;
        public boolean reportEnabled = true;
        public boolean trackingEnabled = true;
        public boolean networkEnabled = true;
        
        /**
         * These static accessors take the builder as an argument. The RequestOptions constructor
         * uses them to read each flag.
         */
        public static boolean getCacheEnabled(final Builder builder) {
            return builder.cacheEnabled;
        }
        
        public static boolean getLoggingEnabled(final Builder builder) {
            return builder.loggingEnabled;
        }
        
        public static boolean getNetworkEnabled(final Builder builder) {
            return builder.networkEnabled;
        }
        
        public static boolean getPrefetchEnabled(final Builder builder) {
            return builder.prefetchEnabled;
        }
        
        public static boolean getReportEnabled(final Builder builder) {
            return builder.reportEnabled;
        }
        
        public static boolean getTrackingEnabled(final Builder builder) {
            return builder.trackingEnabled;
        }
        
        /**
         * Each call creates a new RequestOptions from the builder's flags at that moment.
         */
        public RequestOptions build() {
            return new RequestOptions(this);
        }
        
        /**
         * networkEnabled has no setter here. It can be changed only by assigning the public field.
         */
        public Builder disableTracking() {
            this.trackingEnabled = false;
            return this;
        }
        
        public Builder disableLogging()
        {
            this.loggingEnabled = false;
            return this;
        }
        
        public Builder setCacheEnabled(final boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }
    }
}
