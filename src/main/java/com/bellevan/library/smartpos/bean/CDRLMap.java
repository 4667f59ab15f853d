/*
 * Wraps a map from string keys to CDRLBean entries and converts such maps to and from Java
 * serialization bytes. writeAIDMap writes a map with ObjectOutputStream. readAIDMap reads it back
 * through a stream whose resolveClass accepts only the classes isMapClass allows and throws
 * InvalidClassException for any other. Both static methods print errors and return null instead of
 * throwing.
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

public class CDRLMap implements Serializable {
    private HashMap<String, CDRLBean> AIDBeanMap = null;

    public CDRLMap() {
        // The braces create an anonymous HashMap subclass nested in CDRLMap, which is why
        // isMapClass accepts HashMap subclasses enclosed by CDRLMap.
        AIDBeanMap = new HashMap<String, CDRLBean>() {
        };
    }

    public static HashMap<String, CDRLBean> readAIDMap(byte[] baData) {
        // String literals are interned, so every call locks the same object and reads run one at a
        // time.
        synchronized ("CDRLMap") {
            HashMap<String, CDRLBean> hmDRLMap = null;

            try {
                ByteArrayInputStream bais = new ByteArrayInputStream(baData);
                ObjectInput is = new ObjectInputStream(bais) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        Class<?> cls = super.resolveClass(desc);
                        // Each class named in the stream is checked before it is loaded into the
                        // result, so unexpected types stop the read.
                        if (!isMapClass(cls)) {
                            throw new InvalidClassException(desc.getName(), "Unexpected class in CDRL map data");
                        }
                        return cls;
                    }
                };
                // Read the Map:
                hmDRLMap = (HashMap<String, CDRLBean>) is.readObject();
                // Be sure to close things:
                bais.close();
                is.close();

            } catch (EOFException e) {
                System.out.println("EOFException:");
            } catch (Exception e) {

                System.out.println("readAMEXTransTableList" + e.getMessage());
                e.printStackTrace();
            }
            // This stays null if reading fails, including on truncated data (EOFException).
            return hmDRLMap;
        }
    }

    private static boolean isMapClass(Class<?> cls) {
        // The allowed types are HashMap, String, CDRLMap, CDRLBean or any subclass of it, and
        // HashMap subclasses declared inside CDRLMap.
        return cls == HashMap.class
                || cls == String.class
                || cls == CDRLMap.class
                || CDRLBean.class.isAssignableFrom(cls)
                || (cls.getEnclosingClass() == CDRLMap.class && HashMap.class.isAssignableFrom(cls));
    }

    public static byte[] writeAIDMap(HashMap<String, CDRLBean> hmDRLMap) {
        byte[] b = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream os = new ObjectOutputStream(bos);
            os.writeObject(hmDRLMap);

            // The bytes are taken before the streams are closed.
            b = bos.toByteArray();

            bos.close();
            os.close();
        } catch (Exception e) {
            System.out.println("writDRLMap" + e.getMessage());
            e.printStackTrace();
        }
        return b;
    }

    public HashMap<String, CDRLBean> getCDRLMap() {
        return AIDBeanMap;
    }

    public void setCDRLMap(HashMap<String, CDRLBean> DRLMap) {
        this.AIDBeanMap = DRLMap;
    }
}
