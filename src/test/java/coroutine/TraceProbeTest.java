/*
 * Checks that the probe's first frame names the marker class with method _, reports the probe's
 * own source file with a positive line number, and that the second probe names a different marker
 * class.
 */
package coroutine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TraceProbeTest {
    @Test
    public void frameNamesTheMarkerAtTheProbesLine() {
        StackTraceElement frame = new TraceProbe().traceOfFirstMarker();
        assertEquals("_COROUTINE.AdEventParams", frame.getClassName());
        assertEquals("_", frame.getMethodName());
        assertEquals("TraceProbe.java", frame.getFileName());
        assertTrue(frame.getLineNumber() > 0);
        assertEquals("_COROUTINE.OtherMarker", new TraceProbe().traceOfSecondMarker().getClassName());
    }
}
