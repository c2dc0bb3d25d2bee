/*
 * A ViewPager subclass that only passes context and attributes through, so it is built from layout
 * XML.
 */
package br.com.bravalin.nadapay.helper.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of the product's full-size images (layout activity_image_full_produto).
 */
public class CustomViewPagerImage extends ViewPager {

    public CustomViewPagerImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
