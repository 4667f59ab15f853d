/*
 * Lists string names for hardware modules and offers static queries for the module list, a lookup
 * by name and machine identity strings. The nested CUSTOMER class fills its two constants from
 * private getters. Every method body throws RuntimeException.
 */
package com.pos.device.config;

import java.util.List;

public class DevConfig {
	/**
	 * Each constant's value equals its field name except TOOLS, whose value is "Tools", so lookups
	 * by value must match that case.
	 */
	public static final String WIRELESS = "WIRELESS";
	public static final String TOOLS = "Tools";
	
	public static final String UART = "UART";
	public static final String GPS = "GPS";
	public static final String SIM_SLOT = "SIM_SLOT";
	public static final String MODEM = "MODEM";
	public static final String BLUETOOTH = "BLUETOOTH";
	public static final String WIFI = "WIFI";
	public static final String LAN = "LAN";
	public static final String BATTERY = "BATTERY";
	public static final String SAM_SLOT = "SAM_SLOT";

	public static final String CARMERA = "CARMERA";
	public static final String BAR_SCANNER = "BAR_SCANNER";
	public static final String ICC_READER = "ICC_READER";
	public static final String PICC_READER = "PICC_READER";
	public static final String MAGCARD_READER = "MAGCARD_READER";
	public static final String PRINTER = "PRINTER";
	public static final String TOUCHSCREEN = "TOUCHSCREEN";
	public static final String KEYBOARD = "KEYBOARD";
	public static final String FINGERPRINT_READER = "FINGERPRINT_READER";
	public static final String TF_CARD = "TF_CARD";
	public static final String USBH = "USBH";
	public static final String USBO = "USBO";
	public static final String USBD = "USBD";

	public static Module getModuleByName(String name) {
		throw new RuntimeException();
	}
	
	public static List<Module> getModules() {
		throw new RuntimeException();
	}
	
	public static String getMachine() {
		throw new RuntimeException();
	}
	
	public static String getHardwareVersion() {
		throw new RuntimeException();
	}
	
	public static String getSPVersion() {
		throw new RuntimeException();
	}
	
	public static String getSN() {
		throw new RuntimeException();
	}
	
	/**
	 * NAME and ID are assigned during class initialization, so the first access to either runs
	 * both getters; a throw there surfaces as ExceptionInInitializerError, and later accesses get
	 * NoClassDefFoundError.
	 */
	public static class CUSTOMER {
		public static final String NAME = getCustomerName();
		public static final String ID = getCustomerID();

		private static String getCustomerName() {
			throw new RuntimeException();
		}
		
		private static String getCustomerID() {
			throw new RuntimeException();
		}
	}
}
