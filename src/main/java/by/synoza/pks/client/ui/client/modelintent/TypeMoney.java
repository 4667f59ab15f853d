package by.synoza.pks.client.ui.client.modelintent;

/**
 * Payment kind of an operation; the inline comments give the meaning of each value.
 */
public enum TypeMoney {
    CASH,  // Только наличные
    CASHLESS,  // Только безнал
    MIXED, // Часть наличными, часть безналом
    CERTIFICATE // Подарочные сертификаты
}
