package app.sequence;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import app.function.Producer;
import app.function.Transform;
import kotlin.collections.AbstractIterator;

/**
 * Builds sequences; none computes an element before its iterator is read.
 */
public abstract class SequenceBuilders {
    public static Sequence emptySequence() {
        return EmptySequence.INSTANCE;
    }

    /**
     * The producer is called for each iteration and must return an Iterator.
     */
    public static Sequence iterate(Producer producer) {
        return () -> (Iterator<?>) producer.invoke();
    }

    public static Sequence asSequenceFromIterator(Iterator iterator) {
        return constrainOnce(() -> iterator);
    }

    /**
     * A second call of iterator() throws IllegalStateException.
     */
    public static Sequence constrainOnce(Sequence sequence) {
        AtomicBoolean used = new AtomicBoolean();
        return () -> {
            if (used.getAndSet(true)) {
                throw new IllegalStateException("This sequence can be consumed only once.");
            }
            return sequence.iterator();
        };
    }

    /**
     * seed, nextFunction(seed), ... up to the first null; a null seed gives an empty sequence.
     */
    public static Sequence generateSequence(Object seed, Transform nextFunction) {
        return seed == null ? emptySequence() : sequenceFrom(() -> seed, nextFunction);
    }

    /**
     * Like generateSequence, with the first value taken from producer on each iteration.
     */
    public static Sequence sequenceFrom(Producer producer, Transform nextFunction) {
        return () -> new AbstractIterator<Object>() {
            private Object current;
            private boolean started;

            @Override
            protected void computeNext() {
                current = started ? nextFunction.invoke(current) : producer.invoke();
                started = true;
                if (current == null) {
                    done();
                } else {
                    setNext(current);
                }
            }
        };
    }
}
