/*
 * Gives a pruning order for cache entry folders in two layers: a name-based comparator, wrapped by
 * one that breaks its ties by archive age looked up through DiagnosticCache.findEntry.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

/**
 * Orders diagnostic entry folders for pruning. Built with a name, it puts the folder of that name
 * before all others (a null name keeps none first). Built with another comparator and a cache, it
 * orders by that comparator, then newest archive first.
 */
public final class EntryComparator implements Comparator<File> {
    public final String keepName;
    public final EntryComparator first;
    public final DiagnosticCache cache;

    public EntryComparator(String keepName) {
        this.keepName = keepName;
        this.first = null;
        this.cache = null;
    }

    public EntryComparator(EntryComparator first, DiagnosticCache cache) {
        this.keepName = null;
        this.first = first;
        this.cache = cache;
    }

    @Override
    public final int compare(File a, File b) {
        if (this.first == null) {
            boolean keepA = a.getName().equals(this.keepName);
            boolean keepB = b.getName().equals(this.keepName);
            // Two names that both match or both miss compare equal; with keepName "x", x against y
            // gives -1 and y against x gives 1.
            return keepA == keepB ? 0 : (keepA ? -1 : 1);
        }
        int order = this.first.compare(a, b);
        // Passing b before a sorts larger times first: if a's archive has time 2000 and b's 1000,
        // the result is -1 and a leads.
        return order != 0 ? order : Long.compare(archiveModified(b), archiveModified(a));
    }

    private long archiveModified(File entryDir) {
        File archive = this.cache.findEntry(entryDir.getName());
        // A folder with no archive found gets 0, which places it after every folder whose archive
        // has a positive modification time.
        return archive == null ? 0L : archive.lastModified();
    }
}
