/*
 * Holds a string-keyed map of DefaultParamsBean entries, with static helpers that Java-serialize
 * such a map to a byte array and restore it, as CVisaMap does for its map. writeDefaultParamsMap
 * and readDefaultParamsMap each print any failure and return null, so callers must check for null.
 * getVisaMap returns this instance's DefaultParamsBean map, which setDefaultParamsMap replaces.
 */
package com.bellevan.library.smartpos.bean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

public class DefaultParamsMap implements Serializable {
    private HashMap<String, DefaultParamsBean> DefaultParamsMap = null;

    public DefaultParamsMap() {
        DefaultParamsMap = new HashMap<String, DefaultParamsBean>() {
        };
    }

    /**
     * 把字节数组恢复成Java对象
     */
    public static HashMap<String, DefaultParamsBean> readDefaultParamsMap(byte[] blobin) {
        HashMap<String, DefaultParamsBean> visamap = null;
        // blobin must be non-null, since locking on null throws outside the try. An empty array
        // fails while reading the stream header, lands in the EOFException branch and returns
        // null.
        synchronized (blobin) {

            try {

                ByteArrayInputStream bais = new ByteArrayInputStream(blobin);
                ObjectInput in = new ObjectInputStream(bais);

                visamap = (HashMap<String, DefaultParamsBean>) in.readObject();
                bais.close();
                in.close();

            } catch (EOFException e) {

                System.out.println("EOFException:");
            } catch (Exception e) {

                System.out.println("readDefaultTransTableList" + e.getMessage());
                e.printStackTrace();
            }

        } // synchronized(blobin)
        return visamap;
    }

    /**
     * 把Map变成字节数组
     */
    public static byte[] writeDefaultParamsMap(HashMap<String, DefaultParamsBean> visamap) {

        byte[] bb = null;

        try {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(baos);

            // A null map is written as a null reference and read back as null. A value that cannot
            // be serialized makes the write fail, and the method then returns null.
            out.writeObject(visamap);

            bb = baos.toByteArray();
            baos.close();
            out.close();

        } catch (Exception e) {

            System.out.println("writDefaultaMap" + e.getMessage());
            e.printStackTrace();
        }
        return bb;
    }

    public HashMap<String, DefaultParamsBean> getVisaMap() {
        return DefaultParamsMap;
    }

    public void setDefaultParamsMap(HashMap<String, DefaultParamsBean> DefaultParamsMap) {
        this.DefaultParamsMap = DefaultParamsMap;
    }
}
