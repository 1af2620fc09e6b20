package app.sequence;

import java.util.Iterator;

/**
 * A sequence that supports iteration.
 */
public interface Sequence {
    /**
     * Whether a second call restarts iteration is left to each implementation.
     */
    Iterator<?> iterator();
}
