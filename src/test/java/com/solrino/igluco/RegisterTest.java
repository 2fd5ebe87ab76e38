/*
 * Registers a new user through the login screen's register button. The form converts height
 * between centimetres and feet-and-inches and weight between kilograms and pounds, but the values
 * sent are metric. A valid submit registers, logs in and opens the main screen. Each empty field
 * stops the submit with its own dialog message and sends no request.
 */
package com.solrino.igluco;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class RegisterTest extends AppTest {

    @Before
    public void newProcess() {
        RegisterActivity.gender = "";
        RegisterActivity.riskLevel = -1;
    }

    RegisterActivity open() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        finish(login.loginTask);
        login.findViewById(R.id.login_register).performClick();
        return started(login, RegisterActivity.class);
    }

    @Test
    public void registeringInFeetAndPoundsSendsCentimetresAndKilogramsThenLogsIn() throws Exception {
        useDecimalComma();
        RegisterActivity register = open();
        register.usernameInput.setText("bob");
        register.passwordInput.setText("pw");
        register.fullnameInput.setText("Bob Chen");
        register.mobileInput.setText("0987654321");
        register.maleButton.performClick();
        register.dateText.performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(1980, 4, 20);
        press(DialogInterface.BUTTON_POSITIVE);
        register.heightCmInput.setText("170");
        // 170 cm is 66.93 inches, shown truncated as 5 ft 6 in.
        register.findViewById(R.id.registerHeightFtInButton).performClick();
        assertEquals("5", register.heightFeetInput.getText().toString());
        assertEquals("6", register.heightInchInput.getText().toString());
        // The height sent comes from the feet and inches: 5 ft 5 in is 65 inches, or 165.1 cm,
        // sent as 165.
        register.heightFeetInput.setText("5");
        register.heightInchInput.setText("5");
        register.weightInput.setText("55");
        // 55 kg shows as 121.3 lb but is sent back as 55.
        register.findViewById(R.id.registerWeightLbButton).performClick();
        assertEquals("121.3", register.weightInput.getText().toString());
        register.warning1Button.performClick();
        register.morningGlucoseInput.setText("99");
        register.findViewById(R.id.phoneSubmitButton).performClick();
        // Submitting runs two requests on loadTask, one after the other, register then login, so
        // the task is finished twice before the main screen starts.
        finish(register.loadTask);
        finish(register.loadTask);
        started(register, MainActivity.class);

        JSONObject user = server.users.get("1");
        assertEquals("1980-05-20", user.getString("birthday"));
        assertEquals("165", user.getString("height"));
        assertEquals("55", user.getString("weight"));
        assertEquals("1", user.getString("glucose_type_key"));
        assertEquals("[GET /version, POST /register, POST /login]", server.requests.subList(0, 3).toString());
    }

    @Test
    public void eachEmptyFieldHasItsOwnMessage() throws Exception {
        RegisterActivity register = open();
        // messages[i] is the dialog shown while fields i onward are still empty; filling field i
        // afterwards moves the next submit on to the next check.
        String[] messages = new String[10];
        Runnable[] fill = {
            () -> register.usernameInput.setText("bob"),
            () -> register.passwordInput.setText("pw"),
            () -> register.fullnameInput.setText("Bob Chen"),
            () -> register.mobileInput.setText("0987654321"),
            () -> register.femaleButton.performClick(),
            () -> register.dateText.setText("1980-05-20"),
            () -> {
                register.findViewById(R.id.registerHeightFtInButton).performClick();
                register.heightFeetInput.setText("5");
                register.heightInchInput.setText("7");
            },
            () -> register.weightInput.setText("60"),
            () -> register.warning2Button.performClick(),
            () -> register.morningGlucoseInput.setText("99"),
        };
        for (int i = 0; i < fill.length; i++) {
            register.findViewById(R.id.phoneSubmitButton).performClick();
            messages[i] = dialogMessage();
            fill[i].run();
        }
        // Ten distinct texts mean each check has its own message. The first concerns the user
        // name, and the last, shown for the morning glucose, uses
        // missing_new_user_confirm_password.
        assertEquals(10, new java.util.HashSet<String>(java.util.Arrays.asList(messages)).size());
        assertEquals(register.getString(R.string.missing_new_user_name), messages[0]);
        assertEquals(register.getString(R.string.missing_new_user_confirm_password), messages[9]);
        // Only the version check reached the server; no submit sent a register request.
        assertEquals("[GET /version]", server.requests.toString());
    }
}
