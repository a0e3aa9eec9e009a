/*
 * After each edit, updates the TextInputLayout and follows the EditText's line count. When the
 * count drops, it puts the field's minimum height back to the layout's u0 value. The before- and
 * on-change callbacks do nothing, so all work happens in afterTextChanged. The line count kept
 * between calls is the only state.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import java.util.WeakHashMap;

public final class LineCountWatcher implements TextWatcher {

    public final TextInputLayout inputLayout;

    public final EditText editText;

    public int lastLineCount;

    public LineCountWatcher(TextInputLayout textInputLayout, EditText editText) {
        this.inputLayout = textInputLayout;
        this.editText = editText;
        // Starts from the line count at construction, so the first edit is compared against the
        // text already present then.
        this.lastLineCount = editText.getLineCount();
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        TextInputLayout textInputLayout = this.inputLayout;
        textInputLayout.u(!textInputLayout.B0, false);
        // The two calls below run only when their layout flags are set, and each receives the
        // edited text.
        if (textInputLayout.l) {
            textInputLayout.n(editable);
        }
        if (textInputLayout.t) {
            textInputLayout.v(editable);
        }
        EditText editText = this.editText;
        int lineCount = editText.getLineCount();
        int i = this.lastLineCount;
        // Only a changed count triggers work; an edit that keeps the same number of lines leaves
        // the height and the stored count untouched.
        if (lineCount != i) {
            // Only shrinking resets the height. For example, going from 3 lines to 2 restores the
            // minimum height, but going from 2 to 3 just records 3.
            if (lineCount < i) {
                WeakHashMap weakHashMap = ViewStateCache.viewMap;
                // Skips the setter when the height already matches, so no needless layout pass is
                // requested.
                if (editText.getMinimumHeight() != textInputLayout.u0) {
                    editText.setMinimumHeight(textInputLayout.u0);
                }
            }
            // Recorded on both growth and shrink, so the next edit compares against the latest
            // count.
            this.lastLineCount = lineCount;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
