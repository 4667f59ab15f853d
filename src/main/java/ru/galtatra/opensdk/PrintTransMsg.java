/*
 * Request and response for the receipt print command, type 60. The Request carries a receipt
 * number under request_receipt_no. toLog labels zero as printing the last receipt and any other
 * value as printing a copy by number. The Response only ties TransResponse to type 60.
 */
package ru.galtatra.opensdk;

import android.os.Bundle;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

/**
 * Печать квитанции
 */

public class PrintTransMsg {
	private PrintTransMsg() {
	}

	public static class Request extends BaseRequest {
		@IntRange(from = 0, to = 999999L)
		private int receiptNo;

		@Override
		int getType() {
			return 60;
		}


		@Override
		boolean checkArgs() {
			return true;
		}

		@Override
		@NonNull
		protected Bundle toBundle(@NonNull Bundle bundle) {
			super.toBundle(bundle);
			bundle.putInt("request_receipt_no", receiptNo);
			return bundle;
		}

		/**
		 * Create request object from Intent data
		 *
		 * @param bundle Bundle with command parameters
		 */
		Request(Bundle bundle) {
			fromBundle(bundle);
			// Read outside fromBundle, so MessageUtils.fromBundle on an existing object does not
			// refresh it. A missing key leaves -1.
			receiptNo = IntentUtil.getIntExtra(bundle, "request_receipt_no");
		}

		private String getReceiptCopyTypeDescription() {
			// Only 0 selects the last-receipt label; the -1 from a missing key counts as non-zero
			// and gets the copy-by-number label.
			if (receiptNo != 0){
				return "ПЕЧАТЬ КОПИИ ЧЕКА ПО НОМЕРУ";
			}
			return "ПЕЧАТЬ ПОСЛЕДНЕГО ЧЕКА";

		}

		public int getReceiptNo() {
			return receiptNo;
		}

		public void setReceiptNo(@IntRange(from = 0, to = 999999L) int receiptNo) {
			this.receiptNo = receiptNo;
		}

		public Request() {
		}

		@Override
		public String toLog() {
			return "Receipt Copy Type: " + getReceiptCopyTypeDescription() + "\n" +
					super.toLog();
		}
	}

	public static class Response extends TransResponse {
		@Override
		boolean checkArgs() {
			return true;
		}

		/**
		 * Create response object from Intent data
		 *
		 * @param bundle Bundle with response data
		 */
		Response(Bundle bundle) {
			fromBundle(bundle);
		}

		/**
		 * Create empty response
		 */
		public Response() {
		}

		@Override
		int getType() {
			// Matches the Request's type 60.
			return 60;
		}
	}
}
