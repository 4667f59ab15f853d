/*
 * Keeps a HashMap from string keys to CDiscoverBean objects and converts such maps to and from
 * bytes with standard Java serialization. writeAIDMap turns a map into bytes and readAIDMap turns
 * them back; both return null instead of throwing when the stream fails. Reading admits only a
 * short list of classes.
 */
package com.bellevan.library.smartpos.bean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.HashMap;

public class CDiscoverMap implements Serializable {
    private HashMap<String, CDiscoverBean> AIDBeanMap = null;

    public CDiscoverMap() {
        // The anonymous HashMap subclass made here has CDiscoverMap as its enclosing class, which
        // readAIDMap's filter accepts.
        AIDBeanMap = new HashMap<String, CDiscoverBean>() {
        };
    }

    public static HashMap<String, CDiscoverBean> readAIDMap(byte[] tmpData) {
        // Reads run one at a time, locked on the class object; writeAIDMap takes no lock.
        synchronized (CDiscoverMap.class) {
            HashMap<String, CDiscoverBean> tmpAIDMapList = null;
            try {
                ByteArrayInputStream bais = new ByteArrayInputStream(tmpData);

                ObjectInput in = new ObjectInputStream(bais) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        // After normal resolution, only HashMap, String, CDiscoverMap, classes
                        // enclosed by it and CDiscoverBean or its subclasses pass; any other class
                        // raises InvalidClassException, which the generic catch turns into null.
                        Class<?> cls = super.resolveClass(desc);
                        if (cls == HashMap.class || cls == String.class || cls == CDiscoverMap.class
                                || cls.getEnclosingClass() == CDiscoverMap.class
                                || CDiscoverBean.class.isAssignableFrom(cls)) {
                            return cls;
                        }
                        throw new InvalidClassException(desc.getName(), "Unexpected class in discover map data");
                    }
                };

                // A stream whose top object is a CDiscoverMap passes the filter but fails this
                // cast, and the catch returns null.
                tmpAIDMapList = (HashMap<String, CDiscoverBean>) in.readObject();
                bais.close();
                in.close();
            } catch (EOFException e) {
                System.out.println("EOFException:");
            } catch (Exception e) {
                System.out.println("readDiscoverTransTableList" + e.getMessage());
                e.printStackTrace();
            }
            return tmpAIDMapList;
        }
    }


    /**
     * Returns null if writing fails.
     */
    public static byte[] writeAIDMap(HashMap<String, CDiscoverBean> tmpAIDMapList) {
        byte[] buffer = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(baos);
            out.writeObject(tmpAIDMapList);
            buffer = baos.toByteArray();
            baos.close();
            out.close();

        } catch (Exception e) {
            System.out.println("writDiscoverMap" + e.getMessage());
            e.printStackTrace();

        }
        return buffer;
    }

    public HashMap<String, CDiscoverBean> getDiscoverMap() {
        return AIDBeanMap;
    }

    public void setDiscoverMap(HashMap<String, CDiscoverBean> discoverAIDMap) {
        this.AIDBeanMap = discoverAIDMap;
    }
}
