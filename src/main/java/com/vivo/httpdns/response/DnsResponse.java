/*
 * Holds the outcome of one interceptor stage of a lookup, named after that stage and built through
 * Builder with the chain the stage ran in. The builder can parse the server body into a DnsRecord
 * through a DnsParser, using the request and config from the chain's context. build() pushes the
 * status and origin onto the record through finish() whenever a status or flag was set. The
 * setters still work after build and return the response for chaining, so finish() can be called
 * again.
 */
package com.vivo.httpdns.response;

import com.vivo.httpdns.database.DnsRecord;
import com.vivo.httpdns.dispatch.Dispatcher;
import com.vivo.httpdns.interceptor.Interceptor;
import com.vivo.httpdns.parse.DnsParser;

/**
 * The answer of one stage of a lookup: the record, a code and message, the HTTP status (httpStatus), and the
 * sources that produced it (flags), which become the record's status.
 */
public class DnsResponse {
    private final String stage;
    private DnsRecord record;
    private int code;
    private String message;
    private boolean available;
    /**
     * When nonzero, this overrides flags as the status that finish writes to the record.
     */
    private int status;
    private int httpStatus;
    private boolean fromLocal;
    /**
     * Bitwise OR of the source flags; addFlag and setFlag only add bits, and none clears one.
     */
    private int flags;
    private String hosts;

    private DnsResponse(String stage) {
        this.stage = stage;
    }

    public DnsRecord getRecord() {
        return record;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isAvailable() {
        return available;
    }

    public int getStatusCode() {
        return httpStatus;
    }

    public String getStage() {
        return stage;
    }

    public void setHosts(String hosts) {
        this.hosts = hosts;
    }

    public DnsResponse setStatus(int status) {
        this.status = status;
        return this;
    }

    public DnsResponse setHttpStatus(int httpStatus) {
        this.httpStatus = httpStatus;
        return this;
    }

    public DnsResponse setMessage(String message) {
        this.message = message;
        return this;
    }

    public DnsResponse setFromLocal(boolean fromLocal) {
        this.fromLocal = fromLocal;
        return this;
    }

    public DnsResponse addFlag(int flag) {
        flags |= flag;
        return this;
    }

    /** Hands the status (or, on success, the sources) and origin on to the record. */
    public void finish() {
        // With no record, nothing is written and the values stay on the response only.
        if (record != null) {
            // For example, status 0 with flags 4|1 gives the record status 5, while status 3 gives
            // 3 whatever the flags are.
            record.updateStatus(status != 0 ? status : flags);
            record.setFromLocal(fromLocal);
        }
    }

    public static class Builder {
        private final DnsResponse response;
        private final Dispatcher.Chain<?> chain;

        public Builder(Dispatcher.Chain<?> chain, Interceptor<?> interceptor) {
            this.chain = chain;
            this.response = new DnsResponse(interceptor.getName());
        }

        public Builder record(DnsRecord record) {
            response.record = record;
            return this;
        }

        public Builder code(int code) {
            response.code = code;
            return this;
        }

        public Builder message(String message) {
            response.message = message;
            return this;
        }

        public Builder available(boolean available) {
            response.available = available;
            return this;
        }

        public Builder status(int status) {
            response.status = status;
            return this;
        }

        public Builder setHttpStatus(int httpStatus) {
            response.httpStatus = httpStatus;
            return this;
        }

        public Builder setFromLocal(boolean fromLocal) {
            response.fromLocal = fromLocal;
            return this;
        }

        public Builder setFlag(int flag) {
            response.flags |= flag;
            return this;
        }

        /** Reads the server's answer into the record. */
        public Builder parse(String body, DnsParser parser) {
            Dispatcher.RequestContext context = chain.context();
            // The parser also receives this response, so it can set fields such as the message or
            // status before build runs.
            response.record = parser.parse(response, context.getRequest(), context.getConfig(), body);
            return this;
        }

        public DnsResponse build() {
            // When neither a status nor a flag was set, the record is left untouched; a caller can
            // use addFlag or setStatus and then call finish itself.
            if (response.status != 0 || response.flags != 0) {
                response.finish();
            }
            return response;
        }
    }
}
