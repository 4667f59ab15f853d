package com.rt.printerlibrary.cmd;

import com.rt.printerlibrary.setting.CommonSetting;
import com.rt.printerlibrary.utils.PrintStatusCmd;

import java.util.Arrays;

/** Stand-in for the Rongta printer library (com.rt.printerlibrary, not served by any registry): ESC/POS bytes
 * gathered for one print job. The bytes are kept in a plain field, so Gson can store a job and read
 * it back.
 */
public class EscCmd {
    private byte[] appendCmds = new byte[0];

    public void append(byte[] cmd) {
        if (cmd == null) return;
        byte[] joined = Arrays.copyOf(appendCmds, appendCmds.length + cmd.length);
        System.arraycopy(cmd, 0, joined, appendCmds.length, cmd.length);
        appendCmds = joined;
    }

    public byte[] getAppendCmds() {
        return appendCmds;
    }

    /** ESC @: resets the printer. */
    public byte[] getHeaderCmd() {
        return new byte[]{0x1B, 0x40};
    }

    /** ESC a n: the alignment of the setting. */
    public byte[] getCommonSettingCmd(CommonSetting setting) {
        return new byte[]{0x1B, 0x61, (byte) setting.getAlign()};
    }

    /** DLE EOT n: asks the printer for its status. */
    public byte[] getPrintStausCmd(PrintStatusCmd cmd) {
        return new byte[]{0x10, 0x04, (byte) cmd.getN()};
    }
}
