/*
 * Keeps diagnostic archives of up to 5242880 bytes on disk. Each one lives in its own directory,
 * named by a random UUID, that holds archive.zip and metadata.json. writeEntry checks the size and
 * prunes, then stages the files under a ".pending-" directory, syncs them, renames the directory
 * into place and prunes again. findEntry accepts an entry only when its paths resolve without
 * symlinks, its metadata has schema 1 with recent clock readings, and its archive size is in
 * range; pruneCache deletes whatever findEntry rejects. writeEntry, pruneCache and findEntry all
 * lock the cache instance, so they never run at the same time as one another.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class DiagnosticCache {
    /**
     * Entry names must be in the lowercase 8-4-4-4-12 hex form that UUID.toString produces;
     * ".pending-" names never match.
     */
    public static final TextPattern UUID_PATTERN = new TextPattern("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}");
    /**
     * Read once when an entry is written and again when it is checked. The difference must fall in
     * [0, 600).
     */
    public final ValueProvider wallClock;
    /**
     * Checked the same way as wallClock, but the allowed difference is [0, 600000).
     */
    public final ValueProvider elapsedClock;
    public final File cacheDir;

    /**
     * Resolves the parent canonically but keeps the last name component as given. A symlink at
     * cacheDir itself therefore stays visible and is rejected by ensureCacheDir instead of being
     * silently followed.
     */
    public DiagnosticCache(File file, ValueProvider wallClock, ValueProvider elapsedClock) {
        try {
            this.wallClock = wallClock;
            this.elapsedClock = elapsedClock;
            File parentFile = file.getAbsoluteFile().getParentFile();
            if (parentFile == null) {
                Failures.requireFailed("Required value was null.");
                // Not reached: the call above always throws.
                throw null;
            }
            File canonicalParent = parentFile.getCanonicalFile();
            String name = file.getName();
            this.cacheDir = new File(canonicalParent, name);
        } catch (Throwable t) {
            // Lets the IOException from getCanonicalFile escape without a throws clause on the
            // constructor.
            throw sneakyThrow(t);
        }
    }

    // Writes the archive and its metadata into a pending directory first and publishes the
    // entry by renaming that directory to its final UUID name.
    public static String writeEntry(DiagnosticCache cache, byte[] bytes) throws IOException, JSONException {
        try {
            synchronized (cache) {
                // Empty or oversized input fails before anything touches the disk; 5242880 bytes
                // is accepted, 5242881 is not.
                if (bytes.length == 0 || bytes.length > 5242880) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                // This first prune removes stale pending directories, which would otherwise count
                // toward the limit checked below.
                cache.pruneCache(null);
                File dir = cache.ensureCacheDir();
                String entryName = UUID.randomUUID().toString();
                File[] files = dir.listFiles();
                if (files == null) {
                    files = new File[0];
                }
                int pendingCount = 0;
                for (File file : files) {
                    if (file.getName().startsWith(".pending-")) {
                        pendingCount++;
                    }
                }
                // pruneCache deletes pending directories only once they are more than 600000 ms
                // old, so younger ones still count here. A fifth concurrent staging attempt fails
                // instead of waiting.
                if (pendingCount >= 4) {
                    throw new IllegalStateException("Diagnostic cache is busy");
                }
                File pendingDir = new File(dir, ".pending-" + entryName);
                // mkdir returns false when the name already exists, which stops two writes from
                // sharing one staging directory.
                if (!pendingDir.mkdir()) {
                    throw new IllegalStateException("Check failed.");
                }
                try {
                    FileOutputStream archiveStream = new FileOutputStream(new File(pendingDir, "archive.zip"));
                    // On a failed write, closeFinally closes the stream with the error attached
                    // and the error is rethrown. On success, the stream is closed normally below.
                    try {
                        archiveStream.write(bytes);
                        // Forces the archive bytes to storage before the metadata is written and
                        // the rename publishes the entry.
                        archiveStream.getFD().sync();
                    } catch (Throwable e) {
                        Closeables.closeFinally(archiveStream, e);
                        throw e;
                    }
                    archiveStream.close();
                    // The schema and both clock readings written here are exactly what findEntry
                    // validates later.
                    JSONObject metadata = new JSONObject().put("schema", 1).put("wall", ((Number) cache.wallClock.provide()).longValue())
                            .put("elapsed", ((Number) cache.elapsedClock.provide()).longValue());
                    FileOutputStream metadataStream = new FileOutputStream(new File(pendingDir, "metadata.json"));
                    try {
                        String json = metadata.toString();
                        byte[] jsonBytes = json.getBytes(TextEncoding.CHARSET);
                        metadataStream.write(jsonBytes);
                        metadataStream.getFD().sync();
                    } catch (Throwable e) {
                        Closeables.closeFinally(metadataStream, e);
                        throw e;
                    }
                    metadataStream.close();
                    // The rename makes the complete entry appear under its UUID name in one step.
                    // Until then, findEntry cannot see it.
                    if (!pendingDir.renameTo(new File(dir, entryName))) {
                        throw new IllegalStateException("Diagnostic publication failed");
                    }
                    // Unlike the first prune, this one passes the new entry's name to
                    // EntryComparator as keepName.
                    cache.pruneCache(entryName);
                } finally {
                    // After a successful rename pendingDir no longer exists, so this cleanup only
                    // runs when some step above failed.
                    if (pendingDir.exists()) {
                        cache.deleteEntry(pendingDir);
                    }
                }
                return entryName;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Acts only on a real directory directly inside cacheDir whose path has no symlink. Inside it,
     * only the two known names are deleted, and only when each is a regular, non-symlinked file.
     * If anything else remains, entryDir.delete simply returns false and the directory stays.
     */
    public final void deleteEntry(File entryDir) throws IOException {
        if (Equality.areEqual(entryDir.getAbsoluteFile(), entryDir.getCanonicalFile()) && Equality.areEqual(entryDir.getParentFile(), cacheDir)
                && entryDir.isDirectory()) {
            for (String name : ArrayConversions.toList(new String[]{"archive.zip", "metadata.json"})) {
                File file = new File(entryDir, name);
                if (Equality.areEqual(file.getAbsoluteFile(), file.getCanonicalFile()) && file.isFile()) {
                    file.delete();
                }
            }
            entryDir.delete();
        }
    }

    // Removes stale pending directories and invalid entries, then deletes every valid entry
    // beyond the first four in the order given by EntryComparator.
    public final synchronized void pruneCache(String keepName) throws IOException {
        File dir = ensureCacheDir();
        File[] files = dir.listFiles();
        if (files == null) {
            files = new File[0];
        }
        ArrayList<File> stalePending = new ArrayList<>();
        for (File file : files) {
            String name = file.getName();
            Pattern pattern = Pattern.compile("\\.pending-[0-9a-f-]{36}");
            // A pending directory is stale when its name is ".pending-" plus 36 hex-or-dash
            // characters and it was last modified more than 600000 ms ago. For example, one last
            // modified 11 minutes ago is removed; one from 9 minutes ago is kept.
            if (pattern.matcher(name).matches() && System.currentTimeMillis() - file.lastModified() > 600000L) {
                stalePending.add(file);
            }
        }
        for (File file : stalePending) {
            deleteEntry(file);
        }
        // Lists the directory again so that the stale directories just deleted are not considered.
        File[] entries = dir.listFiles();
        if (entries == null) {
            entries = new File[0];
        }
        ArrayList<File> candidates = new ArrayList<>();
        for (File file : entries) {
            if (UUID_PATTERN.matches(file.getName())) {
                candidates.add(file);
            }
        }
        // Removes any UUID-named directory that findEntry rejects: missing files, bad metadata,
        // stale timestamps or an out-of-range archive size.
        for (File file : candidates) {
            if (findEntry(file.getName()) == null) {
                deleteEntry(file);
            }
        }
        ArrayList<File> validEntries = new ArrayList<>();
        for (File file : candidates) {
            if (findEntry(file.getName()) != null) {
                validEntries.add(file);
            }
        }
        EntryComparator keepFirst = new EntryComparator(keepName);
        // drop(4, ...) skips the first four entries in comparator order and deletes the rest. For
        // example, with six valid entries the last two in that order are deleted.
        Iterator iterator = IterableOps.drop(4, IterableOps.sortedWith(validEntries, new EntryComparator(keepFirst, this))).iterator();
        while (iterator.hasNext()) {
            deleteEntry((File) iterator.next());
        }
    }

    // Returns the archive of a complete, recent entry, or null if the entry is missing or invalid.
    public final synchronized File findEntry(String name) {
        try {
            if (!UUID_PATTERN.matches(name)) {
                return null;
            }
            File dir = ensureCacheDir();
            File entryDir = new File(dir, name);
            // Rejects names that resolve through a symlink or that do not sit directly inside
            // cacheDir.
            if (Equality.areEqual(entryDir.getCanonicalFile(), entryDir.getAbsoluteFile()) && Equality.areEqual(entryDir.getParentFile(), dir)) {
                File metadataFile = new File(entryDir, "metadata.json");
                File archiveFile = new File(entryDir, "archive.zip");
                // result starts as the archive file and is replaced by a FailureResult when any
                // check throws, so every failed check yields null.
                Object result = archiveFile;
                if (Equality.areEqual(metadataFile.getCanonicalFile(), metadataFile.getAbsoluteFile())
                        && Equality.areEqual(archiveFile.getCanonicalFile(), archiveFile.getAbsoluteFile())) {
                    try {
                        if (!metadataFile.isFile()) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        long metadataLength = metadataFile.length();
                        // The metadata must be between 1 and 1024 bytes before it is read and
                        // parsed.
                        if (metadataLength < 1L || metadataLength >= 1025L) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        JSONObject metadata = new JSONObject(FileText.readText(metadataFile, TextEncoding.CHARSET));
                        // A missing or non-numeric key throws JSONException, which the catch below
                        // turns into a null result.
                        long wall = metadata.getLong("wall");
                        long elapsed = metadata.getLong("elapsed");
                        if (metadata.getInt("schema") != 1) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        long wallAge = ((Number) wallClock.provide()).longValue() - wall;
                        // For example, an entry written at wall 1000 is accepted at 1599 (age 599)
                        // and rejected at 1600. A clock that moved backwards gives a negative age,
                        // which is also rejected.
                        if (wallAge < 0L || wallAge >= 600L) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        long elapsedAge = ((Number) elapsedClock.provide()).longValue() - elapsed;
                        if (elapsedAge < 0L || elapsedAge >= 600000L) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        if (!archiveFile.isFile()) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        long archiveLength = archiveFile.length();
                        // Uses the same 5242880-byte ceiling that writeEntry enforces.
                        if (archiveLength < 1L || archiveLength >= 5242881L) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                    } catch (Throwable e) {
                        result = new FailureResult(e);
                    }
                    return (File) (!(result instanceof FailureResult) ? result : null);
                }
                return null;
            }
            return null;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns cacheDir, creating it if needed. Fails when its absolute and canonical paths differ,
     * meaning a symlink is involved, or when it is neither a directory nor creatable.
     */
    public final File ensureCacheDir() throws IOException {
        File dir = cacheDir;
        if (Equality.areEqual(dir.getAbsoluteFile(), dir.getCanonicalFile())) {
            if (dir.isDirectory() || dir.mkdirs()) {
                return dir;
            }
            Failures.checkFailed("Check failed.");
        } else {
            Failures.requireFailed("Diagnostic cache must not be a symlink");
        }
        return null;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
