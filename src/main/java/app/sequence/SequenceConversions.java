package app.sequence;

import app.function.IterableSource;

public abstract class SequenceConversions extends SequenceBase {
    /**
     * Each iteration asks the source for a new iterator, so the sequence can be iterated again.
     */
    public static Sequence asSequence(IterableSource source) {
        return source::iterator;
    }
}
