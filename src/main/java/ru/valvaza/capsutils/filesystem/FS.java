/*
 * Static helpers for copying, appending and writing files, and for creating and recursively
 * deleting directories. Errors are logged through CAPSLog rather than thrown, and the boolean
 * results report success. Every copy path streams through a 2048-byte buffer, so file size does
 * not affect memory use.
 */
package ru.valvaza.capsutils.filesystem;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import ru.valvaza.capsutils.CAPSLog;

public class FS {
    public static boolean copyAssetsFile(@NonNull Context ctx, @NonNull String inputFilePath,
                                   @NonNull File outputFile) {
        // An existing target is deleted first; if the delete fails the copy is not attempted and
        // false is returned.
        if (outputFile.exists() && !outputFile.delete()) {
            CAPSLog.e(FS.class, "Error: out file exist and not delete");
            return false;
        }

        // Opens the source from the app's assets, so inputFilePath is relative to the assets
        // folder.
        try (InputStream in = ctx.getAssets().open(inputFilePath);
             OutputStream out = new FileOutputStream(outputFile.getPath())) {
            int read;
            byte[] buffer = new byte[2048];

            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }

            out.flush();

            return true;
        } catch (Exception e) {
            CAPSLog.e(FS.class, "Error:" + e.getMessage());
        }

        return false;
    }

    /**
     * Same procedure as copyAssetsFile, but the source is a file on disk.
     */
    public static boolean copyFile(@NonNull File inputFile, @NonNull File outputFile) {
        if (outputFile.exists() && !outputFile.delete()) {
            CAPSLog.e(FS.class, "Error: out file exist and not delete");
            return false;
        }

        try (InputStream in = new FileInputStream(inputFile.getPath());
             OutputStream out = new FileOutputStream(outputFile.getPath())) {
            int read;
            byte[] buffer = new byte[2048];

            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }

            out.flush();

            return true;
        } catch (Exception e) {
            CAPSLog.e(FS.class, "Error:" + e.getMessage());
        }

        return false;
    }

    @SuppressLint({"SetWorldReadable", "SetWorldWritable"})
    public static synchronized boolean createDir(@NonNull String path) {
        try {
            File folderPath = new File(path);

            // An existing path returns true without checking whether it is a directory or changing
            // its permissions.
            if (folderPath.exists()) {
                return true;
            }

            if (!folderPath.mkdirs()) {
                return false;
            }

            // All users may list and enter the directory, since another app reads the files put
            // in it; only the owner may write. Failures are only logged and still return true.
            if (!folderPath.setReadable(true, false)) {
                CAPSLog.e(FS.class, "Error setReadable:" + path);
            }

            if (!folderPath.setWritable(true, true)) {
                CAPSLog.e(FS.class, "Error setWritable:" + path);
            }

            if (!folderPath.setExecutable(true, false)) {
                CAPSLog.e(FS.class, "Error setExecutable:" + path);
            }

            return true;
        } catch (Exception e) {
            CAPSLog.e(FS.class, "Exception:" + e.getMessage());
            return false;
        }
    }

    /**
     * Depth-first: child directories are emptied and removed before the parent delete is tried.
     * Individual failures are logged and the walk continues.
     */
    public static void deleteDir(@NonNull String path) {
        try {
            File folderPath = new File(path);

            if (!folderPath.exists()) {
                return;
            }

            File[] files = folderPath.listFiles();

            // listFiles returns null when the path is not a directory or cannot be read; such a
            // path is left in place.
            if (files == null) {
                return;
            }

            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDir(file.getPath());
                } else if (!file.delete()) {
                    CAPSLog.e(FS.class, "Error delete dir:" + file.getPath());
                }
            }

            if (!folderPath.delete()) {
                CAPSLog.e(FS.class, "Error delete file:" + folderPath.getPath());
            }
        } catch (Exception e) {
            CAPSLog.e(FS.class, "Exception:" + e.getMessage());
        }
    }

    /**
     * Appends inputFile to the end of outputFile; a missing output is created by copying, and a
     * missing input leaves the output untouched.
     */
    public static void mergeFiles(@NonNull File outputFile, @NonNull File inputFile) {
        if (!inputFile.exists()) {
            return;
        }

        if (!outputFile.exists()) {
            FS.copyFile(inputFile, outputFile);
            return;
        }

        try (InputStream in = new FileInputStream(inputFile.getPath());
             OutputStream out = new FileOutputStream(outputFile.getPath(), true)) {
            int read;
            byte[] buffer = new byte[2048];

            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }

            out.flush();
        } catch (Exception e) {
            CAPSLog.e(FS.class, "Error:" + e.getMessage());
        }
    }

    /**
     * Replaces any existing content of the target with data in one write.
     */
    public static void writeFile(@NonNull File inputFile, @NonNull byte[] data) {
        try (OutputStream out = new FileOutputStream(inputFile.getPath())) {
            out.write(data, 0, data.length);
            out.flush();
        } catch (Exception e) {
            CAPSLog.e(FS.class, "Exception:" + e.getMessage());
        }
    }
}
