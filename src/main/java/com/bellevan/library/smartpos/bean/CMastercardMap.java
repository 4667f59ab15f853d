/*
 * Holds a String-keyed map of CMastercardBean values and turns such maps into byte arrays and back
 * using Java object serialization. The two static methods are independent of the instance: they
 * serialize or rebuild only the HashMap they are given or return, not the wrapper. A map passed to
 * writeMastercardMap and then to readMastercardMap comes back as a new map with the same keys.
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

public class CMastercardMap implements Serializable
{
    private HashMap<String, CMastercardBean> mMastercardMap = null;

    public CMastercardMap() {
        mMastercardMap = new HashMap<String, CMastercardBean>() {};
    }

    /**
     * The result stays null unless readObject succeeds. Empty input ends in the EOFException
     * branch, and any other error ends in the general branch.
     */
    public static HashMap<String, CMastercardBean> readMastercardMap(byte filebyte[])
    {
        HashMap<String, CMastercardBean> mHashMap = null;
        ByteArrayInputStream   stream;
        try
        {
            stream = new ByteArrayInputStream(filebyte);
            ObjectInput oi = new ObjectInputStream(stream);
            mHashMap	= (HashMap<String, CMastercardBean>) oi.readObject();
            stream.close();
            oi.close();
        } catch (EOFException e) {
            System.out.println("EOFException:");
        } catch (Exception e) {
            System.out.println("readMastercardTransTableList"+e.getMessage());
            e.printStackTrace();
        }

        return mHashMap;
    }

    /**
     * Any serialization error is printed and makes the result null.
     */
    public static byte[] writeMastercardMap(HashMap<String, CMastercardBean> mHashMap)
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
            System.out.println("writCMastercardMap"+e.getMessage());
            e.printStackTrace();
        }

        return filebyte;
    }

    /**
     * Gives out the live field reference.
     */
    public HashMap<String, CMastercardBean> getMastercardMap() {
        return mMastercardMap;
    }

    /**
     * Stores the reference as given, so passing null makes later getMastercardMap calls return
     * null instead of the empty map the constructor made.
     */
    public void setMastercardMap(HashMap<String, CMastercardBean> mMastercardMap) {
        this.mMastercardMap = mMastercardMap;
    }
}
