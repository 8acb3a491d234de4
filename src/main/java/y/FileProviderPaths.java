/*
 * Builds the name-to-directory table that a file provider uses for its shared roots. parse
 * resolves the provider for the authority and opens either the given XML resource or the
 * provider's paths meta-data. For each files-path, cache-path or external-path element it stores
 * the canonical directory under the element's name attribute. isUnder is a prefix test on path
 * boundaries that can check whether a resolved file lies inside a root.
 */
package y;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.os.Environment;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * The roots that a FileProvider serves: its authority, and roots mapping each root name of its
 * paths XML to the canonical directory it stands for.
 */
public final class FileProviderPaths {
    public final String authority;
    public final HashMap<String, File> roots = new HashMap<>();

    public FileProviderPaths(String authority) {
        this.authority = authority;
    }

    /**
     * Reads the roots from the XML resource resId, or with 0 from the provider's
     * android.support.FILE_PROVIDER_PATHS meta-data.
     */
    public static FileProviderPaths parse(int resId, Context context, String authority) {
        // The provider must resolve even when resId is given, because this check comes first.
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null) {
            throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
        }
        FileProviderPaths paths = new FileProviderPaths(authority);
        // try-with-resources closes the parser on every exit, including the exceptions thrown
        // inside the block.
        try (XmlResourceParser in = resId != 0 ? context.getResources().getXml(resId)
                : info.loadXmlMetaData(context.getPackageManager(), "android.support.FILE_PROVIDER_PATHS")) {
            // loadXmlMetaData gives null when the meta-data entry is absent.
            if (in == null) {
                throw new IllegalArgumentException("Missing android.support.FILE_PROVIDER_PATHS meta-data");
            }
            int type;
            while ((type = in.next()) != XmlPullParser.END_DOCUMENT) {
                // Only start tags are read; nested elements are treated like top-level ones.
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                File base;
                switch (in.getName()) {
                    case "files-path":
                        base = context.getFilesDir();
                        break;
                    case "cache-path":
                        base = context.getCacheDir();
                        break;
                    case "external-path":
                        base = Environment.getExternalStorageDirectory();
                        break;
                    default:
                        continue;
                }
                String path = in.getAttributeValue(null, "path");
                // A missing path attribute maps to the base itself. Canonicalizing resolves ".."
                // and symlinks, so "../x" under files-path becomes a sibling of the files
                // directory. A repeated name replaces the earlier entry, and a missing name is
                // stored under the null key.
                paths.roots.put(in.getAttributeValue(null, "name"), new File(base, path == null ? "" : path).getCanonicalFile());
            }
        } catch (IOException | XmlPullParserException e) {
            // Malformed XML and I/O failures from canonicalizing both become
            // IllegalArgumentException, with the cause kept.
            throw new IllegalArgumentException("Failed to parse android.support.FILE_PROVIDER_PATHS meta-data", e);
        }
        return paths;
    }

    /** Whether path is root itself or lies below it. */
    public static boolean isUnder(String path, String root) {
        // One trailing slash is removed from root. The added "/" then stops /data/files from
        // matching /data/files2, while /data/files itself and /data/files/a both match.
        String base = root.endsWith("/") ? root.substring(0, root.length() - 1) : root;
        return path.equals(base) || path.startsWith(base + "/");
    }
}
