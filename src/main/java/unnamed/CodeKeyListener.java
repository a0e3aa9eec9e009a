/*
 * Makes Delete in an empty code box jump focus back to the box before it.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/** Delete in an empty code box moves focus back to the box before it. */
public final class CodeKeyListener implements View.OnKeyListener {
    public final EditText previous;
    public final EditText current;

    public CodeKeyListener(EditText previous, EditText current) {
        this.previous = previous;
        this.current = current;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only key-down counts, so a press moves focus once, and only an empty box jumps back.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && this.current.getText().length() == 0) {
            this.previous.requestFocus();
            return true;
        }
        // Returning false leaves the Delete for the box to handle normally.
        return false;
    }
}
