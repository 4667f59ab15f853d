/*
 * Request and response for the refund command, both type 4. The Request holds the refund and
 * original amounts plus original-transaction references and customer contacts. fromBundle and
 * toBundle move these through a Bundle under the same keys CancelMsg uses, after the base class
 * handles app id, package and command type. The Response only ties TransResponse to type 4. The
 * package-private Bundle constructors rebuild objects from an incoming intent;
 * MessageUtils.generateRequest does this for command type 4.
 */
package ru.galtatra.opensdk;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

/**
 * Проведение возврата оплаты
 */

public class RefundMsg {
	private RefundMsg() {
	}

	public static class Request extends BaseRequest {
		/**
		 * The range annotations are lint hints only: setOrgAmount carries none, and no code here
		 * checks either value at runtime.
		 */
		@IntRange(from = 0, to = 9999999999L)
		private long amount;
		@IntRange(from = 0, to = 9999999999L)
		private long orgAmount;
		private String authCode;
		private String currency;
		private String mailAddress;

		private String orgRefNo;
		private String phoneNumber;
		private String transactionId;

		/**
		 * Create empty request
		 */
		public Request() {
		}

		@Override
		protected void fromBundle(Bundle bundle) {
			super.fromBundle(bundle);
			// IntentUtil returns -1 for a missing amount key.
			amount = IntentUtil.getLongExtra(bundle, "request_amount");
			orgAmount = IntentUtil.getLongExtra(bundle, "request_original_amount");
			orgRefNo = IntentUtil.getStringExtra(bundle, "request_org_ref_no");
			authCode = IntentUtil.getStringExtra(bundle, "request_auth_code");
			currency = IntentUtil.getStringExtra(bundle, "currency_code");
			phoneNumber = IntentUtil.getStringExtra(bundle, "phone_number");
			mailAddress = IntentUtil.getStringExtra(bundle, "mail_address");
			transactionId = IntentUtil.getStringExtra(bundle, "transaction_id");
		}

		/**
		 * @return Сумма возврата
		 */
		public long getAmount() {
			return amount;
		}

		public String getAuthCode() {
			return authCode;
		}

		public String getCurrency() {
			return currency;
		}

		public String getMailAddress() {
			return mailAddress;
		}

		public long getOrgAmount() {
			return orgAmount;
		}

		public String getOrgRefNo() {
			return orgRefNo;
		}

		public String getPhoneNumber() {
			return phoneNumber;
		}

		public String getTransactionId() {
			return transactionId;
		}

		/**
		 * @param amount Сумма возврата
		 */
		public void setAmount(@IntRange(from = 0, to = 9999999999L) long amount) {
			this.amount = amount;
		}

		public void setAuthCode(String authCode) {
			this.authCode = authCode;
		}

		public void setCurrency(String currency) {
			this.currency = currency;
		}

		public void setMailAddress(String mailAddress) {
			this.mailAddress = mailAddress;
		}

		public void setOrgAmount(long orgAmount) {
			this.orgAmount = orgAmount;
		}

		public void setOrgRefNo(String orgRefNo) {
			this.orgRefNo = orgRefNo;
		}

		public void setPhoneNumber(String phoneNumber) {
			this.phoneNumber = phoneNumber;
		}

		public void setTransactionId(String transactionId) {
			this.transactionId = transactionId;
		}

		@Override
		protected int getType() {
			// Widened to protected here, while the other messages keep package access. The value 4
			// must match generateRequest and the Response.
			return 4;
		}

		@Override
		@NonNull
		protected Bundle toBundle(@NonNull Bundle bundle) {
			// The base fields, including command_type, go in first.
			super.toBundle(bundle);
			bundle.putLong("request_amount", amount);
			bundle.putLong("request_original_amount", orgAmount);
			bundle.putString("request_org_ref_no", orgRefNo);
			bundle.putString("request_auth_code", authCode);
			bundle.putString("currency_code", currency);
			bundle.putString("phone_number", phoneNumber);
			bundle.putString("mail_address", mailAddress);
			bundle.putString("transaction_id", transactionId);
			return bundle;
		}

		@SuppressLint("DefaultLocale")
		@Override
		public String toLog() {
			StringBuilder builder = new StringBuilder();

			// Both amounts are always printed, even the -1 left by a bundle without them.
			// CancelMsg, by contrast, skips non-positive amounts.
			builder.append(String.format("Amount: %d", amount));
			builder.append(String.format("\nOriginal Amount: %d", orgAmount));

			if (isAvailable(currency)) {
				builder.append(String.format("\nCurrency Code: %s", currency));
			}
			if (isAvailable(orgRefNo)) {
				builder.append(String.format("\nRRN: %s", orgRefNo));
			}
			if (isAvailable(authCode)) {
				builder.append(String.format("\nAuth Code: %s", authCode));
			}
			if (isAvailable(phoneNumber)) {
				builder.append(String.format("\nPhone Number: %s", phoneNumber));
			}
			if (isAvailable(mailAddress)) {
				builder.append(String.format("\nMail Address: %s", mailAddress));
			}
			// Unlike CancelMsg, this class prints transactionId in the log.
			if (isAvailable(transactionId)) {
				builder.append(String.format("\nTransaction ID: %s", transactionId));
			}

			// No substring is needed because the first line has no leading newline. For example,
			// amount 500 and orgAmount 1000 with nothing else give "Amount: 500", "Original
			// Amount: 1000", then "Command Type: 4" plus any package and app id lines.
			return builder
					.append("\n")
					.append(super.toLog())
					.toString();
		}

		@Override
		public String toString() {
			// Leaves out currency and transactionId.
			return super.toString() + " " + amount + " " + orgAmount + " " + orgRefNo + " " + authCode +
					" " + phoneNumber + " " + mailAddress;
		}

		/**
		 * @return true если все параметры запроса валидны
		 */
		@Override
		boolean checkArgs() {
			// No validation: any values are accepted.
			return true;
		}

		/**
		 * Create request object from Intent data
		 *
		 * @param bundle Bundle with command parameters
		 */
		Request(Bundle bundle) {
			// Calls the overridden fromBundle, so all refund fields are filled.
			fromBundle(bundle);
		}
	}

	/**
	 * Класс результата выполнения запроса
	 */
	public static class Response extends TransResponse {
		/**
		 * @return true если все параметры запроса валидны
		 */
		@Override
		boolean checkArgs() {
			return true;
		}

		/**
		 * Create empty response
		 */
		public Response() {
		}

		/**
		 * Create response object from Intent data
		 *
		 * @param bundle Bundle with response data
		 */
		Response(Bundle bundle) {
			fromBundle(bundle);
		}

		@Override
		int getType() {
			// Matches the Request's type 4.
			return 4;
		}
	}
}
