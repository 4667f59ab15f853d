/*
 * Byte-level DES and triple-DES helpers with hex conversion and a two-key MAC. Three 8-byte-block
 * paths exist: the *16 methods and the test3des pair chain single-DES calls (des_Ecrypt and
 * des_Decrypt) in encrypt-decrypt-encrypt order. The trides and gx_trides methods build one
 * 24-byte DESede key and let the provider run it. MAC splits hex data into 16-character blocks
 * with retData, chains them with XOR and DES, then finishes with the second key half. Every cipher
 * helper catches its own exceptions, prints the trace and returns null, so callers get null on any
 * failure.
 */
package com.selderix.sdk.pinpad.utils;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;

public class _3DES {
    /**
     * Mutable static transformation names shared by the helpers below; NoPadding means every input
     * handed to those ciphers must already be a multiple of 8 bytes.
     */
    static String desedeEcbTransformation = "DESede/ECB/NoPadding";
    static String desEcbTransformation = "DES/ECB/NoPadding";
    static String desedeCbcTransformation = "DESede/CBC/PKCS5Padding";

    /**
     * 3DES加密（16字节密钥，按8字节分组，不足补0）
     */
    public static byte[] ThreeDes_crypt16(byte[] srcData, byte[] deskey) {
        int srcDatalen;
        if (srcData.length == 0) {
            return new byte[srcData.length];
        }
        srcDatalen = srcData.length;
        if (srcDatalen < 0) {
            srcDatalen = 8;
        }

        int enclen = srcDatalen / 8;
        if (srcDatalen % 8 != 0) {
            enclen++;
        }

        // Each half is deskey.length / 2 long. A key shorter than 16 bytes makes these too small,
        // and the 8-byte copies below throw.
        byte[] deskey1 = new byte[deskey.length / 2];
        byte[] deskey2 = new byte[deskey.length / 2];
        System.arraycopy(deskey, 0, deskey1, 0, 8);
        System.arraycopy(deskey, 8, deskey2, 0, 8);

        byte[] setfulsrcdata = new byte[enclen * 8];
        byte[] onetmp = new byte[8];
        byte[] fulldestmp = new byte[enclen * 8];
        byte[] destmp;
        System.arraycopy(srcData, 0, setfulsrcdata, 0, srcData.length);

        for (int i = 0; i < enclen; i++) {
            System.arraycopy(setfulsrcdata, i * 8, onetmp, 0, 8);
            // If a DES step returns null, the next call or the arraycopy on the next line throws
            // instead of leaving a short block.
            destmp = des_Ecrypt(deskey1, des_Decrypt(deskey2, des_Ecrypt(deskey1, onetmp)));

            System.arraycopy(destmp, 0, fulldestmp, i * 8, 8);

        }
        destmp = new byte[enclen * 8];
        System.arraycopy(fulldestmp, 0, destmp, 0, enclen * 8);
        return destmp;
    }

    /**
     * 3DES解密
     */
    public static byte[] ThreeDes_Decrypt16(byte[] srcData, byte[] deskey) {
        int srcDatalen;
        if (srcData.length == 0) {
            return new byte[srcData.length];
        }
        srcDatalen = srcData.length;
        if (srcDatalen < 0) {
            srcDatalen = 8;
        }

        int enclen = srcDatalen / 8;
        if (srcDatalen % 8 != 0) {
            enclen++;
        }

        byte[] deskey1 = new byte[deskey.length / 2];
        byte[] deskey2 = new byte[deskey.length / 2];
        System.arraycopy(deskey, 0, deskey1, 0, 8);
        System.arraycopy(deskey, 8, deskey2, 0, 8);

        byte[] setfulsrcdata = new byte[enclen * 8];
        byte[] onetmp = new byte[8];
        byte[] fulldestmp = new byte[enclen * 8];
        byte[] destmp;
        System.arraycopy(srcData, 0, setfulsrcdata, 0, srcData.length);

        for (int i = 0; i < enclen; i++) {
            System.arraycopy(setfulsrcdata, i * 8, onetmp, 0, 8);
            destmp = des_Decrypt(deskey1, des_Ecrypt(deskey2, des_Decrypt(deskey1, onetmp)));

            System.arraycopy(destmp, 0, fulldestmp, i * 8, 8);
        }
        destmp = new byte[enclen * 8];
        System.arraycopy(fulldestmp, 0, destmp, 0, enclen * 8);
        return destmp;
    }

    /**
     * Each byte is masked to 0-255 and printed as two lowercase hex digits. For example {0x0A,
     * 0xFF} gives "0aff" and an empty array gives "".
     */
    public static String byte2hex(byte[] b) { // 二进制转字符串
        StringBuffer sb = new StringBuffer();
        String tmp = "";
        for (int n = 0; n < b.length; n++) {
            tmp = (Integer.toHexString(b[n] & 0XFF));
            for (int s = tmp.length(); s < 2; s++) {
                sb.append("0");
            }
            sb.append(tmp);
        }

        return sb.toString();

    }

    /**
     * Single DES in CBC mode with PKCS5 padding, so the output always grows to the next multiple
     * of 8 bytes: 8 input bytes give 16. DESKeySpec reads the first 8 bytes of deskey.
     */
    public static byte[] cbc_crypt(byte[] deskey, byte[] data) {
        try {
            // 创建一个DESKeySpec对象
            DESKeySpec desKey = new DESKeySpec(deskey);
            // 创建一个密匙工厂，然后用它把DESKeySpec转换成
            // 一个SecretKey对象
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(desKey);
            // Cipher对象实际完成加密操作
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // 用密匙初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, securekey);
            // 正式执行加密操作
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Single-block-mode DES decryption with ECB and no padding. data must be a multiple of 8
     * bytes, otherwise doFinal fails and null is returned.
     */
    public static byte[] des_Decrypt(byte[] deskey, byte[] data) {
        try {
            // 创建一个DESKeySpec对象
            DESKeySpec desKey = new DESKeySpec(deskey);
            // 创建一个密匙工厂，然后用它把DESKeySpec转换成
            // 一个SecretKey对象
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(desKey);
            // Cipher对象实际完成解密操作
            Cipher cipher = Cipher.getInstance(desEcbTransformation);
            // 用密匙初始化Cipher对象
            cipher.init(Cipher.DECRYPT_MODE, securekey);
            // 正式执行解密操作
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Single DES encryption with ECB and no padding, used as the building block of every chained
     * 3DES method. data must be a multiple of 8 bytes, or null is returned.
     */
    public static byte[] des_Ecrypt(byte[] deskey, byte[] data) {
        try {
            // 创建一个DESKeySpec对象
            DESKeySpec desKey = new DESKeySpec(deskey);
            // 创建一个密匙工厂，然后用它把DESKeySpec转换成
            // 一个SecretKey对象
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(desKey);
            // Cipher对象实际完成加密操作
            Cipher cipher = Cipher.getInstance(desEcbTransformation);
            // 用密匙初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, securekey);
            // 正式执行加密操作
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 3DES加密，密钥不足24字节时用密钥前面的字节补齐
     */
    public static byte[] gx_trides_Ecrypt(byte[] deskey, byte[] srcData) {
        try {
            // 数据长度补齐为8的倍数
            byte[] encKey = new byte[24]; // 添加3DES密钥
            byte[] tmp = new byte[8];
            int srcDatalen = srcData.length;
            if (srcData.length % 8 != 0) {
                srcDatalen = srcData.length - srcData.length % 8 + 8;
            }

            byte[] setfulsrcdata = null;
            byte[] fulldestmp = null;
            // For empty input srcDatalen stays 0 and both buffers stay null. The arraycopy below
            // then throws, and the method returns null.
            if (srcDatalen != 0) {
                setfulsrcdata = new byte[srcDatalen];
                fulldestmp = new byte[srcDatalen];
            }
            for (int k = 0; k < srcDatalen; k++) {
                setfulsrcdata[k] = 0;
                fulldestmp[k] = 0;
            }
            System.arraycopy(srcData, 0, setfulsrcdata, 0, srcData.length);

            if (deskey.length == 16) {
                System.arraycopy(deskey, 0, encKey, 0, deskey.length); // 前16个字节信息 按顺序 copy 到encKey，从第0位copy到数据的第16位
                System.arraycopy(deskey, 0, encKey, 16, 8); // 在后8位copy之前16位的前8位数据
            } else {
                System.arraycopy(deskey, 0, encKey, 0, 24);
            }
            DESedeKeySpec spec = new DESedeKeySpec(encKey);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
            SecretKey securekey = keyFactory.generateSecret(spec);

            Cipher cipher = Cipher.getInstance(desedeEcbTransformation);
            cipher.init(Cipher.ENCRYPT_MODE, securekey);
            for (int i = 0; i < srcDatalen / 8; i++) {
                // tmp is reused for every block, so it is cleared before each copy. doFinal resets
                // the cipher after each block, so it can be reused.
                Arrays.fill(tmp, (byte) 0);
                System.arraycopy(setfulsrcdata, i * 8, tmp, 0, 8);
                System.arraycopy(cipher.doFinal(tmp), 0, fulldestmp, i * 8, 8);
            }
            return fulldestmp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Two hex characters per byte; an odd trailing character is ignored, e.g. "0a1" gives {0x0A}.
     * Null or strings shorter than 2 return null, and non-hex pairs throw NumberFormatException.
     */
    public static byte[] hexToBytes(String hex) {

        if (hex == null)
            return null;
        if (hex.length() < 2)
            return null;

        byte[] bs = new byte[hex.length() / 2];
        int temp;
        for (int i = 0; i < bs.length; i++) {
            temp = i * 2;

            bs[i] = (byte) Integer.parseInt(hex.substring(temp, temp + 2), 16);

        }
        return bs;
    }


    /**
     * Hex-string wrapper: key hex characters 0-15 form K0 and the rest form K1, giving E(K0, D(K1,
     * E(K0, data))) as lowercase hex. data must decode to a multiple of 8 bytes for the DES calls
     * to succeed.
     */
    public static String test3des_Ecrypt(String data, String key) {
        String k[] = new String[]{
                key.substring(0, 16), key.substring(16)};

        byte[] en0 = hexToBytes(k[0]), en1 = hexToBytes(k[1]);
        return byte2hex(des_Ecrypt(en0, des_Decrypt(en1, des_Ecrypt(en0, hexToBytes(data)))));
    }

    /**
     * Hex-string inverse of test3des_Ecrypt with the same key split: D(K0, E(K1, D(K0, data))).
     */
    public static String test3des_decrypt(String data, String key) {
        String k[] = new String[]{
                key.substring(0, 16), key.substring(16)};

        byte[] en0 = hexToBytes(k[0]), en1 = hexToBytes(k[1]);
        return byte2hex(des_Decrypt(en0, des_Ecrypt(en1, des_Decrypt(en0, hexToBytes(data)))));
    }

    /**
     * 3DES解密，密钥不足24字节时用密钥前面的字节补齐
     */
    public static byte[] trides_Decrypt(byte[] deskey, byte[] srcData) {
        try {
            // 数据长度补齐为8的倍数
            byte[] encKey = new byte[24]; // 添加3DES密钥
            int srcDatalen = srcData.length;
            if (srcData.length % 8 != 0) {
                srcDatalen = srcData.length - srcData.length % 8 + 8;
            }

            byte[] setfulsrcdata = null;
            if (srcDatalen != 0) {
                setfulsrcdata = new byte[srcDatalen];
            }
            for (int k = 0; k < srcDatalen; k++) {
                setfulsrcdata[k] = 0;
            }
            System.arraycopy(srcData, 0, setfulsrcdata, 0, srcData.length);

            if (deskey.length == 16) {
                System.arraycopy(deskey, 0, encKey, 0, deskey.length); // 前16个字节信息 按顺序 copy 到encKey，从第0位copy到数据的第16位
                System.arraycopy(deskey, 0, encKey, 16, 8); // 在后8位copy之前16位的前8位数据
            } else {
                System.arraycopy(deskey, 0, encKey, 0, 24);
            }
            DESedeKeySpec spec = new DESedeKeySpec(encKey);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
            SecretKey securekey = keyFactory.generateSecret(spec);

            Cipher cipher = Cipher.getInstance(desedeEcbTransformation);
            cipher.init(Cipher.DECRYPT_MODE, securekey);
            return cipher.doFinal(setfulsrcdata);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 3DES加密，密钥不足24字节时用密钥前面的字节补齐
     */
    public static byte[] trides_Ecrypt(byte[] deskey, byte[] srcData) {
        try {
            // 数据长度补齐为8的倍数
            byte[] encKey = new byte[24]; // 添加3DES密钥
            int srcDatalen = srcData.length;
            if (srcData.length % 8 != 0) {
                srcDatalen = srcData.length - srcData.length % 8 + 8;
            }

            byte[] setfulsrcdata = null;
            if (srcDatalen != 0) {
                setfulsrcdata = new byte[srcDatalen];
            }
            for (int k = 0; k < srcDatalen; k++) {
                setfulsrcdata[k] = 0;
            }
            System.arraycopy(srcData, 0, setfulsrcdata, 0, srcData.length);

            if (deskey.length == 16) {
                System.arraycopy(deskey, 0, encKey, 0, deskey.length); // 前16个字节信息 按顺序 copy 到encKey，从第0位copy到数据的第16位
                System.arraycopy(deskey, 0, encKey, 16, 8); // 在后8位copy之前16位的前8位数据
            } else {
                System.arraycopy(deskey, 0, encKey, 0, 24);
            }
            DESedeKeySpec spec = new DESedeKeySpec(encKey);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
            SecretKey securekey = keyFactory.generateSecret(spec);

            Cipher cipher = Cipher.getInstance(desedeEcbTransformation);
            cipher.init(Cipher.ENCRYPT_MODE, securekey);

            return cipher.doFinal(setfulsrcdata);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * key is hex: the first 16 characters form K0 and the rest form K1. Every block is
     * DES-encrypted under K0 after being XORed with the previous result. The final value is
     * decrypted with K1 and re-encrypted with K0, then returned as uppercase hex, one 8-byte block
     * long.
     */
    public String MAC(String key, String data) {

        String k[] = new String[]{
                key.substring(0, 8 * 2), key.substring(8 * 2)};

        // Blocks are 16 hex characters (8 bytes). retData pads the last block with "0" characters.
        String[] str = retData(data);
        String str1 = "";
        for (int i = 0; i < str.length; i++) {
            if (i == 0) {
                str1 = byte2hex(des_Ecrypt(hexToBytes(k[0]), hexToBytes(str[i]))).toUpperCase();
            } else {
                str1 = XOR(str1, str[i]);
                str1 = byte2hex(des_Ecrypt(hexToBytes(k[0]), hexToBytes(str1))).toUpperCase();
            }
        }
        str1 = byte2hex(des_Decrypt(hexToBytes(k[1]), hexToBytes(str1))).toUpperCase();
        str1 = byte2hex(des_Ecrypt(hexToBytes(k[0]), hexToBytes(str1))).toUpperCase();

        return str1;
    }

    /**
     * Hex digits are XORed one character at a time, e.g. "A5" with "3C" gives "99". Output is
     * uppercase hex with the length of str1. If str2 is shorter, charAt throws once the loop
     * passes its end.
     */
    public String XOR(String str1, String str2) {
        String temp = "";
        if (str1.length() != str2.length())
            System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\u0773\ufffd\ufffd\u0232\ufffd\ufffd\ufffd");
        for (int i = 0; i < str1.length(); i++) {
            temp = temp + Integer.toHexString(Integer.parseInt("" + str1.charAt(i), 16)
                    ^ Integer.parseInt("" + str2.charAt(i), 16));

        }
        return temp.toUpperCase();
    }

    /**
     * Appends filler until the length reaches size, e.g. ("12AB", 16, "0") gives
     * "12AB000000000000". Strings already at or above size come back unchanged.
     */
    public String moveRigZero(String str, int size, String filler) {
        while (str.length() < size) {
            str += filler;
        }
        return str;
    }

    /**
     * Cuts data into 16-character blocks and right-pads the last one with zeros: 20 characters
     * give two blocks, the second being 4 characters plus 12 zeros.
     */
    public String[] retData(String data) {
        String tmp = data;
        int num = tmp.length() % 16 == 0 ? (tmp.length() / 16) : ((tmp.length() / 16 + 1)), p = 0;
        // A 16-character input is given a second block. The loop takes the whole string as block
        // 0, then the empty remainder becomes an all-"0" block 1. Inputs of 32, 48 and so on
        // characters get no extra block.
        if (num == 1 && tmp.length() % 16 == 0) {
            num = 2;
        }
        String[] str = new String[num];
        // p counts filled slots. The loop stops when all num slots are filled or right after a
        // short final piece is padded.
        while (true) {
            if (num == p)
                break;
            if (tmp.length() < 16) {
                str[p] = moveRigZero(tmp,

                        16, "0");
                break;
            }
            str[p] = tmp.substring(0, 16);
            tmp = tmp.substring(16);
            p++;
        }
        return str;

    }

}
