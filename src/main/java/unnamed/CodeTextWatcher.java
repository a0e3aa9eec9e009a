/*
 * Moves focus forward as soon as a code box holds one character.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Moves focus to the next code box once a digit is typed. */
public final class CodeTextWatcher implements TextWatcher {
    public final EditText next;

    public CodeTextWatcher(EditText next) {
        this.next = next;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Only a length of exactly 1 moves focus, so clearing the box does not jump ahead.
        if (s.length() == 1) {
            this.next.requestFocus();
        }
    }
}
