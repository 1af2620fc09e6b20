/*
 * Each method makes an Exception here and returns a frame labelled with a marker's name, e.g.
 * "_COROUTINE.AdEventParams".
 */
package coroutine;

public final class TraceProbe {
    public final StackTraceElement traceOfFirstMarker() {
        return StackTraceUtil.getStackTraceElement(new Exception(), AdEventParams.class.getSimpleName());
    }

    public final StackTraceElement traceOfSecondMarker() {
        return StackTraceUtil.getStackTraceElement(new Exception(), OtherMarker.class.getSimpleName());
    }
}
