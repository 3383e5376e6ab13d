/*
 * Starts the app as its host would, here under Robolectric: the server replacement, the
 * tread.base.url setting pointed at it, then the launcher activity. Prints the texts that the
 * screen shows, then the terms that checking the box brings up. Run: mvn -q test -Dtest=StartApp
 */
package server;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.upsilonlabs.tread.R;
import com.upsilonlabs.tread.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.setProperty("tread.base.url", ReplacementServer.start());
        Activity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        for (int i = 0; i < 100; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        print(activity.getWindow().getDecorView());
        ((CheckBox) activity.findViewById(R.id.cbTermsAndConditions)).setChecked(true);
        shadowOf(getMainLooper()).idle();
        System.out.println(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText());
    }

    private static void print(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        }
    }
}
