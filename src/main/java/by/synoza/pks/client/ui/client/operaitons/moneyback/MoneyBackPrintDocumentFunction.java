/*
 * Wraps MoneyBackOperation.applyPrintResult as an RxJava Function so the print step can run inside
 * map, pairing the holder captured at construction with the emitted bitmap.
 */
package by.synoza.pks.client.ui.client.operaitons.moneyback;

import android.graphics.Bitmap;

import io.reactivex.functions.Function;

public final class MoneyBackPrintDocumentFunction implements Function {
                    public final MoneyBackOperation.MoneybackOperationResult result;
                    public MoneyBackPrintDocumentFunction(MoneyBackOperation.MoneybackOperationResult result){
                        this.result = result;
                    }

                    @Override
                    public final Object apply(Object bitmap) throws Exception {
                        return MoneyBackOperation.applyPrintResult(this.result, (Bitmap) bitmap);
                    }
                }
