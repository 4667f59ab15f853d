package by.peltelin.fiscal.cheque.rest.request;

public class CashDocDeposit extends BasicCashDoc {
}
