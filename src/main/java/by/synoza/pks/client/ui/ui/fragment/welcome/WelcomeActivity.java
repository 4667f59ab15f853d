package by.synoza.pks.client.ui.ui.fragment.welcome;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.storage.model.PreferenceManager;

/**
 * Welcome shown over the PIN login on the app's first run; closing it marks the first run as done.
 */
public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        findViewById(R.id.start_button).setOnClickListener(v -> {
            // Only the start button sets the flag. Leaving by Back finishes the activity without
            // setting it.
            new PreferenceManager(this).setOneOpenApp(true);
            finish();
        });
    }
}
