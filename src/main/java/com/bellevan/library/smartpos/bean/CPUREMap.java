/*
 * Keeps a String-keyed map of CPUREBean values and serializes such maps to and from byte arrays
 * with standard Java object streams. readAIDMap and writeAIDMap are static and act only on their
 * argument or result, never on the instance field. Writing a map and reading the resulting bytes
 * yields a new map with the same keys.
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

public class CPUREMap implements Serializable
{
    private HashMap<String, CPUREBean> AIDBeanMap = null;

    public CPUREMap() {
        AIDBeanMap = new HashMap<String, CPUREBean>() {};
    }

    /**
     * Returns null when the bytes cannot be read as an object stream. Empty input takes the
     * EOFException path.
     */
    public static HashMap<String, CPUREBean> readAIDMap(byte filebyte[])
    {
        HashMap<String, CPUREBean> mHashMap = null;
        ByteArrayInputStream   stream;
        try
        {
            stream = new ByteArrayInputStream(filebyte);
            ObjectInput oi = new ObjectInputStream(stream);
            mHashMap	= (HashMap<String, CPUREBean>) oi.readObject();
            stream.close();
            oi.close();
        } catch (EOFException e) {
            System.out.println("EOFException:");
        } catch (Exception e) {
            System.out.println("readPURETransTableList"+e.getMessage());
            e.printStackTrace();
        }

        return mHashMap;
    }

    /**
     * Returns null when writeObject fails, for example on a value that cannot be serialized.
     */
    public static byte[] writeAIDMap(HashMap<String, CPUREBean> mHashMap)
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
            System.out.println("writPUREMap"+e.getMessage());
            e.printStackTrace();
        }

        return filebyte;
    }

    public HashMap<String, CPUREBean> getPUREMap() {
        return AIDBeanMap;
    }

    /**
     * Replaces the map reference without copying, and accepts null.
     */
    public void setPUREMap(HashMap<String, CPUREBean> mHashMap) {
        this.AIDBeanMap = mHashMap;
    }
}
