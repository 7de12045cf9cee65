/*
 * Filename filter that stores a prefix and leaves each accept decision to FileStore.a, passing the
 * directory, the prefix and the candidate name.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.persistence.FileStore;

import java.io.File;
import java.io.FilenameFilter;

public final class SessionFileFilter implements FilenameFilter {
    public final String prefix;

    public SessionFileFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final boolean accept(File file, String name) {
        return FileStore.a(file, this.prefix, name);
    }
}
