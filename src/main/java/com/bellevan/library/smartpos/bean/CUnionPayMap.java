/*
 * Wraps a map of CUnionPayBean objects keyed by String and converts such maps to and from bytes
 * through Java object serialization. writeAIDMap serializes a HashMap in one call. readAIDMap
 * reverses it with an ObjectInputStream whose resolveClass admits only the class names that
 * isAllowedClass accepts. Both static methods catch their exceptions, print them and return null.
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

//Holds the AIDBeanMap and converts it to and from byte[]
public class CUnionPayMap implements Serializable {
    private HashMap<String, CUnionPayBean> AIDBeanMap = null;

    public CUnionPayMap() {
        // The trailing braces make this an anonymous HashMap subclass nested in CUnionPayMap. Its
        // class name carries the "$" suffix that isAllowedClass admits.
        this.AIDBeanMap = new HashMap<String, CUnionPayBean>() {
        };
    }

    //Converts byte[] back into a HashMap
    public static HashMap<String, CUnionPayBean> readAIDMap(byte[] bt) {
        HashMap<String, CUnionPayBean> azMap = null;
        try {
            ByteArrayInputStream in = new ByteArrayInputStream(bt);
            ObjectInput objIn = new ObjectInputStream(in) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Each class in the stream is checked by name before it is loaded. A rejected
                    // name throws InvalidClassException, which the catch below turns into a null
                    // result.
                    if (!isAllowedClass(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unexpected serialized class");
                    }
                    return super.resolveClass(desc);
                }
            };
            azMap = (HashMap<String, CUnionPayBean>) objIn.readObject();
            in.close();
            objIn.close();
        } catch (EOFException d) {
            System.out.println("EOFException:");
        } catch (Exception e) {
            System.out.println("readUnionPayTransTableList" + e.getMessage());
            e.printStackTrace();
        }
        return azMap;
    }

    private static boolean isAllowedClass(String name) {
        if (name.equals(HashMap.class.getName()) || name.equals(String.class.getName())
                || name.startsWith(CUnionPayMap.class.getName() + "$")) {
            return true;
        }
        try {
            // Passing false loads the class without running its static initializers, only to test
            // whether it is a CUnionPayBean or CUnionPayMap subtype.
            Class<?> cls = Class.forName(name, false, CUnionPayMap.class.getClassLoader());
            return CUnionPayBean.class.isAssignableFrom(cls) || CUnionPayMap.class.isAssignableFrom(cls);
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    //Converts a HashMap into byte[]
    public static byte[] writeAIDMap(HashMap<String, CUnionPayBean> azMap) {
        // Stays null when serialization throws, for example if a value in the map cannot be
        // serialized.
        byte[] bt = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream objOut = new ObjectOutputStream(out);
            objOut.writeObject(azMap);
            bt = out.toByteArray();
            out.close();
            objOut.close();
        } catch (Exception e) {
            System.out.println("writUnionPayMap" + e.getMessage());
            e.printStackTrace();
        }
        return bt;
    }


    public HashMap<String, CUnionPayBean> getCUnionPayMap() {
        return AIDBeanMap;
    }

    public void setCUnionPayMap(HashMap<String, CUnionPayBean> AIDBeanMap) {
        this.AIDBeanMap = AIDBeanMap;
    }

}
