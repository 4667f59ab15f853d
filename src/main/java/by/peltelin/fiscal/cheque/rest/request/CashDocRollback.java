package by.peltelin.fiscal.cheque.rest.request;

public class CashDocRollback extends BasicCashDoc {
}
