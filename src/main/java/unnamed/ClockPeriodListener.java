/*
 * Turns a check on the clock's AM/PM buttons into a period value, 1 for the PM button and 0 for
 * any other button, and hands it to the presenter's c field.
 */
package unnamed;

import com.velbeto.kingtour.R;

public final class ClockPeriodListener implements CheckedChangeListener {

    public final com.google.android.material.timepicker.g presenter;

    public ClockPeriodListener(com.google.android.material.timepicker.g presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onCheckedChanged(int buttonId, boolean isChecked) {
        int period;
        // Uncheck events are skipped, so only the button that becomes checked sets the period.
        if (!isChecked) {
            return;
        }
        com.google.android.material.timepicker.g timePresenter = this.presenter;
        if (buttonId == R.id.material_clock_period_pm_button) {
            period = 1;
        } else {
            period = 0;
        }
        timePresenter.c.d(period);
    }
}
