/*
 * Robolectric checks of two components: how AspectRatioImageView measures itself with fit flags,
 * ratios and a reference ancestor, and the Glide module found in the manifest. The first test
 * measures a 2:1 drawable inside an exact 300x300 spec, then again inside a 400x400 ancestor whose
 * id matches referenceView, to show the ancestor tightening the limits. The second test reads
 * Glide's private decodeFormat field by reflection to see what the module set.
 */
package com.mivorio.dev623845.app726252;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {
    @Test
    public void aspectRatioViewFitsItsDrawableInsideBothLimitsAndItsReferenceAncestor() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Fit on both axes with each limit half of the reference view, whose id the second half of
        // the test gives to an ancestor.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fit, "height|width")
                .addAttribute(R.attr.referenceView, "@id/recycler")
                .addAttribute(R.attr.widthRatio, "0.5")
                .addAttribute(R.attr.heightRatio, "0.5")
                .build();
        AspectRatioImageView view = new AspectRatioImageView(activity, attrs);
        view.setImageDrawable(new BitmapDrawable(activity.getResources(),
                Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        int exactly300 = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);

        // With no ancestor, the width fills the 300 spec and the 200x100 drawable's 2:1 ratio
        // gives a height of 150.
        view.measure(exactly300, exactly300);
        assertEquals(300, view.getMeasuredWidth());
        assertEquals(150, view.getMeasuredHeight());

        // Half of a 400x400 ancestor caps the limits at 200x200.
        FrameLayout ancestor = new FrameLayout(activity);
        ancestor.setId(R.id.recycler);
        ancestor.setLayoutParams(new FrameLayout.LayoutParams(400, 400));
        ancestor.addView(view);
        // A width of 200 at 2:1 gives a height of 100, within the 200 height cap.
        view.measure(exactly300, exactly300);
        assertEquals(200, view.getMeasuredWidth());
        assertEquals(100, view.getMeasuredHeight());
    }

    @Test
    public void glideConfigurationIsTheManifestsGlideModuleAndDecodesArgb8888() throws Exception {
        // ManifestParser reads GlideModule entries from the test manifest's metadata; exactly one
        // is expected.
        List<GlideModule> modules = new ManifestParser(RuntimeEnvironment.getApplication()).parse();
        assertEquals(1, modules.size());
        assertTrue(modules.get(0) instanceof GlideConfiguration);

        GlideBuilder builder = new GlideBuilder(RuntimeEnvironment.getApplication());
        modules.get(0).applyOptions(RuntimeEnvironment.getApplication(), builder);
        // GlideBuilder offers no getter for the format, so the field is read by reflection, and
        // the test depends on Glide keeping this field name.
        Field decodeFormat = GlideBuilder.class.getDeclaredField("decodeFormat");
        decodeFormat.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.get(builder));
    }
}
