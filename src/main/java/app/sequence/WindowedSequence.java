package app.sequence;

/**
 * Sequence types that support windowing.
 */
public interface WindowedSequence extends Sequence {
    /**
     * EmptySequence returns itself for any size, including zero or negative values.
     */
    Sequence windowed(int size);
}
