package by.peltelin.fiscal.cheque.rest.request;

public class CashDocMoneyBack extends BasicCashDoc {
}
