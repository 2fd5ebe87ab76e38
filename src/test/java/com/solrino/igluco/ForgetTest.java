/*
 * Walks the password-reset wizard that starts from the login screen: email, email code, phone
 * number and phone code, each step starting the next activity through its button. The last step
 * must start a login screen with FLAG_ACTIVITY_CLEAR_TOP and finish itself, so the wizard's
 * screens are not left on the back stack.
 */
package com.solrino.igluco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ForgetTest extends AppTest {

    @Test
    public void wizardRunsFromTheLogInScreenBackToIt() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        finish(login.loginTask);
        login.findViewById(R.id.login_forget).performClick();
        ForgetActivity forget = started(login, ForgetActivity.class);
        forget.emailInput.setText("ann@example.com");
        forget.findViewById(R.id.forget_next_button).performClick();
        assertEquals("ann@example.com", forget.email);
        EmailCodeActivity emailCode = started(forget, EmailCodeActivity.class);
        emailCode.codeInput.setText("1234");
        emailCode.findViewById(R.id.code_next_button).performClick();
        PhoneWriteActivity phone = started(emailCode, PhoneWriteActivity.class);
        phone.phoneInput.setText("0912345678");
        phone.findViewById(R.id.phoneSubmitButton).performClick();
        PhoneCodeActivity phoneCode = started(phone, PhoneCodeActivity.class);
        phoneCode.codeInput.setText("5678");
        phoneCode.findViewById(R.id.phoneSubmitButton).performClick();

        // The code typed in the last step is kept on the activity when it leaves.
        assertEquals("5678", phoneCode.code);
        Intent back = shadowOf(phoneCode).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(phoneCode.isFinishing());
    }
}
