/*
 * Copies the activation screen's views into its fields: bind looks up five views by resource ID
 * and casts each into its field, and unbind sets the same five to null. ButterKnife.bind in
 * onCreate and ButterKnife.unbind in onDestroy trigger the two calls.
 */
package com.soldelor.separate;

import android.view.View;

import butterknife.ButterKnife;

public class Act_Activation$$ViewBinder<T extends Act_Activation> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the ID is missing from the layout, and the quoted field name
    // appears in the message, so a removed view fails at bind time rather than later as a null.
    view = finder.findRequiredView(source, R.id.resend_code, "field 'btnResend'");
    target.btnResend = finder.castView(view, R.id.resend_code, "field 'btnResend'");
    view = finder.findRequiredView(source, R.id.text_resend_code_disable, "field 'resendCodeTextDisable'");
    target.resendCodeTextDisable = finder.castView(view, R.id.text_resend_code_disable, "field 'resendCodeTextDisable'");
    view = finder.findRequiredView(source, R.id.text_resend_code_avaiable, "field 'resendCodeTextAvailable'");
    target.resendCodeTextAvailable = finder.castView(view, R.id.text_resend_code_avaiable, "field 'resendCodeTextAvailable'");
    view = finder.findRequiredView(source, R.id.waitingBar, "field 'waitingBar'");
    target.waitingBar = finder.castView(view, R.id.waitingBar, "field 'waitingBar'");
    view = finder.findRequiredView(source, R.id.timer, "field 'timerResendCode'");
    target.timerResendCode = finder.castView(view, R.id.timer, "field 'timerResendCode'");
  }

  @Override public void unbind(T target) {
    target.btnResend = null;
    target.resendCodeTextDisable = null;
    target.resendCodeTextAvailable = null;
    target.waitingBar = null;
    target.timerResendCode = null;

  }
}
