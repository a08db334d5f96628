/*
 * Pairs an integer code with the varargs given to the constructor, kept as that same array.
 */
package app.cdkey;

public class CodedArgs {
    public int code;
    public Object[] args;

    public CodedArgs(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    public int getCode() {
        return code;
    }

    public Object[] getArgs() {
        return args;
    }
}
