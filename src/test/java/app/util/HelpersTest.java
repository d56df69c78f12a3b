/*
 * Pins down Helpers' small utilities by example: arithmetic, string building, a lexer character
 * lookup, list lookup by a numeric string, and reading a resource string and a dialog view from a
 * running activity.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import androidx.appcompat.app.AlertDialog;

import com.brilanix.privacybrowser.activities.MainWebViewActivity;
import com.cromepro.browser.easybrowser.R;
import com.tradplus.ads.common.serialization.parser.JSONScanner;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void arithmeticAndBuildersFollowTheirExamples() {
        assertEquals(8, Helpers.scaleAndOffset(5, 3, 2, 1));
        assertEquals(10f, Helpers.scaleFloatAndShift(5, 2, 3, 1), 0f);
        assertEquals("a3", Helpers.buildString(16, "a", 3));
        assertEquals("x1y2", Helpers.buildStringFromParts(64, "x", 1, "y", 2));
        assertEquals("null5", Helpers.concatInt(null, 5));
        // With the scanner over abcdefgh, the arguments 4, 2 and 1 must select index 7, the last
        // character.
        assertEquals('h', Helpers.lexerCharAt(4, 2, 1, new JSONScanner("abcdefgh")));
        StringBuilder sb = Helpers.newBuilderWith("pre-");
        // The builder keeps its prefix, so both parts land after pre-.
        assertEquals("pre-ab", Helpers.appendTwoAndToString(sb, "a", "b"));
    }

    @Test
    public void getListItemParsesIndexAndRejectsBadOnes() {
        ArrayList<String> list = new ArrayList<>(Arrays.asList("a", "b", "c"));
        assertEquals("c", Helpers.getListItem("2", list));
        // Index 3 on a three-element list is one past the end; the non-numeric string below fails
        // while parsing.
        assertThrows(IndexOutOfBoundsException.class, () -> Helpers.getListItem("3", list));
        assertThrows(NumberFormatException.class, () -> Helpers.getListItem("two", list));
    }

    @Test
    public void activityResourcesAndDialogViews() {
        MainWebViewActivity activity = Robolectric.buildActivity(MainWebViewActivity.class).setup().get();
        StringBuilder sb = new StringBuilder("> ");
        // Expected text is the builder's prefix, then the app_name string, then the trailing text.
        assertEquals("> " + activity.getString(R.string.app_name) + "!", Helpers.resourceAndTextToString(activity, R.string.app_name, sb, "!"));

        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("m").show();
        assertNotNull(Helpers.findDialogView(dialog, android.R.id.message, "message"));
        // A view id the dialog has no view for must end in NullPointerException, not a null
        // return.
        assertThrows(NullPointerException.class, () -> Helpers.findDialogView(dialog, android.R.id.tabhost, "tabhost"));
    }
}
