package com.prilanor.dev.start;

import com.google.gson.JsonObject;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.LaunchActivity;
import com.prilanor.dev.activitys.MainActivity;
import com.prilanor.dev.dialog.ChooseLangDialog;
import com.prilanor.dev.dialog.DialogProtocol;
import com.prilanor.dev.util.SpUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The guide: the privacy consent, then the study language from the server's groups. */
public class ConsentLanguageTest extends StartTestBase {

    /** Refusing closes the app's guide and stores nothing; agreeing stores it and opens the language list. */
    @Test
    public void consentIsAskedUntilAgreed() {
        LaunchActivity refused = start(LaunchActivity.class);
        click(dialog(DialogProtocol.class), "不同意");
        assertTrue(refused.isFinishing());
        assertFalse(SpUtil.getProtocol());

        LaunchActivity agreed = start(LaunchActivity.class);
        DialogProtocol protocol = dialog(DialogProtocol.class);
        click(protocol, "同意");
        assertTrue(SpUtil.getProtocol());
        assertFalse(protocol.isShowing());
        dialog(ChooseLangDialog.class);
        assertFalse(agreed.isFinishing());
    }

    /** The list shows the server's groups; confirm is idle until a pick; the pick is kept and, signed in, saved. */
    @Test
    public void chosenLanguageIsKeptAndSaved() throws Exception {
        JsonObject account = signIn(), french = item("languages", "name", "法语");
        SpUtil.setProtocol(true);
        LaunchActivity a = start(LaunchActivity.class);
        ChooseLangDialog list = dialog(ChooseLangDialog.class);
        waitFor(() -> texts(list).contains("日语"));
        for (String group : new String[]{"欧洲语种", "亚洲语种"}) assertTrue(texts(list).contains(group));
        assertFalse(list.findViewById(R.id.fuzhi).isEnabled());
        click(list, "法语");
        click(list, "确定");
        assertEquals(str(french, "id"), SpUtil.getLanguageId());
        next(a, MainActivity.class);
        assertTrue(a.isFinishing());
        waitFor(() -> str(french, "id").equals(str(account, "langid")));
    }
}
