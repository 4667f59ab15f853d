/*
 * Runs printer steps around a print job, using settings read through PublicFunction's
 * shared-preference reader. BeforePrintAction and LanguageEncode both read the stored Codepage
 * value as a comma-separated pair and apply its second part as Print.LanguageEncode.
 * LanguageEncode also sets the printer's character set. AfterPrintAction opens the cash drawer or
 * sounds the buzzer when the matching setting is "2", then tries a paper feed. Every method
 * catches any exception and logs it with Timber instead of passing it on.
 */
package by.synoza.pks.client.ui.ui.fragment.login.scanning.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import print.Print;
import print.PublicFunction;

import timber.log.Timber;

public class PublicAction {
    private Context context = null;

    public PublicAction() {
    }

    public void AfterPrintAction() {
        try
        {
            PublicFunction publicFunction = new PublicFunction(context);
            if (publicFunction.ReadSharedPreferencesData("Cashdrawer").equals("2")) {
                Print.OpenCashdrawer(0);
            }

            if(publicFunction.ReadSharedPreferencesData("Buzzer").equals("2")){
                Print.BeepBuzzer((byte)1,(byte)10,(byte)10);
            }

            // A non-numeric Feeds value makes Integer.valueOf throw NumberFormatException, and the
            // feed step is skipped.
            int feedIndex = Integer.valueOf(publicFunction.ReadSharedPreferencesData("Feeds"));

            final ArrayAdapter<String> adapterStr = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
            adapterStr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // The adapter is created with no items, so getItem(feedIndex) fails for every index and the
            // exception is logged in the catch below.
            int feedMm = Integer.valueOf(adapterStr.getItem(feedIndex).toString().replace("mm", ""));
            // Millimetres are converted at 8 units per mm, so a "3mm" entry would feed 24.
            Print.PrintAndFeed(feedMm * 8);
        }
        catch (Exception e)
        {
            Timber.e(e);
        }
    }

    public PublicAction(Context context) {
        this.context = context;
    }

    public void BeforePrintAction(){
        try
        {
            PublicFunction publicFunction = new PublicFunction(context);
            // An empty Codepage setting leaves Print.LanguageEncode unchanged, with nothing
            // logged.
            if (!TextUtils.isEmpty(publicFunction.ReadSharedPreferencesData("Codepage"))) {
                String selRadioButton_Text = publicFunction.ReadSharedPreferencesData("Codepage");
                // Only the text after the first comma is used. A value with no comma throws
                // ArrayIndexOutOfBoundsException, which is logged at debug level.
                String[] selRadioButton_two = selRadioButton_Text.split(",");
                Print.LanguageEncode= PublicFunction.getLanguageEncode(selRadioButton_two[1].toString());
            }
        } catch (Exception e)
        {
            Timber.d("PublicAction --> BeforePrintAction "+e.getMessage());
        }
    }
    /**
     * Returns the encoding name derived from the Codepage setting, or an empty string if reading
     * or parsing it fails.
     */
    public String LanguageEncode() //语言合码
    {
        String codePageStr="";
        try
        {
            PublicFunction publicFunction = new PublicFunction(context);
            String sel_RadioBtn_Text= publicFunction.ReadSharedPreferencesData("Codepage");
            String[] sel_RadioBtn_two = sel_RadioBtn_Text.split(",");
            codePageStr = sel_RadioBtn_two[1].toString();
            String result = PublicFunction.getLanguageEncode(codePageStr);
            int index = publicFunction.getCodePageIndex(codePageStr);
            // The encoding is set before the character set, so a failure in SetCharacterSet still
            // leaves the new LanguageEncode in place.
            Print.LanguageEncode =result; //设置打印语言编码
            Print.SetCharacterSet((byte)index); //设置打印编码页
            return result;
        } catch (Exception e)
        {
           Timber.e(e);
        }
        // Reached only after an exception.
        return "";
    }
}
