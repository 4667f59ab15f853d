/*
 * Packs a list of files into one zip archive and deletes each source file once its bytes are
 * written. Each entry is named by the FileInfo's rename, or by the file's own name when the rename
 * is empty.
 */
package ru.valvaza.capsutils.filesystem;

import androidx.annotation.NonNull;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import ru.valvaza.capsutils.CAPSLog;

public class Compress {
    public boolean zip(@NonNull ArrayList<FileInfo> files, @NonNull File out) {
        boolean result = false;

        // Closing the zip stream through try-with-resources also finishes the archive, including
        // on the early return inside the loop.
        try (ZipOutputStream fo =
                  new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(out)))) {
            for (FileInfo fileInfo : files) {
                fo.putNextEntry(new ZipEntry(fileInfo.getRename().isEmpty() ?
                        fileInfo.getFile().getName() : fileInfo.getRename()));
                try (FileInputStream in = new FileInputStream(fileInfo.getFile())) {
                    // Each file is read into a single buffer sized by available() and written as
                    // one entry.
                    byte[] buffer = new byte[in.available()];

                    if (in.read(buffer) != -1) {
                        fo.write(buffer, 0, buffer.length);
                    }

                    if (!fileInfo.getFile().delete()) {
                        CAPSLog.e(Compress.class, "Error delete file:" +
                                fileInfo.getFile().getPath());
                    }
                } catch (Exception e) {
                    CAPSLog.e(Compress.class, "fio, Exception:" + e.getMessage());
                    // Stops at the first file that fails; the archive keeps the entries already
                    // written, and their source files stay deleted.
                    return false;
                }
            }

            result = true;
        } catch (Exception e) {
            CAPSLog.e(Compress.class, "Exception:" + e.getMessage());
        }

        return result;
    }
}
