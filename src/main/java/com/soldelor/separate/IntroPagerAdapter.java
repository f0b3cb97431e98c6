/*
 * Feeds a view pager with three intro images. Each page is inflated from the slider item layout,
 * gets the image for its position and is added to the container. That page view is returned as the
 * page's key, which is why isViewFromObject compares by identity, and destroyItem removes the same
 * object.
 */
package com.soldelor.separate;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class IntroPagerAdapter extends PagerAdapter {

    private LayoutInflater mLayoutInflater;

    /**
     * The page count comes from this array, so adding a drawable adds a page.
     */
    private int[] mResources = {
            R.drawable.img_intro_1,
            R.drawable.img_intro_3,
            R.drawable.img_intro_4
    };

    public IntroPagerAdapter(Context context) {
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mResources.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, because the view is added to the container explicitly below.
        View itemView = mLayoutInflater.inflate(R.layout.item_intro_slider, container, false);

        ImageView imageView = itemView.findViewById(R.id.item_slider_image);
        imageView.setImageResource(mResources[position]);

        container.addView(itemView);

        return itemView;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView)object);
    }
}
