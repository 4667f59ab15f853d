package print;

import android.content.Context;
import android.graphics.Bitmap;

import standin.PrintOut;

/**
 * Stand-in for the HPRT "print.Print" printer SDK (vendor jar, not served). The port opens on a
 * "Bluetooth,<address>" name; a bitmap printed is written as a PNG file under the folder
 * standin.PrintOut names. Returns follow the SDK: 0 for an opened port, -1 for failure, the
 * count of printed bitmaps for PrintBitmap.
 */
public class Print {
    public static String LanguageEncode = "gb2312";
    private static String port;
    private static byte characterSet;
    private static int lastStatus = -1;

    public static int PortOpen(Context context, String portSetting) {
        port = portSetting != null && portSetting.startsWith("Bluetooth,") ? portSetting : null;
        lastStatus = port == null ? -1 : 0;
        return lastStatus;
    }

    public static int Initialize() {
        return port == null ? -1 : 0;
    }

    public static int PrintBitmap(Bitmap bitmap, int type, int mode) {
        if (port == null) return -1;
        lastStatus = PrintOut.save("hprt", bitmap) != null ? 1 : -1;
        return lastStatus;
    }

    public static int[] GetTransmitStatus(int type) {
        return new int[]{port == null ? -1 : 0};
    }

    public static int OpenCashdrawer(int pin) {
        return port == null ? -1 : 0;
    }

    public static int BeepBuzzer(byte times, byte on, byte off) {
        return port == null ? -1 : 0;
    }

    public static int PrintAndFeed(int dots) {
        return port == null ? -1 : 0;
    }

    public static int SetCharacterSet(byte index) {
        characterSet = index;
        return 0;
    }
}
