/*
 * Styles an appointment's action button from the appointment's status, in one of two visual
 * variants. Each public method maps COMPLETED, CANCELED and BOOKED to a background, click
 * listener, text color and label through initButton. Only BOOKED gets a drawable background and
 * the caller's listener, so only a booked appointment acts as a decline button. A status matching
 * none of the three cases leaves the button as it was.
 */
package com.ralvevex.app3677.recycler.util;

import android.view.View;
import android.widget.TextView;

import com.ralvevex.app3677.R;
import com.ralvevex.app3677.model.history.appointment.appointmentmodel.AppointmentModel;

public class AppointmentDeclineHelper {

    /**
     * Passing 0 to setBackgroundResource clears the background.
     */
    private static final int NO_DRAWABLE_RES = 0;

    public static void initDeclineButtonBlueberry(TextView button, AppointmentModel model,
                                                  View.OnClickListener listener) {
        switch (model.getStatus()) {
            case COMPLETED:
                initButton(button, NO_DRAWABLE_RES, null,
                        R.color.appointment_status_completed_blueberry, R.string.COMPLETED);
                break;
            case CANCELED:
                initButton(button, NO_DRAWABLE_RES, null,
                        R.color.appointment_status_canceled_blueberry, R.string.CANCELED);
                break;
            case BOOKED:
                initButton(button, R.drawable.grey_button, listener,
                        R.color.appointment_status_booked_blueberry, R.string.DECLINE);
                break;
        }
    }

    private static void initButton(TextView button, int backgroundResource, View.OnClickListener listener,
                                   int statusColorResource, int textResource) {
        button.setBackgroundResource(backgroundResource);
        // Finished appointments pass null here, which replaces any listener left on a reused
        // button.
        button.setOnClickListener(listener);
        // The color resource is resolved through the button's own Resources.
        button.setTextColor(button.getResources().getColor(statusColorResource));
        button.setText(textResource);
    }

    public static void initDeclineButtonSubstance(TextView button, AppointmentModel model,
                                                  View.OnClickListener listener) {

        switch (model.getStatus()) {
            case COMPLETED:
                initButton(button, NO_DRAWABLE_RES, null,
                        R.color.appointment_status_completed_substance, R.string.COMPLETED);
                // With the background removed, the padding is zeroed so the plain status text sits
                // flush. The booked branch leaves the padding untouched.
                button.setPadding(0, 0, 0, 0);
                break;
            case CANCELED:
                initButton(button, NO_DRAWABLE_RES, null,
                        R.color.appointment_status_canceled_substance, R.string.CANCELED);
                button.setPadding(0, 0, 0, 0);
                break;
            case BOOKED:
                initButton(button, R.drawable.round_decline_button_substance, listener,
                        R.color.appointment_status_booked_substance, R.string.DECLINE);
                break;
        }
    }
}
