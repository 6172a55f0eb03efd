/*
 * Exercises DiagnosticCache publishing, lookup, expiry, the entry limit and path checks in a
 * temporary folder, with both clocks driven by fields, and also LocalDiagnosticIdentity equality
 * and printing.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public final class DiagnosticsTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    /**
     * Fake clocks that the cache reads through lambdas on each call, so a test moves time by plain
     * assignment.
     */
    private long wallSeconds = 1000L;
    private long elapsedMillis = 50000L;

    private DiagnosticCache newCache(File dir) {
        return new DiagnosticCache(dir, () -> this.wallSeconds, () -> this.elapsedMillis);
    }

    /**
     * Counts every child of the cache folder; each published entry appears there as one directory.
     */
    private int entryCount(File dir) {
        return dir.list().length;
    }

    /**
     * Each published name finds a file that holds exactly the bytes written, and the two entries
     * stay apart.
     */
    @Test
    public void publishedArchivesAreFoundWithTheirBytes() throws Exception {
        DiagnosticCache cache = newCache(new File(this.folder.getRoot(), "cache"));
        String first = DiagnosticCache.writeEntry(cache, new byte[]{1, 2, 3});
        String second = DiagnosticCache.writeEntry(cache, new byte[]{4, 5, 6, 7, 8});
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(cache.findEntry(first).toPath()));
        assertArrayEquals(new byte[]{4, 5, 6, 7, 8}, Files.readAllBytes(cache.findEntry(second).toPath()));
    }

    /**
     * An empty archive and one of 5242881 bytes are both refused with IllegalArgumentException.
     */
    @Test
    public void emptyOrOversizedArchivesAreRefused() {
        DiagnosticCache cache = newCache(new File(this.folder.getRoot(), "cache"));
        assertThrows(IllegalArgumentException.class, () -> DiagnosticCache.writeEntry(cache, new byte[0]));
        assertThrows(IllegalArgumentException.class, () -> DiagnosticCache.writeEntry(cache, new byte[5242881]));
    }

    /**
     * An entry written at wall second 1000 is still found at 1599, but not at 1600, and not at
     * 999, a time before it was written.
     */
    @Test
    public void expiredOrFutureEntriesAreNotFoundAndArePruned() throws Exception {
        File dir = new File(this.folder.getRoot(), "cache");
        DiagnosticCache cache = newCache(dir);
        String name = DiagnosticCache.writeEntry(cache, new byte[]{1});
        DiagnosticCache.writeEntry(cache, new byte[]{2});
        this.wallSeconds = 1599L;
        assertTrue(cache.findEntry(name) != null);
        this.wallSeconds = 999L;
        assertNull(cache.findEntry(name));
        this.wallSeconds = 1600L;
        assertNull(cache.findEntry(name));
        // The next write leaves only the fresh entry in the folder, so both stale entries were
        // removed.
        String fresh = DiagnosticCache.writeEntry(cache, new byte[]{3});
        assertArrayEquals(new String[]{fresh}, dir.list());
        // The elapsed clock alone can expire an entry: 600000 ms later it is gone, though the wall
        // clock has not moved.
        this.elapsedMillis += 600000L;
        assertNull(cache.findEntry(fresh));
    }

    /**
     * Five writes leave four entries, and the entries kept include the newest one, stored as a
     * directory.
     */
    @Test
    public void fifthWriteKeepsFourEntriesWithTheNewOne() throws Exception {
        File dir = new File(this.folder.getRoot(), "cache");
        DiagnosticCache cache = newCache(dir);
        String name = null;
        for (int i = 0; i < 5; i++) {
            name = DiagnosticCache.writeEntry(cache, new byte[]{(byte) i});
        }
        assertEquals(4, entryCount(dir));
        assertTrue(new File(dir, name).isDirectory());
    }

    /**
     * A cache folder reached through a symbolic link is refused with a fixed message. Lookups
     * refuse an uppercased name, a name with a relative path prefix, and a well-formed name that
     * was never written.
     */
    @Test
    public void symlinkedCacheAndNonUuidNamesAreRefused() throws Exception {
        File target = this.folder.newFolder("target");
        File link = new File(this.folder.getRoot(), "link");
        Files.createSymbolicLink(link.toPath(), target.toPath());
        DiagnosticCache linked = newCache(link);
        IllegalArgumentException error = assertThrows(IllegalArgumentException.class, () -> DiagnosticCache.writeEntry(linked, new byte[]{1}));
        assertEquals("Diagnostic cache must not be a symlink", error.getMessage());

        File dir = new File(this.folder.getRoot(), "cache");
        DiagnosticCache cache = newCache(dir);
        String name = DiagnosticCache.writeEntry(cache, new byte[]{1});
        assertNull(cache.findEntry(name.toUpperCase()));
        assertNull(cache.findEntry("../cache/" + name));
        assertNull(cache.findEntry(UUID.randomUUID().toString()));
    }

    /**
     * Equality and hash cover the version and hash fields, a null app version throws, and null
     * hashes are allowed and equal each other; toString also prints a sourceCommit value that is
     * not a constructor argument.
     */
    @Test
    public void identityComparesHashesAndPrintsItsFields() {
        LocalDiagnosticIdentity identity = new LocalDiagnosticIdentity("1.2", "7", "aa", "bb", 34);
        assertEquals("LocalDiagnosticIdentity(appVersion=1.2, moduleVersion=7, sourceCommit=9778773e3d601e28829df92e4e076f041429fd33, "
                + "artifactSha256=aa, certificateSha256=bb, sdk=34)", identity.toString());
        LocalDiagnosticIdentity same = new LocalDiagnosticIdentity("1.2", "7", "aa", "bb", 34);
        assertEquals(identity, same);
        assertEquals(identity.hashCode(), same.hashCode());
        assertNotEquals(identity, new LocalDiagnosticIdentity("1.2", "8", "aa", "bb", 34));
        assertNotEquals(identity, new LocalDiagnosticIdentity("1.2", "7", "aa", "cc", 34));
        assertThrows(NullPointerException.class, () -> new LocalDiagnosticIdentity(null, "7", "aa", "bb", 34));
        LocalDiagnosticIdentity unsigned = new LocalDiagnosticIdentity("1.2", "7", null, null, 34);
        assertEquals(unsigned, new LocalDiagnosticIdentity("1.2", "7", null, null, 34));
        assertEquals(unsigned.hashCode(), new LocalDiagnosticIdentity("1.2", "7", null, null, 34).hashCode());
        assertNotEquals(unsigned, identity);
    }
}
