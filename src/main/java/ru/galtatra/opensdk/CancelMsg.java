/*
 * Request and response pair for the cancel command, both reporting type 3. The Request holds
 * amounts, a voucher number, a cancel type and original-transaction references. toBundle and
 * fromBundle write and read these under fixed string keys after the base class handles app id and
 * package, so both sides must use the same keys. The Response only ties TransResponse to type 3.
 * The package-private Bundle constructors rebuild objects from an incoming intent;
 * MessageUtils.generateRequest uses them for command type 3.
 */
package ru.galtatra.opensdk;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

/**
 * Проведение отмены операции
 */

public class CancelMsg {
	private CancelMsg() {
	}

	public static class Request extends BaseRequest {
		@IntRange(from = 0, to = 9999999999L)
		private long amount;

		private String authCode;
		private String currency;
		private String mailAddress;
		/**
		 * Starts at 0 for a new request; fromBundle overwrites it and sets -1 when the key is
		 * absent.
		 */
		private int operType = 0;
		private String orgRefNo;
		@IntRange(from = 0, to = 9999999999L)
		private long originalAmount;
		private String phoneNumber;
		private String transactionId;
		@IntRange(from = 0, to = 999999L)
		private int voucherNo;

		/**
		 * Create empty request
		 */
		public Request() {
		}

		@Override
		protected void fromBundle(Bundle bundle) {
			super.fromBundle(bundle);
			// IntentUtil returns -1, not 0, for a missing numeric key, so a bundle without
			// request_receipt_no leaves voucherNo at -1.
			voucherNo = IntentUtil.getIntExtra(bundle, "request_receipt_no");
			amount = IntentUtil.getLongExtra(bundle, "request_amount");
			originalAmount = IntentUtil.getLongExtra(bundle, "request_original_amount");
			operType=IntentUtil.getIntExtra(bundle, "request_oper_type");
			orgRefNo = IntentUtil.getStringExtra(bundle, "request_org_ref_no");
			authCode = IntentUtil.getStringExtra(bundle, "request_auth_code");
			// Currency, phone, mail and transaction id use the same key names as
			// RefundMsg.Request.
			currency = IntentUtil.getStringExtra(bundle, "currency_code");
			phoneNumber = IntentUtil.getStringExtra(bundle, "phone_number");
			mailAddress = IntentUtil.getStringExtra(bundle, "mail_address");
			transactionId = IntentUtil.getStringExtra(bundle, "transaction_id");
		}

		/**
		 * @return сумма
		 */
		public long getAmount() {
			return amount;
		}
		/**
		 * @param amount сумма
		 */
		public void setAmount(long amount) {
			this.amount = amount;
		}
		public String getAuthCode() {
			return authCode;
		}
		public void setAuthCode(String authCode) {
			this.authCode = authCode;
		}
		public String getCurrency() {
			return currency;
		}
		public void setCurrency(String currency) {
			this.currency = currency;
		}
		public String getMailAddress() {
			return mailAddress;
		}
		public void setMailAddress(String mailAddress) {
			this.mailAddress = mailAddress;
		}

		public int getOperType() {
			return operType;
		}

		/**
		 * @param operType тип отмены
		 */
		public void setOperType(int operType) {
			this.operType = operType;
		}

		public String getOrgRefNo() {
			return orgRefNo;
		}

		public void setOrgRefNo(String orgRefNo) {
			this.orgRefNo = orgRefNo;
		}

		public long getOriginalAmount() {
			return originalAmount;
		}

		public void setOriginalAmount(long originalAmount) {
			this.originalAmount = originalAmount;
		}

		public String getPhoneNumber() {
			return phoneNumber;
		}
		public void setPhoneNumber(String phoneNumber) {
			this.phoneNumber = phoneNumber;
		}

		public String getTransactionId() {
			return transactionId;
		}

		public void setTransactionId(String transactionId) {
			this.transactionId = transactionId;
		}

		public int getVoucherNo() {
			return voucherNo;
		}

		public void setVoucherNo(@IntRange(from = 0, to = 999999L) int voucherNo) {
			this.voucherNo = voucherNo;
		}

		@Override
		int getType() {
			// Must equal the case 3 that MessageUtils.generateRequest maps to this class, and the
			// Response's type.
			return 3;
		}

		@Override
		@NonNull
		protected Bundle toBundle(@NonNull Bundle bundle) {
			// The base fields, including command_type, go in first.
			super.toBundle(bundle);
			bundle.putInt("request_receipt_no", voucherNo);
			bundle.putInt("request_oper_type", operType);
			bundle.putLong("request_amount", amount);
			bundle.putLong("request_original_amount", originalAmount);
			bundle.putString("request_org_ref_no", orgRefNo);
			bundle.putString("request_auth_code", authCode);
			bundle.putString("currency_code", currency);
			bundle.putString("phone_number", phoneNumber);
			bundle.putString("mail_address", mailAddress);
			// transactionId is written and read here, but toLog does not print it.
			bundle.putString("transaction_id", transactionId);
			return bundle;
		}

		@SuppressLint("DefaultLocale")
		@Override
		public String toLog() {
			StringBuilder builder = new StringBuilder();

			// Numeric fields appear only when set: the voucher number when non-zero, the amounts
			// only when positive. So a -1 left by a missing key is skipped for the amounts but
			// printed for voucherNo.
			if (voucherNo != 0) {
				builder.append(String.format("\nReceipt Number: %d", voucherNo));
			}
			if (amount > 0) {
				builder.append(String.format("\nAmount: %d", amount));
			}
			if (originalAmount > 0) {
				builder.append(String.format("\nOriginal Amount: %d", originalAmount));
			}

			if (isAvailable(currency)) {
				builder.append(String.format("\nCurrency Code: %s", currency));
			}
			if (isAvailable(orgRefNo)) {
				builder.append(String.format("\nOriginal RRN: %s", orgRefNo));
			}
			if (isAvailable(authCode)) {
				builder.append(String.format("\nOriginal Auth Code: %s", authCode));
			}
			if (isAvailable(phoneNumber)) {
				builder.append(String.format("\nPhone Number: %s", phoneNumber));
			}
			if (isAvailable(mailAddress)) {
				builder.append(String.format("\nMail Address: %s", mailAddress));
			}

			// Every part above starts with a newline and so does the separator before
			// super.toLog(), so substring(1) drops the leading one. With no optional fields the
			// builder holds "\nCommand Type: 3", and the result is "Command Type: 3" with nothing
			// in front.
			return builder
					.append("\n")
					.append(super.toLog())
					.toString()
					.substring(1);
		}

		@Override
		public String toString() {
			// Appends only the voucher number to the base fields.
			return super.toString() + " " + voucherNo;
		}

		/**
		 * Fills every field through the overridden fromBundle.
		 */
		Request(Bundle bundle) {
			fromBundle(bundle);
		}

		/**
		 * @return true если все параметры запроса валидны
		 */
		@Override
		boolean checkArgs() {
			// No validation: any combination of field values is accepted.
			return true;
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

		Response(Bundle bundle) {
			fromBundle(bundle);
		}

		@Override
		int getType() {
			// Matches the Request's type 3.
			return 3;
		}
	}
}
