/*
 * Saves bitmaps as JPEG files in a per-day folder under external storage, and removes old entries
 * from a separate photo directory. Both createSignFile overloads get their folder from
 * createSignFileDir, compress the bitmap in memory, write the bytes out and return the path.
 * deleteOldFilesBefore hands each entry whose name sorts below a cutoff to the recursive
 * deleteAll.
 */
package com.selderix.sdk.print.paint;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.selderix.sdk.utils.DateUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class SignFiles {
    /**
     * Public and non-final, so it can be reassigned; createSignFileDir appends the day string
     * straight after its trailing slash.
     */
    public static String signPhotoPath = Environment.getExternalStorageDirectory() + "/com.ubx.pos.mada/printImg/";

    public static String createSignFile(Bitmap bitmap) {
        String path = null;
        ByteArrayOutputStream baos = null;

        String result;
        try {
            path = createSignFileDir() + "/" + System.currentTimeMillis() + ".jpeg";
            baos = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG setting, and the whole image sits in memory before
            // any file is opened.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] buffer = baos.toByteArray();
            if (buffer != null) {
                FileOutputStream fos = new FileOutputStream(new File(path));
                try {
                    fos.write(buffer);
                } finally {
                    fos.close();
                }
            }

            result = path;
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            // The path is returned on failure too, so a non-null result alone does not show the
            // file was written.
            result = path;
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }

        }

        return result;
    }

    /**
     * Returns signPhotoPath plus today's DateUtil.getDateTime3 string with no trailing slash,
     * which is why callers add one.
     */
    public static String createSignFileDir() {
        Date d = new Date();
        String day = DateUtil.getDateTime3(d);
        String dirPath = signPhotoPath + day;
        File dir = new File(dirPath);
        // File.delete removes only an empty directory, so a folder that still holds files is kept
        // and mkdirs leaves it as it is.
        if (dir.exists()) {
            dir.delete();
        }

        dir.mkdirs();
        // Runtime.exec starts chmod without waiting for it, and a failure only prints a stack
        // trace, so the path is returned either way.
        String command = "chmod 777 " + dir.getAbsolutePath();

        try {
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dirPath;
    }

    /**
     * Children are deleted depth first, before their directory, because File.delete cannot remove
     * a directory that still has entries; an error is printed and ends only the call in which it
     * happens.
     */
    public static void deleteAll(File dir) {
        try {
            if (dir.isFile()) {
                dir.delete();
            } else {
                File[] files = dir.listFiles();
                File[] children = files;
                int count = files.length;

                for(int i = 0; i < count; ++i) {
                    File f = children[i];
                    deleteAll(f);
                }

                dir.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void deleteOldFilesBefore(int beforDays) {
        Date d = DateUtil.getDate(beforDays);
        // This uses a fixed photo directory rather than signPhotoPath, and creates it if absent
        // before listing it.
        File dir = new File("/storage/sdcard0/stkd/photo");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        String command = "chmod 777 " + dir.getAbsolutePath();

        try {
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (Exception e) {
            e.printStackTrace();
        }

        File[] files = dir.listFiles();
        int len = 0;

        for(int size = files.length; len < size; ++len) {
            File file = files[len];
            // Names are compared as plain strings with the cutoff day string, so an entry is
            // deleted when its name sorts before that string.
            if (file.getName().compareTo(DateUtil.getDateTime3(d)) < 0) {
                deleteAll(file);
            }
        }

    }

    public static String createSignFile(String fileName, Bitmap bitmap) {
        String path = null;
        ByteArrayOutputStream baos = null;

        String result;
        try {
            // A null or empty fileName falls back to the millisecond timestamp name; a given name
            // is used unchanged, with no .jpeg added.
            if (TextUtils.isEmpty(fileName)) {
                path = createSignFileDir() + "/" + System.currentTimeMillis() + ".jpeg";
            } else {
                path = createSignFileDir() + "/" + fileName;
            }

            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] buffer = baos.toByteArray();
            if (buffer != null) {
                FileOutputStream fos = new FileOutputStream(new File(path));
                try {
                    fos.write(buffer);
                } finally {
                    fos.close();
                }
            }

            result = path;
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            result = path;
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }

        }

        return result;
    }
}
