/*
 * Keeps an EditText holding a non-negative decimal number and publishes each accepted value. bind
 * attaches a TextChangedListener that checks every edit against the pattern, rewrites the text
 * where needed and pushes parsed values into a PublishSubject. getBigDecimalFlow exposes that
 * subject as a Flowable, and unBind detaches the listener and completes the stream.
 */
package by.synoza.pks.client.ui.ui.utils;

import android.widget.EditText;

import by.synoza.pks.client.ui.utils.sumformatter.InputEvent;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BigDecimalTextController {
    private EditText editText;
    private PublishSubject<BigDecimal> bigDecimalFlow;
    private TextChangedListener changedListener;
    
    // целая часть, точка, дробная часть
    private static Pattern pattern = Pattern.compile("(^[\\d]+)(\\.?)(\\d*)$");
    
    BigDecimalTextController(EditText editText,
                            TextChangedListener changedListener,
                            PublishSubject<BigDecimal> bigDecimalFlow) {
        this.editText = editText;
        this.changedListener = changedListener;
        this.bigDecimalFlow = bigDecimalFlow;
    }
    
    public static BigDecimalTextController bind(EditText editText) {
        PublishSubject<BigDecimal> bigDecimalFlow = PublishSubject.create();
        TextChangedListener textChangedListener = new TextChangedListener((beforeText, replacePosition, replacedText, insertText, afterText) -> {
            // The pattern needs at least one leading digit, an optional single dot, then digits
            // only; a leading dot, a sign, a letter or a second dot all fail.
            Matcher matcher = pattern.matcher(afterText);
            
            // позиция курсора после добавления символа
            int cursorPosition = replacePosition + insertText.length();
            
            // Empty or non-matching text is replaced by ZERO's name, with the cursor after it.
            if (!afterText.isEmpty() && matcher.find()) {
                // значение до точки
                String intValue = matcher.group(1);
                // точка
                String pointValue = matcher.group(2);
                
                if (intValue.isEmpty() && !pointValue.isEmpty()) {
                    afterText = InputEvent.ZERO.getName() + afterText;
                } else if (intValue.length() > 1 && intValue.charAt(0) == InputEvent.ZERO.getCharCode() && intValue.charAt(1) != InputEvent.DOT.getCharCode()) {
                    // A multi-digit integer part starting with ZERO's character loses that
                    // character and the cursor goes to the end; the shortened text then re-enters
                    // this listener.
                    afterText = afterText.substring(1);
                    cursorPosition = afterText.length();
                } else {
                    bigDecimalFlow.onNext(new BigDecimal(afterText));
                }
            } else {
                afterText = InputEvent.ZERO.getName();
                cursorPosition = 1;
            }
            
            // установка значения
            editText.setText(afterText);
            // Clamped because the cursor worked out from the edit can lie past the end of
            // rewritten text.
            editText.setSelection(Math.min(cursorPosition, editText.length()));
        });
        
        // The listener itself calls setText, so each rewrite fires it again; TextChangedListener
        // ignores a write that leaves the text unchanged, so accepted edits stop there.
        editText.addTextChangedListener(textChangedListener);
        return new BigDecimalTextController(editText, textChangedListener, bigDecimalFlow);
    }
    
    public Flowable<BigDecimal> getBigDecimalFlow() {
        // BUFFER keeps every value for a slow subscriber; as with any PublishSubject, subscribers
        // see only the values emitted after they subscribe.
        return bigDecimalFlow.toFlowable(BackpressureStrategy.BUFFER);
    }
    
    public void unBind() {
        // отключаем слушателя
        editText.removeTextChangedListener(changedListener);
        // заверщаем поток
        bigDecimalFlow.onComplete();
        editText = null;
    }
}
