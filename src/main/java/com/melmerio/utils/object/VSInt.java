/*
 * Integer field that fills a four-byte slot and converts through CommonConvert.
 */
package com.melmerio.utils.object;

import com.melmerio.utils.CommonConvert;

public class VSInt extends VSObject{
int value;
	public VSInt(String name) {
		super(name);
	}

	public int getValue() {
		return value;
	}

	public void setValue(int Value) {
		this.value = Value;
	}

	public void toBean(byte[] value) {
		// A fresh zeroed buffer pads short input: 2 input bytes fill positions 0–1, positions 2–3
		// stay zero, and bytes past 4 are ignored.
		byte[] temp = new byte[4];
		if(value==null){
			return;
		}
		int size = value.length;
		System.arraycopy(value, 0, temp, 0, size<=4?size:4);
		this.value = CommonConvert.bytesToInt(temp);
	}

	public byte[] toBytes() {
		return CommonConvert.intToBytes(value);
	}

	public int size() {
		return 4;
	}

}
