/*
 * Static facade over the sequence helpers in which each method forwards its arguments unchanged to
 * SequenceOps, SequenceBuilders or SequenceConversions and returns that result. It holds no state
 * and adds no logic of its own. Laziness, null handling and the behavior on empty sequences
 * therefore come from the target classes. Builders such as generateSequence, sequenceFrom,
 * iterate, constrainOnce and emptySequence go to SequenceBuilders. asSequence goes to
 * SequenceConversions, and every other operation goes to SequenceOps.
 */
package app.sequence;

import java.util.Iterator;
import java.util.List;

import app.function.IterableSource;
import app.function.Producer;
import app.function.Transform;

public abstract class SequencesKt extends SequenceOps {
    public static List toList(Sequence sequence) { return SequenceOps.toList(sequence); }
    public static Iterable asIterable(Sequence sequence) { return SequenceOps.asIterable(sequence); }

    public static Sequence filterNotNull(Sequence sequence) { return SequenceOps.filterNotNull(sequence); }

    public static Sequence map(Sequence sequence, Transform transform) { return SequenceOps.map(sequence, transform); }
    /**
     * What happens on an empty sequence is decided by SequenceOps.first and is not checked here.
     */
    public static Object first(Sequence sequence) { return SequenceOps.first(sequence); }

    public static Sequence emptySequence() { return SequenceBuilders.emptySequence(); }
    public static Sequence filter(Sequence sequence, Transform predicate) { return SequenceOps.filter(sequence, predicate); }

    public static Sequence asSequence(IterableSource source) {
        return SequenceConversions.asSequence(source);
    }

    /**
     * Wraps an existing iterator, so the sequence shares that iterator's position with any other
     * code that holds it.
     */
    public static Sequence asSequenceFromIterator(Iterator iterator) { return SequenceBuilders.asSequenceFromIterator(iterator); }

    public static Sequence plusElement(Sequence sequence, Object element) { return SequenceOps.plusElement(sequence, element); }

    public static List toMutableList(Sequence sequence) { return SequenceOps.toMutableList(sequence); }

    /**
     * The seed and nextFunction are passed through as they are, so any stopping condition is
     * handled by SequenceBuilders.
     */
    public static Sequence generateSequence(Object seed, Transform nextFunction) { return SequenceBuilders.generateSequence(seed, nextFunction); }

    public static Sequence takeWhile(Sequence sequence, Transform predicate) { return SequenceOps.takeWhile(sequence, predicate); }
    public static Sequence dropWhile(Sequence sequence, Transform predicate) { return SequenceOps.dropWhile(sequence, predicate); }
    public static Sequence drop(Sequence sequence, int n) { return SequenceOps.drop(sequence, n); }

    public static Sequence plus(Sequence sequence, Iterable elements) { return SequenceOps.plus(sequence, elements); }

    public static Sequence sequenceFrom(Producer producer, Transform nextFunction) { return SequenceBuilders.sequenceFrom(producer, nextFunction); }

    public static Sequence mapNotNull(Sequence sequence, Transform transform) { return SequenceOps.mapNotNull(sequence, transform); }
    public static Sequence flatMap(Sequence sequence, Transform transform) { return SequenceOps.flatMap(sequence, transform); }

    /**
     * As with first, an empty sequence is handled by SequenceOps.last.
     */
    public static Object last(Sequence sequence) { return SequenceOps.last(sequence); }

    public static Sequence constrainOnce(Sequence sequence) { return SequenceBuilders.constrainOnce(sequence); }

    public static Sequence iterate(Producer producer) { return SequenceBuilders.iterate(producer); }

    public static int count(Sequence sequence) { return SequenceOps.count(sequence); }


}
