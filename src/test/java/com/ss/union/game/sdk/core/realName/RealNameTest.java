/*
 * Robolectric tests walk the real-name dialogs over MainActivity: quick link with its agreement
 * tick, manual entry, the retention dialog on close, and the reminder. Each test starts a flow,
 * then finds dialogs by their class-name tag and reads or clicks their views by resource name.
 * Results are checked through the callback list, toasts, the lg_sdk preferences, logged events and
 * started intents; verification goes through the RealNameRequester stub.
 */
package com.ss.union.game.sdk.core.realName;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ZalneRix.Wb203.Logs;
import com.ZalneRix.Wb203.MainActivity;
import com.ss.union.game.sdk.common.util.UIUtils;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.fragment.RealNameFragment;
import com.ss.union.game.sdk.core.realName.fragment.RealNameLinkFragment;
import com.ss.union.game.sdk.core.realName.fragment.RealNameReminderFragment;
import com.ss.union.game.sdk.core.realName.fragment.RealNameRetentionFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Callbacks append in order, so the list records the whole sequence, for example fail -1004,
     * fail -1004, fail -7.
     */
    private final List<String> results = new ArrayList<>();
    private final LGRealNameCallback callback = new LGRealNameCallback() {
        @Override
        public void onSuccess() {
            results.add("success");
        }

        @Override
        public void onFail(int code, String err) {
            results.add("fail " + code);
        }
    };
    private MainActivity game;

    @Before
    public void setUp() {
        // Each test gets its own resumed MainActivity, and its fragment manager holds the dialogs.
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The shown dialog of this type, or null. */
    private DialogFragment shown(Class<?> type) {
        // Idles first so that pending shows and dismissals are applied before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) game.getFragmentManager().findFragmentByTag(type.getName());
        // Dismissed or hidden dialogs count as not shown, which the assertNull checks rely on.
        return fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing() ? fragment : null;
    }

    private View view(Class<?> type, String id) {
        // Ids resolve by name at run time; if the dialog is not shown, this throws
        // NullPointerException and the test fails.
        return shown(type).getDialog().findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
    }

    private void click(Class<?> type, String id) {
        view(type, id).performClick();
        // Idles after the click so that posted work, such as showing the next dialog, runs before
        // the test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setting(String key, String value) {
        // Values must be written before the flow that reads them starts, as the configured-texts
        // test does.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString(key, value);
    }

    @Test
    public void quickLinkNeedsTheTickThenSucceeds() throws Exception {
        RealNameAction.execute(100, callback);
        assertEquals("可使用快速认证一键完成", ((TextView) view(RealNameLinkFragment.class, "lg_real_name_show_link2")).getText().toString());
        // The box starts unticked, so this click only shows a toast and reaches no callback.
        click(RealNameLinkFragment.class, "lg_real_name_link");
        assertEquals("请先勾选认证服务协议协议后，再进行快速认证！", ShadowToast.getTextOfLatestToast());
        assertTrue(results.isEmpty());

        ((CheckBox) view(RealNameLinkFragment.class, "lg_privacy_checkbox")).setChecked(true);
        click(RealNameLinkFragment.class, "lg_real_name_link");
        // The stub's quick auth answers at once, so one click gives one success and stores
        // verified, non-visitor flags in lg_sdk.
        assertEquals(List.of("success"), results);
        SharedPreferences store = app.getSharedPreferences("lg_sdk", 0);
        assertTrue(store.getBoolean("real_name_verified", false));
        assertFalse(store.getBoolean("real_name_visitor", true));
        assertEquals("快速认证通过，祝您游戏愉快", ShadowToast.getTextOfLatestToast());
        assertNull(shown(RealNameLinkFragment.class));
        for (String event : new String[]{"lg_real_name_link_show", "lg_real_name_quick_link_click", "lg_real_name_success"}) {
            // The event name is the assert message, so a failure names the event; each event must
            // be logged exactly once.
            assertEquals(event, 1, Logs.appLog(event).size());
        }
    }

    @Test
    public void configuredTextsAndTickAreUsed() {
        // Written before execute: the text goes to lg_real_name_show_link, not show_link2, and
        // check true pre-ticks the box, so the first click succeeds.
        setting("lg_real_name_link_text", "configured");
        setting("lg_real_name_check", "true");
        RealNameAction.execute(100, callback);
        assertEquals("configured", ((TextView) view(RealNameLinkFragment.class, "lg_real_name_show_link")).getText().toString());
        click(RealNameLinkFragment.class, "lg_real_name_link");
        assertEquals(List.of("success"), results);
    }

    private void submit(String name, String id) {
        ((TextView) view(RealNameFragment.class, "lg_real_name_et_name")).setText(name);
        ((TextView) view(RealNameFragment.class, "lg_real_name_et_id")).setText(id);
        click(RealNameFragment.class, "lg_real_name_confirm");
    }

    @Test
    public void manualEntryChecksNameAndIdNumber() {
        RealNameAction.execute(100, callback);
        // The write button leaves the quick link for the manual form.
        click(RealNameLinkFragment.class, "lg_real_name_write");
        submit("", "11010119900307123X");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        // 1101011990030712 has 16 characters, one short of 17 digits plus a check character, so it
        // is refused.
        submit("张三", "1101011990030712");
        assertEquals("身份证号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(results.contains("success"));
        // 11010119900307123X passes, the flow succeeds, and both the form and the link dialog
        // close.
        submit("张三", "11010119900307123X");
        assertTrue(results.contains("success"));
        assertNull(shown(RealNameFragment.class));
        assertNull(shown(RealNameLinkFragment.class));
    }

    @Test
    public void closingOffersRetentionStayAndExit() {
        RealNameAction.execute(100, callback);
        // Each close reports -1004 at once and swaps the link dialog for the retention dialog.
        click(RealNameLinkFragment.class, "lg_rl_close");
        assertEquals(List.of("fail -1004"), results);
        assertNull(shown(RealNameLinkFragment.class));
        // Staying dismisses retention and brings the link dialog back for the next close.
        click(RealNameRetentionFragment.class, "lg_real_name_not_exit");
        assertNull(shown(RealNameRetentionFragment.class));
        click(RealNameLinkFragment.class, "lg_rl_close");
        // Exit adds -7 after the second -1004.
        click(RealNameRetentionFragment.class, "lg_real_name_exit");
        assertEquals(List.of("fail -1004", "fail -1004", "fail -7"), results);
        assertNull(shown(RealNameRetentionFragment.class));
    }

    @Test
    public void reminderClosesOnConfirmOrBackAndCapsItsHeight() {
        final int[] closed = {0};
        RealNameReminderFragment.show("text", () -> closed[0]++);
        assertEquals("text", ((TextView) view(RealNameReminderFragment.class, "lg_real_name_reminder_tv_content")).getText().toString());
        click(RealNameReminderFragment.class, "lg_real_name_reminder_confirm");
        assertEquals(1, closed[0]);
        assertNull(shown(RealNameReminderFragment.class));

        // new char[400] holds 400 NUL characters; each is replaced by long text and a newline,
        // giving 400 lines, so the scroll view is capped at 420 dp and the shadow shows.
        RealNameReminderFragment.show(new String(new char[400]).replace("\0", "long text\n"), () -> closed[0]++);
        View shadow = view(RealNameReminderFragment.class, "lg_real_name_reminder_iv_shadow");
        assertEquals(View.VISIBLE, shadow.getVisibility());
        assertEquals(UIUtils.dip2Px(420), view(RealNameReminderFragment.class, "lg_real_name_reminder_scroll_view").getLayoutParams().height);
        // Back on key-up also closes the dialog and runs the callback, so the count reaches 2.
        shown(RealNameReminderFragment.class).getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(2, closed[0]);
        assertNull(shown(RealNameReminderFragment.class));
    }

    @Test
    public void agreementLinkOpensTheAgreementUrl() {
        RealNameAction.execute(100, callback);
        TextView privacy = (TextView) view(RealNameLinkFragment.class, "lg_real_name_privacy_container");
        ((Spanned) privacy.getText()).getSpans(0, 6, ClickableSpan.class)[0].onClick(privacy);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().startsWith("http://127.0.0.1:8203/agreement"));
    }
}
