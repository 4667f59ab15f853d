/*
 * Fixed-length byte field whose buffer size is set once; reads return copies.
 */
package com.melmerio.utils.object;

public class VSByte extends VSObject{
	byte[] data;
	public VSByte(String name,int length) {
		super(name);
		if(length<=0){
			data = new byte[1];
		}
		else{
			data = new byte[length];
		}
	}

	public byte[] getValue() {
		return data.clone();
	}

	public void setValue(byte[] Value) {
		this.toBean(Value);
	}
	
	public int size() {
		return data.length;
	}

	/**
	 * Copies at most data.length bytes, so a 16-byte field given 3 bytes changes only bytes 0–2
	 * and keeps the rest.
	 */
	public void toBean(byte[] value) {
		if(value==null){
			return;
		}
		int msize = value.length;
		System.arraycopy(value, 0, data, 0, msize>data.length?data.length:msize);
	}

	public byte[] toBytes() {
		return data.clone();
	}

}
