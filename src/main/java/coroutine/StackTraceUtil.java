/*
 * Builds a synthetic frame whose class is "_COROUTINE." plus the given name and whose method is
 * "_", copying file name and line from the throwable's top frame.
 */
package coroutine;

public abstract class StackTraceUtil {
    private static final String COROUTINE_TAG = "_COROUTINE";

    private static final StackTraceElement createStackTraceElement(
            Throwable th,
            String className
    ) {
        // The throwable must have at least one frame; an empty stack trace makes index 0 throw.
        StackTraceElement topFrame = th.getStackTrace()[0];

        return new StackTraceElement(
                COROUTINE_TAG + "." + className, "_",
                topFrame.getFileName(), topFrame.getLineNumber()
        );
    }

    public static final StackTraceElement getStackTraceElement(
            Throwable th,
            String className
    ) {
        return createStackTraceElement(th, className);
    }
}
