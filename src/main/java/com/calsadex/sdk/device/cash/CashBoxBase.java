/*
 * Minimal device contract tagged as type 19 that adds only a parameterless open.
 */
package com.calsadex.sdk.device.cash;

import com.calsadex.sdk.device.Device;

public abstract class CashBoxBase extends Device
{
   	public CashBoxBase() {
   		this.deviceType = 19;
   	}
   	public abstract int open();
}
