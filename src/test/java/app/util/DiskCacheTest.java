/*
 * Exercises the file cache's expiry header, its least-recently-used eviction by entry count and by
 * total size, and its size bookkeeping across misses, removes and rewrites. Each test opens a
 * cache in a fresh temporary folder and waits for its startup scan first.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiskCacheTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private DiskCache open(long maxSize, int maxCount) throws Exception {
        DiskCache cache = DiskCache.openCache(tmp.newFolder(), maxSize, maxCount);
        Thread.sleep(100); // the directory scan runs on its own thread
        return cache;
    }

    @Test
    public void expiredValueReadsAsNullAndIsDeleted() throws Exception {
        DiskCache cache = open(1000, 10);
        long now = System.currentTimeMillis();
        // A value may begin with a time stamp in milliseconds, a dash, a lifetime and a space;
        // reads return only the text after that space.
        cache.writeString("fresh", now + "-60 hello");
        // Stamped five seconds ago with a lifetime of 1, so it is past due when read.
        cache.writeString("old", (now - 5000) + "-1 bye");
        cache.writeString("plain", "as is");
        assertEquals("hello", cache.readString("fresh"));
        assertEquals("as is", cache.readString("plain"));
        assertNull(cache.readString("old"));
        // The expired read has already deleted the entry, leaving nothing to remove.
        assertFalse(cache.remove("old"));
    }

    @Test
    public void leastRecentlyUsedIsEvicted() throws Exception {
        DiskCache byCount = open(1000, 2);
        byCount.writeString("a", "1");
        Thread.sleep(20);
        byCount.writeString("b", "2");
        Thread.sleep(20);
        byCount.readString("a");
        Thread.sleep(20);
        // Over the count limit of 2, b goes: a was read after b was written, so b is the one used
        // longest ago.
        byCount.writeString("c", "3");
        assertNull(byCount.readString("b"));
        assertEquals("1", byCount.readString("a"));
        assertEquals("3", byCount.readString("c"));

        DiskCache bySize = open(10, 100);
        bySize.writeString("a", "12345678");
        Thread.sleep(20);
        // 8 + 5 = 13 characters exceed the size limit of 10, so the older a goes and b's 5 remain.
        bySize.writeString("b", "12345");
        assertNull(bySize.readString("a"));
        assertEquals("12345", bySize.readString("b"));
    }

    @Test
    public void valuesReadBackAsWritten() throws Exception {
        DiskCache cache = open(1000, 10);
        cache.writeString("lines", "a\nb\n");
        // Newlines, and a dash that follows digits, must not be mistaken for the expiry header.
        cache.writeString("dashed", "version1.2.10-beta build");
        assertEquals("a\nb\n", cache.readString("lines"));
        assertEquals("version1.2.10-beta build", cache.readString("dashed"));
    }

    private static void finishes(Runnable writes) throws Exception {
        Thread t = new Thread(writes);
        t.setDaemon(true);
        t.start();
        t.join(10000);
        assertFalse("the writes never end", t.isAlive());
    }

    @Test
    public void removedMissingRewrittenAndOversizedValuesKeepTheTotalsRight() throws Exception {
        DiskCache cache = open(10, 100);
        finishes(() -> {
            cache.readString("never");
            cache.writeString("a", "12345");
            cache.remove("a");
            cache.writeString("b", "123456");
            // The rewrite must count b's 6 characters once; counted twice, 12 would exceed the
            // limit and b would be gone.
            cache.writeString("b", "123456");
        });
        assertEquals("123456", cache.readString("b"));
        // This value alone exceeds the limit; the test expects it kept and b evicted.
        finishes(() -> cache.writeString("c", "12345678901"));
        assertNull(cache.readString("b"));
        assertEquals("12345678901", cache.readString("c"));
    }
}
