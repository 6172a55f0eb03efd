/*
 * Entry point that takes no arguments, prints to standard output, and reuses the same cache folder
 * in the temporary directory on every run.
 */
package unnamed;

import java.io.File;

// Publishes a diagnostic archive, finds it again, and asks a FixedSeekMap for two seek points.
public final class Example {
    public static void main(String[] args) throws Exception {
        File dir = new File(System.getProperty("java.io.tmpdir"), "unnamed-example-cache");
        // Wall clock in seconds, elapsed clock in milliseconds.
        DiagnosticCache cache = new DiagnosticCache(dir, () -> System.currentTimeMillis() / 1000L, () -> System.nanoTime() / 1000000L);
        String name = DiagnosticCache.writeEntry(cache, "example report".getBytes(TextEncoding.CHARSET));
        // Looked up right after it was written, with live clocks, so the entry is still found.
        File archive = cache.findEntry(name);
        System.out.println("published " + name + ": " + archive.length() + " bytes");

        FixedSeekMap seekMap = new FixedSeekMap(new long[]{0, 1000000, 2000000}, new long[]{100, 5000, 9000}, 3000000, 100, 10000);
        // 1500000 lies between the listed times 1000000 and 2000000, so the query falls inside the
        // map's range.
        SeekPositionPair points = seekMap.getSeekPoints(1500000);
        System.out.println("seek to 1500000 us: (" + points.first.timeUs + ", " + points.first.position + ") and ("
                + points.second.timeUs + ", " + points.second.position + ")");
    }
}
