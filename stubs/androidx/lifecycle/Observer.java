/*
 * Stand-in for androidx.lifecycle's Observer (lifecycle-livedata, served only as an AAR).
 */
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T value);
}
