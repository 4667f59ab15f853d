/*
 * Holds a money-back cheque for display and printing: cashier, currency, a list of line items,
 * discount and sum totals, the payment split and an optional bank receipt, with JSON keys for
 * Gson. Instances are built through the nested Builder. Its constructor starts an empty document,
 * the with methods fill in amounts scaled by ScaleFormatter and add copied items, and build
 * returns the document after copy swaps its item list for fresh copies. Item is one line with
 * quantity, price, sum and discounts. Parcel writing goes through ParcelableHelper, and equality
 * covers every field except bankReceipt.
 */
package by.synoza.pks.client.ui.client.documents;

import android.annotation.SuppressLint;
import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.synoza.pks.client.ui.utils.ScaleFormatter;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.cashbox.documents.Country;
import by.synoza.pks.mobile.cashbox.documents.DocumentType;
import by.synoza.pks.mobile.utils.ParcelableHelper;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Lint's missing-CREATOR check is silenced; parcel writing is delegated to ParcelableHelper.
 */
@SuppressLint("ParcelCreator")
public class MoneyBackUI implements ChequeDocument {
  /**
   * Gson reads and writes these fields under the snake_case keys given in each SerializedName.
   */
  @SerializedName("document_id")
  private String documentId;
  @SerializedName("document_num")
  private long documentNumber;
  @SerializedName("timestamp")
  private String timestamp;
  @SerializedName("cashier")
  private String cashier;
  @SerializedName("currency")
  private String currency;
  @SerializedName("items")
  private List<Item> items;
  @SerializedName("sub_sum")
  private BigDecimal subSum;              //Стоимость без скидок
  @SerializedName("percent_discount")
  private BigDecimal percentDiscount;     //Процентные скидки на товары
  /**
   * Per the note on totalDiscount, this is the second part of that total, alongside
   * percentDiscount.
   */
  @SerializedName("cheque_discount")
  private BigDecimal chequeDiscount;
  @SerializedName("total_discount")
  private BigDecimal totalDiscount;       //Всего скидок(percentDiscount + chequeDiscount)
  @SerializedName("total_sum")
  private BigDecimal totalSum;            //Стоимость с учетом всех скидок
  @SerializedName("cashless")
  private BigDecimal cashless;            //Безналичные
  @SerializedName("cash")
  private BigDecimal cash;
  @SerializedName("other_sum")
  private BigDecimal otherSum;
  @SerializedName("money_change")
  private BigDecimal moneyChange;
  /**
   * Optional; it is left out of equals and hashCode and is set only through setBankReceipt.
   */
  @SerializedName("bank_receipt")
  @Nullable
  private String bankReceipt;

  // Updates the given instance in place (items replaced by copies) and returns it
  public static MoneyBackUI copy(MoneyBackUI copy){
    // clone refers to the same object as copy, so each assignment writes a field back onto itself.
    // Only items changes, to a new list of fresh Item copies from getItems, and the caller gets
    // back the very instance it passed in.
    MoneyBackUI clone = copy;
    clone.documentId = copy.documentId;
    clone.documentNumber = copy.documentNumber;
    clone.timestamp = copy.timestamp;
    clone.cashier = copy.cashier;
    clone.items = copy.getItems();
    clone.subSum = copy.subSum;
    clone.percentDiscount = copy.percentDiscount;
    clone.chequeDiscount = copy.chequeDiscount;
    clone.totalDiscount = copy.totalDiscount;
    clone.totalSum = copy.totalSum;
    clone.cashless = copy.cashless;
    clone.cash = copy.cash;
    clone.moneyChange = copy.moneyChange;

    return clone;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    MoneyBackUI that = (MoneyBackUI) o;
    // Compares fifteen fields. Items are compared element by element through Item.equals, so a
    // copied list with equal items counts as equal.
    return documentNumber == that.documentNumber &&
        Objects.equals(documentId, that.documentId) &&
        Objects.equals(timestamp, that.timestamp) &&
        Objects.equals(cashier, that.cashier) &&
        Objects.equals(currency, that.currency) &&
        Objects.equals(items, that.items) &&
        Objects.equals(subSum, that.subSum) &&
        Objects.equals(percentDiscount, that.percentDiscount) &&
        Objects.equals(chequeDiscount, that.chequeDiscount) &&
        Objects.equals(totalDiscount, that.totalDiscount) &&
        Objects.equals(totalSum, that.totalSum) &&
        Objects.equals(cashless, that.cashless) &&
        Objects.equals(cash, that.cash) &&
        Objects.equals(otherSum, that.otherSum) &&
        Objects.equals(moneyChange, that.moneyChange);
  }

  @Override
  public int hashCode() {
    // Hashes the same fifteen fields that equals compares.
    return Objects.hash(
        documentId,
        documentNumber,
        timestamp,
        cashier,
        currency,
        items,
        subSum,
        percentDiscount,
        chequeDiscount,
        totalDiscount,
        totalSum,
        cashless,
        cash,
        otherSum,
        moneyChange
    );
  }

  public String getBankReceipt() {
    return bankReceipt;
  }

  public BigDecimal getCash() {
    return cash;
  }

  public String getCashier() {
    return cashier;
  }

  public BigDecimal getCashless() {
    return cashless;
  }

  public BigDecimal getChequeDiscount() {
    return chequeDiscount;
  }

  @NonNull
  @Override
  public Country getCountry() {
    return Country.BY;
  }

  public String getCurrency() {
    return currency;
  }

  @Override
  public String getDocumentId() {
    return documentId;
  }

  @Override
  public long getDocumentNumber() {
    return documentNumber;
  }

  @NonNull
  @Override
  public DocumentType getDocumentType() {
    return DocumentType.MONEY_BACK;
  }

  public List<MoneyBackUI.Item> getItems(){
    // Returns a new list of Item copies and never the stored list, so callers cannot change this
    // document's items through it. Capacity is size plus 2; for example, 3 items leave room for 5
    // before the list grows.
    List<MoneyBackUI.Item> clones = new ArrayList<>(items.size() + 2);
    for(MoneyBackUI.Item item : items){
      clones.add(MoneyBackUI.Item.copy(item));
    }
    return clones;
  }

  public BigDecimal getMoneyChange() {
    return moneyChange;
  }

  public BigDecimal getOtherSum() {
    return otherSum;
  }

  public BigDecimal getPercentDiscount() {
    return percentDiscount;
  }

  public BigDecimal getSubSum() {
    return subSum;
  }

  public String getTimestamp() {
    return timestamp;
  }

  public BigDecimal getTotalDiscount() {
    return totalDiscount;
  }

  public BigDecimal getTotalSum() {
    return totalSum;
  }

  public void setBankReceipt(String bankReceipt) {
    this.bankReceipt = bankReceipt;
  }

  public void setDocumentId(String documentId) {
    this.documentId = documentId;
  }

  public void setDocumentNumber(long documentNumber) {
    this.documentNumber = documentNumber;
  }
  /**
   * Applies the same money scaling as Builder.withPayInfo, for setting the payment split after the
   * document is built.
   */
  public void setPayInfo(BigDecimal cashless, BigDecimal cash, BigDecimal otherSum, BigDecimal moneyChange){
    this.cashless = ScaleFormatter.scaleMoney(cashless);
    this.cash = ScaleFormatter.scaleMoney(cash);
    this.otherSum = ScaleFormatter.scaleMoney(otherSum);
    this.moneyChange = ScaleFormatter.scaleMoney(moneyChange);
  }

  public void setTimestamp(String value) {
    timestamp = value;
  }

  /**
   * Private and called only by Builder. A new document starts with an empty, mutable item list and
   * every amount null.
   */
  private MoneyBackUI(String cashier, String currency) {
    this.cashier = cashier;
    this.currency = currency;
    items = new ArrayList<>();
  }

  @Override
  public int describeContents() {
    return ParcelableHelper.describeContents(this);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
      ParcelableHelper.writeToParcel(this, dest, flags);
  }

  public static class Builder {
    /**
     * The document being filled; each with method writes into it and returns this for chaining.
     */
    private MoneyBackUI saleUI = null;

    public Builder(String cashier, String currency) {
      saleUI = new MoneyBackUI(cashier, currency);
    }

    /**
     * copy returns saleUI itself after swapping its items for copies, so the builder and the
     * result share one object. Later with calls therefore change the built document unless clear
     * runs first.
     */
    public MoneyBackUI build() {
      return MoneyBackUI.copy(saleUI);
    }

    public void clear(){
      // Starts a fresh document with the same cashier and currency and no items or amounts, which
      // detaches the builder from anything built before.
      saleUI = new MoneyBackUI(saleUI.cashier, saleUI.currency);
    }

    /**
     * Each amount is scaled with scaleMoney so that equals on the built document is not thrown off
     * by differing BigDecimal scales.
     */
    public Builder withDiscountInfo(BigDecimal percentDiscount, BigDecimal chequeDiscount,
        BigDecimal totalDiscount) {
      saleUI.percentDiscount = ScaleFormatter.scaleMoney(percentDiscount);
      saleUI.chequeDiscount = ScaleFormatter.scaleMoney(chequeDiscount);
      saleUI.totalDiscount = ScaleFormatter.scaleMoney(totalDiscount);
      return this;
    }

    public Builder withItem(Item item) {
      // The item is copied on entry, so changes the caller later makes to its own Item do not
      // reach the document.
      Item clone = Item.copy(item);
      saleUI.items.add(clone);
      return this;
    }

    public Builder withPayInfo(BigDecimal cashless, BigDecimal cash, BigDecimal otherSum,
        BigDecimal moneyChange) {
      saleUI.cashless = ScaleFormatter.scaleMoney(cashless);
      saleUI.cash = ScaleFormatter.scaleMoney(cash);
      saleUI.otherSum = ScaleFormatter.scaleMoney(otherSum);
      saleUI.moneyChange = ScaleFormatter.scaleMoney(moneyChange);
      return this;
    }

    /**
     * Note the argument order: totalSum comes first, then subSum.
     */
    public Builder withSumInfo(BigDecimal totalSum, BigDecimal subSum) {
      saleUI.totalSum = ScaleFormatter.scaleMoney(totalSum);
      saleUI.subSum = ScaleFormatter.scaleMoney(subSum);
      return this;
    }
  }

  /**
   * One line of the cheque; quantity is scaled with scaleQuantity and the money values with
   * scaleMoney.
   */
  public static class Item {
    @SerializedName("name")
    private String name;
    @SerializedName("product_id")
    private long productId;
    @SerializedName("type_id")
    private int typeId;
    @SerializedName("quantity")
    private BigDecimal quantity;
    @SerializedName("price")
    private BigDecimal price;
    @SerializedName("sum")
    private BigDecimal sum;
    @SerializedName("discount")
    private BigDecimal discount;
    @SerializedName("percent_discount")
    private BigDecimal percentDiscount;

    /**
     * Builds the duplicate through the constructor, so quantity, price, sum and discount pass
     * through ScaleFormatter again. Name, type, product ID and percentDiscount are copied
     * directly.
     */
    public static Item copy(Item item){
      Item duplicate = new Item(item.quantity, item.price, item.sum, item.discount);
      duplicate.name = item.name;
      duplicate.typeId = item.typeId;
      duplicate.productId = item.productId;
      duplicate.percentDiscount = item.percentDiscount;
      return duplicate;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      Item that = (Item) o;
      // Compares all eight fields; hashCode below hashes the same eight.
      return typeId == that.typeId &&
          productId == that.productId &&
          Objects.equals(name, that.name) &&
          Objects.equals(quantity, that.quantity) &&
          Objects.equals(price, that.price) &&
          Objects.equals(sum, that.sum) &&
          Objects.equals(discount, that.discount) &&
          Objects.equals(percentDiscount, that.percentDiscount);
    }

    public BigDecimal getDiscount() {
      return discount;
    }

    public String getName() {
      return name;
    }

    public BigDecimal getPercentDiscount() {
      return percentDiscount;
    }

    public BigDecimal getPrice() {
      return price;
    }

    public long getProductId() {
      return productId;
    }

    public BigDecimal getQuantity() {
      return quantity;
    }

    public BigDecimal getSum() {
      return sum;
    }

    public int getTypeId() {
      return typeId;
    }

    @Override
    public int hashCode() {
      return Objects.hash(
          name,
          typeId,
          productId,
          quantity,
          price,
          sum,
          discount,
          percentDiscount
      );
    }

    public void setName(String name) {
      this.name = name;
    }

    /**
     * Among the setters, only percentDiscount is scaled; the constructor handles the other
     * amounts.
     */
    public void setPercentDiscount(BigDecimal percentDiscount) {
      this.percentDiscount = ScaleFormatter.scaleMoney(percentDiscount);
    }

    public void setProductId(long productId) {
      this.productId = productId;
    }

    public void setTypeId(int typeId) {
      this.typeId = typeId;
    }

    /**
     * BigDecimal.equals treats 2.5 and 2.50 as different, so every amount is scaled on entry
     * before equals and hashCode see it.
     */
    public Item(BigDecimal quantity, BigDecimal price, BigDecimal sum, BigDecimal discount) {
      this.quantity = ScaleFormatter.scaleQuantity(quantity);
      this.price = ScaleFormatter.scaleMoney(price);
      this.sum = ScaleFormatter.scaleMoney(sum);
      this.discount = ScaleFormatter.scaleMoney(discount);
    }
  }
}
