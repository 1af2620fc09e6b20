/*
 * Callback that exposes a coroutine context and accepts a resume result.
 */
package app.coroutine;

public interface Continuation {
    CoroutineContext getContext();
    void resumeWith(Object result);
}
