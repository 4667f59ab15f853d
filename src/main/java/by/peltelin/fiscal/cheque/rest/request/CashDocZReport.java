package by.peltelin.fiscal.cheque.rest.request;

public class CashDocZReport extends BasicCashDoc {
}
