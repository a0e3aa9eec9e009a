/*
 * Sets the click label and spoken description for a time picker's hour or minute view. Mode 1 gets
 * the minute selection label and every other mode the hour one. In initializeNodeInfo, mode 0
 * describes the current hour and any other mode the current minute.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.velbeto.kingtour.R;

public final class TimePickerAccessibilityDelegate extends ClickLabelDelegate {
    public final int mode;
    public final com.google.android.material.timepicker.e timePicker;

    public TimePickerAccessibilityDelegate(com.google.android.material.timepicker.e timePicker, Context context, int mode) {
        super(context, mode == 1 ? R.string.material_minute_selection : R.string.material_hour_selection);
        this.timePicker = timePicker;
        this.mode = mode;
    }

    @Override // unnamed.ClickLabelDelegate
    public final void initializeNodeInfo(View view, NodeInfoWrapper nodeInfo) {
        switch (this.mode) {
            case 0:
                super.initializeNodeInfo(view, nodeInfo);
                Resources resources = view.getResources();
                TimeSelection selection = this.timePicker.c;
                // Format 1 picks the 24-hour suffix string, any other the plain hour suffix; the
                // number comes from hourForDisplay.
                nodeInfo.setDescription(resources.getString(selection.format == 1 ? R.string.material_hour_24h_suffix : R.string.material_hour_suffix, String.valueOf(selection.hourForDisplay())));
                return;
            default:
                super.initializeNodeInfo(view, nodeInfo);
                nodeInfo.setDescription(view.getResources().getString(R.string.material_minute_suffix, String.valueOf(this.timePicker.c.minute)));
                return;
        }
    }
}
