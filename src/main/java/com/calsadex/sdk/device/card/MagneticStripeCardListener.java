package com.calsadex.sdk.device.card;

/**
 * Told on the main thread when a swipe was read (result 0) or the wait ended with an error code.
 */
public interface MagneticStripeCardListener {
	/**
	 * Only result 0 means a swipe was read; any other value is an error.
	 */
	void onNotify(int result);
}
