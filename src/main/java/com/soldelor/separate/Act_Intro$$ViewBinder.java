/*
 * Copies the intro screen's views into its four fields: bind looks up each required view by
 * resource ID and casts it into its field, and unbind sets the same fields to null.
 * ButterKnife.bind in onCreate and ButterKnife.unbind in onDestroy trigger the two calls.
 */
package com.soldelor.separate;

import android.view.View;

import butterknife.ButterKnife;

public class Act_Intro$$ViewBinder<T extends Act_Intro> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing ID throws here, and the field name appears in the message.
    view = finder.findRequiredView(source, R.id.indicator_slide, "field 'indicatorSlide'");
    target.indicatorSlide = finder.castView(view, R.id.indicator_slide, "field 'indicatorSlide'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.pager_intro, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager_intro, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'skipIntro'");
    target.skipIntro = finder.castView(view, R.id.btn_login, "field 'skipIntro'");
  }

  @Override public void unbind(T target) {
    target.indicatorSlide = null;
    target.indicator = null;
    target.mViewPager = null;
    target.skipIntro = null;

  }
}
