/*
 * An activity that shows the activity_no_printer layout on creation and takes everything else from
 * BaseActivity.
 */
package by.synoza.pks.client.ui.ui.fragment.error;

import android.os.Bundle;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.ui.activity.BaseActivity;

public class NoPrinterActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_printer);
    }
}
