/*
 * Binds Act_Prelogin's agreement text, agreement button and checkbox to their views by id, and
 * sets all three fields to null in unbind.
 */
package com.soldelor.separate;

import android.view.View;

import butterknife.ButterKnife;

public class Act_Prelogin$$ViewBinder<T extends Act_Prelogin> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent, and castView converts each view to its field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.termsOfServices, "field 'txtAgreement'");
    target.txtAgreement = finder.castView(view, R.id.termsOfServices, "field 'txtAgreement'");
    view = finder.findRequiredView(source, R.id.button_Agreement, "field 'button_Agreement'");
    target.button_Agreement = finder.castView(view, R.id.button_Agreement, "field 'button_Agreement'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'btnCheckbox'");
    target.btnCheckbox = finder.castView(view, R.id.checkbox, "field 'btnCheckbox'");
  }

  @Override public void unbind(T target) {
    target.txtAgreement = null;
    target.button_Agreement = null;
    target.btnCheckbox = null;
  }
}
