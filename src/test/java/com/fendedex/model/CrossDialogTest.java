/*
 * Opens the more-games dialog through CommonSdk.startMoreApp on a started host and checks both of
 * its tabs and its close button. Each tab puts its content as the single child of the ScrollView
 * view_data, which content() returns, so the tests read whichever tab is shown.
 */
package com.fendedex.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.sdkinterface.HostTest;
import com.fendedex.sdk.r.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** More games: CommonSdk.startMoreApp shows the CrossDialog. */
public class CrossDialogTest extends HostTest {
    private CrossDialog dialog;

    @Before
    public void openMoreGames() {
        startHost();
        assertTrue(sdk.isShowMoreApp());
        assertTrue(sdk.startMoreApp());
        // Taken as the latest dialog Robolectric recorded; the cast fails if startMoreApp showed
        // anything other than a CrossDialog.
        dialog = (CrossDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    private ViewGroup content() {
        return (ViewGroup) ((ScrollView) dialog.findViewById(R.id.view_data)).getChildAt(0);
    }

    @Test
    public void firstTabShowsBannerAndThreeIconSectionsAndTapOpensUrl() {
        ViewGroup main = content();
        // A banner row plus three sections. Each section is a title TextView followed by a
        // PromoIconRowView whose first child holds 7 icons.
        assertEquals(4, main.getChildCount());
        assertTrue(((ViewGroup) main.getChildAt(0)).getChildAt(0) instanceof PromoBannerView);
        // Section titles are compared literally, in order.
        String[] titles = {"为你专门推荐", "热门游戏", "最新游戏"};
        for (int i = 1; i < 4; i++) {
            ViewGroup section = (ViewGroup) main.getChildAt(i);
            assertEquals(titles[i - 1], ((TextView) section.getChildAt(0)).getText().toString());
            assertEquals(7, ((ViewGroup) ((PromoIconRowView) section.getChildAt(1)).getChildAt(0)).getChildCount());
        }
        // The sixth icon (index 5) of the first section; its second child is the name label.
        View tank = ((ViewGroup) ((ViewGroup) ((ViewGroup) main.getChildAt(1)).getChildAt(1)).getChildAt(0)).getChildAt(5);
        assertEquals("tank", ((TextView) ((ViewGroup) tank).getChildAt(1)).getText().toString());
        tank.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.promofive", opened.getDataString());
    }

    @Test
    public void rewardTabListsAllEntriesByWeight() {
        ((RadioButton) dialog.findViewById(R.id.reward_button)).performClick();
        LinearLayout list = (LinearLayout) content();
        assertTrue(list instanceof PromoListView);
        // 21 entries, each tagged with its PromoItem; weights must not increase from one entry to
        // the next.
        assertEquals(21, list.getChildCount());
        for (int i = 1; i < 21; i++) {
            assertTrue(((PromoItem) list.getChildAt(i - 1).getTag()).weight >= ((PromoItem) list.getChildAt(i).getTag()).weight);
        }
    }

    @Test
    public void closeCancelsTheDialog() {
        // The close view must dismiss the dialog.
        dialog.findViewById(R.id.cross_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
