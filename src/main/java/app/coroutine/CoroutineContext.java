package app.coroutine;

/**
 * The context a Continuation runs in; nothing reads from it here.
 */
public interface CoroutineContext {
}
