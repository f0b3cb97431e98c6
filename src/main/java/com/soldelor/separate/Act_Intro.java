/*
 * Shows a swipeable intro that the user can skip. onCreate binds the views and builds the page
 * adapter. onPostCreate attaches the adapter, keeps the indicator image in step with the selected
 * page and wires the skip button. The button records that the intro was seen and moves to
 * Act_Prelogin.
 */
package com.soldelor.separate;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

public class Act_Intro extends Act_Base {

    @Bind(R.id.indicator_slide)
    ImageView indicatorSlide;
    @Bind(R.id.indicator)
    ViewPagerIndicator indicator;
    @Bind(R.id.pager_intro)
    ViewPager mViewPager;
    @Bind(R.id.btn_login)
    TextView skipIntro;

    private IntroPagerAdapter introPagerAdapter;

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so the intro is still
        // on top when the app returns.
        moveTaskToBack(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_intro);
        ButterKnife.bind(this);

        introPagerAdapter = new IntroPagerAdapter(this);

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        skipIntro.setOnClickListener(view -> {
            // The flag is saved before leaving, and finish removes the intro from the back stack.
            Pref.getInstance().setIsSawIntro(true);
            Intent intent = new Intent(Act_Intro.this, Act_Prelogin.class);
            startActivity(intent);
            finish();
        });

        // Set up the ViewPager with the intro adapter.
        mViewPager.setAdapter(introPagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Indexed by page number, so Dummy.SLIDER_INDICATOR needs an entry for every page,
                // or the lookup throws.
                indicatorSlide.setImageResource(Dummy.SLIDER_INDICATOR[i]);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        indicator.setPager(mViewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ButterKnife.unbind(this);
    }


}
