/*
 * Opens the user profile part at drawer position 5 after logging in. It checks that the part shows
 * the stored user, converts height and weight between metric and imperial, and checks the birth
 * date and the required fields. It also checks that the part posts the update, whose request is
 * finished before the fake server's user is read. The main field is kept so that the third test
 * can change preferences and AppConfig before opening the part itself.
 */
package com.solrino.igluco;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.solrino.api.AppConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class ProfileTest extends AppTest {
    MainActivity main;

    UserProfileFragment open() throws Exception {
        main = logIn();
        return (UserProfileFragment) open(main, 5);
    }

    @Test
    public void profileShowsTheUserConvertsUnitsAndSaves() throws Exception {
        useDecimalComma();
        UserProfileFragment profile = open();
        assertEquals("Ann Lee", profile.nameInput.getText().toString());
        assertEquals("0912345678", profile.mobileInput.getText().toString());
        assertEquals("1990-05-20", profile.birthDateText.getText().toString());
        assertEquals("99", profile.glucoseInput.getText().toString());
        assertEquals("female", UserProfileFragment.gender);
        assertEquals(View.VISIBLE, profile.riskLayout.getVisibility());

        // 165 cm is 64.96 inches, shown truncated as 5 ft 4 in; 55 kg shows as 121.3 lb.
        profile.getView().findViewById(R.id.user_profile_ft_in).performClick();
        assertEquals("5", profile.heightFtInput.getText().toString());
        assertEquals("4", profile.heightInInput.getText().toString());
        profile.getView().findViewById(R.id.user_profile_lb).performClick();
        assertEquals("121.3", profile.weightInput.getText().toString());
        profile.birthDateText.performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(Calendar.getInstance().get(Calendar.YEAR) - 5, 0, 1);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(profile.getString(R.string.Age_Min_Limitation), ShadowToast.getTextOfLatestToast());
        profile.birthDateText.performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(1985, 11, 3);
        press(DialogInterface.BUTTON_POSITIVE);
        profile.maleButton.performClick();
        profile.warning2Button.performClick();
        profile.nameInput.setText("Ann Wu");
        profile.passwordInput.setText("newpw");
        profile.getView().findViewById(R.id.user_profile_save).performClick();
        finish(profile.request);

        JSONObject user = server.users.get("1");
        assertEquals("Ann Wu", user.getString("full_name"));
        assertEquals("1985-12-03", user.getString("birthday"));
        // The feet and inches shown are what gets saved: 5 ft 4 in is 64 inches, or 162.56 cm, so
        // height drops from 165 to 162. The 121.3 lb goes back to 55 kg.
        assertEquals("162", user.getString("height"));
        assertEquals("55", user.getString("weight"));
        assertEquals("male", user.getString("gender"));
        // warning2Button maps to glucose_type_key 2.
        assertEquals("2", user.getString("glucose_type_key"));
        assertEquals("newpw", user.getString("password"));
        // The new password is also kept in the AccountInfo preferences.
        assertEquals("newpw", main.getSharedPreferences("AccountInfo", 0).getString("UserPassword", null));
    }

    @Test
    public void eachEmptyRequiredFieldHasItsOwnMessage() throws Exception {
        UserProfileFragment profile = open();
        Object[][] cases = {
            {profile.nameInput, R.string.Error_Name}, {profile.mobileInput, R.string.Error_Duration},
            {profile.birthDateText, R.string.Error_Birth}, {profile.heightCmInput, R.string.Error_Height},
            {profile.weightInput, R.string.Error_Weight}, {profile.glucoseInput, R.string.Error_Glucose},
        };
        for (Object[] c : cases) {
            android.widget.TextView field = (android.widget.TextView) c[0];
            // Each field is emptied alone and its text put back before the next case, so every
            // dialog comes from that one field.
            CharSequence kept = field.getText().toString();
            field.setText("");
            profile.getView().findViewById(R.id.user_profile_save).performClick();
            assertEquals(profile.getString((Integer) c[1]), dialogMessage());
            field.setText(kept);
        }
        // In feet and inches, an empty inch box also counts as a missing height.
        profile.getView().findViewById(R.id.user_profile_ft_in).performClick();
        profile.heightInInput.setText("");
        profile.getView().findViewById(R.id.user_profile_save).performClick();
        assertEquals(profile.getString(R.string.Error_Height), dialogMessage());
        // None of the failed saves reached the server.
        assertEquals(0, server.requests.stream().filter(r -> r.equals("POST /user-update")).count());
    }

    @Test
    public void savedPoundsShowAtOnceAndMmolSavesWithoutMorningGlucose() throws Exception {
        main = logIn();
        // The lb weight unit is stored before the part opens, so the weight shows as 121.3 at once
        // and the lb button is highlighted.
        main.getSharedPreferences("HeightWeightUnitType", 0).edit()
                .putString("HeightUnitType", "cm").putString("WeightUnitType", "lb").commit();
        AppConfig.unit = "mmol/L";
        UserProfileFragment profile = (UserProfileFragment) open(main, 5);
        assertEquals("121.3", profile.weightInput.getText().toString());
        assertEquals(main.getResources().getColor(R.color.bg_blue),
                ((ColorDrawable) profile.getView().findViewById(R.id.user_profile_lb).getBackground()).getColor());
        // In mmol/L with normalButton chosen, an empty glucose field does not block the save, and
        // morning_glucose is sent empty.
        profile.normalButton.performClick();
        profile.glucoseInput.setText("");
        profile.getView().findViewById(R.id.user_profile_save).performClick();
        finish(profile.request);
        assertEquals("55", server.users.get("1").getString("weight"));
        assertEquals("", server.users.get("1").getString("morning_glucose"));
    }
}
