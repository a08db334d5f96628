/*
 * Carries a task's tag, status code, progress and optional message through the event bus, where
 * TaskManager routes it to the callback registered for that tag.
 */
package app.core.lib.common.task;

public class TaskEvent {
    public long taskId;
    public int code;
    public int progress;
    public String message;

    public TaskEvent(long taskId, int code, int progress, long value) {
        this.taskId = taskId;
        this.code = code;
        this.progress = progress;
    }

    public TaskEvent(long taskId, int code, int progress, int depth) {
        this.taskId = taskId;
        this.code = code;
        this.progress = progress;
    }

    /**
     * Only taskId and code are set here; progress stays 0.
     */
    public TaskEvent(long taskId, int code, int progress, String taskDownloadFolder) {
        this.taskId = taskId;
        this.code = code;
    }

    /**
     * For message-carrying events; progress stays 0.
     */
    public TaskEvent(long taskId, int code, String message) {
        this.taskId = taskId;
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return this.code;
    }

    public int getProgress() {
        return this.progress;
    }

    public long getTaskId() {
        return this.taskId;
    }

    public String getMessage() {
        return this.message;
    }
}
