/*
 * Holds sample JSON bodies for five kinds of operation: sale, money back, rollback, deposit and
 * withdraw. Each kind is paired with a type string constant. Every kind has one valid body and one
 * or two invalid ones. The invalid bodies differ from the valid one in plain ways, such as a
 * missing field, a zero sum, a non-numeric amount, or payment parts that do not add up to the
 * stated total. All bodies use the same cashier value and the BYN currency code.
 */
package by.synoza.pks.mobile;

public class DemoEntity {

    /**
     * Valid sale with five items, sub-totals and totals. Its cash, cashless and other parts
     * (1255.00 + 0.00 + 0.00) equal the total sum of 1255.00.
     */
    public static final String validSaleJson = "{ \n" +
            "\"cashier\":\"admin\", \"currency\":\"BYN\",\n" +
            "\"items\":[\n" +
            "{ \"name\":\"qwerty\", \"type\":\"0\", \"id\":\"1\", \"quantity\":\"1.00\", \"sum\":\"100.00\", \"discount\":\"0.00\"},\n" +
            "{ \"name\":\"qwerty\", \"type\":\"0\", \"id\":\"4\", \"quantity\":\"5.00\", \"sum\":\"500.00\", \"discount\":\"0.00\"},\n" +
            "{ \"name\":\"qwerty\", \"type\":\"0\", \"id\":\"3\", \"quantity\":\"5.00\", \"sum\":\"200.00\", \"discount\":\"40.00\"},\n" +
            "{ \"name\":\"qwerty\", \"type\":\"0\", \"id\":\"2\", \"quantity\":\"1.00\", \"sum\":\"100.00\", \"discount\":\"50.00\"},\n" +
            "{ \"name\":\"qwerty\", \"type\":\"0\", \"id\":\"2\", \"quantity\":\"1.00\", \"sum\":\"500.00\", \"discount\":\"0.00\"}\n" +
            "], \n" +
            "\"sub_totals\":{ \"sum\":\"1310.00\", \"discount\":\"145.00\" },\n" +
            "\"totals\": { \"sum\":\"1255.00\", \"cashlessSum\":\"0.00\", \"cashSum\":\"1255.00\", \"otherSum\":\"0.00\" } \n" +
            "}";

    /**
     * Same as the valid sale except that totals.cashSum holds a non-numeric text instead of an
     * amount.
     */
    public static final String invalidSaleJson = "{ \n" +
            "\"cashier\":\"admin\", \"currency\":\"BYN\",\n" +
            "\"items\":[\n" +
            "{ \"name\":\"qwerty\", \"type\":\"0\", \"id\":\"1\", \"quantity\":\"1.00\", \"sum\":\"100.00\", \"discount\":\"0.00\"},\n" +
            "{ \"name\":\"qwerty\", \"type\":\"0\", \"id\":\"4\", \"quantity\":\"5.00\", \"sum\":\"500.00\", \"discount\":\"0.00\"},\n" +
            "{ \"name\":\"qwerty\", \"type\":\"0\", \"id\":\"3\", \"quantity\":\"5.00\", \"sum\":\"200.00\", \"discount\":\"40.00\"},\n" +
            "{ \"name\":\"qwerty\", \"type\":\"0\", \"id\":\"2\", \"quantity\":\"1.00\", \"sum\":\"100.00\", \"discount\":\"50.00\"},\n" +
            "{ \"name\":\"qwerty\", \"type\":\"0\", \"id\":\"2\", \"quantity\":\"1.00\", \"sum\":\"500.00\", \"discount\":\"0.00\"}\n" +
            "], \n" +
            "\"sub_totals\":{ \"sum\":\"1310.00\", \"discount\":\"145.00\" },\n" +
            "\"totals\": { \"sum\":\"1255.00\", \"cashlessSum\":\"0.00\", \"cashSum\":\"FAIL_NUMBER_JSON\", \"otherSum\":\"0.00\" } \n" +
            "}";

    /**
     * Same as the valid sale except that every payment part is 0.00, so the parts no longer add up
     * to the 1255.00 total.
     */
    public static final String invalidBalanceSaleJson = "{ \n" +
            "\"cashier\":\"admin\", \"currency\":\"BYN\",\n" +
            "\"items\":[\n" +
            "{ \"name\":\"qwerty\", \"type\":\"0\", \"id\":\"1\", \"quantity\":\"1.00\", \"sum\":\"100.00\", \"discount\":\"0.00\"},\n" +
            "{ \"name\":\"qwerty\", \"type\":\"0\", \"id\":\"4\", \"quantity\":\"5.00\", \"sum\":\"500.00\", \"discount\":\"0.00\"},\n" +
            "{ \"name\":\"qwerty\", \"type\":\"0\", \"id\":\"3\", \"quantity\":\"5.00\", \"sum\":\"200.00\", \"discount\":\"40.00\"},\n" +
            "{ \"name\":\"qwerty\", \"type\":\"0\", \"id\":\"2\", \"quantity\":\"1.00\", \"sum\":\"100.00\", \"discount\":\"50.00\"},\n" +
            "{ \"name\":\"qwerty\", \"type\":\"0\", \"id\":\"2\", \"quantity\":\"1.00\", \"sum\":\"500.00\", \"discount\":\"0.00\"}\n" +
            "], \n" +
            "\"sub_totals\":{ \"sum\":\"1310.00\", \"discount\":\"145.00\" },\n" +
            "\"totals\": { \"sum\":\"1255.00\", \"cashlessSum\":\"0.00\", \"cashSum\":\"0.00\", \"otherSum\":\"0.00\" } \n" +
            "}";

    /**
     * Type value paired with the three sale bodies above.
     */
    public static final String saleType = "sale";

    /**
     * Money back whose payment parts, 0.00 cashless plus 123.00 cash, cover only half of the
     * 246.00 total. Its item type is 013, not the 1 used in the valid body.
     */
    public static final String invalidMoneyBackBalance = "{ \"cashier\":\"admin\", \"currency\":\"BYN\"," +
            "\"money_back_item\":{ \"type\":\"013\", \"id\":\"123\", \"quantity\":\"5.00\" }, " +
            "\"totals\": { \"sum\":\"246.00\", \"cashlessSum\":\"0.00\", \"cashSum\":\"123.00\" } }\n"
            + "}";

    /**
     * Money back whose totals leave out the sum field and keep only the two payment parts; its
     * item type is again 013.
     */
    public static final String invalidMoneyBackJson = "{ \"cashier\":\"admin\", \"currency\":\"BYN\"," +
            "\"money_back_item\":{ \"type\":\"013\", \"id\":\"123\", \"quantity\":\"5.00\" }, " +
            "\"totals\": {\"cashlessSum\":\"123.00\", \"cashSum\":\"123.00\" } }";

    /**
     * Type value paired with the money back bodies.
     */
    public static final String moneyBackType = "money_back";

    /**
     * Valid money back: item type 1 and a 246.00 total matched by 123.00 cashless plus 123.00
     * cash.
     */
    public static final String validMoneyBackJson = "{ \"cashier\":\"admin\", \"currency\":\"BYN\","
            + "\"money_back_item\":{ \"type\":\"1\", \"id\":\"123\", \"quantity\":\"5.00\" }, " +
            "\"totals\": { \"sum\":\"246.00\", \"cashlessSum\":\"123.00\", \"cashSum\":\"123.00\" } }";

    /**
     * Rollback with a sum of 0.00.
     */
    public static final String invalidRollbackBalance = "{ \"cashier\":\"admin\", \"currency\":\"BYN\", \"sum\":\"0.00\" }";

    /**
     * Rollback with no sum field at all.
     */
    public static final String invalidRollbackJson = "{ \"cashier\":\"admin\", \"currency\":\"BYN\"}";

    public static final String rollbackType = "rollback";

    /**
     * Valid rollback with a sum of 123.00; the valid deposit and withdraw bodies are the same
     * text.
     */
    public static final String validRollbackJson = "{ \"cashier\":\"admin\", \"currency\":\"BYN\", \"sum\":\"123.00\" }";


    /**
     * Deposit with a zero sum; deposit has no variant without a sum field.
     */
    public static final String invalidDepositJson = "{ \"cashier\":\"admin\", \"currency\":\"BYN\", \"sum\":\"0.00\" }";

    public static final String depositType = "deposit";

    public static final String validDepositJson = "{ \"cashier\":\"admin\", \"currency\":\"BYN\", \"sum\":\"123.00\" }";


    /**
     * Withdraw without a sum field.
     */
    public static final String invalidWithdrawJson = "{ \"cashier\":\"admin\", \"currency\":\"BYN\"}";

    public static final String withdrawType = "withdraw";

    /**
     * Withdraw with a sum of 0.00.
     */
    public static final String invalidWithdrawBalance = "{ \"cashier\":\"admin\", \"currency\":\"BYN\", \"sum\":\"0.00\" }";

    public static final String validWithdrawJson = "{ \"cashier\":\"admin\", \"currency\":\"BYN\", \"sum\":\"123.00\" }";
}
