package by.peltelin.fiscal.cheque.rest.request;

public class CashDocSale extends BasicCashDoc {
}
