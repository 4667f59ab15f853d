package com.calsadex.sdk.device.led;

import com.calsadex.sdk.device.Device;

/**
 * Abstract LED device; each concrete subclass drives the hardware, while this class only fixes the
 * device type id and the shared constants.
 */
public abstract class Led extends Device {
	
	/**
	 *  Led types 
	 */
	public static final int LED_ALL = -1; /* all led lights */
	/**
	 * Type values are distinct bits (0x10, 0x20, 0x40), so several lights can be OR-ed, e.g.
	 * LED_INFO | LED_ERR = 0x30; LED_ALL is -1, which has every bit set.
	 */
	public static final int LED_INFO = 0x10; /* information Led */
	public static final int LED_MAG = 0x40; /* MSR Led */
	public static final int LED_ERR = 0x20; /* error led */
	
	/**
	 *  Led color
	 */
	public static final int LED_OFF = 0x00; /* led off */
	/**
	 * LED_ON and LED_BLUE share the value 0x01, so a status of 0x01 cannot tell "on" from "blue".
	 */
	public static final int LED_ON = 0x01; /* led on */
	public static final int LED_BLUE = 0x01; /* led blue color */
	/**
	 * Colors are single bits 0x01 to 0x08 and can be combined, e.g. LED_GREEN | LED_RED = 0x0C.
	 */
	public static final int LED_ORANGE = 0x02; /* led orange color */	
	public static final int LED_GREEN = 0x04; /* led green color */	
	public static final int LED_RED = 0x08; /* led red color */	

	/**
	 * These reuse the same bit values as the colors (0x01 to 0x08), so the meaning of a value
	 * depends on which call receives it.
	 */
	public static final int LED_QPBOC_1 = 0x01; /*Qpboc first light*/
	public static final int LED_QPBOC_2 = 0x02; /*Qpboc second light*/
	public static final int LED_QPBOC_3 = 0x04; /*Qpboc third light*/
	public static final int LED_QPBOC_4 = 0x08; /*Qpboc fourth light*/

	/**
	 * Sets the device type id to 9, the value that marks this device as an LED.
	 */
	public Led() {
		// device type id of the led device
		this.deviceType = 9;
	}
	
	/**
	 * The interface is used to get current led lights status
	 * 
	 * @return The status of all Led lights
	 */
	public abstract int getLedStatus();

	/**
	 * The interface is used to set the color of led lights. 
	 * Use this function we can turn on and off led lights.
	 * 
	 * @param ledType   the led lights to set.
	 * @param ledColor  the color of light
	 */
	public abstract int setLedSwitch(int ledType, int ledColor);
	
	/**
	 * 
	 * setSetLedBlink
	 * 
	 * @param ledType  the led lights to set.
	 * @param onTim  the time on
	 * @param offTime the time off
	 * @param nb  the number blink
	 * @param ledColor  the color of light
	 * 
	 */
	public abstract int setSetLedBlink(int ledType, int onTim, int offTime,
			int nb, int ledColor);

	/**
	 * cancel blink led
	 * @param ledType the led lights to stop blinking
	 * 
	 */
	public abstract int cancelLedBlink(int ledType);
	 
}
