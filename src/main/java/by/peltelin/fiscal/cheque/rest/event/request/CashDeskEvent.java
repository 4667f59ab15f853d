/*
 * Holds one cash-register event: the register number, the event time, a numeric event code, a
 * parameter string and an optional attachment, together with a signature and a token serial. The
 * fields carry no JSON annotations, so any JSON mapping goes through the getter and setter names.
 * The signature and token serial can only be filled through their setters, because neither value
 * constructor takes them.
 */
package by.peltelin.fiscal.cheque.rest.event.request;

import by.peltelin.fiscal.cheque.rest.request.Signature;

import java.util.Date;

public class CashDeskEvent {
	/**
	 * Stays null unless setSignature is called; no constructor assigns it.
	 */
	private Signature signature;
	private String tokenSerial;

	private long cashRegisterId; /* Номер кассы */
	private Date date; /* Дата события */
	private long code; /* Код события */
	private String parameter; /* Строка параметра */
	private String attachment; /* Вложение */
	  
	public CashDeskEvent() {
		super();
	}

	public String getAttachment() {
		return attachment;
	}

	public long getCashRegisterId() {
		return cashRegisterId;
	}

	public long getCode() {
		return code;
	}

	public Date getDate() {
		return date;
	}

	public String getParameter() {
		return parameter;
	}

	public Signature getSignature() {
		return signature;
	}

	public String getTokenSerial() {
		return tokenSerial;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	public void setCashRegisterId(long cashRegisterId) {
		this.cashRegisterId = cashRegisterId;
	}

	public void setCode(long code) {
		this.code = code;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public void setSignature(Signature signature) {
		this.signature = signature;
	}

	public void setTokenSerial(String tokenSerial) {
		this.tokenSerial = tokenSerial;
	}

	/**
	 * Leaves attachment, signature and tokenSerial null.
	 */
	public CashDeskEvent(long cashRegisterId, Date date, long code, String parameter) {
		super();
		this.cashRegisterId = cashRegisterId;
		this.date = date;
		this.code = code;
		this.parameter = parameter;
	}

	/**
	 * Same as the four-argument constructor, but also stores the attachment.
	 */
	public CashDeskEvent(long cashRegisterId, Date date, long code, String parameter, String attachment) {
		super();
		this.cashRegisterId = cashRegisterId;
		this.date = date;
		this.code = code;
		this.parameter = parameter;
		this.attachment = attachment;
	}
}
