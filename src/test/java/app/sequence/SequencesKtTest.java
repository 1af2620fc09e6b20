/*
 * Covers the lazy Sequence helpers in SequencesKt: operations run only as elements are pulled, an
 * iterator-backed sequence refuses a second traversal, generateSequence ends at the first null and
 * can be read again, and transformSequence passes the coroutine suspension marker through while
 * turning any other result into Unit.
 */
package app.sequence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

import app.coroutine.Continuation;
import app.runtime.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public class SequencesKtTest {

    @Test
    public void operationsRunOnlyAsElementsAreRead() {
        List<Object> seen = new ArrayList<>();
        // Built from a supplier of fresh iterators, so numbers can be read many times below.
        Sequence numbers = SequencesKt.asSequence(Arrays.asList(1, 2, 3, 4, 5)::iterator);
        Sequence mapped = SequencesKt.map(numbers, x -> { seen.add(x); return (Integer) x * 10; });
        assertTrue(seen.isEmpty());
        // first pulls a single element, so the mapper has seen only 1.
        assertEquals(10, SequencesKt.first(mapped));
        assertEquals(Arrays.asList(1), seen);

        // Trace: mapped yields 10 to 50; takeWhile below 50 keeps 10, 20, 30, 40; dropWhile below
        // 20 drops 10; drop 1 removes 20; plusElement appends 99, giving 30, 40, 99.
        Sequence chain = SequencesKt.plusElement(SequencesKt.drop(SequencesKt.dropWhile(
                SequencesKt.takeWhile(mapped, x -> (Integer) x < 50), x -> (Integer) x < 20), 1), 99);
        assertEquals(Arrays.asList(30, 40, 99), SequencesKt.toList(chain));
        // filter keeps 1, 2, 3 and flatMap doubles each; mapNotNull keeps the evens 2 and 4, so
        // the count is 2.
        assertEquals(Arrays.asList(1, 1, 2, 2, 3, 3), SequencesKt.toList(SequencesKt.flatMap(
                SequencesKt.filter(numbers, x -> (Integer) x < 4), x -> Arrays.asList(x, x))));
        assertEquals(2, SequencesKt.count(SequencesKt.mapNotNull(numbers, x -> (Integer) x % 2 == 0 ? x : null)));
    }

    @Test
    public void iteratorSequenceCanBeReadOnce() {
        Sequence once = SequencesKt.asSequenceFromIterator(Arrays.asList("a", "b").iterator());
        // last consumes the only iterator, so the second iterator() call throws
        // IllegalStateException.
        assertEquals("b", SequencesKt.last(once));
        try {
            once.iterator();
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void generateSequenceStopsAtNull() {
        // Seed 1, then x + 1 while x is below 3, else null: 1, 2, 3 and stop; a null seed gives an
        // empty sequence.
        Sequence gen = SequencesKt.generateSequence(1, x -> (Integer) x < 3 ? (Integer) x + 1 : null);
        assertEquals(Arrays.asList(1, 2, 3), SequencesKt.toList(gen));
        assertEquals(Arrays.asList(1, 2, 3), SequencesKt.toList(gen));
        assertEquals(0, SequencesKt.count(SequencesKt.generateSequence(null, x -> x)));
    }

    @Test
    public void transformSequencePassesOnlySuspensionThrough() {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        List<Object> drained = new ArrayList<>();
        SequenceTransformer t = new SequenceTransformer() {
            @Override
            public Object transformIterator(Iterator<?> it, Continuation c) {
                it.forEachRemaining(drained::add);
                // drained keeps growing across calls: the first call drains 1 and returns "done",
                // which becomes Unit; the second adds 2, so size 2 returns the marker.
                return drained.size() > 1 ? suspended : "done";
            }

            @Override
            public Object transform(Object receiver, Continuation c) {
                return null;
            }
        };
        assertSame(Unit.INSTANCE, t.transformSequence(SequencesKt.asSequence(Arrays.asList(1)::iterator), null));
        assertSame(suspended, t.transformSequence(SequencesKt.asSequence(Arrays.asList(2)::iterator), null));
    }
}
