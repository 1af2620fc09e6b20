/*
 * Lazy operations over Sequence: each returns a new Sequence whose iterator() opens a fresh source
 * iterator, so every iteration re-reads the source from its start. filter, takeWhile, dropWhile
 * and flatMap implement AbstractIterator.computeNext, calling setNext or done; map wraps the
 * source iterator directly. mapNotNull, filterNotNull, plus and plusElement are composed from
 * these. Terminal operations open one iterator and drain it.
 */
package app.sequence;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import app.function.Transform;
import kotlin.collections.AbstractIterator;

/**
 * The intermediate operations wrap the source and read it only as their own iterator is read;
 * toList, first, last and count read it at once. Predicates must return a Boolean.
 */
public abstract class SequenceOps extends AbstractCounter {
    public static List toList(Sequence sequence) {
        // The copy is wrapped read-only; toMutableList gives the same elements in a list the
        // caller may change.
        return Collections.unmodifiableList(toMutableList(sequence));
    }

    public static List toMutableList(Sequence sequence) {
        List list = new ArrayList();
        for (Iterator<?> it = sequence.iterator(); it.hasNext(); ) {
            list.add(it.next());
        }
        return list;
    }

    public static Iterable asIterable(Sequence sequence) {
        // Each for-each over the result calls sequence.iterator() again, so a constrainOnce
        // sequence can be looped only once.
        return sequence::iterator;
    }

    public static Object first(Sequence sequence) {
        Iterator<?> it = sequence.iterator();
        if (!it.hasNext()) {
            throw new NoSuchElementException("Sequence is empty.");
        }
        return it.next();
    }

    public static Object last(Sequence sequence) {
        Iterator<?> it = sequence.iterator();
        if (!it.hasNext()) {
            throw new NoSuchElementException("Sequence is empty.");
        }
        Object last = it.next();
        while (it.hasNext()) {
            last = it.next();
        }
        return last;
    }

    public static int count(Sequence sequence) {
        int count = 0;
        // Counts by calling next() in the update step, since hasNext alone does not move the
        // iterator.
        for (Iterator<?> it = sequence.iterator(); it.hasNext(); it.next()) {
            count++;
        }
        return count;
    }

    public static Sequence map(Sequence sequence, Transform transform) {
        return () -> new Iterator<Object>() {
            // The source iterator is opened when this iterator is created, once per iteration of
            // the mapped sequence.
            private final Iterator<?> it = sequence.iterator();

            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public Object next() {
                // The transform runs once per next() call, not per hasNext; null results pass
                // through here and are removed only by mapNotNull.
                return transform.invoke(it.next());
            }
        };
    }

    public static Sequence mapNotNull(Sequence sequence, Transform transform) {
        return filterNotNull(map(sequence, transform));
    }

    public static Sequence filterNotNull(Sequence sequence) {
        return filter(sequence, value -> value != null);
    }

    public static Sequence filter(Sequence sequence, Transform predicate) {
        return () -> new AbstractIterator<Object>() {
            private final Iterator<?> it = sequence.iterator();

            @Override
            protected void computeNext() {
                while (it.hasNext()) {
                    Object value = it.next();
                    // Unboxed: a predicate returning null throws NullPointerException, one
                    // returning a non-Boolean throws ClassCastException.
                    if ((Boolean) predicate.invoke(value)) {
                        setNext(value);
                        return;
                    }
                }
                done();
            }
        };
    }

    public static Sequence takeWhile(Sequence sequence, Transform predicate) {
        return () -> new AbstractIterator<Object>() {
            private final Iterator<?> it = sequence.iterator();

            @Override
            protected void computeNext() {
                Object value;
                // Example: 1,2,5,3 with predicate value<3 gives 1,2; 5 is read and not emitted,
                // and done() ends the sequence even though 3 would pass.
                if (it.hasNext() && (Boolean) predicate.invoke(value = it.next())) {
                    setNext(value);
                } else {
                    done();
                }
            }
        };
    }

    public static Sequence dropWhile(Sequence sequence, Transform predicate) {
        return () -> new AbstractIterator<Object>() {
            private final Iterator<?> it = sequence.iterator();
            private boolean dropping = true;

            @Override
            protected void computeNext() {
                while (it.hasNext()) {
                    Object value = it.next();
                    // Once dropping is false the predicate is not called again; example: 1,2,5,3
                    // with value<3 gives 5,3.
                    if (!dropping || !(Boolean) predicate.invoke(value)) {
                        dropping = false;
                        setNext(value);
                        return;
                    }
                }
                done();
            }
        };
    }

    /**
     * A negative n throws IllegalArgumentException.
     */
    public static Sequence drop(Sequence sequence, int n) {
        if (n < 0) {
            throw new IllegalArgumentException("Requested element count " + n + " is less than zero.");
        }
        return () -> {
            Iterator<?> it = sequence.iterator();
            // Skipping runs eagerly inside iterator(); with a source shorter than n the returned
            // iterator is already exhausted.
            for (int i = 0; i < n && it.hasNext(); i++) {
                it.next();
            }
            return it;
        };
    }

    /**
     * The transform returns a Sequence or an Iterable for each element; their elements follow one
     * another.
     */
    public static Sequence flatMap(Sequence sequence, Transform transform) {
        return () -> new AbstractIterator<Object>() {
            private final Iterator<?> outer = sequence.iterator();
            private Iterator<?> inner = Collections.emptyIterator();

            @Override
            protected void computeNext() {
                // Loops because a part may be empty: if a maps to [] and b to [x], one call skips
                // a's part and emits x.
                while (!inner.hasNext()) {
                    if (!outer.hasNext()) {
                        done();
                        return;
                    }
                    Object part = transform.invoke(outer.next());
                    // A result that is neither Sequence nor Iterable makes this cast throw
                    // ClassCastException.
                    inner = part instanceof Sequence ? ((Sequence) part).iterator() : ((Iterable<?>) part).iterator();
                }
                setNext(inner.next());
            }
        };
    }

    public static Sequence plus(Sequence sequence, Iterable elements) {
        // Flattens a two-element outer sequence with identity: the elements of sequence first,
        // then those of elements.
        return flatMap(() -> Arrays.asList(sequence, elements).iterator(), part -> part);
    }

    public static Sequence plusElement(Sequence sequence, Object element) {
        return plus(sequence, Collections.singletonList(element));
    }
}
