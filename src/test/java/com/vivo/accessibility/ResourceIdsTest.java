/*
 * Checks that ids taken from the R classes resolve, in the runtime resource table, to the expected
 * entry and type names. The checks cover an attr id, an anim id read from the class named R$anim
 * in the hear package, and a string id, so a mismatch means the R constants and the merged
 * resources disagree.
 */
package com.vivo.accessibility;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resource table holds the ids that the R files give, attr and anim included. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {

    @Test
    public void idsOfTheRFilesNameTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("colorPrimary", res.getResourceEntryName(R.attr.colorPrimary));
        assertEquals("attr", res.getResourceTypeName(R.attr.colorPrimary));
        assertEquals("abc_fade_in", res.getResourceEntryName(com.vivo.accessibility.hear.R$anim.abc_fade_in));
        assertEquals("anim", res.getResourceTypeName(com.vivo.accessibility.hear.R$anim.abc_fade_in));
        assertEquals("hear_app_name", res.getResourceEntryName(R.string.hear_app_name));
    }
}
