/*
 * Holds the inputs for one card transaction as plain mutable fields, each with a getter and a
 * setter. Only the two amount setters do any work: they take the amount as text and store it as a
 * long through Funs.StrAmtToLong, turning null into 0. Every other setter stores its int as given,
 * and unset fields keep their initial values, such as a card-check timeout of 30 or a currency
 * exponent of 2.
 */
package com.selderix.i9000s.api.emv;

public class PayPassTransData {
    /**
     * bTranstype and TransCurrCode have no initializer, so they stay 0 until set, unlike the other
     * int fields.
     */
    private int bTranstype;  //DF36 
    private long lAmount;    //9F02
    private long lAountBack; //9F03
    private int balanceBeforeGac=0x64;
    private int balanceAferGac = 0x64;
    private int iCheckCardTimeouts = 30;
    private int transCategoryCode = 1;    //9F53
    private int TransCurrCode;  //5F2A
    private int transCurrExp = 2; //5F36 Transaction Currency Exponent
    private int bForceInputPin = 0; //默认不输密码
    private int bSupportDRL = 0;  //默认不支持
    private int accountType = 0;
    private int iCheckCardMode = 0x7;

    public int getAccountType() {
        return accountType;
    }

    public int getBalanceAferGac() {
        return balanceAferGac;
    }

    public int getBalanceBeforeGac() {
        return balanceBeforeGac;
    }

    public int getTransCategoryCode() {
        return transCategoryCode;
    }

    public int getTransCurrCode() {
        return TransCurrCode;
    }

    public int getTransCurrExp() {
        return transCurrExp;
    }

    public int getbForceInputPin() {
        return bForceInputPin;
    }

    public int getbSupportDRL() {
        return bSupportDRL;
    }

    public int getbTranstype() {
        return bTranstype;
    }

    public int getiCheckCardMode() {
        return iCheckCardMode;
    }

    public int getiCheckCardTimeouts() {
        return iCheckCardTimeouts;
    }

    public long getlAmount() {
        return lAmount;
    }

    public long getlAountBack() {
        return lAountBack;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setBalanceAferGac(int balanceAferGac) {
        this.balanceAferGac = balanceAferGac;
    }

    public void setBalanceBeforeGac(int balanceBeforeGac) {
        this.balanceBeforeGac = balanceBeforeGac;
    }

    public void setTransCategoryCode(int transCategoryCode) {
        this.transCategoryCode = transCategoryCode;
    }

    public void setTransCurrCode(int TransCurrCode) {
        this.TransCurrCode = TransCurrCode;
    }

    public void setTransCurrExp(int transCurrExp) {
        this.transCurrExp = transCurrExp;
    }

    public void setbForceInputPin(int bForceInputPin) {
        this.bForceInputPin = bForceInputPin;
    }

    public void setbSupportDRL(int bSupportDRL) {
        this.bSupportDRL = bSupportDRL;
    }

    public void setbTranstype(int bTranstype) {
        this.bTranstype = bTranstype;
    }

    public void setiCheckCardMode(int iCheckCardMode) {
        this.iCheckCardMode = iCheckCardMode;
    }

    public void setiCheckCardTimeouts(int iCheckCardTimeouts) {
        this.iCheckCardTimeouts = iCheckCardTimeouts;
    }

    /**
     * Takes the amount as a string, not a number. Null stores 0 without calling Funs.StrAmtToLong;
     * any other string, including an empty one, goes to that call, so its parsing rules decide the
     * stored value.
     */
    public void setlAmount(String strAmount) {
        
        if(strAmount == null)
            lAmount = 0;
        else        
           lAmount = Funs.StrAmtToLong(strAmount);
      
        
    }

    /**
     * Converts the second amount the same way setlAmount does, again turning null into 0 before
     * any parsing.
     */
    public void setlAountBack(String strAmount) {
        if(strAmount == null)
            lAountBack = 0;
        else
            lAountBack = Funs.StrAmtToLong(strAmount);
    }
    
}
