// Stand-in for androidx.core.content.FileProvider: hands out content:// addresses for the files under
// the folders that its FILE_PROVIDER_PATHS xml names (content://<authority>/<name>/<path in the
// folder>, for the files-path and external-path folders the app uses), and opens such an address
// again for the app it was given to; it tells no type and answers no queries.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FileProvider extends ContentProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        String path = canonical(file).getPath();
        Map.Entry<String, File> best = null;
        for (Map.Entry<String, File> root : roots(context, authority).entrySet()) {
            String rootPath = root.getValue().getPath();
            boolean inside = path.equals(rootPath) || path.startsWith(rootPath.endsWith("/") ? rootPath : rootPath + "/");
            if (inside && (best == null || rootPath.length() > best.getValue().getPath().length())) best = root;
        }
        if (best == null) throw new IllegalArgumentException("Failed to find configured root that contains " + path);
        String rest = path.substring(best.getValue().getPath().length()).replaceFirst("^/", "");
        return new Uri.Builder().scheme("content").authority(authority)
                .encodedPath(Uri.encode(best.getKey()) + "/" + Uri.encode(rest, "/")).build();
    }

    /** The folders that the provider's paths xml names, by their names. */
    private static Map<String, File> roots(Context context, String authority) {
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null) throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
        Map<String, File> roots = new HashMap<>();
        // Missing meta-data fails here with a NullPointerException or Resources.NotFoundException,
        // not the library's IllegalArgumentException.
        try (XmlResourceParser xml = context.getResources().getXml(info.metaData.getInt("android.support.FILE_PROVIDER_PATHS"))) {
            for (int type = xml.next(); type != XmlResourceParser.END_DOCUMENT; type = xml.next()) {
                if (type != XmlResourceParser.START_TAG) continue;
                File base;
                switch (xml.getName()) {
                    case "files-path": base = context.getFilesDir(); break;
                    case "external-path": base = Environment.getExternalStorageDirectory(); break;
                    default: continue;
                }
                String path = xml.getAttributeValue(null, "path");
                // A missing or empty name is kept as a key here; the library throws
                // IllegalArgumentException for it.
                roots.put(xml.getAttributeValue(null, "name"), canonical(path == null ? base : new File(base, path)));
            }
        } catch (org.xmlpull.v1.XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Failed to parse android.support.FILE_PROVIDER_PATHS meta-data", e);
        }
        return roots;
    }

    private static File canonical(File file) {
        try {
            return file.getCanonicalFile();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file, e);
        }
    }

    /** The file an address stands for; one outside its folder is refused. */
    private File fileFor(Uri uri) {
        String encoded = uri.getEncodedPath().replaceFirst("^/", "");
        int slash = encoded.indexOf('/');
        File root = roots(getContext(), uri.getAuthority()).get(Uri.decode(slash < 0 ? encoded : encoded.substring(0, slash)));
        if (root == null) throw new IllegalArgumentException("Unable to find configured root for " + uri);
        File file = canonical(new File(root, slash < 0 ? "" : Uri.decode(encoded.substring(slash + 1))));
        if (!file.getPath().startsWith(root.getPath())) throw new SecurityException("Resolved path jumped beyond configured root");
        return file;
    }

    /**
     * No attachInfo checks are made here; the library's provider throws SecurityException when it
     * is exported or does not grant URI permissions.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException("No queries");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deleting throws here, whereas the library's provider deletes the file and returns 1, or
        // 0 if that fails.
        throw new UnsupportedOperationException("No external deletes");
    }
}
