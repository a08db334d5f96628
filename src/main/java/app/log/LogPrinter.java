package app.log;

/**
 * LogPrinter class
 *
 */
public interface LogPrinter {

    /**
     * print the log
     * @param Level
     * @param format
     * @param content
     * @param tr
     */
    void print(int Level, String format, String content, Throwable tr);

}
