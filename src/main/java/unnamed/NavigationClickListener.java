/*
 * Opens another screen from LoginPage when one of its links is clicked, with kind choosing the
 * target.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velbeto.kingtour.Activity.ForgetPassword;
import com.velbeto.kingtour.Activity.LoginPage;
import com.velbeto.kingtour.Activity.RegistrationActivity;

/** The login page's links: 0 forgot password, 1 sign up. */
public final class NavigationClickListener implements View.OnClickListener {
    public final int kind;
    public final LoginPage page;

    public NavigationClickListener(LoginPage page, int kind) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0 falls to default and opens RegistrationActivity, so kind 1 and
        // every unknown value behave alike. Each intent is explicit and uses the page as its
        // context.
        switch (this.kind) {
            case 0:
                this.page.startActivity(new Intent(this.page, ForgetPassword.class));
                return;
            default:
                this.page.startActivity(new Intent(this.page, RegistrationActivity.class));
                return;
        }
    }
}
