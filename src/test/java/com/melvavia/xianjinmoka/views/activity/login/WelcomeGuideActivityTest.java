/*
 * Pressing the guide's enter button stores the "isSplash" flag, opens MainActivity and finishes
 * the guide; a splash set up after that reads the flag and starts nothing at once.
 */
package com.melvavia.xianjinmoka.views.activity.login;

import com.melvavia.xianjinmoka.AppTestBase;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.utils.SpUtils;
import com.melvavia.xianjinmoka.views.fragment.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WelcomeGuideActivityTest extends AppTestBase {

    @Test
    public void enteringMarksTheGuideSeenAndOpensMain() {
        WelcomeGuideActivity guide = Robolectric.setupActivity(WelcomeGuideActivity.class);
        click(guide, R.id.btn_guide_enter);
        assertTrue(SpUtils.getBoolean(guide, "isSplash"));
        assertEquals(MainActivity.class, nextStarted(guide));
        assertTrue(guide.isFinishing());
        // the next launch shows the splash, not the guide
        assertNull(nextStarted(Robolectric.setupActivity(SplashActivity.class)));
    }
}
