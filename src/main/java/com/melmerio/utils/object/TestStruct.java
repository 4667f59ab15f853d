/*
 * Holds a fixed record of four named fields, each stored as a VSObject in params at the ordinal of
 * its EParamS entry. The constructor builds one typed field per entry, and the typed getters and
 * setters cast the slot at that ordinal. toBytes and toBean lay the fields end to end in enum
 * order, giving a 40-byte binary form. toJSonStr and setJsonStr map each field name to a hex
 * string of its bytes, so both formats read and write the same field objects.
 */
package com.melmerio.utils.object;

import com.melmerio.base.interfaces.StructInterface;
import com.melmerio.utils.CommonConvert;

import org.json.JSONException;
import org.json.JSONObject;

public class TestStruct implements StructInterface, ISaveJSonStr {
	public TestStruct(){
		// The params initializer has already run, so each slot is filled here in enum order;
		// reordering EParamS changes both the slot indices and the binary layout.
		EParamS[] eParams = EParamS.values();
		int msize = eParams.length;
		for(int i=0;i<msize;i++){
			EParamS eStruct = eParams[i];
			switch(eStruct.getType()){
			case INT:
				params[i] = new VSInt(eStruct.getName());
				break;
			case SHORT:
				params[i] = new VSShort(eStruct.getName());
				break;
			case BYTES:
				params[i] = new VSByte(eStruct.getName(),eStruct.getLength());
				break;
			}
			
		}
	}
	VSObject[] params = new VSObject[EParamS.values().length];
	/**
	 * Field table giving type, JSON key and byte length; the length is read only for BYTES fields.
	 */
	private enum EParamS{
		int_param1(EVSType.INT,"param1",0),
		int_param2(EVSType.INT,"param2",0),
		bytes_param3(EVSType.BYTES,"param3",16),
		bytes_param4(EVSType.BYTES,"param4",16),;
		
		EParamS(EVSType type,String name,int length){
			this.type=type;
			this.name=name;
			this.length = length;
		}
		EVSType type;
		String name;
		int length;
		
		public int getLength() {
			return length;
		}
		public String getName() {
			return name;
		}
		public EVSType getType() {
			return type;
		}
	}

	public int getparam1(){
		return ((VSInt)params[EParamS.int_param1.ordinal()]).getValue();
	}
	public int getparam2(){
		return ((VSInt)params[EParamS.int_param2.ordinal()]).getValue();
	}
	public byte[] getparam3(){
		return ((VSByte)params[EParamS.bytes_param3.ordinal()]).getValue();
	}
	public byte[] getparam4(){
		return ((VSByte)params[EParamS.bytes_param4.ordinal()]).getValue();
	}
	/**
	 * Malformed JSON leaves every field unchanged, while a missing or non-string key is reported
	 * and skipped so that the other fields still load.
	 */
	public void setJsonStr(String jsonStr) {
		int msize = EParamS.values().length;
		
		JSONObject jObj;
		try {
			jObj = new JSONObject(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		for(int i=0;i<msize;i++){
		
			String name = params[i].getName();
			try {
				String info = jObj.getString(name);
				params[i].toBean(CommonConvert.hexStringToByte(info));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
			
		}
	}
	public void setparam1(int value){
		((VSInt)params[EParamS.int_param1.ordinal()]).setValue(value);
	}
	public void setparam2(int value){
		((VSInt)params[EParamS.int_param2.ordinal()]).setValue(value);
	}
	public void setparam3(byte[] value){
		((VSByte)params[EParamS.bytes_param3.ordinal()]).setValue(value);
	}
	public void setparam4(byte[] value){
		((VSByte)params[EParamS.bytes_param4.ordinal()]).setValue(value);
	}
	/**
	 * Sums the fixed widths, here 4 + 4 + 16 + 16 = 40 bytes.
	 */
	public int size() {
		int result = 0;
		int msize = EParamS.values().length;
		for(int i=0;i<msize;i++){
			result += params[i].size();
		}
		return result;
	}

	public void toBean(byte[] value) {
		if(value==null){
			return;
		}
		// Input shorter than size() is ignored entirely, and longer input is read only up to
		// size().
		if(size()>value.length){
			return;
		}
		int offSet = 0;
		int msize = EParamS.values().length;
		// Each field takes the next size() bytes: param1 at 0–3, param2 at 4–7, param3 at 8–23 and
		// param4 at 24–39.
		for(int i=0;i<msize;i++){
			int size = params[i].size();
			byte[] temp = new byte[size];
			System.arraycopy(value, offSet, temp, 0, size);
			offSet += size;
			params[i].toBean(temp);
		}
	}

	public byte[] toBytes() {
		byte[] output = new byte[size()];
		int offSet = 0;
		int msize = EParamS.values().length;
		for(int i=0;i<msize;i++){
			int size = params[i].size();
			byte[] temp = params[i].toBytes();
			// Copies exactly size bytes per field, keeping every field at the offset toBean reads
			// it from.
			System.arraycopy(temp, 0, output, offSet, size);
			offSet += size;
		}
		return output;
	}

	public String toJSonStr() {
		int msize = EParamS.values().length;
		JSONObject jObj = new JSONObject();
		
		for(int i=0;i<msize;i++){
			String name = params[i].getName();
			byte[] value = params[i].toBytes();
			try {
				jObj.put(name, CommonConvert.bytes2HexString(value));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		return jObj.toString();
	}

}
