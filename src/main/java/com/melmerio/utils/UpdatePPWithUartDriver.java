/*
 * Wraps a CH34xUARTDriver USB serial port for an Activity. The constructor loads default line
 * settings (38400 baud, 8 data bits, 1 stop bit, parity and flow index 0) and builds the driver.
 * Two levels of dialogs let the user write new values into those fields, but the values reach the
 * hardware only when PortBaudSet passes them to SetConfig. PortOpen toggles the device open or
 * closed. The open, config and display methods append status lines to one shared result string,
 * while reads and writes go straight to the driver.
 */
package com.melmerio.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.usb.UsbManager;

import cn.wch.ch34xuartdriver.CH34xUARTDriver;

public class UpdatePPWithUartDriver {
    /**
     * Context for the driver, the system USB service and every dialog this class builds.
     */
    private Activity mActivity;

    private CH34xUARTDriver usbDriver;
    /**
     * Set true only after UartInit succeeds in PortOpen, and cleared by either close path, so it
     * decides whether the next PortOpen opens or closes.
     */
    private boolean     isUsbOpen;
    /**
     * Passed to the driver constructor as its permission action name.
     */
    private static final String ACTION_USB_PERMISSION = "cn.wch.wchusbdriver.USB_PERMISSION";


    /**
     * Parity and flow hold indexes into the choice lists used by the settings dialogs, not raw
     * values; for example, 1 selects "Odd" parity.
     */
    private int  baudPort ;
    private byte dataPort ;
    private byte stopPort ;
    private byte parityPort ;
    private byte flowPort ;

    /**
     * Status log that is only appended to, except when PortOpen closes the port and replaces it,
     * so each return shows all messages since then.
     */
    private String result = "";

    public UpdatePPWithUartDriver(Activity activity )
    {
        mActivity = activity;
        initPortValue();
    }



    public int  getBaudPort() {return this.baudPort; }
    public void setBaudPort(int port  )   { this.baudPort = port; }
    public void setDataPort(byte port )   {this.dataPort = port;}
    public void setStopPort(byte port )   {this.stopPort = port;}
    public void setParityPort(byte port ) {this.parityPort = port;}
    public void setFlowPort(byte port )   {this.flowPort = port; }

    private void  initPortValue()
    {
        this.baudPort = 38400;
        this.dataPort = 8 ;
        this.stopPort = 1;
        this.parityPort = 0;
        this.flowPort = 0;
        // The driver is created even when USB host is unsupported, so later calls still have an
        // object to act on.
        usbDriver = new CH34xUARTDriver((UsbManager) mActivity.getSystemService(Context.USB_SERVICE), mActivity, ACTION_USB_PERMISSION);
        if (!usbDriver.UsbFeatureSupported())// 判断系统是否支持USB HOST
        {
            // Tapping outside cannot dismiss this dialog, and its only button ends the whole
            // process.
            Dialog dialog = new AlertDialog.Builder(mActivity)
                    .setTitle("提示")
                    .setMessage("您的手机不支持USB HOST，请更换其他手机再试！")
                    .setPositiveButton("确认",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int which) {
                                    System. exit(0);
                                }
                            }).create();
            dialog.setCanceledOnTouchOutside(false );
            dialog.show();
        }
        isUsbOpen = false;
    }


    /**
     * Shows the top-level menu of five settings; tapping one opens PortParamsSetDialog with that
     * setting's choices, and the item index doubles as the setting type.
     */
    public   void   AlertDialogSetSingleChoiceItems()
    {
        final String strs[] = new String[]
        {
            "波特率 ",
            "数据位 ",
            "停止位 ",
            "校验位 ",
            "流控" };


        AlertDialog.Builder builder=new AlertDialog.Builder(mActivity);
        builder.setTitle("参数设置");
        builder.setPositiveButton("确定",   new   DialogInterface.OnClickListener()  { public   void   onClick(DialogInterface   dialog,   int   which)  {
        }
        });
        builder.setNegativeButton("返回",   new   DialogInterface.OnClickListener()  { public   void   onClick(DialogInterface   dialog,   int   which)  {
        }
        });
        builder.setSingleChoiceItems(strs, 0, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //which:哪个item被选择了，0，1，2...
                switch (which)
                {
                    case 0:
                    {
                        String sub_items[]=new String[]{"38400","115200"};
                        // Baud, data and stop titles show the stored number, while parity and flow
                        // titles look up the stored index in the list; a stored parityPort of 3
                        // shows "Mark".
                        String title = strs[which] +" " + baudPort;
                        PortParamsSetDialog(title,which,sub_items,which);
                        break;
                    }
                    case 1:
                    {
                        String sub_items[]=new String[]{"8","7","6","5"};
                        String title = strs[which] +" " + dataPort;
                        PortParamsSetDialog(title,which,sub_items,which);
                        break;
                    }
                    case 2:
                    {
                        // Only one stop-bit choice is offered, so this menu can only write 1.
                        String sub_items[]=new String[]{"1"};
                        String title = strs[which] +" " + stopPort;
                        PortParamsSetDialog(title,which,sub_items,which);
                        break;
                    }
                    case 3:
                    {
                        String sub_items[]=new String[]{"None","Odd","Even","Mark","Space"};
                        String title = strs[which] +" " + sub_items[parityPort];
                        PortParamsSetDialog(title,which,sub_items,which);
                        break;
                    }
                    case 4:
                    {
                        String sub_items[]=new String[]{"None","CTS/RTS"};
                        String title = strs[which] +" " + sub_items[flowPort];
                        PortParamsSetDialog(title,which,sub_items,which);
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        builder.show();
    }

    /**
     * The first item is always shown checked, whatever the stored value. A field changes as soon
     * as an item is tapped, and both buttons do nothing, so "back" does not undo a choice. index
     * is not read; types picks the field.
     */
    private void PortParamsSetDialog(String title, final int index/*1级菜单id*/, final String[] sub_items/*子菜单项*/, final int types)
    {
        AlertDialog.Builder sub_builder = new AlertDialog.Builder(mActivity);
        sub_builder.setTitle(title);
        sub_builder.setSingleChoiceItems(sub_items, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (types)
                {
                    case 0: //波特率
                    {
                        // The label is parsed as a number, so picking "115200" stores 115200; the
                        // labels in this case and the next two must stay numeric or parseInt
                        // throws.
                        setBaudPort(Integer.parseInt(sub_items[which]));
                        break;
                    }
                    case 1: //数据位
                    {
                        setDataPort((byte) Integer.parseInt(sub_items[which]));
                        break;
                    }
                    case 2: //停止位
                    {
                        setStopPort((byte) Integer.parseInt(sub_items[which]));
                        break;
                    }
                    case 3: //校验位
                    {
                        // Parity and flow store the tapped position rather than parsing the label:
                        // "Even" is stored as 2 and "CTS/RTS" as 1.
                        setParityPort((byte)which);
                        break;
                    }
                    case 4: //流控
                    {
                        setFlowPort((byte)which);
                        break;
                    }
                }
            }
        });
        sub_builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        sub_builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        sub_builder.setCancelable(true);
        sub_builder.show();
    }

    /**
     * Clears the flag before closing, so a later PortOpen tries a fresh open.
     */
    public  void  PortClose()
    {
        isUsbOpen = false;
        usbDriver.CloseDevice();
    }

    /**
     * Sends the five current fields to the open device. Call it again after changing settings on
     * an open port, because the dialogs only update fields.
     */
    public  String  PortBaudSet()
    {
        if (usbDriver.SetConfig(baudPort, dataPort, stopPort,     parityPort , flowPort ))
        { // 配置串口
            result +="串口设置成功\r\n";
        }
        else
        {
            result +="串口设置失败\r\n";
        }
        return result;
    }

    public String  PortParamsShowText()
    {

        // Parity and flow are printed as their stored indexes, not their names.
        String []str = new String[]
                { "波特率= " + baudPort,
                   "数据位= "+ dataPort,
                    "停止位= "+stopPort,
                    "校验位= "+parityPort,
                    "流控  = "+flowPort};
          String  showText = new String();
          for(int i = 0; i < str.length; i++)
          {
              showText = str[i];
              result += showText + "\r\n";
          }
        return  result;
    }

    /**
     * If the port is already open, the first branch waits 200 ms, closes it, resets result and
     * returns 0. Otherwise it enumerates and opens the device, initializes the UART and applies
     * the settings.
     */
    public  int   PortOpen()
    {
        int    retval = 0;
        if (isUsbOpen)
        {
            isUsbOpen = false;
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            usbDriver.CloseDevice();
            result = "关闭串口";
            return 0;
        }

        // A false ResumeUsbList maps to -1; true leaves retval at 0.
        if (!usbDriver.ResumeUsbList())
        {
            retval = -1;
        }
        result += "ResumeUsbList=" + retval + "\r\n";
        if (retval == -1)   // ResumeUsbList方法用于枚举CH34X设备以及打开相关设备
        {
            result += "打开设备失败\r\n";
                       // Closing after a failed enumeration leaves no half-open device behind.
                       usbDriver.CloseDevice();
        }
        else if (retval == 0)
        {
            if (!usbDriver.UartInit()) {// 对串口设备进行初始化操作
                result += "设备初始化失败\r\n" + "打开设备失败\r\n";
                // An init failure returns 0 without setting isUsbOpen, so callers should check
                // isUsbOpen() rather than rely on the return value.
                return retval;
            }
            result += "打开设备成功\r\n";
            // Settings are applied only after a successful UartInit; the flag is then set even if
            // SetConfig reported failure.
            PortBaudSet();
            isUsbOpen = true   ;
        }
        else {
            // The confirm button of this dialog ends the process, and the back button leaves
            // things as they are.
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle("未授权限");
            builder.setMessage("确认退出吗？");
            builder.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(0);
                        }
                    });
            builder.setNegativeButton("返回",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            builder.show();
        }
        return  retval;
    }

    /**
     * Pass-through to the driver; the returned count is the driver's result, unchanged.
     */
    public  int   uartPortRecv(byte[] buf, int len)
    {
        return  usbDriver.ReadData(buf, len);
    }

    /**
     * Pass-through to the driver; its return value is passed back unchanged.
     */
    public  int   uartPortSend(byte[] buf, int len)
    {
        return  usbDriver.WriteData(buf, len);
    }

    public  boolean isUsbOpen() {  return isUsbOpen; }

}
