/*
 * Connects Act_Login's seven view fields to the views with matching ids inside the source passed
 * to bind, and clears all of them again in unbind so the activity stops holding those views.
 */
package com.soldelor.separate;

import android.view.View;

import butterknife.ButterKnife;

public class Act_Login$$ViewBinder<T extends Act_Login> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws when the id is not found in source, and castView converts
   * the view to the field's declared type. The quoted field name is used only in those failure
   * messages. The fields are independent, so the order of the pairs does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_login, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.button_login, "field 'btnLogin'");
    view = finder.findRequiredView(source, R.id.area_code, "field 'areaCode'");
    target.areaCode = finder.castView(view, R.id.area_code, "field 'areaCode'");
    view = finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'");
    target.phoneNumber = finder.castView(view, R.id.phone_number, "field 'phoneNumber'");
    view = finder.findRequiredView(source, R.id.waitingBar, "field 'waitingBar'");
    target.waitingBar = finder.castView(view, R.id.waitingBar, "field 'waitingBar'");
    view = finder.findRequiredView(source, R.id.id_member, "field 'idMember'");
    target.idMember = finder.castView(view, R.id.id_member, "field 'idMember'");
    view = finder.findRequiredView(source, R.id.btn_notmember, "field 'btnNonMember'");
    target.btnNonMember = finder.castView(view, R.id.btn_notmember, "field 'btnNonMember'");
    view = finder.findRequiredView(source, R.id.lay_login, "field 'layLogin'");
    target.layLogin = finder.castView(view, R.id.lay_login, "field 'layLogin'");
  }

  /**
   * Sets every bound field back to null, so any code that reads these fields after unbind sees
   * null rather than a stale view.
   */
  @Override public void unbind(T target) {
    target.btnLogin = null;
    target.areaCode = null;
    target.phoneNumber = null;
    target.waitingBar = null;
    target.idMember = null;
    target.btnNonMember = null;
    target.layLogin = null;
  }
}
