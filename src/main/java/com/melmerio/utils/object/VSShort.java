/*
 * Short field that still occupies a four-byte slot, matching the width that size() reports.
 */
package com.melmerio.utils.object;

import com.melmerio.utils.CommonConvert;

public class VSShort extends VSObject{
	short value;
		public VSShort(String name) {
			super(name);
		}

		public short getValue() {
			return value;
		}

		public void setValue(short Value) {
			this.value = Value;
		}
		
		public void toBean(byte[] value) {
			// As in VSInt, the input is zero-padded or cut to four bytes before
			// CommonConvert.bytesToShort reads it.
			byte[] temp = new byte[4];
			if(value==null){
				return;
			}
			int size = value.length;
			System.arraycopy(value, 0, temp, 0, size<=4?size:4);
			this.value = CommonConvert.bytesToShort(temp);
		}

		public byte[] toBytes() {
			// The converted bytes go at the front of a zeroed four-byte array, so the output
			// length always equals size().
			byte[] temp = new byte[4];
			byte[] bytes = CommonConvert.shortToBytes(value);
			System.arraycopy(bytes, 0, temp, 0, bytes.length<=4?bytes.length:4);
			return temp;
		}

		public int size() {
			return 4;
		}
}
