/*
 * Stateless singleton sequence that yields no elements.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.collections.EmptyIterator;

/**
 * A sequence that returns no elements.
 */
final class EmptySequence implements Sequence, WindowedSequence {

    private EmptySequence()  {
    }

    public static final EmptySequence INSTANCE = new EmptySequence();

    @Override
    public Iterator<?> iterator()  {
        // Kotlin's shared EmptyIterator reports no next element.
        return EmptyIterator.INSTANCE;
    }

    /**
     * The size is never checked, so any value, even zero or negative, returns the same empty
     * singleton.
     */
    @Override
    public EmptySequence windowed(int size) {
        return INSTANCE;
    }

}
