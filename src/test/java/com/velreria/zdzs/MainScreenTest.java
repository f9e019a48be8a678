/*
 * Checks the home screen on open: five tab titles in order, the first page shown, and that a tab
 * tap switches the pager and tints that icon. centreColour renders a drawable into a bitmap of its
 * intrinsic size and reads the middle pixel, which stands for the tint.
 */
package com.velreria.zdzs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.velreria.zdzs.activity.MainActivity;
import com.velreria.zdzs.fragment.Tab_3_Fragment;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class MainScreenTest extends Harness {

    private static int centreColour(Drawable drawable) {
        // The drawable needs a positive intrinsic size; createBitmap throws on a zero or negative
        // width or height.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void opensWithFiveTabsAndATapShowsThatPageWithItsIconTinted() {
        MainActivity activity = open();
        CommonTabLayout tabs = activity.findViewById(R.id.home_tab_layout);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // texts skips badge views and hidden text, so only visible titles are compared.
        assertEquals(Arrays.asList("书架", "书城", "书单", "精选", "我的"), texts(tabs));
        assertEquals(0, pager.getCurrentItem());

        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Tab_3_Fragment.class, ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1).getClass());
        assertEquals(ContextCompat.getColor(activity, R.color.colorAccent), centreColour(tabs.getIconView(1).getDrawable()));
    }
}
