/*
 * Integer message codes in the 2000 and 2100 ranges, shared by both sides of the message exchange.
 */
package ru.valvaza.serviceutils;

public class IDMessages {
  public static final int MSG_STANDALONE = 2000;

  public static final int MSG_HELLO = 2100;
  public static final int MSG_GOODBYE = 2101;

  public static final int MSG_COMMAND = 2102;
  public static final int MSG_RESULT_COMMAND = 2103;    //ответ на команду

  public static final int MSG_UICAPS = 2104;

  public static final int MSG_UPDATE_CONFIG_INFO = 2105;
}
