/*
 * Holds a string-keyed map of CVisaBean entries, with two static helpers that Java-serialize such
 * a map into one byte array and restore it. writemVisaMap produces the bytes and readmVisaMap
 * turns them back into a map. Both helpers print any failure and return null instead of throwing.
 * The helpers do not touch the instance field, which callers reach only through the getter and
 * setter.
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

public class CVisaMap  implements Serializable{

    private HashMap<String, CVisaBean> mVisaMap=null;
    public CVisaMap() {
        mVisaMap=new HashMap<String,CVisaBean> (){};
    }

    /**
     * 把字节数组恢复成Java对象
     */
    public static HashMap<String,CVisaBean> readmVisaMap(byte[] blobin){
        HashMap<String, CVisaBean> visamap=null;
        // blobin must be non-null, because locking on null throws before the try is reached. The
        // lock only orders readers that share the same array object.
        synchronized (blobin) {

            try {

                ByteArrayInputStream bais = new ByteArrayInputStream(blobin);
                ObjectInput in = new ObjectInputStream(bais);

                visamap = (HashMap<String, CVisaBean>) in.readObject();
                bais.close();
                in.close();

            } catch (EOFException e) {

                System.out.println("EOFException:");
            } catch (Exception e) {

                System.out.println("readVisaTransTableList" + e.getMessage());
                e.printStackTrace();
            }

        } // synchronized(blobin)
        return visamap;
    }

    /**
     *  把Map变成字节数组
     */
    public static byte[] writemVisaMap(HashMap<String,CVisaBean> visamap){

        byte[] bb = null;

        try {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(baos);

            out.writeObject(visamap);

            bb = baos.toByteArray();
            baos.close();
            out.close();

        } catch (Exception e) {

            System.out.println("writmVisaMap"+e.getMessage());
            e.printStackTrace();
        }
        return bb;
    }
    public HashMap<String, CVisaBean> getVisaMap() {
        return mVisaMap;
    }

    public void setmVisaMap(HashMap<String, CVisaBean> mVisaMap) {
        this.mVisaMap = mVisaMap;
    }
}
