/*
 * Login screen that restores saved account, profile and token values into the static AppConfig
 * fields, starts a version check, and sets up or restores the last detection time. Pressing login
 * shows a progress dialog and posts the typed credentials. Both requests run through ApiTask, with
 * callbacks that hold this activity. The register and forgot-password buttons open their screens,
 * and JPush is paused and resumed along with the activity.
 */
package com.solrino.igluco;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.solrino.api.ApiTask;
import com.solrino.api.AppConfig;
import com.solrino.api.DialogUtils;
import com.solrino.api.PrefsStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LoginActivity extends Activity {
    private Button loginButton = null;
    private Button registerButton = null;
    private Button forgetButton = null;
    EditText accountInput  = null;
    EditText passwordInput  = null;
    /**
     * Holds only the latest request, since checkVersion and login each replace it with a new
     * ApiTask.
     */
    public ApiTask loginTask;

    public LoginActivity() {
    }

    /**
     * Sends GET /version with the package name and platform; the reply goes to
     * LoginResponseCallback.
     */
    private void checkVersion() {
        loginTask = new ApiTask();
        loginTask.callback = new LoginResponseCallback(this);
        loginTask.execute(new String[] {
            "GET", "/version", "com.solrino.igluco", "android"
        });
    }

    /**
     * Sends the account and password exactly as typed to POST /login; LoginSuccessCallback handles
     * the reply.
     */
    public void login() {
        DialogUtils.showProgressDialog(this, this.getString(R.string.login_status_logging_in_title), this.getString(R.string.login_status_logging_in_status), "Webservice");
        loginTask = new ApiTask();
        loginTask.callback = new LoginSuccessCallback(LoginActivity.this);
        loginTask.execute(new String[] {
            "POST", "/login", accountInput.getText().toString(), passwordInput.getText().toString()
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because Android rejects window features once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON, LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Stores the default locale as text, such as "en_US".
        AppConfig.location = Locale.getDefault().toString();

        loginButton = (Button) findViewById(R.id.login_do);
        registerButton = (Button) findViewById(R.id.login_register);
        forgetButton = (Button) findViewById(R.id.login_forget);
        accountInput = (EditText) findViewById(R.id.login_account);
        passwordInput = (EditText) findViewById(R.id.login_password);

        // The register button stays hidden unless AppConfig.registerVisible is set.
        registerButton.setVisibility(View.GONE);
        if(AppConfig.registerVisible)
            registerButton.setVisibility(View.VISIBLE);
        
        // Load Account Info
        PrefsStore.loadAllPrefs(this, "AccountInfo");
        // Each read from prefsMap follows the loadAllPrefs call for its store, so these reads must
        // stay after the matching load.
        AppConfig.account = (String)AppConfig.prefsMap.get("UserAccount");
        AppConfig.password = (String)AppConfig.prefsMap.get("UserPassword");

        // Load User Info
        PrefsStore.loadAllPrefs(this, "UserInfo");
        AppConfig.userId = (String)AppConfig.prefsMap.get("UserID");
        AppConfig.fullname = (String)AppConfig.prefsMap.get("UserFullname");
        AppConfig.gender = (String)AppConfig.prefsMap.get("UserGender");
        AppConfig.mobile = (String)AppConfig.prefsMap.get("UserMobile");
        AppConfig.email = (String)AppConfig.prefsMap.get("UserEmail");
        AppConfig.birthday = (String)AppConfig.prefsMap.get("UserBirthday");
        AppConfig.age = (String)AppConfig.prefsMap.get("UserAge");
        AppConfig.height = (String)AppConfig.prefsMap.get("UserHeight");
        AppConfig.weight = (String)AppConfig.prefsMap.get("UserWeight");
        AppConfig.glucoseType = (String)AppConfig.prefsMap.get("UserGlucoseType");
        AppConfig.morningGlucose = (String)AppConfig.prefsMap.get("UserMorningGlucose");
        AppConfig.unit = (String)AppConfig.prefsMap.get("UserUnit");

        // Load Token Info
        AppConfig.loginToken = (String)AppConfig.prefsMap.get("LoginToken");

        // Prefills the fields with the saved credentials, so a returning user can log in with one
        // press.
        accountInput.setText(AppConfig.account);
        passwordInput.setText(AppConfig.password);

        // Check version
        checkVersion();

        PrefsStore.loadAllPrefs(this, "LastDetectTime");
        // Same pattern as DetectThread's recordTime; parsing uses the device's default time zone.
        SimpleDateFormat iso8601Format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // An empty LastDetectTime store is seeded with "1970-01-01 00:00:00" and saved, so
            // later starts take the else branch and parse the stored text.
            if(AppConfig.prefsMap.isEmpty()) {
                AppConfig.lastDetectTime = iso8601Format.parse("1970-01-01 00:00:00");
                Map dateMap = new HashMap();
                dateMap.put("LastDetectTime", iso8601Format.format(AppConfig.lastDetectTime));
                PrefsStore.saveMap(this, "LastDetectTime", dateMap);
            }
            else {
                AppConfig.lastDetectTime = iso8601Format.parse((String)AppConfig.prefsMap.get("LastDetectTime"));
            }
        } catch (ParseException e) {
            // A ParseException leaves AppConfig.lastDetectTime unchanged.
            e.printStackTrace();
        }

        loginButton.setOnClickListener(new LoginClickListener(LoginActivity.this));
        registerButton.setOnClickListener(new OpenRegisterListener(LoginActivity.this));
        forgetButton.setOnClickListener(new OpenForgetListener(LoginActivity.this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.login, menu);
        // Returning false stops the inflated menu from being shown.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // JPush is paused here and resumed in onResume, in step with this activity's lifecycle.
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }
}
