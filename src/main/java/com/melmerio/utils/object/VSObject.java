/*
 * Base for a named field with a fixed byte width and byte conversion in both directions.
 */
package com.melmerio.utils.object;

public abstract class VSObject {

	String name;
	public VSObject(String name){
		this.name = name;
	}
	public String getName(){
		return name;
	}
	public abstract int size();
	public abstract void toBean(byte[] value);
	public abstract byte[] toBytes();
}
