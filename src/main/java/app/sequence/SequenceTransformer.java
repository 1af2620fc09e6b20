/*
 * Base for coroutine-style steps that consume an iterator or receiver and may suspend.
 */
package app.sequence;

import java.util.Iterator;

import app.coroutine.Continuation;
import app.runtime.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class SequenceTransformer {
    public abstract Object transformIterator(Iterator<?> it, Continuation continuation);

    public final Object transformSequence(Sequence sequence, Continuation continuation) {
        Object transformIterator = transformIterator(sequence.iterator(), continuation);
        // Only the COROUTINE_SUSPENDED marker is passed on, so the caller can suspend. Any other
        // result is replaced by Unit.INSTANCE, so values returned by transformIterator are
        // dropped.
        return transformIterator == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? transformIterator : Unit.INSTANCE;
    }

    public abstract Object transform(Object receiver, Continuation continuation);
}
