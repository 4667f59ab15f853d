/*
 * Request and response for the report print command, type 61. The Request carries one report-type
 * value, SUMMARY or FULL, written under request_print_type and read back by the Bundle
 * constructor. toLog turns that value into a Russian label. The Response only ties TransResponse
 * to type 61.
 */
package ru.galtatra.opensdk;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Печать отчета
 */

public class PrintTotalMsg {
	private PrintTotalMsg() {
	}

	public static class Request extends BaseRequest {
		public static final int SUMMARY = 1;
		public static final int FULL = 2;

		@Retention(RetentionPolicy.SOURCE)
		public @interface Type {}

		/**
		 * SUMMARY unless set; the Bundle constructor replaces it and gives -1 when the key is
		 * missing.
		 */
		private int reprintType = SUMMARY;

		public int getReprintType() {
			return reprintType;
		}

		public void setReprintType(int reprintType) {
			this.reprintType = reprintType;
		}

		@Override
		int getType() {
			return 61;
		}


		@Override
		boolean checkArgs() {
			return true;
		}

		@Override
		@NonNull
		protected Bundle toBundle(@NonNull Bundle bundle) {
			super.toBundle(bundle);
			bundle.putInt("request_print_type", reprintType);
			return bundle;
		}

		@Override
		public String toLog() {
			return "Report Type: " + getReportTypeDescription(reprintType) + "\n" +
					super.toLog();
		}

		@Override
		public String toString() {
			return super.toString() + " " + reprintType;
		}

		/**
		 * Create request object from Intent data
		 *
		 * @param bundle Bundle with command parameters
		 */
		Request(Bundle bundle) {
			fromBundle(bundle);
			// Read here rather than in an overridden fromBundle, so MessageUtils.fromBundle on an
			// existing object refreshes only the base fields.
			reprintType = IntentUtil.getIntExtra(bundle, "request_print_type");
		}

		private String getReportTypeDescription(int reprintType) {
			switch (reprintType) {
				case SUMMARY:
					return "КРАТКИЙ ОТЧЕТ";
				case FULL:
					return "ПОЛНЫЙ ОТЧЕТ";
				default:
					// Any other value gets the unknown-report label, for example the -1 from a
					// missing key.
					return "НЕИЗВЕСТНЫЙ ОТЧЕТ";
			}
		}

		public Request() {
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
			return 61;
		}
	}
}
