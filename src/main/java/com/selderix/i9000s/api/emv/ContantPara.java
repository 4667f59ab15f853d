/*
 * Groups the enumerations the EMV API shares as nested types. They cover card slot and detection
 * mode, card brand, transaction type and outcome, PIN entry source and result, issuer script
 * result, and contactless results, prompts and error identifiers. It holds no state or logic;
 * callers compare values against these constants, so renaming or removing a member changes every
 * caller.
 */
package com.selderix.i9000s.api.emv;

public class ContantPara {

	public enum CardSlot {
		ICC,
		PICC,
		UNKNOWN

	}
	public enum NfcCardType {
		MasterCard, VisaCard, AmexCard, JcbCard, DiscoverCard, PureCard, RupayCard, MirCard, ErrorType;
	}
	public enum Operation {

		CLEAR, ADD
	}
	public enum EmvOption {
		START,
		START_WITH_FORCE_ONLINE
	}
	public enum CheckCardMode {
		SWIPE,
		INSERT,
		TAP,
		SWIPE_OR_INSERT,
		SWIPE_OR_TAP,
		INSERT_OR_TAP,
		SWIPE_OR_INSERT_OR_TAP
	}
	public enum CheckCardResult {
		NO_CARD,
		INSERTED_CARD,
		NOT_ICC,
		BAD_SWIPE,
		MSR,
		USE_ICC_CARD,
		TAP_CARD_DETECTED,
		NEED_FALLBACK,
		TIMEOUT,
		CANCEL,
		DEVICE_BUSY,
		MULT_CARD
	}

	public enum TransactionType {
		GOODS,
		SERVICES,
		CASHBACK,
		INQUIRY,
		TRANSFER,
		PAYMENT,
		REFUND,
		VOID,
		REVERSAL
	}
	public enum TransactionResult {
		OFFLINE_APPROVAL,
		ONLINE_APPROVAL,
		TERMINATED,
		OFFLINE_DECLINED,
		ONLINE_DECLINED,
		CANCELED,
		CANCELED_OR_TIMEOUT,
		CARD_BLOCKED_APP_FAIL,
		NO_EMV_APPS,
		ICC_CARD_REMOVED,
		SELECT_APP_FAIL,
		INVALID_ICC_DATA,
		APPLICATION_BLOCKED_APP_FAIL;
	}
	public enum DisplayText {
		USE_MAG_STRIPE, 
		APPROVED_PLEASE_SIGN
	}
	public enum PinEntrySource {
		PHONE,
		KEYPAD
	}
	public enum PinEntryResult{
		ENTERED,
		BYPASS,
		CANCEL,
		TIMEOUT,
		WRONG_PIN_LENGTH,
		INCORRECT_PIN
	}
	public enum IssuerScriptResult{
		SUCCESS,
		NO_OR_FAIL
	}
	/**
	 * Outcomes of a contactless transaction, kept separate from TransactionResult, which covers
	 * the card paths with its own, partly different set of values.
	 */
	public enum NfcTransResult {
		
		ONLINE_APPROVAL, DECLINE, TERMINATE, OFFLINE_APPROVAL, OTHER_INTERFACES, RETRY, CARD_REMOVED
	}
	public enum NfcTipMessageID{
		PLS_REMOVE_CARD, PLS_USE_CONTACT_IC_CARD, NEED_SIGNATURE, END_APPLICATION, SEE_PHONE_REMOVE_AND_PRESENT_CARD, 
		DISPLAY_BALANCE, CARD_READ_OK, PLS_SECOND_TAP_CARD, APPLICATION_BLOCKED, TRY_AGAIN_RESENT_CARD, USE_MAG_STRIPE,UNKNOW;
	}
	public enum NfcErrMessageID{
		ERR_LOAD_CALLBACK,ICS_PARAM_NOT_FIND,KERNEL_ERR,
		ERR_PIN_LENTH,ERR_MULT_CARD,ERR_CHECK_CARD,
		AID_PARAM_NOT_FIND,CAPK_PARAM_NOT_FIND,GET_KERNEL_DATA_FAILED,
		QPBOC_APPLICATION,QPBOC_FDDA_FAILED,PURE_ELE_CASH_CARD_NOT_ALLOW_ONLINE_TRANS,
		UNKNOW;
	}

}
