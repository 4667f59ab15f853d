/*
 * Describes one hardware module by name, number and type; each getter throws RuntimeException.
 */
package com.pos.device.config;

public class Module  {
	public String getName() {
		throw new RuntimeException();
	}
	
	public int getNumber() {
		throw new RuntimeException();
	}
	
	public String getType() {
		throw new RuntimeException();
	}
}
