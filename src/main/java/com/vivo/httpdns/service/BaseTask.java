package com.vivo.httpdns.service;

/**
 * A named piece of background work; {@link #run()} runs {@link #execute()}.
 */
public abstract class BaseTask implements Runnable {
    protected final String name;
    protected final Object[] args;

    public BaseTask(String name, Object[] args) {
        this.name = name;
        this.args = args;
    }

    public BaseTask(String name) {
        this(name, new Object[0]);
    }

    @Override
    public final void run() {
        execute();
    }

    public abstract void execute();
}
