/*
 * Keeps the last check in two forms: an EscCmd stored through PreferenceManager, and a bitmap file
 * check.jpg in the app-private imageDir directory. The file helpers rebuild that path from the
 * application context on every call, so they all act on one file. isLastNoPrintCheck reports
 * whether that file holds a decodable image, and deleteCheck removes it.
 */
package by.synoza.pks.client.ui.client.print;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.storage.model.PreferenceManager;

import com.rt.printerlibrary.cmd.EscCmd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class StorageImageUtils {


    /**
     * Each call builds a new PreferenceManager on the application context.
     */
    public static void saveCheckDocumentESC(EscCmd doc) {
        new PreferenceManager(ClientApplication.Companion.getApplication()).saveCheckDocument(doc);
    }

    public static EscCmd getCheckDocumentESC() {
        return new PreferenceManager(ClientApplication.Companion.getApplication()).getLastDocument();
    }

    public static Bitmap getCheckBitmap(Context context) {
        Bitmap bitmap = null;
        try {
            ContextWrapper cw = new ContextWrapper(context.getApplicationContext());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            File checkFile = new File(directory, "check.jpg");
            // Creates an empty file when none exists, so the stream can open, and an empty file
            // decodes to null. Reading therefore leaves an empty check.jpg behind.
            checkFile.createNewFile();
            // The input stream is closed after decoding.
            FileInputStream in = new FileInputStream(checkFile);
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null when nothing decodable is stored or when an I/O error was caught and printed.
        return bitmap;

    }


    public static String saveCheckBitmap(Context context, Bitmap image) {

        ContextWrapper cw = new ContextWrapper(context.getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);

        File path = new File(directory, "check.jpg");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            // Writes PNG data into check.jpg and overwrites any earlier check; PNG ignores the
            // quality value of 100.
            image.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();

            // Reached only if compressing and closing did not throw.
            SharedPreferences appSharedPrefs = context.getSharedPreferences(
                    "app", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
            prefsEditor.putString("saved", "na");
            prefsEditor.apply();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the directory path, not the file path, even when writing failed.
        return directory.getAbsolutePath();
    }

    public static Boolean isLastNoPrintCheck(Context context) {
        return getCheckBitmap(context) != null;
    }


    public static void deleteCheck(Context context){
        ContextWrapper cw = new ContextWrapper(context.getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File path = new File(directory, "check.jpg");
        // The boolean from delete is ignored, so a missing file does not count as an error.
        path.delete();
    }

}
