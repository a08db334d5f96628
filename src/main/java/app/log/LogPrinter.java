package app.log;

/**
 * LogPrinter class
 *
 */
public interface LogPrinter {

    /**
     * print the log
     * @param level
     * @param tag
     * @param content
     * @param tr
     */
    void print(int level, String tag, String content, Throwable tr);

}
