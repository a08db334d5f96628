package app.core.lib.common.task;

public class TaskEvent {
    public long taskId;
    public int code;
    public int type;
    public String message;

    public TaskEvent(long taskId, int code, int type, long value) {
        this.taskId = taskId;
        this.code = code;
        this.type = type;
    }

    public TaskEvent(long taskId, int code, int type, int depth) {
        this.taskId = taskId;
        this.code = code;
        this.type = type;
    }

    public TaskEvent(long taskId, int code, int type, String taskDownloadFolder) {
        this.taskId = taskId;
        this.code = code;
    }

    public TaskEvent(long taskId, int code, String message) {
        this.taskId = taskId;
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return this.code;
    }

    public int getType() {
        return this.type;
    }

    public long getTaskId() {
        return this.taskId;
    }

    public String getMessage() {
        return this.message;
    }
}
