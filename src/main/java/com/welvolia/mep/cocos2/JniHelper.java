/*
 * Unpacks a zip archive into a directory and reports an int status. nativeUnzip streams entries
 * one at a time, creates directories as needed and writes each file through copy, returning 1 on
 * any IOException or on an escaping entry, leaving files already written in place.
 */
package com.welvolia.mep.cocos2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class JniHelper {
    public static final JniHelper INSTANCE = new JniHelper();

    private JniHelper() {
    }

    /**
     * Unpacks zipFile into targetPath; 0 on success, 1 on failure (an entry that would land
     * outside targetPath fails too).
     */
    public final int nativeUnzip(String zipFile,
                                  String targetPath) {
        File target = new File(targetPath);
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile))) {
            // The trailing separator stops a sibling whose name merely starts with the target's,
            // such as "data2" beside "data", from passing the prefix check.
            String root = target.getCanonicalPath() + File.separator;
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File out = new File(target, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) return 1;
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    copy(zip, os);
                }
            }
            return 0;
        } catch (IOException e) {
            return 1;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // Copies until read returns -1 at the end of the current entry.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
    }
}
