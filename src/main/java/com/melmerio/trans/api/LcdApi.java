/*
 * Builds a screen page as a list of BodyTextProperty entries kept in AppContext.BODYTEXTLIST, and
 * sends the whole list to AppContext.EventCall.pageRepaint after every change. LcdInit must run
 * first, because every repaint goes through the activity it stores. ScrCls_Api then starts a fresh
 * list. The Draw and ScrDisp methods each append one element; some first remove an element with
 * the same row and style through delRepeatRow. Most elements carry the page tag set by
 * TextBoxSameRandom_Api. The LED methods instead call the SDK service's LCD handler and turn a
 * RemoteException into a fixed result.
 */
package com.melmerio.trans.api;

import android.app.Activity;
import android.os.RemoteException;

import com.melmerio.appsdk.client.SdkApi;
import com.melmerio.base.interfaces.EventCallback;
import com.melmerio.page.widget.body.custom.RadioBtn;
import com.melmerio.trans.api.body.BodyTextProperty;
import com.melmerio.trans.api.constants.Config;
import com.melmerio.trans.api.constants.LcdApiConstants;
import com.melmerio.utils.CommonConvert;

import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

@SuppressWarnings("unchecked")
public class LcdApi
{
	/**
	 * The activity must implement EventCallback or this cast throws ClassCastException; every
	 * repaint in this file goes through the reference stored here.
	 */
	public static void LcdInit(Activity activity)
	{
		AppContext.EventCall=(EventCallback) activity;
	}
	public static void ScrCls_Api()
	{
		// Clears AppContext.TEMPSTR together with the list; ScrClrLine_Api clears it too, even for
		// a partial clear.
		AppContext.TEMPSTR="";
		// A new Vector replaces the old one rather than emptying it. Code still holding the
		// previous list keeps its old contents. This is the only place in this file that creates
		// the list, and the draw methods add to it without a null check.
		AppContext.BODYTEXTLIST=new Vector<BodyTextProperty>();
		AppContext.EventCall.pageRepaint(AppContext.BODYTEXTLIST);
	}
	public static void TextBoxSameRandom_Api()
	{
		// Each element built after this call is stamped with this value through setRandom.
		// Elements drawn between two calls share one tag, and the next call gives later elements a
		// different tag.
		LcdApiConstants.SAMEPAGETEXTBOX=new Random().nextInt();
	}
	/**
	 * 删除同一行、同一样式的第一个已有元素
	 */
	public static void delRepeatRow(int row,int style){
		// A null list means nothing has been drawn yet, so there is nothing to remove.
		if(AppContext.BODYTEXTLIST!=null){
			for(int i=0;i<AppContext.BODYTEXTLIST.size();i++){
				BodyTextProperty btp = AppContext.BODYTEXTLIST.get(i);
				if(btp.getRow()==row&&btp.getStyle()==style){
					// Only the first match is removed, and breaking right away also avoids
					// skipping the element that shifts into index i. Example: two text elements on
					// row 3, then delRepeatRow(3, STYLE_TEXT), leaves one of them.
					AppContext.BODYTEXTLIST.remove(i);
					break;
				}
			}
		}
	}
	public static void ScrDisp_Api(int row,int col,String str,int arc)
	{
		BodyTextProperty uitext=new BodyTextProperty();
		uitext.setRow(row);
		uitext.setCol(col);
		uitext.setStr(str);
		uitext.setStyle(Config.STYLE_TEXT);
		uitext.setAtr(arc);
		uitext.setRandom(LcdApiConstants.SAMEPAGETEXTBOX);
		// Removing the old text element on this row first means a second ScrDisp_Api on row 2
		// replaces the first one instead of overlaying it. Elements of other styles on that row
		// stay.
		delRepeatRow(row,Config.STYLE_TEXT);
		AppContext.BODYTEXTLIST.addElement(uitext);
		AppContext.EventCall.pageRepaint(AppContext.BODYTEXTLIST);
	}
	public static void ScrDisp_Api(int row,int col,byte[] str,int arc)
	{
		// String.trim strips leading and trailing chars up to U+0020, which includes NUL padding
		// left in a fixed-size byte buffer.
		String string=CommonConvert.BytesToString(str).trim();
		BodyTextProperty uitext=new BodyTextProperty();
		uitext.setRow(row);
		uitext.setCol(col);
		uitext.setStr(string);
		uitext.setStyle(Config.STYLE_TEXT);
		uitext.setAtr(arc);
		delRepeatRow(row,Config.STYLE_TEXT);
		AppContext.BODYTEXTLIST.addElement(uitext);
		AppContext.EventCall.pageRepaint(AppContext.BODYTEXTLIST);

	}
	/**
	 * 
	 * @param row       界面第几行
	 * @param col       界面的居中方向 
	 * @param str       文字
	 * @param defalut   按钮默认值
	 * @param arc       1 居右 其他居左
	 * 显示按钮
	 */
	public static void DrawButton_Api(int row,int col,String str,int defalut,int arc)
	{
		BodyTextProperty uitext=new BodyTextProperty();
		uitext.setRow(row);
		uitext.setCol(col);
		uitext.setStr(str);
		uitext.setStyle(Config.STYLE_BUTTON);
		uitext.setAtr(arc);
		// The default is stored as text, so 1 becomes "1". There is no delRepeatRow call here, so
		// two buttons drawn on the same row both stay in the list.
		uitext.setDefaultVal(defalut+"");
		uitext.setRandom(LcdApiConstants.SAMEPAGETEXTBOX);
		AppContext.BODYTEXTLIST.addElement(uitext);
		AppContext.EventCall.pageRepaint(AppContext.BODYTEXTLIST);
	}
	
	
	/**
	 * 功能：显示进度条
	 * @param row 显示第几行
	 * @param col 显示位置
	 * @param orientation 进度条走向  0：从左到右，1：从右到左
	 * @param value 进度条的值
	 */
	public static void DrawProgressBar_Api(int row,int col,int value,int orientation) {
		BodyTextProperty uitext=new BodyTextProperty();
		uitext.setRow(row);
		uitext.setCol(col);
		uitext.setStyle(Config.STYLE_PROGRESSBAR);
		// The bar value travels in the atr field, not in str; orientation picks the fill direction
		// listed in the Javadoc.
		uitext.setAtr(value);
		uitext.setOrientation(orientation);
		uitext.setRandom(LcdApiConstants.SAMEPAGETEXTBOX);
		AppContext.BODYTEXTLIST.addElement(uitext);
		AppContext.EventCall.pageRepaint(AppContext.BODYTEXTLIST);
	}
	/**
	 * 功能：显示单选按钮
	 * @param rangeRow 占值数量
	 * @param rangeCol
	 * @param width     占宽大小
	 * @param height
	 * @param strs 显示内容
	 * @param values 每个按钮的值
	 * @param selectbutton  默认选中值
	 * @param artType 
	 */
	public static void DrawRadioButton_Api(int rangeRow,int rangeCol,int width,int height,String[] strs,int[]values,int selectbutton,int artType,int orientation) {//（0 居左 ，1 居中 ，2 居右）,artType 1 0
		BodyTextProperty uitext=new BodyTextProperty();
		uitext.setRow(rangeRow);
		uitext.setOrientation(orientation);
		uitext.setCol(rangeCol);
		uitext.setStyle(Config.STYLE_RADIOBUTTON);
		uitext.setWidth(width);
		uitext.setHeight(height);
		// 封装按钮属性
		ArrayList<RadioBtn> list = new ArrayList<>();
		// strs and values are parallel arrays. values must be at least as long as strs or
		// values[i] throws ArrayIndexOutOfBoundsException, and extra values are ignored. An empty
		// strs gives an empty option list.
		for(int i=0;i<strs.length;i++) {
			RadioBtn rb = new RadioBtn();
			rb.setText(strs[i]);
			rb.setValue(values[i]);
			list.add(rb);
		}
		uitext.setList(list);
		// selectbutton is stored as given, with no check that it matches any option's value or
		// index.
		uitext.setIsCheck(selectbutton);
		
		uitext.setAtr(artType);
		uitext.setRandom(LcdApiConstants.SAMEPAGETEXTBOX);
		AppContext.BODYTEXTLIST.addElement(uitext);
		AppContext.EventCall.pageRepaint(AppContext.BODYTEXTLIST);
	}
	/**
	 * 功能 ：显示下拉列表
	 * @param rangeRow 占值数量
	 * @param rangeCol
	 * @param width     占宽大小
	 * @param height
	 * @param strs 显示内容
	 * @param selectbutton  默认选中值
	 * @param artType 
	 */
	public static void DrawSpinner_Api(int rangeRow,int rangeCol,int width,int height,String[] strs,int[]values,int selectbutton,int artType,int orientation) {//（0 居左 ，1 居中 ，2 居右）,artType 1 0
		BodyTextProperty uitext=new BodyTextProperty();
		uitext.setRow(rangeRow);
		uitext.setOrientation(orientation);
		uitext.setCol(rangeCol);
		uitext.setStyle(Config.STYLE_SPINNER);
		uitext.setWidth(width);
		uitext.setHeight(height);
		// Options are built exactly as in DrawRadioButton_Api; only the style constant differs
		// between the two.
		ArrayList<RadioBtn> list = new ArrayList<>();
		for(int i=0;i<strs.length;i++) {
			RadioBtn rb = new RadioBtn();
			rb.setText(strs[i]);
			rb.setValue(values[i]);
			list.add(rb);
		}
		uitext.setList(list);
		uitext.setIsCheck(selectbutton);
		uitext.setAtr(artType);
		uitext.setRandom(LcdApiConstants.SAMEPAGETEXTBOX);
		AppContext.BODYTEXTLIST.addElement(uitext);
		AppContext.EventCall.pageRepaint(AppContext.BODYTEXTLIST);
	}
	/**
	 * 
	 * @param row       显示范围  占的几行
	 * @param col       显示范围  占的几列
	 * @param width     编辑框占的宽度
	 * @param height    编辑框占的高度
	 * @param max_len   编辑框可以输入的最大长度
	 * @param min_len   编辑框可以输入的最小长度
	 * @param str_style 编辑框显示的内容形式 0 数字  1 字符串 2 密码
	 * @param arc	   文字方向 1 居中 其他居左
	 * 显示编辑框
	 */
	public static void DrawRect_Api(int row,int col,int width,int height,int max_len,int min_len,int str_style,int arc,boolean linesflag)
	{
		BodyTextProperty uitext=new BodyTextProperty();
		uitext.setRow(row);
		uitext.setCol(col);
		uitext.setStyle(Config.STYLE_TEXTFIELD);
		uitext.setWidth(width);
		uitext.setHeight(height);
		uitext.setMaxlen(max_len);
		uitext.setMinlen(min_len);
		uitext.setTextStyle(str_style);
		uitext.setAtr(arc);
		uitext.setLinesFlag(linesflag);
		uitext.setRandom(LcdApiConstants.SAMEPAGETEXTBOX);
		// Matching on style as well as row means an earlier text field on this row is replaced,
		// while a text label on the same row is kept.
		delRepeatRow(row,Config.STYLE_TEXTFIELD);
		AppContext.BODYTEXTLIST.addElement(uitext);
		AppContext.EventCall.pageRepaint(AppContext.BODYTEXTLIST);
	}
	public static void DrawRect_Api(int row,int col,int width,int height,int max_len,int min_len,int str_style,int arc,String hitstr,boolean linesflag)
	{
		BodyTextProperty uitext=new BodyTextProperty();
		uitext.setRow(row);
		uitext.setCol(col);
		uitext.setStyle(Config.STYLE_TEXTFIELD);
		uitext.setWidth(width);
		uitext.setHeight(height);
		uitext.setMaxlen(max_len);
		uitext.setMinlen(min_len);
		uitext.setTextStyle(str_style);
		uitext.setAtr(arc);
		// The hint goes into str, the same field ScrDisp_Api uses for its displayed text.
		uitext.setStr(hitstr);
		uitext.setLinesFlag(linesflag);
		uitext.setRandom(LcdApiConstants.SAMEPAGETEXTBOX);
		delRepeatRow(row,Config.STYLE_TEXTFIELD);
		AppContext.BODYTEXTLIST.addElement(uitext);
		AppContext.EventCall.pageRepaint(AppContext.BODYTEXTLIST);
	}
	public static void ShowPassWd(int row,int col,KeyListener keyListener,String hitMsg)
	{
		BodyTextProperty uitext=new BodyTextProperty();
		uitext.setRow(row);
		uitext.setCol(col);
		uitext.setStr(hitMsg);
		uitext.setStyle(Config.STYLE_PASSWD);
		// The key listener travels with the element in its obj field. No page tag is set and no
		// earlier password element is removed.
		uitext.setObj(keyListener);
		AppContext.BODYTEXTLIST.addElement(uitext);
		AppContext.EventCall.pageRepaint(AppContext.BODYTEXTLIST);
	}
	public static void ScrClrLine_Api(int startRow,int endRow)
	{
		// TEMPSTR is cleared even when the list is null and the method returns without repainting.
		AppContext.TEMPSTR="";
		if(AppContext.BODYTEXTLIST==null)
		{
			return;
		}
		for(int i=0;i<AppContext.BODYTEXTLIST.size();i++)
		{
			BodyTextProperty uitext=(BodyTextProperty) AppContext.BODYTEXTLIST.get(i);
			// Both bounds are inclusive. If startRow is greater than endRow nothing matches and
			// the list is only repainted.
			if(uitext.getRow()>=startRow&&uitext.getRow()<=endRow)
			{
				AppContext.BODYTEXTLIST.removeElementAt(i);
				// Stepping i back revisits the element that slid into index i. Example: rows
				// [1,2,2,3] cleared with range 2..2. At i=1 an element is removed and i drops to
				// 0; the next pass checks index 1 again, removes the second row-2 entry, and
				// leaves [1,3].
				--i;
			}
		}
		AppContext.EventCall.pageRepaint(AppContext.BODYTEXTLIST);
	}
	public static void ScrBrush_Api()
	{
		
	}
	public static void ScrClrLineRam_Api(int row1, int row2)
	{ 
	}
	public static void DrawLineRam(int row, int col, byte[] arcstr, int arc)
	{
		
	}
	public static void ScrDrLogoxy_Api(int x, int y, int width, int height, byte[] logo)
	{
		
	}
	public static void ScrDrLogoxyRam_Api(int x, int y, int width, int height, byte[] logo)
	{
		
	}
	public static void ScrBackLight_Api(int BackLight)
	{}
	public static void ScrClsRam_Api()
	{}
	public static void ScrDispRam_Api(int row, int col, String str, int arc)
	{}
	public static void ScrDispRam_Api(int row, int col, byte[] data, int arc)
	{}
	public static void ScrDrawLineRam_Api(int fromx, int fromy, int tox, int toy, int mode)  
	{}
	public static void ScrFontSet_Api(int no)   
	{}
	public static void ScrGray_Api(int BackLight)   
	{}
	public static void ScrPlot_Api(int y, int x, int mode)
	{}
	public static void ScrPlotRam_Api(int y, int x, int mode)
	{}
	public static void ScrDrawLine_Api(short fromx, short fromy, short tox, short toy, short mode) 
	{
		// Each short widens to int for the buffer call, and ScrBrush_Api is called after it.
		ScrDrawLineRam_Api(fromx, fromy, tox, toy, mode);
		ScrBrush_Api();
	}
	
	public static int GetLineEx(byte[] strTitle,int len,byte[] str,int wide_pixel)
	{
		return 0;
	}
	public static void ShowQrCode_Api(int row,int col,byte[] str,int artType)
	{
		// Trimmed the same way as in the byte ScrDisp_Api. The text is stored as the element's str
		// with STYLE_IMAGE; no image is produced in this method.
		String string=CommonConvert.BytesToString(str).trim();
		BodyTextProperty uitext=new BodyTextProperty();
		uitext.setRow(row);
		uitext.setCol(col);
		uitext.setStr(string);
		uitext.setStyle(Config.STYLE_IMAGE);
		uitext.setAtr(artType);
		AppContext.BODYTEXTLIST.addElement(uitext);
		AppContext.EventCall.pageRepaint(AppContext.BODYTEXTLIST);
	}
	public static void DispTitleLib(String str_title)
	{
	}
	public static int GetCurFontWidth()
	{
		return 0;
	}

	public static int GetMaxCharShowInLine()
	{
		return 0;
	}
	
	public static int GetRowHeight()
	{
		return 0;
	}

	
	private static boolean LED_ISLIGHT=false;
    private static int LED_OPENFlAG=0;
    private static final   int LED_RED=1;
    /***蓝灯***/
    private static final   int LED_BLUE=2;
    /***绿灯***/
    private static final   int LED_GREEN=3;
	/***黄灯***/
	private static final   int LED_YELLOW=4;
	/***模块已经开启***/
    private static final   int LED_ALREADY_OPENED=-112;
    /***设备被占用***/
    private static final   int LED_DEV_IS_OCCUPIED=-111;
    /***设备错误***/
    private static final   int LED_DEV_ERROR=-113;
    /***设备没有被打开***/
    private static final   int LED_DEV_NOT_OPEN=-114;
    
    
	public static int LedOper_Api(int  light ,int count)
	{
		int ret=0;
		try {
			// Returns 1 on RemoteException and otherwise passes the service result through, so a 1
			// from the service looks the same as a failed call.
			ret=SdkApi.getInstance().getLcdHandler().LedOper_Api(light,count);
		} catch (RemoteException e) {
			ret=1;
			e.printStackTrace();
		}
		return ret;
	}
	public static boolean Led_GetStatus_Api(int led)
	{
		boolean ret=false;
		try {
			// A failed call returns false, which cannot be told apart from a false status reply.
			ret=SdkApi.getInstance().getLcdHandler().Led_GetStatus_Api(led);
		} catch (RemoteException e) {
			
			e.printStackTrace();
		}
		return ret;
	}

	public static int LedLightOn_Api(int  light)
	{
		int ret=0;
		try {
			// Uses the same error mapping as LedOper_Api: 1 on RemoteException.
			ret=SdkApi.getInstance().getLcdHandler().LedLightOn_Api(light);
		} catch (RemoteException e) {
			ret=1;
			e.printStackTrace();
		}
		return ret;
	}
	
	public static int LedLightOff_Api(int  light)
    {
		int ret=0;
		try {
			// Uses the same error mapping as LedOper_Api: 1 on RemoteException.
			ret=SdkApi.getInstance().getLcdHandler().LedLightOff_Api(light);
		} catch (RemoteException e) {
			ret=1;
			e.printStackTrace();
		}
		return ret;
	}	
}
