/*
 * Checks the rules the forms apply before calling the backend, on Robolectric so real EditText and
 * TextInputLayout views can be built. The ValidationRulesKt predicates are tested on raw strings.
 * A ValidationHelper chains validators in the order they are added and checks them in that order.
 * It stops at the first field that fails and shows that field's error on its layout, and a field
 * that passes has its error cleared.
 */
package com.ralvevex.app3677.account;

import android.content.Context;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.ralvevex.app3677.R;
import com.ralvevex.app3677.util.validation.CellPhoneValidator;
import com.ralvevex.app3677.util.validation.EmailValidator;
import com.ralvevex.app3677.util.validation.EmptyEditTextValidator;
import com.ralvevex.app3677.util.validation.PasswordValidator;
import com.ralvevex.app3677.util.validation.ValidationHelper;
import com.ralvevex.app3677.util.validation.ValidationRulesKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules that the sign-in, sign-up, profile and contact forms check before they call the backend. */
@RunWith(RobolectricTestRunner.class)
public class ValidationTest {

    @Test
    public void rulesAcceptWellFormedEmailsPhonesAndPasswordsOnly() {
        // Surrounding spaces are ignored, but the domain needs a dot, and a blank string is
        // refused.
        assertTrue(ValidationRulesKt.isValidEmail(" anna@example.com "));
        assertFalse(ValidationRulesKt.isValidEmail("anna@example"));
        assertFalse(ValidationRulesKt.isValidEmail("anna.example.com"));
        assertFalse(ValidationRulesKt.isValidEmail("  "));
        // Spaces, dashes and a leading plus are allowed, while three digits or letters are
        // refused.
        assertTrue(ValidationRulesKt.isValidCellPhone("+1 555 0111"));
        assertTrue(ValidationRulesKt.isValidCellPhone("030 123-456"));
        assertFalse(ValidationRulesKt.isValidCellPhone("555"));
        assertFalse(ValidationRulesKt.isValidCellPhone("call me"));
        // This rule refuses only the empty password, so a single character passes.
        assertFalse(ValidationRulesKt.isValidPassword(""));
        assertTrue(ValidationRulesKt.isValidPassword("a"));
    }

    @Test
    public void helperStopsAtTheFirstWrongFieldAndShowsItsError() {
        Context c = RuntimeEnvironment.getApplication();
        EditText email = new EditText(c), password = new EditText(c), name = new EditText(c), phone = new EditText(c);
        TextInputLayout emailL = layout(c, email), passwordL = layout(c, password), nameL = layout(c, name), phoneL = layout(c, phone);
        ValidationHelper form = new ValidationHelper()
                .add(new EmailValidator(email, emailL))
                .add(new PasswordValidator(password, passwordL))
                .add(new EmptyEditTextValidator(nameL, name, R.string.WRONG_FIRST_NAME_VALIDATION))
                .add(new CellPhoneValidator(phoneL, phone));

        // The bad email shows EMPTY_FIELD on its own layout. Checking stops there, so the password
        // layout gets no error yet.
        email.setText("dan@example");
        assertFalse(form.isValid());
        assertEquals(c.getString(R.string.EMPTY_FIELD), String.valueOf(emailL.getError()));
        assertNull(passwordL.getError());

        // Fixing the email clears its error, and the empty password is now the first failure.
        email.setText("dan@example.com");
        assertFalse(form.isValid());
        assertNull(emailL.getError());
        assertEquals(c.getString(R.string.EMPTY_FIELD), String.valueOf(passwordL.getError()));

        password.setText("dan123");
        // A name of only spaces counts as empty.
        name.setText("   ");
        assertFalse(form.isValid());
        assertEquals(c.getString(R.string.WRONG_FIRST_NAME_VALIDATION), String.valueOf(nameL.getError()));
        assertNull(phoneL.getError());

        name.setText("Dan");
        phone.setText("12");
        assertFalse(form.isValid());
        assertEquals(c.getString(R.string.WRONG_PHONE_NUMBER_VALIDATION), String.valueOf(phoneL.getError()));

        // A phone padded with spaces is accepted, so every field passes and the phone's earlier
        // error is cleared.
        phone.setText(" +1 555 0144 ");
        assertTrue(form.isValid());
        assertNull(phoneL.getError());
    }

    /**
     * Builds a TextInputLayout holding the EditText, so the validator has a layout on which to
     * show or clear the error.
     */
    private static TextInputLayout layout(Context c, EditText edit) {
        TextInputLayout layout = new TextInputLayout(c, null);
        layout.addView(edit);
        return layout;
    }
}
