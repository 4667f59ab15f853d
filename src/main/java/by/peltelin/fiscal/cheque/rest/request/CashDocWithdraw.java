package by.peltelin.fiscal.cheque.rest.request;

public class CashDocWithdraw extends BasicCashDoc {
}
