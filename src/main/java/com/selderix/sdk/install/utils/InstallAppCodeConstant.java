/*
 * Turns the integer results handed to the install and delete observers into Chinese message text
 * for callers. The constants give names to the codes, but the switch matches numeric literals, so
 * a constant and its case must be changed together. Codes -1 to -12, -25 and 1 each have a
 * dedicated text. Everything else falls through to a generic message that includes the code.
 */
package com.selderix.sdk.install.utils;

public class InstallAppCodeConstant {
    public static final int INSTALL_SUCCEEDED = 1;
    public static final int INSTALL_FAILED_ALREADY_EXISTS = -1;
    public static final int INSTALL_FAILED_INVALID_APK = -2;
    public static final int INSTALL_FAILED_INVALID_URI = -3;
    public static final int INSTALL_FAILED_INSUFFICIENT_STORAGE = -4;
    public static final int INSTALL_FAILED_DUPLICATE_PACKAGE = -5;
    public static final int INSTALL_FAILED_NO_SHARED_USER = -6;
    public static final int INSTALL_FAILED_UPDATE_INCOMPATIBLE = -7;
    public static final int INSTALL_FAILED_SHARED_USER_INCOMPATIBLE = -8;
    public static final int INSTALL_FAILED_MISSING_SHARED_LIBRARY = -9;
    public static final int INSTALL_FAILED_REPLACE_COULDNT_DELETE = -10;
    public static final int INSTALL_FAILED_DEXOPT = -11;
    public static final int INSTALL_FAILED_OLDER_SDK = -12;
    /**
     * No constant or case covers -13 to -24; those codes reach the default branch.
     */
    public static final int INSTALL_FAILED_VERSION_DOWNGRADE = -25;

    /**
     * Pure lookup with no side effects. It never returns null, since every path assigns msg.
     */
    public static String returnRspMsg(int returnCode) {
        String msg;
        switch (returnCode) {
            case -1:
                msg = "程序已经存在";
                break;
            case -2:
                msg = "无效的APK";
                break;
            case -3:
                msg = "无效的链接";
                break;
            case -4:
                msg = "没有足够的存储空间";
                break;
            case -5:
                msg = "已存在同名程序";
                break;
            case -6:
                msg = "共享用户不存在";
                break;
            case -7:
                msg = "签名校验不一致";
                break;
            case -8:
                msg = "共享用户不兼容";
                break;
            case -9:
                msg = "共享库已丢失";
                break;
            case -10:
                msg = "替换时无法删除";
                break;
            case -11:
                msg = "空间不足或验证失败";
                break;
            case -12:
                msg = "系统版本过旧";
                break;
            case -25:
                msg = "下载版本相同或过低";
                break;
            // Delete results from SystemManagerImpl go through this same mapping, so a delete code
            // of 1 also yields this text.
            case 1:
                msg = "安装成功";
                break;
            // Catches 0, every positive code other than 1, and unlisted negatives. For example,
            // -100 gives "其他错误：-100".
            default:
                msg = "其他错误：" + returnCode;
                break;
        }
        return msg;
    }
}
