/*
 * Wraps a String-keyed map of CJCBBean values and converts such maps to byte arrays and back with
 * Java object serialization. The static read and write methods act only on the map passed in or
 * returned, never on the instance field. Bytes made by writeAIDMap and fed to readAIDMap give back
 * a new map with the same keys.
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

public class CJCBMap implements Serializable
{
    private HashMap<String, CJCBBean> AIDBeanMap = null;

    public CJCBMap() {
        AIDBeanMap = new HashMap<String, CJCBBean>() {};
    }

    /**
     * Yields null on any failure before the map is read. For example, an empty array has no stream
     * header, so the EOFException branch runs.
     */
    public static HashMap<String, CJCBBean> readAIDMap(byte filebyte[])
    {
        HashMap<String, CJCBBean> mHashMap = null;
        ByteArrayInputStream   stream;
        try
        {
            stream = new ByteArrayInputStream(filebyte);
            ObjectInput oi = new ObjectInputStream(stream);
            mHashMap	= (HashMap<String, CJCBBean>) oi.readObject();
            stream.close();
            oi.close();
        } catch (EOFException e) {
            System.out.println("EOFException:");
        } catch (Exception e) {
            System.out.println("readJCBTransTableList"+e.getMessage());
            e.printStackTrace();
        }

        return mHashMap;
    }

    /**
     * Yields null if any key or value cannot be serialized. An empty map still produces a
     * non-empty array.
     */
    public static byte[] writeAIDMap(HashMap<String, CJCBBean> mHashMap)
    {
        ByteArrayOutputStream bos = null;
        byte filebyte[] 		= null;
        ObjectOutputStream oos 	= null;
        try
        {
            bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            oos.writeObject(mHashMap);
            filebyte 	= bos.toByteArray();
            bos.close();
            oos.close();
        } catch (Exception e) {
            System.out.println("writJCBMap"+e.getMessage());
            e.printStackTrace();
        }

        return filebyte;
    }

    /**
     * Returns the stored map itself, not a copy, so changes made by callers affect this object.
     */
    public HashMap<String, CJCBBean> getCJCBMap() {
        return AIDBeanMap;
    }

    public void setCJCBMap(HashMap<String, CJCBBean> mHashMap) {
        this.AIDBeanMap = mHashMap;
    }
}
