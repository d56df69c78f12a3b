/*
 * Row of star icons: setCount adds the given number of star ImageViews to the star_ll container
 * inflated from layout_star_view. A count of zero or less hides the whole view.
 */
package com.zk.libthirdsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.cromepro.browser.easybrowser.R;

public class StarCountView extends LinearLayout {

    public LinearLayout starContainer;
    public boolean addStar = false;

    public StarCountView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.layout_star_view, this);
        starContainer = findViewById(R.id.star_ll);
    }

    public void setAddStar(boolean addStar) {
        this.addStar = addStar;
    }


    public void setCount(int count) {
        if (count > 0) {
            setVisibility(VISIBLE);
            for (int i = 0; i < count; i++) {
                ImageView iv_star = new ImageView(getContext());
                iv_star.setImageResource(R.drawable.libtcl_game_star);
                // Stars are a fixed 25×25 raw pixels, not scaled by density. The 2.5 dp margins
                // are rounded to pixels, e.g. density 2 gives 5.5 and truncates to 5 px per side.
                LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(25, 25);
                parms.leftMargin = (int) (2.5f * getContext().getResources().getDisplayMetrics().density + 0.5f);
                parms.rightMargin = (int) (2.5f * getContext().getResources().getDisplayMetrics().density + 0.5f);
                iv_star.setLayoutParams(parms);
                starContainer.addView(iv_star);
            }
        } else {
            setVisibility(GONE);
        }
    }
}
