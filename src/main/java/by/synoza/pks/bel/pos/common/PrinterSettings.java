/*
 * Builds two lookup tables that link each document type (X and Z reports, sale, rollback, money
 * back, withdraw, deposit) to the converter that lays that document out for printing. One table
 * serves the regular printer path and the other the black-printer path. A caller gets the shared
 * instance from getInstance, calls setConverters with a context, the cashbox data and optional
 * place info, and then reads either table through its getter. setConverters reads font sizes,
 * symbol counts and barcode sizes from preferences and loads two font files from assets. It then
 * passes the drawing helpers, one shared barcode formatter and localized string templates into one
 * builder per converter. Until setConverters runs, both getters return null.
 */
package by.synoza.pks.bel.pos.common;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.synoza.pks.bel.pos.R;
import by.synoza.pks.bel.pos.common.cheque.ChequePrintConverter;
import by.synoza.pks.bel.pos.synoza.ConstantsUtilsMerge;
import by.synoza.pks.bel.pos.synoza.cheque.converters.DepositPrintConverter;
import by.synoza.pks.bel.pos.synoza.cheque.converters.MoneyBackConverter;
import by.synoza.pks.bel.pos.synoza.cheque.converters.ReportPrintConverter;
import by.synoza.pks.bel.pos.synoza.cheque.converters.RollbackPrintConverter;
import by.synoza.pks.bel.pos.synoza.cheque.converters.SalePrintConverter;
import by.synoza.pks.bel.pos.synoza.cheque.converters.WithdrawPrintConverter;
import by.synoza.pks.bel.pos.synoza.cheque.converters.backprinter.DepositPrintConverterBlackPrinter;
import by.synoza.pks.bel.pos.synoza.cheque.converters.backprinter.DrawUtilsBlackPrinter;
import by.synoza.pks.bel.pos.synoza.cheque.converters.backprinter.MoneyBackConverterBlackPrinter;
import by.synoza.pks.bel.pos.synoza.cheque.converters.backprinter.ReportPrintConverterBlackPrinter;
import by.synoza.pks.bel.pos.synoza.cheque.converters.backprinter.RollbackPrintConverterBlackPrinter;
import by.synoza.pks.bel.pos.synoza.cheque.converters.backprinter.SalePrintConverterBlackPrinter;
import by.synoza.pks.bel.pos.synoza.cheque.converters.backprinter.WithdrawPrintConverterBlackPrinter;
import by.synoza.pks.bel.pos.synoza.cheque.converters.utils.BarcodeFormatter;
import by.synoza.pks.bel.pos.synoza.cheque.converters.utils.DrawUtils;
import by.synoza.pks.mobile.cashbox.CashboxInfo;
import by.synoza.pks.mobile.cashbox.documents.DocumentType;
import by.synoza.pks.mobile.printer.MarketPlaceInfo;
import by.synoza.pks.storage.model.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Lazily created singleton. Each setConverters call replaces its two maps whole instead of
 * updating them in place, so a map reference taken earlier keeps the converters it held at that
 * time.
 */
public class PrinterSettings {
    /**
     * The single shared instance, created on the first getInstance call. It is also the object
     * whose maps setConverters fills, so it must be non-null before setConverters runs.
     */
    private static PrinterSettings printer;
    /**
     * Converters for the regular printer path, keyed by document type. Null until setConverters
     * runs, then holds seven entries, one per type registered there.
     */
    private Map<DocumentType, ChequePrintConverter> converterMap;
    /**
     * The same seven document types mapped to black-printer converters. These use
     * DrawUtilsBlackPrinter, which gets no font or symbol-count settings from preferences here.
     */
    private Map<DocumentType, ChequePrintConverter> converterMapBlackPrinter;


    /**
     * Puts one entry into converterMap, and a second call with the same type overwrites the first.
     * Calling it before setConverters has created the map would throw NullPointerException.
     */
    private void addConverter(DocumentType type, ChequePrintConverter converter) {
        converterMap.put(type, converter);
    }

    /**
     * Black-printer counterpart of addConverter with the same overwrite-on-duplicate rule. It
     * works only after setConverters has assigned converterMapBlackPrinter.
     */
    private void addConverterBlackPrinter(DocumentType type, ChequePrintConverter converter) {
        converterMapBlackPrinter.put(type, converter);
    }

    /**
     * Builds the regular deposit converter from several templates: the non-sale document header,
     * an original and a copy description, and the document-style timestamp rather than the cheque
     * one used for sales. It also sets the result line, registration and serial number templates,
     * the cashier line and a separator line. The place info may be null, since it comes straight
     * from setConverters.
     */
    private DepositPrintConverter getDepositConverter(Context context, DrawUtils utils, CashboxInfo cashboxInfo,
                                                      MarketPlaceInfo marketPlaceInfo, BarcodeFormatter barcodeFormatter) {
        // This builder receives the context itself, unlike the black-printer deposit builder,
        // which takes only the cashbox data and the drawing helper.
        return new DepositPrintConverter.Builder(cashboxInfo, utils, context)
                .withDocDescr(context.getString(R.string.non_sale_document_tmp))
                .withDepositDescription(context.getString(R.string.deposit_description_tmp),
                        context.getString(R.string.deposit_copy_description_tmp))
                .withTimestampTmp(context.getString(R.string.timestamp_doc_tmp))
                .withResultTmp(context.getString(R.string.deposit_result_tmp))
                .withPlaceInfo(marketPlaceInfo)
                .withRegNumberTmp(context.getString(R.string.reg_num_tmp))
                .withSerialNumberTmp(context.getString(R.string.serial_num_tmp))
                .withCashierDescriptionTmp(context.getString(R.string.cashier_tmp))
                .withSeparateLine(context.getString(R.string.separate_line_tmp))
                .withBarcodeFormatter(barcodeFormatter)
                .build();
    }

    /**
     * Mirrors getDepositConverter with the same string resources in the same order. It differs
     * only in the drawing helper type and in a builder that takes no context, so a deposit
     * template change has to be made in both methods.
     */
    private DepositPrintConverterBlackPrinter getDepositConverterBlackPrinter(Context context, DrawUtilsBlackPrinter utils, CashboxInfo cashboxInfo,
                                                      MarketPlaceInfo marketPlaceInfo, BarcodeFormatter barcodeFormatter) {
        return new DepositPrintConverterBlackPrinter.Builder(cashboxInfo, utils)
                .withDocDescr(context.getString(R.string.non_sale_document_tmp))
                .withDepositDescription(context.getString(R.string.deposit_description_tmp),
                        context.getString(R.string.deposit_copy_description_tmp))
                .withTimestampTmp(context.getString(R.string.timestamp_doc_tmp))
                .withResultTmp(context.getString(R.string.deposit_result_tmp))
                .withPlaceInfo(marketPlaceInfo)
                .withRegNumberTmp(context.getString(R.string.reg_num_tmp))
                .withSerialNumberTmp(context.getString(R.string.serial_num_tmp))
                .withCashierDescriptionTmp(context.getString(R.string.cashier_tmp))
                .withSeparateLine(context.getString(R.string.separate_line_tmp))
                .withBarcodeFormatter(barcodeFormatter)
                .build();
    }

    /**
     * Lazy, synchronized accessor: the lock makes concurrent first calls agree on one instance. It
     * never configures that instance, so the maps stay null until setConverters is called.
     */
    public static synchronized PrinterSettings getInstance() {
        if (printer == null) {
            printer = new PrinterSettings();
        }
        return printer;
    }

    /**
     * Builds the regular money-back converter. Unlike deposit and withdraw, it uses the cheque
     * timestamp template and passes the registration number, serial number and cashier templates
     * in one call. It then adds a pay-method label followed by the cash, cashless and mixed method
     * names. No separator line template is set here.
     */
    private MoneyBackConverter getMoneyBackConverter(Context context, DrawUtils utils, CashboxInfo cashboxInfo,
                                                     MarketPlaceInfo marketPlaceInfo, BarcodeFormatter barcodeFormatter) {
        return new MoneyBackConverter.Builder(cashboxInfo, utils, context)
                .withTimestampTmp(context.getString(R.string.timestamp_cheque_tmp))
                .withMoneybackDescription(context.getString(R.string.moneyback_description_tmp))
                .withCashboxInfoTmp(context.getString(R.string.reg_num_tmp),
                        context.getString(R.string.serial_num_tmp),
                        context.getString(R.string.cashier_tmp))
                .withResultMoneybackTmp(context.getString(R.string.moneyback_result_tmp))
                .withDocDescription(context.getString(R.string.non_sale_document_tmp))
                .withPlaceInfo(marketPlaceInfo)
                .withPayMethodTmp(context.getString(R.string.pay_method_tmp),
                        context.getString(R.string.cash_pay_method),
                        context.getString(R.string.cashless_pay_method),
                        context.getString(R.string.mixed_pay_method))
                .withBarcodeFormatter(barcodeFormatter)
                .build();
    }

    /**
     * Black-printer twin of getMoneyBackConverter. Its builder also receives the context, and
     * every template argument matches, so edits to either method must be kept in step.
     */
    private MoneyBackConverterBlackPrinter getMoneyBackConverterBlackPrinter(Context context, DrawUtilsBlackPrinter utils, CashboxInfo cashboxInfo,
                                                     MarketPlaceInfo marketPlaceInfo, BarcodeFormatter barcodeFormatter) {
        return new MoneyBackConverterBlackPrinter.Builder(cashboxInfo, utils, context)
                .withTimestampTmp(context.getString(R.string.timestamp_cheque_tmp))
                .withMoneybackDescription(context.getString(R.string.moneyback_description_tmp))
                .withCashboxInfoTmp(context.getString(R.string.reg_num_tmp),
                        context.getString(R.string.serial_num_tmp),
                        context.getString(R.string.cashier_tmp))
                .withResultMoneybackTmp(context.getString(R.string.moneyback_result_tmp))
                .withDocDescription(context.getString(R.string.non_sale_document_tmp))
                .withPlaceInfo(marketPlaceInfo)
                .withPayMethodTmp(context.getString(R.string.pay_method_tmp),
                        context.getString(R.string.cash_pay_method),
                        context.getString(R.string.cashless_pay_method),
                        context.getString(R.string.mixed_pay_method))
                .withBarcodeFormatter(barcodeFormatter)
                .build();
    }

    /**
     * Builds the regular rollback converter from the cheque timestamp, rollback description,
     * result header, cashbox and cashier templates, plus two templates for the number and sum of
     * the cheque being rolled back. The pay-method label is set apart from the method names. Those
     * names come as four values: cash, cashless, mixed and an extra other method, one more than
     * money back passes.
     */
    private RollbackPrintConverter getRollbackPrintConverter(Context context, DrawUtils utils, CashboxInfo cashboxInfo,
                                                             MarketPlaceInfo marketPlaceInfo, BarcodeFormatter barcodeFormatter) {
        return new RollbackPrintConverter.Builder(cashboxInfo, utils, context)
                .withTimestampTmp(context.getString(R.string.timestamp_cheque_tmp))
                .withRollbackDescription(context.getString(R.string.rollback_description_tmp))
                .withResultHeaderTmp(context.getString(R.string.rollback_result_header))
                .withRegNumberTmp(context.getString(R.string.reg_num_tmp))
                .withSerialNumberTmp(context.getString(R.string.serial_num_tmp))
                .withCashierDescriptionTmp(context.getString(R.string.cashier_tmp))
                .withDocDescr(context.getString(R.string.non_sale_document_tmp))
                .withPlaceInfo(marketPlaceInfo)
                .withNumRollbackChequeTmp(context.getString(R.string.num_rollbacking_cheque_tmp))
                .withSumRollbackChequeTmp(context.getString(R.string.sum_rollbacking_cheque_tmp))
                .withPayMethodTmp(context.getString(R.string.pay_method_tmp))
                .withNameCashMethods(context.getString(R.string.cash_pay_method),
                        context.getString(R.string.cashless_pay_method),
                        context.getString(R.string.mixed_pay_method),
                        context.getString(R.string.other_method))
                .withBarcodeFormatter(barcodeFormatter)
                .build();
    }

    /**
     * Same inputs as getRollbackPrintConverter in the same order, fed to the black-printer builder
     * along with DrawUtilsBlackPrinter.
     */
    private RollbackPrintConverterBlackPrinter getRollbackPrintConverterBlackPrinter(Context context, DrawUtilsBlackPrinter utils, CashboxInfo cashboxInfo,
                                                             MarketPlaceInfo marketPlaceInfo, BarcodeFormatter barcodeFormatter) {
        return new RollbackPrintConverterBlackPrinter.Builder(cashboxInfo, utils, context)
                .withTimestampTmp(context.getString(R.string.timestamp_cheque_tmp))
                .withRollbackDescription(context.getString(R.string.rollback_description_tmp))
                .withResultHeaderTmp(context.getString(R.string.rollback_result_header))
                .withRegNumberTmp(context.getString(R.string.reg_num_tmp))
                .withSerialNumberTmp(context.getString(R.string.serial_num_tmp))
                .withCashierDescriptionTmp(context.getString(R.string.cashier_tmp))
                .withDocDescr(context.getString(R.string.non_sale_document_tmp))
                .withPlaceInfo(marketPlaceInfo)
                .withNumRollbackChequeTmp(context.getString(R.string.num_rollbacking_cheque_tmp))
                .withSumRollbackChequeTmp(context.getString(R.string.sum_rollbacking_cheque_tmp))
                .withPayMethodTmp(context.getString(R.string.pay_method_tmp))
                .withNameCashMethods(context.getString(R.string.cash_pay_method),
                        context.getString(R.string.cashless_pay_method),
                        context.getString(R.string.mixed_pay_method),
                        context.getString(R.string.other_method))
                .withBarcodeFormatter(barcodeFormatter)
                .build();
    }

    /**
     * Builds the report converter that both X and Z reports use, grouping templates by report
     * section. Common info covers the Z description, Z copy description, X description, and the
     * shift open, shift close and print timestamps. Sale totals cover the first and last sale
     * document, the count and the sum in base currency. Next come per-currency count, name and
     * number, then per-currency sale amounts with cash, general and cashless subheaders. Last are
     * subheaders for money back, deposit, withdraw, rollback, cancel and correction. Only this
     * builder finishes with build(context) instead of build().
     */
    private ReportPrintConverter getReportPrintConverter(Context context, DrawUtils utils, CashboxInfo cashboxInfo,
                                                         MarketPlaceInfo marketPlaceInfo, BarcodeFormatter barcodeFormatter) {
        return new ReportPrintConverter.Builder(cashboxInfo, utils, context)
                .withPlaceInfoTmp(marketPlaceInfo)
                .withCommonInfoTmp(context.getString(R.string.zreport_descr_tmp),
                        context.getString(R.string.zreport_copy_descr_tmp),
                        context.getString(R.string.xreport_descr_tmp),
                        context.getString(R.string.open_shift_timestamp_tmp),
                        context.getString(R.string.close_shift_timestamp_tmp),
                        context.getString(R.string.print_report_timestamp_tmp))
                .withTotalSaleInfoTmp(context.getString(R.string.first_sale_doc_tmp),
                        context.getString(R.string.last_sale_doc_tmp),
                        context.getString(R.string.total_count_sale_doc_tmp),
                        context.getString(R.string.total_sum_in_base_currency_sale_tmp))
                .withCountCurrencyTmp(context.getString(R.string.count_currency_tmp))
                .withCurrencyInfoTmp(context.getString(R.string.name_currency_tmp),
                        context.getString(R.string.currency_number_tmp))
                .withSaleInfoTmp(context.getString(R.string.amount_currency_sale_tmp),
                        context.getString(R.string.sale_cash_subheader_tmp),
                        context.getString(R.string.sale_subheader_tmp),
                        context.getString(R.string.sale_cashless_subheader_tmp))
                .withMoneybackSubheaderTmp(context.getString(R.string.moneyback_subheader_tmp))
                .withDepositSubheaderTmp(context.getString(R.string.deposit_subheader_tmp))
                .withWithdrawSubheaderTmp(context.getString(R.string.withdraw_subheader_tmp))
                .withRollbackSubheaderTmp(context.getString(R.string.rollback_subheader_tmp))
                .withCancelSubheaderTmp(context.getString(R.string.cancel_subheader_tmp))
                .withCorrectionSubheaderTmp(context.getString(R.string.correction_subheader_tmp))
                .withRegNumTmp(context.getString(R.string.reg_num_tmp))
                .withSerialNumTmp(context.getString(R.string.serial_num_tmp))
                .withBarcodeFormatter(barcodeFormatter)
                .build(context);
    }

    /**
     * Black-printer report converter with the same section templates as getReportPrintConverter.
     * The one exception is the first common-info string, which is the black-printer Z-report
     * description resource. Its builder takes no context and finishes with a plain build().
     */
    private ReportPrintConverterBlackPrinter getReportPrintConverterBlackPrinter(Context context, DrawUtilsBlackPrinter utils, CashboxInfo cashboxInfo,
                                                         MarketPlaceInfo marketPlaceInfo, BarcodeFormatter barcodeFormatter) {
        return new ReportPrintConverterBlackPrinter.Builder(cashboxInfo, utils)
                .withPlaceInfoTmp(marketPlaceInfo)
                .withCommonInfoTmp(context.getString(R.string.zreport_descr_tmp_black),
                        context.getString(R.string.zreport_copy_descr_tmp),
                        context.getString(R.string.xreport_descr_tmp),
                        context.getString(R.string.open_shift_timestamp_tmp),
                        context.getString(R.string.close_shift_timestamp_tmp),
                        context.getString(R.string.print_report_timestamp_tmp))
                .withTotalSaleInfoTmp(context.getString(R.string.first_sale_doc_tmp),
                        context.getString(R.string.last_sale_doc_tmp),
                        context.getString(R.string.total_count_sale_doc_tmp),
                        context.getString(R.string.total_sum_in_base_currency_sale_tmp))
                .withCountCurrencyTmp(context.getString(R.string.count_currency_tmp))
                .withCurrencyInfoTmp(context.getString(R.string.name_currency_tmp),
                        context.getString(R.string.currency_number_tmp))
                .withSaleInfoTmp(context.getString(R.string.amount_currency_sale_tmp),
                        context.getString(R.string.sale_cash_subheader_tmp),
                        context.getString(R.string.sale_subheader_tmp),
                        context.getString(R.string.sale_cashless_subheader_tmp))
                .withMoneybackSubheaderTmp(context.getString(R.string.moneyback_subheader_tmp))
                .withDepositSubheaderTmp(context.getString(R.string.deposit_subheader_tmp))
                .withWithdrawSubheaderTmp(context.getString(R.string.withdraw_subheader_tmp))
                .withRollbackSubheaderTmp(context.getString(R.string.rollback_subheader_tmp))
                .withCancelSubheaderTmp(context.getString(R.string.cancel_subheader_tmp))
                .withCorrectionSubheaderTmp(context.getString(R.string.correction_subheader_tmp))
                .withRegNumTmp(context.getString(R.string.reg_num_tmp))
                .withSerialNumTmp(context.getString(R.string.serial_num_tmp))
                .withBarcodeFormatter(barcodeFormatter)
                .build();
    }

    /**
     * Builds the sale converter, the only one that uses the sale document description instead of
     * the non-sale one. It also sets a header line, a thank-you message, original and copy
     * descriptions and the cheque timestamp. The remaining templates cover cheque discount,
     * subtotal, per-item discount, total, cashless and cash payments, change, total discount,
     * registration and serial numbers, and cashier.
     */
    private SalePrintConverter getSalePrintConverter(Context context, DrawUtils utils, CashboxInfo cashboxInfo,
                                                     MarketPlaceInfo placeInfo, BarcodeFormatter barcodeFormatter) {
        return new SalePrintConverter.Builder(cashboxInfo, utils, context)
                .withPlaceInfo(placeInfo)
                .withHeaderAdditionalInfo(context.getString(R.string.header_additional_info))
                .withThankMessage(context.getString(R.string.thank_message))
                .withDocumentDescription(context.getString(R.string.sale_document_tmp))
                .withSaleDescription(context.getString(R.string.sale_description_tmp),
                        context.getString(R.string.sale_copy_description_tmp))
                .withTimestamp(context.getString(R.string.timestamp_cheque_tmp))
                .withChequeDiscountTmp(context.getString(R.string.cheque_discount_tmp))
                .withSubSumTmp(context.getString(R.string.sub_sum_tmp))
                .withDiscountItemTmp(context.getString(R.string.discount_item_tmp))
                .withTotalSumTmp(context.getString(R.string.total_sum_tmp))
                .withPaidCashlessTmp(context.getString(R.string.paid_cashless_tmp))
                .withPaidCashTmp(context.getString(R.string.paid_cash_tmp))
                .withMoneyChangeTmp(context.getString(R.string.money_change_tmp))
                .withTotalDiscountTmp(context.getString(R.string.total_discount_tmp))
                .withRegNumberTmp(context.getString(R.string.reg_num_tmp))
                .withSerialNumberTmp(context.getString(R.string.serial_num_tmp))
                .withCashierDescrTmp(context.getString(R.string.cashier_tmp))
                .withBarcodeFormatter(barcodeFormatter)
                .build();
    }

    /**
     * Black-printer sale converter built from the same templates in the same order as
     * getSalePrintConverter. Its builder takes the context too.
     */
    private SalePrintConverterBlackPrinter getSalePrintConverterBlackPrinter(Context context, DrawUtilsBlackPrinter utils, CashboxInfo cashboxInfo,
                                                     MarketPlaceInfo placeInfo, BarcodeFormatter barcodeFormatter) {
        return new SalePrintConverterBlackPrinter.Builder(cashboxInfo, utils, context)
                .withPlaceInfo(placeInfo)
                .withHeaderAdditionalInfo(context.getString(R.string.header_additional_info))
                .withThankMessage(context.getString(R.string.thank_message))
                .withDocumentDescription(context.getString(R.string.sale_document_tmp))
                .withSaleDescription(context.getString(R.string.sale_description_tmp),
                        context.getString(R.string.sale_copy_description_tmp))
                .withTimestamp(context.getString(R.string.timestamp_cheque_tmp))
                .withChequeDiscountTmp(context.getString(R.string.cheque_discount_tmp))
                .withSubSumTmp(context.getString(R.string.sub_sum_tmp))
                .withDiscountItemTmp(context.getString(R.string.discount_item_tmp))
                .withTotalSumTmp(context.getString(R.string.total_sum_tmp))
                .withPaidCashlessTmp(context.getString(R.string.paid_cashless_tmp))
                .withPaidCashTmp(context.getString(R.string.paid_cash_tmp))
                .withMoneyChangeTmp(context.getString(R.string.money_change_tmp))
                .withTotalDiscountTmp(context.getString(R.string.total_discount_tmp))
                .withRegNumberTmp(context.getString(R.string.reg_num_tmp))
                .withSerialNumberTmp(context.getString(R.string.serial_num_tmp))
                .withCashierDescrTmp(context.getString(R.string.cashier_tmp))
                .withBarcodeFormatter(barcodeFormatter)
                .build();
    }

    /**
     * Builds the regular withdraw converter in the same shape as the deposit one, using the
     * withdraw description, copy and result templates. Unlike deposit, it sets no separator line
     * template.
     */
    private WithdrawPrintConverter getWithdrawConverter(Context context, DrawUtils utils, CashboxInfo cashboxInfo,
                                                        MarketPlaceInfo marketPlaceInfo, BarcodeFormatter barcodeFormatter) {
        return new WithdrawPrintConverter.Builder(cashboxInfo, utils, context)
                .withDocDescr(context.getString(R.string.non_sale_document_tmp))
                .withWithdrawDescription(context.getString(R.string.withdraw_description_tmp),
                        context.getString(R.string.withdraw_copy_description_tmp))
                .withTimestampTmp(context.getString(R.string.timestamp_doc_tmp))
                .withResultTmp(context.getString(R.string.withdraw_result_tmp))
                .withPlaceInfo(marketPlaceInfo)
                .withRegNumberTmp(context.getString(R.string.reg_num_tmp))
                .withSerialNumberTmp(context.getString(R.string.serial_num_tmp))
                .withCashierDescriptionTmp(context.getString(R.string.cashier_tmp))
                .withBarcodeFormatter(barcodeFormatter)
                .build();
    }

    /**
     * Black-printer withdraw converter. Like the black-printer deposit and report builders, it is
     * constructed without a context.
     */
    private WithdrawPrintConverterBlackPrinter getWithdrawConverterBlackPrinter(Context context, DrawUtilsBlackPrinter utils, CashboxInfo cashboxInfo,
                                                        MarketPlaceInfo marketPlaceInfo, BarcodeFormatter barcodeFormatter) {
        return new WithdrawPrintConverterBlackPrinter.Builder(cashboxInfo, utils)
                .withDocDescr(context.getString(R.string.non_sale_document_tmp))
                .withWithdrawDescription(context.getString(R.string.withdraw_description_tmp),
                        context.getString(R.string.withdraw_copy_description_tmp))
                .withTimestampTmp(context.getString(R.string.timestamp_doc_tmp))
                .withResultTmp(context.getString(R.string.withdraw_result_tmp))
                .withPlaceInfo(marketPlaceInfo)
                .withRegNumberTmp(context.getString(R.string.reg_num_tmp))
                .withSerialNumberTmp(context.getString(R.string.serial_num_tmp))
                .withCashierDescriptionTmp(context.getString(R.string.cashier_tmp))
                .withBarcodeFormatter(barcodeFormatter)
                .build();
    }

    /**
     * Returns the field itself, not a copy, so changes a caller makes are seen by every other
     * reader until the next setConverters call replaces the map. Returns null before the first
     * setConverters call.
     */
    public Map<DocumentType, ChequePrintConverter> getConverterMap() {
        return converterMap;
    }

    /**
     * Same rules as getConverterMap, applied to the black-printer map.
     */
    public Map<DocumentType, ChequePrintConverter> getConverterMapBlackPrinter() {
        return converterMapBlackPrinter;
    }

    /**
     * Rebuilds both converter maps from scratch and expects to be called on the instance that
     * getInstance created. The fresh maps are assigned to this object's fields, but entries go in
     * through the static instance, so both must be the same object or the new maps stay empty.
     * Each call re-reads preferences and reloads the fonts, so this is where changed print
     * settings take effect.
     */
    public void setConverters(@NonNull Context context, @NonNull CashboxInfo cashboxInfo, @Nullable MarketPlaceInfo placeInfo) {

        // The new maps replace the old ones, so converters from a previous call are dropped, not
        // merged.
        converterMap = new HashMap<>();
        converterMapBlackPrinter = new HashMap<>();

        // Every size and symbol-count setting below comes from stored preferences and is read once
        // per call.
        PreferenceManager preferenceManager = new PreferenceManager(context);

        // One middle font size serves both the bold and the regular middle fonts, while the small
        // font has its own size.
        float middleFontSize = preferenceManager.getMiddleFont();
        float smallFontSize = preferenceManager.getSmallFont();
        // Each symbol count goes to DrawUtils with its font and size. The middle size has separate
        // regular and bold counts, and no bold small font is set here.
        int regularMiddleSymbols = preferenceManager.getAmountRegularMiddleSymbols();
        int regularSmallSymbols = preferenceManager.getAmountRegularSmallSymbols();
        int boldMiddleSymbols = preferenceManager.getAmountBoldMiddleSymbols();
        // Barcode size and x-size go only into the BarcodeFormatter, together with the link
        // constant.
        int barcodeSize = preferenceManager.getBarcodeSize();
        int xSize = preferenceManager.getXSize();

        // This one formatter instance is shared by all fourteen converters across both maps.
        BarcodeFormatter barcodeFormatter = new BarcodeFormatter(ConstantsUtilsMerge.barcodeLink, barcodeSize, xSize);

        // Both font files must exist under the app's assets fonts folder. The regular face serves
        // the regular middle and small fonts, and the bold face serves only the bold middle font.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Iosevka.ttf");
        Typeface boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Iosevka Bold.ttf");

        // Each setter returns a DrawUtils, which allows the chain. The three font slots set here
        // reach only the regular-printer converters.
        DrawUtils utils = new DrawUtils(context)
                .setMiddleBoldFont(boldTypeface, middleFontSize, boldMiddleSymbols)
                .setMiddleRegularFont(typeface, middleFontSize, regularMiddleSymbols)
                .setSmallRegularFont(typeface, smallFontSize, regularSmallSymbols);

        // The unp_template string is applied last, and all seven regular converters receive the
        // value that call returns, not utils.
        DrawUtils printUtils = utils.setTemplates(context.getString(R.string.unp_template));

        // converters are registered on the shared singleton instance
        printer.addConverter(DocumentType.X_REPORT, getReportPrintConverter(context, printUtils, cashboxInfo, placeInfo, barcodeFormatter));

        // Z_REPORT gets a second, separately built report converter with exactly the same
        // arguments as X_REPORT, so the map holds two distinct objects for the two report types.
        printer.addConverter(DocumentType.Z_REPORT, getReportPrintConverter(context, printUtils, cashboxInfo, placeInfo, barcodeFormatter));

        // The sale, rollback, money-back, withdraw and deposit entries all share printUtils, the
        // cashbox data, the place info and the barcode formatter.
        printer.addConverter(DocumentType.SALE, getSalePrintConverter(context, printUtils, cashboxInfo, placeInfo, barcodeFormatter));

        printer.addConverter(DocumentType.ROLLBACK, getRollbackPrintConverter(context, printUtils, cashboxInfo, placeInfo, barcodeFormatter));

        printer.addConverter(DocumentType.MONEY_BACK, getMoneyBackConverter(context, printUtils, cashboxInfo, placeInfo, barcodeFormatter));

        printer.addConverter(DocumentType.WITHDRAW, getWithdrawConverter(context, printUtils, cashboxInfo, placeInfo, barcodeFormatter));

        printer.addConverter(DocumentType.DEPOSIT, getDepositConverter(context, printUtils, cashboxInfo, placeInfo, barcodeFormatter));


        // The black-printer helper is created fresh from the context and given only the
        // unp_template string. No font, size or symbol-count preference is applied to it, and it
        // reuses the barcode formatter built above.
        DrawUtilsBlackPrinter printBlackUtils = new DrawUtilsBlackPrinter(context).setTemplates(context.getString(R.string.unp_template));
        printer.addConverterBlackPrinter(DocumentType.X_REPORT, getReportPrintConverterBlackPrinter(context, printBlackUtils, cashboxInfo, placeInfo, barcodeFormatter));
        // As in the regular map, Z_REPORT gets its own black-printer report converter, built with
        // the same arguments as X_REPORT.
        printer.addConverterBlackPrinter(DocumentType.Z_REPORT, getReportPrintConverterBlackPrinter(context, printBlackUtils, cashboxInfo, placeInfo, barcodeFormatter));
        printer.addConverterBlackPrinter(DocumentType.SALE, getSalePrintConverterBlackPrinter(context, printBlackUtils, cashboxInfo, placeInfo, barcodeFormatter));
        printer.addConverterBlackPrinter(DocumentType.ROLLBACK, getRollbackPrintConverterBlackPrinter(context, printBlackUtils, cashboxInfo, placeInfo, barcodeFormatter));
        printer.addConverterBlackPrinter(DocumentType.MONEY_BACK, getMoneyBackConverterBlackPrinter(context, printBlackUtils, cashboxInfo, placeInfo, barcodeFormatter));
        printer.addConverterBlackPrinter(DocumentType.WITHDRAW, getWithdrawConverterBlackPrinter(context, printBlackUtils, cashboxInfo, placeInfo, barcodeFormatter));
        // After this last entry, both maps hold the same seven document types.
        printer.addConverterBlackPrinter(DocumentType.DEPOSIT, getDepositConverterBlackPrinter(context, printBlackUtils, cashboxInfo, placeInfo, barcodeFormatter));
    }
}
