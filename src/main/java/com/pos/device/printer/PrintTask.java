package com.pos.device.printer;

import android.graphics.Bitmap;

/**
 * PrintTask represents a print task. A print task can contain byte data, Bitmap
 * object or PrintCanvas object.
 * 
 * @see PrintCanvas
 */
public class PrintTask {
	/**
	 * Throws RuntimeException, so no PrintTask can be built and none of its setters can be
	 * reached.
	 */
	public PrintTask() {
		throw new RuntimeException();
	}

	/**
	 * set byte buffer to this task, the byte buffer must contains some printer
	 * command.
	 */
	public void setPrintBuffer(byte[] buffer) {
		throw new RuntimeException();
	}

	/**
	 * set PrintCanvas object to this task.
	 */
	public void setPrintCanvas(PrintCanvas canvas) {
		throw new RuntimeException();
	}

	/**
	 * set Bitmap object to PrintTask object.
	 */
	public void setPrintBitmap(Bitmap bitmap) {
		throw new RuntimeException();
	}

	/** set gray of print. */
	public void setGray(int gray) {
		throw new RuntimeException();
	}

	/** get the gray of print. */
	public int getGray() {
		throw new RuntimeException();
	}

	/** add line printer feed specified lines */
	public void addFeedPaper(int lines) {
		throw new RuntimeException();
	}
}
