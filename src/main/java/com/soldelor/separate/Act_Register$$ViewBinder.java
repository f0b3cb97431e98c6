/*
 * Attaches the register screen's seven view fields to their views by id, and clears them again on
 * unbind. bind looks up each required view in source and casts it to its field's type, and the
 * quoted field name goes into the failure report when a view is absent.
 */
package com.soldelor.separate;

import butterknife.ButterKnife;

public class Act_Register$$ViewBinder<T extends Act_Register> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.layRegister = finder.castView(finder.findRequiredView(source, R.id.lay_register, "field 'layRegister'"), R.id.lay_register, "field 'layRegister'");
    target.spnGender = finder.castView(finder.findRequiredView(source, R.id.gender, "field 'spnGender'"), R.id.gender, "field 'spnGender'");
    target.btnRegister = finder.castView(finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister'"), R.id.btn_register, "field 'btnRegister'");
    target.edtNama = finder.castView(finder.findRequiredView(source, R.id.edt_nama, "field 'edtNama'"), R.id.edt_nama, "field 'edtNama'");
    target.edtEmail = finder.castView(finder.findRequiredView(source, R.id.edt_email, "field 'edtEmail'"), R.id.edt_email, "field 'edtEmail'");
    target.edtPhone = finder.castView(finder.findRequiredView(source, R.id.edt_phone, "field 'edtPhone'"), R.id.edt_phone, "field 'edtPhone'");
    target.areaCodeRegis = finder.castView(finder.findRequiredView(source, R.id.area_code_reg, "field 'areaCodeRegis'"), R.id.area_code_reg, "field 'areaCodeRegis'");
  }

  /**
   * Nulls exactly the seven fields that bind sets, so a field added to one method needs a matching
   * line in the other.
   */
  @Override public void unbind(T target) {
    target.layRegister = null;
    target.spnGender = null;
    target.btnRegister = null;
    target.edtNama = null;
    target.edtEmail = null;
    target.edtPhone = null;
    target.areaCodeRegis = null;
  }
}
