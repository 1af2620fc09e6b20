/*
 * Keeps string values as files in one directory, one file per key hash, and evicts the least
 * recently used files once a byte or file-count limit would be passed. openCache hands out one
 * DiskCache per directory and process. writeString removes any old entry, writes the text and
 * registers the file with the LruStore, which updates its totals and evicts. readString marks the
 * entry as used, drops it if its expiry header has passed and strips the header otherwise. The
 * store's totals start at zero and are filled from the directory by a background scan started in
 * its constructor.
 */
package app.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class DiskCache
{
    /**
     * Maps absolute path plus "_" and the process id to its DiskCache, so each directory gets one
     * shared instance per process.
     */
    private static Map instances = new HashMap();
    private LruStore     store;

    private DiskCache(final File f, final long maxSize, final int maxCount) {
        if (!f.exists() && !f.mkdirs()) throw new RuntimeException("can't make dirs in " + f.getAbsolutePath());
        this.store = new LruStore(f, maxSize, maxCount);
    }

    public static DiskCache openCache(final File f, final long maxSize, final int maxCount){
        // A File concatenated into a string gives its path, so getAbsoluteFile() here yields the
        // same text as getAbsolutePath() below and lookups find what was stored.
        final String fid = f.getAbsoluteFile() + pidSuffix();
        DiskCache mgr = (DiskCache)instances.get(fid);
        if (mgr == null) {
            mgr = new DiskCache(f, maxSize, maxCount);
            instances.put(f.getAbsolutePath() + pidSuffix(), mgr);
        }
        return mgr;
    }

    public static DiskCache openInDir(Context context, String path)
    {
        // Cache subdirectory with a 50,000,000-byte limit; Integer.MAX_VALUE leaves the file count
        // unbounded in practice.
        return openCache(new File(context.getCacheDir(), path), 50000000L, Integer.MAX_VALUE);
    }

    public void writeString(String key, String value)
    {
        // The value is stored as given, so expiry applies only if the caller put the header in
        // front. A value already stored under the key is dropped first, with its size and count.
        this.store.deleteFile(key);
        File file = this.store.fileFor(key);
        BufferedWriter bw = null;
        try
        {
            bw = new BufferedWriter(new FileWriter(file), 1024);
            bw.write(value);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (bw != null) {
                try
                {
                    bw.flush();
                    bw.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            // Runs in finally, so the file is registered and counted even when writing threw.
            this.store.addFile(file);
        }
    }

    public String readString(String key) {
        // Reading counts as use, so an entry that is read moves to the back of the eviction order.
        File file = this.store.touch(key);
        if (file.exists()) {
            String result = "";
            BufferedReader br = null;
            boolean expired = false;
            try {
                br = new BufferedReader(new FileReader(file));
                char[] buf = new char[1024];
                int n;
                while ((n = br.read(buf)) != -1)
                    result = result + new String(buf, 0, n);
                // Setting expired before returning lets the finally block delete the file after
                // the reader is closed. Example: saved at time T ms with a 60-second lifetime, the
                // value reads back up to T + 60,000 and afterwards is null and deleted.
                if (ExpiryHeader.isExpiredValue(result))
                {
                    expired = true;
                    return null;
                }
                result = ExpiryHeader.getPayload(result);
                return result;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (br != null) {
                    try
                    {
                        br.close();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Only expired entries are dropped from the cache.
                if (expired) {
                    remove(key);
                }
            }
        }

        // Also reached for a missing file or a read error; neither deletes anything.
        return null;
    }

    private static String pidSuffix()
    {
        return "_" + android.os.Process.myPid();
    }
    public boolean remove(String key) {
        return this.store.deleteFile(key);
    }

    /**
     * A stored value may begin with a header: a 13-digit save time in milliseconds,
     * '-', a lifetime in seconds and a space.
     */
    private abstract static class ExpiryHeader
    {
        /**
         * Returns the 13-digit time and the lifetime digits as two strings, or null when there is
         * no valid header.
         */
        private static String[] splitHeader(byte[] b)
        {
            if (hasHeader(b))
                return new String[] { new String(copyRange(b, 0, 13)), new String(copyRange(b, 14, indexOfChar(b, ' '))) };

            return null;
        }

        private static String stripHeader(String value)
        {
            if ((value != null) && (hasHeader(value.getBytes()))) {
                // Drops everything up to and including the first space. The header is ASCII, so
                // the first space byte found by hasHeader and the first space char found here sit
                // at the same index. Example: 13 digits followed by "-60 hello" reads back as
                // "hello"; text without a header comes back unchanged.
                return value.substring(value.indexOf(' ') + 1, value.length());
            }
            return value;
        }

        private static int indexOfChar(byte[] b, char c) {
            for (int i = 0; i < b.length; i++) {
                if (b[i] == c)
                    return i;
            }
            return -1;
        }

        private static byte[] copyRange(byte[] original, int from, int to)
        {
            // Works like Arrays.copyOfRange: a to past the end leaves zero bytes at the tail, and
            // from after to throws.
            int newLength = to - from;
            if (newLength < 0) {
                throw new IllegalArgumentException(from + " > " + to);
            }
            byte[] copy = new byte[newLength];
            System.arraycopy(original, from, copy, 0, Math.min(original.length - from, newLength));

            return copy;
        }

        private static boolean isExpired(byte[] b)
        {
            String[] components = splitHeader(b);

            if ((components != null) && (components.length == 2))
            {
                String timestampStr = components[0];

                while (timestampStr.startsWith("0"))
                    timestampStr = timestampStr.substring(1, timestampStr.length());
                long timestamp = Long.parseLong(timestampStr);
                long ttl = Long.parseLong(components[1]);

                // The lifetime is in seconds, so it is scaled to milliseconds; the entry counts as
                // expired only strictly after save time plus lifetime.
                if (System.currentTimeMillis() > timestamp + ttl * 1000L)
                    return true;
            }
            // No header, or one that doesn't split, means the value never expires.
            return false;
        }

        private static boolean hasHeader(byte[] b)
        {
            // Needs more than 15 bytes, '-' at index 13, and the first space after index 14 so the
            // lifetime has at least one digit; both numbers are digits only.
            return (b != null) && (b.length > 15) && (b[13] == '-') && (indexOfChar(b, ' ') > 14)
                    && new String(b, 0, indexOfChar(b, ' ')).matches("\\d{13}-\\d+");
        }

        /**
         * readString reaches this class only through this method and getPayload; the rest works on
         * the value's bytes.
         */
        static boolean isExpiredValue(String value)
        {
            return isExpiredString(value);
        }

        private static boolean isExpiredString(String value)
        {
            return isExpired(value.getBytes());
        }

        static String getPayload(String buffer)
        {
            return stripHeader(buffer);
        }
    }

    public class LruStore {
        /**
         * Sum of tracked file sizes in bytes, compared with maxSize before each add.
         */
        private final AtomicLong totalSize;
        /**
         * Tracked file count, compared with maxCount before each add.
         */
        private final AtomicInteger fileCount;
        /**
         * Last-use time in milliseconds per file; the smallest value is evicted first.
         */
        private final Map<File, Long> fileTimes = Collections.synchronizedMap(new HashMap());

        private final long maxSize;
        private final int maxCount;

        protected File directory;

        private LruStore(File dir, final long maxSize, final int maxFiles) {
            this.directory = dir;
            this.maxSize = maxSize;
            this.maxCount = maxFiles;
            this.totalSize = new AtomicLong();
            this.fileCount = new AtomicInteger();
            scanDirectory();
        }

        private File fileFor(String key) {
            // Keys with equal hash codes share one file: "Aa" and "BB" both hash to 2112, so
            // writing one replaces the other.
            return new File(this.directory,String.valueOf(key.hashCode()));
        }

        private File touch(String key)
        {
            File f = fileFor(key);

            // Marks the entry as used both on disk and in memory; a missing file is not tracked.
            long now = System.currentTimeMillis();
            if (f.setLastModified(now))
                this.fileTimes.put(f, now);
            return f;
        }

        private synchronized boolean deleteFile(String key)
        {
            File f = fileFor(key);
            // Read before deleting, since length() is 0 for a missing file.
            long size = fileSize(f);
            boolean deleted = f.delete();
            // A tracked file leaves the tracking and the totals with it.
            if (deleted && this.fileTimes.remove(f) != null) {
                this.totalSize.addAndGet(-size);
                this.fileCount.addAndGet(-1);
            }
            return deleted;
        }

        private long evictOldest() {
            if (this.fileTimes.isEmpty()) {
                return 0L;
            }
            Set entrySet = this.fileTimes.entrySet();
            File oldestTimeFile = null;
            Long oldestTime = null;
            // Iterating a synchronized map needs the map's own lock. Every tracked file is checked
            // for the smallest time; on a tie the first one met in the map's iteration order stays
            // chosen.
            synchronized (this.fileTimes)
            {
                for (Iterator iterator = entrySet.iterator(); iterator.hasNext(); ) {
                    Map.Entry entry = (Map.Entry)iterator.next();

                    if (oldestTimeFile == null)
                    {
                        oldestTimeFile = (File)entry.getKey();
                        oldestTime = (Long)entry.getValue();
                    }
                    else
                    {
                        Long accessTime = (Long)entry.getValue();
                        if (accessTime < oldestTime) {
                            oldestTimeFile = (File)entry.getKey();
                            oldestTime = accessTime;
                        }
                    }
                }
            }
            // Size is read before the delete; adjusting totalSize and fileCount is left to the
            // caller.
            long freedSize = fileSize(oldestTimeFile);
            if (oldestTimeFile.delete())
                this.fileTimes.remove(oldestTimeFile);
            return freedSize;
        }

        private void scanDirectory() {
            // Runs on a background thread. Writes and deletes wait for it, as it holds the store's
            // lock, so its counts cover every file on disk before they go on.
            Thread t = new Thread(new Runnable()
            {
                public void run() {
                    synchronized (LruStore.this) {
                        File[] fs = LruStore.this.directory.listFiles();
                        if (fs != null) {
                            int total = 0;
                            int count = 0;
                            for (File file : fs) {
                                int size = (int)LruStore.this.fileSize(file);
                                total += size;
                                count++;
                                // Uses the on-disk modified time, which touch and addFile keep
                                // current, so the use order carries over to a new store on the
                                // same directory.
                                LruStore.this.fileTimes.put(file, file.lastModified());
                            }
                            LruStore.this.totalSize.set(total);
                            LruStore.this.fileCount.set(count);
                        }
                    }
                }
            });
            t.start();
        }

        private synchronized void addFile(File file)
        {
            // Evicts the oldest file until one more fits under maxCount, lowering the count once
            // per eviction. Example: maxCount 3 with 3 files evicts one, leaving 2 before the new
            // file makes 3. With Integer.MAX_VALUE as maxCount, fc + 1 can never exceed it, so
            // only the size loop evicts.
            for (int fc = this.fileCount.get(); fc + 1 > this.maxCount; fc = this.fileCount.addAndGet(-1)) {
                long evict = evictOldest();
                this.totalSize.addAndGet(-evict);
            }
            this.fileCount.addAndGet(1);
            long size = fileSize(file);
            long evict;
            // Then evicts until the new file fits in maxSize or no other file is left. Example:
            // maxSize 50,000,000, total 49,990,000 and a 20,000-byte file need at least 10,000
            // bytes evicted.
            for (long total = this.totalSize.get(); total + size > this.maxSize && !this.fileTimes.isEmpty(); total = this.totalSize.addAndGet(-evict)) {
                evict = evictOldest();
            }
            // The new file is not tracked yet, so a file larger than maxSize evicts every other
            // file and is still added.
            this.totalSize.addAndGet(size);
            long now = System.currentTimeMillis();
            // Stamps disk and memory with the same time, as touch does on reads.
            file.setLastModified(now);
            this.fileTimes.put(file, now);
        }

        private long fileSize(File file) {
            // File.length() gives 0 for a file that doesn't exist.
            return file.length();
        }
    }
}
