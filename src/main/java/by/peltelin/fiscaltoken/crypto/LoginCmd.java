/*
 * Builds and parses a login command frame laid out as user id, sub-command, a one-byte payload
 * length and the payload, keeping the whole frame in data.
 */
package by.peltelin.fiscaltoken.crypto;

import by.peltelin.crypto.avcj.bake.IllegalMesssageException;

class LoginCmd {
    private byte userId;
    private byte subCmd;
    private byte data[];

    LoginCmd(int uid, byte cmd, byte[] auth_data) throws IllegalMesssageException {
        final int len = auth_data.length;
        // The length must fit the single length byte, so payloads above 255 bytes are rejected.
        if(len > 255) {
            throw new IllegalMesssageException("Error. Can't make login command. The authData is too long " + len + " bytes.");
        }

        userId = (byte) uid;
        subCmd = cmd;

        data = new byte[len + 3];

        data[0] = userId;
        data[1] = subCmd;
        data[2] = (byte) len;

        System.arraycopy(auth_data, 0, data, 3, len);
    }

    byte[] getAuthData() {
        // Returns everything after the three-byte header of the stored frame.
        byte[] result = new byte[data.length - 3];
        System.arraycopy(data, 3, result, 0, data.length - 3);

        return result;
    }

    byte[] getData() {
        return data;
    }

    int getUserId() {
        // The stored byte is sign-extended, so a uid of 200 reads back as -56.
        return userId;
    }

    LoginCmd(byte[] buf, int offset, int len) throws IllegalMesssageException {
        if(len < 3) {
            throw new IllegalMesssageException("Error. Incorrect LoginCmd Length. Excpected: more then 3, real: " + len + ".");
        }

        userId = buf[offset];
        subCmd = buf[offset+1];

        // The whole frame, header included, is kept so getData returns it as received.
        data = new byte[len];
        System.arraycopy(buf, offset, data, 0, len);
    }

}
