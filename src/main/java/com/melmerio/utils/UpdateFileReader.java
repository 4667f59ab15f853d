/*
 * Reads asset files through an AssetsReader callback held in a static field, and parses INI-style
 * assets. setAssetsReader has to be called before any read, because every open goes through that
 * field. The top-level getFileSize and readFile forward to AssetsFileReader. IniReader opens its
 * asset in the constructor and parses it line by line into a map from section name to Properties.
 */
package com.melmerio.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Properties;

public class UpdateFileReader
{
    public static class AssetsFileReader
    {
        protected static AssetsReader assetsReader;

        public interface AssetsReader
        {
            public InputStream openAssetsFile(String assetName);
        }

        /**
         * Takes the stream's available count as the file size and closes the stream afterwards.
         * Returns 0 when available throws IOException.
         */
        protected static int getAssetFileSize(String assetName)
        {
            try
            {
                InputStream inputStream = assetsReader.openAssetsFile(assetName);
                try
                {
                    return inputStream.available();
                }
                finally
                {
                    closeQuietly(inputStream);
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            return 0;
        }

        /**
         * Logs a close failure instead of rethrowing it, so cleanup cannot hide the result.
         */
        private static void closeQuietly(InputStream inputStream)
        {
            try
            {
                inputStream.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        protected static InputStream openAssetFile(String assetName)
        {
            return assetsReader.openAssetsFile(assetName);
        }

        /**
         * Reads available bytes into a scratch buffer, then copies min(available - offset, size)
         * bytes starting at offset into storeArr[0]. With 100 available, offset 90 and size 32, 10
         * bytes are copied. The return is 0 for size 0, -1 if available fails and -2 if reading
         * fails. offset must not exceed available.
         */
        protected static int readAssetFile(String assetName, byte[] storeArr, int offset, int size)
        {
            if (size == 0)
            {
                return 0;
            }

            InputStream inputStream = assetsReader.openAssetsFile(assetName);

            int available;
            try
            {
                available = inputStream.available();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                // This early exit lies outside the try whose finally closes the stream, so the
                // stream is closed here.
                closeQuietly(inputStream);
                return -1;
            }
            int lens = available - offset;
            if (lens > size)
            {
                lens = size;
            }

            byte[] buffer = new byte[available];
            try
            {
                // read() is called repeatedly until the buffer is full or the stream ends.
                int total = 0;
                int n;
                while (total < available && (n = inputStream.read(buffer, total, available - total)) > 0)
                {
                    total += n;
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                return -2;
            }
            finally
            {
                closeQuietly(inputStream);
            }
            System.arraycopy(buffer, offset, storeArr, 0, lens);
            return lens;
        }

        public static void setAssetsReader(AssetsReader assetsReader)
        {
            AssetsFileReader.assetsReader = assetsReader;
        }
    }

    public static class IniReader
    {
        /**
         * Maps each section name to the Properties of its keys.
         */
        protected HashMap     sections = new HashMap();
        /**
         * Holds the section being filled between parseLine calls. Lines before the first header
         * have no section.
         */
        private transient Properties   current;
        private transient String       currentSection;

        public IniReader(String assetsName)
        {
            // The bytes are decoded with the platform default charset.
            InputStream    inputStream    = AssetsFileReader.openAssetFile(assetsName);
            InputStreamReader reader         = new InputStreamReader(inputStream);
            BufferedReader    bufferedReader = new BufferedReader(reader);
            try
            {
                parseLines(bufferedReader);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                AssetsFileReader.closeQuietly(inputStream);
            }
        }

        protected void parseLine(String line)
        {
            line = line.trim();
            if (line.matches("\\[.*\\]"))
            {
                // A repeated header replaces the earlier Properties, so that section's earlier
                // keys are lost.
                currentSection = line.replaceFirst("\\[(.*)\\]", "$1");
                current = new Properties();
                sections.put(currentSection, current);
            }
            else if (line.matches(".*=.*"))
            {
                // Key lines before any header are dropped. Lines with neither brackets nor '=' are
                // also ignored.
                if (current != null)
                {
                    // Splits at the first '=' without trimming either side: "a=b=c" gives key "a"
                    // and value "b=c", and "a = 1" gives key "a " and value " 1".
                    int    i     = line.indexOf('=');
                    String name  = line.substring(0, i);
                    String value = line.substring(i + 1);
                    current.setProperty(name, value);
                }
            }
        }

        protected void parseLines(BufferedReader reader) throws IOException
        {
            String line;
            while ((line = reader.readLine()) != null)
            {
                parseLine(line);
            }
        }

        public boolean containsKey(String section, String name)
        {
            // An unknown section has no keys, as getValue returns null for it.
            Properties props = (Properties) sections.get(section);
            return props != null && props.containsKey(name);
        }

        /**
         * Returns null when the section or the key is missing.
         */
        public String getValue(String section, String name)
        {
            Properties properties = (Properties) sections.get(section);
            if (properties == null)
                return null;
            return properties.getProperty(name);
        }
    }

    public static int getFileSize(String fileName)
    {
        return AssetsFileReader.getAssetFileSize(fileName);
    }

    /**
     * location is the byte offset in the asset. The bytes land in a scratch copy the size of buf
     * and are then copied to buf at offset. Error codes and 0 are returned without copying, and
     * buf needs room for offset plus len.
     */
    public static int readFile(String fileName, byte[] buf, int offset, int location, int size)
    {
        byte[] buffer = new byte[buf.length];
        int    len    = readFile(fileName, buffer, location, size);
        if (len > 0)
        {
            System.arraycopy(buffer, 0, buf, offset, len);
        }
        return len;
    }

    /**
     * Bytes are written from buf[0].
     */
    public static int readFile(String assertsName, byte[] buf, int location, int size)
    {
        return AssetsFileReader.readAssetFile(assertsName, buf, location, size);
    }

}
