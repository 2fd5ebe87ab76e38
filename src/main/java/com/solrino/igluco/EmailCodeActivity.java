/*
 * Shows a code-entry form and hands the confirm tap to EmailCodeNextListener. The listener
 * receives this activity, so it can reach codeInput and the public code field. The screen is kept
 * on while this is open.
 */
package com.solrino.igluco;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

public class EmailCodeActivity extends Activity {

    public String code;

    private Button confirmButton;
    EditText codeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_code);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getActionBar().setDisplayShowHomeEnabled(false); // hide logo

        confirmButton = (Button)findViewById(R.id.code_next_button);
        codeInput = (EditText)findViewById(R.id.code_input);

        confirmButton.setOnClickListener(new EmailCodeNextListener(this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.welcome, menu);
        // Returning false keeps the inflated welcome menu from being shown.
        return false;
    }

}
