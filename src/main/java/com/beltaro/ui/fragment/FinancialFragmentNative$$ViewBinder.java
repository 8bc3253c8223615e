/*
 * Copies the views of a FinancialFragmentNative layout into the fragment's view fields, and later
 * clears them. bind looks up each of 30 ids in source through the Finder, casts each view to its
 * field's type and assigns it. unbind sets the same 30 fields back to null. The fragment calls
 * ButterKnife.bind after setting its layout and ButterKnife.unbind when its view is destroyed, so
 * the fields hold views only between those two calls.
 */
package com.beltaro.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.beltaro.R;

/**
 * T is bounded by FinancialFragmentNative so the binder can write that class's package-private
 * view fields directly. Making any of those fields private would stop this class from compiling.
 */
public class FinancialFragmentNative$$ViewBinder<T extends FinancialFragmentNative> implements ButterKnife.ViewBinder<T> {

  /**
   * For this fragment, source is the root view passed to ButterKnife.bind, and every id is
   * resolved inside it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup follows the same rule. findRequiredView throws with the quoted field name when
    // the id is missing from source, and castView throws likewise when the view is not of the
    // field's type. A layout change that drops or retypes any of these ids therefore fails at bind
    // time instead of leaving a null field. The quoted text appears only in those error messages.
    view = finder.findRequiredView(source, R.id.iv_background, "field 'ivBackground'");
    target.ivBackground = finder.castView(view, R.id.iv_background, "field 'ivBackground'");
    view = finder.findRequiredView(source, R.id.fl_no_login, "field 'flNoLogin'");
    target.flNoLogin = finder.castView(view, R.id.fl_no_login, "field 'flNoLogin'");
    view = finder.findRequiredView(source, R.id.ll_has_login, "field 'llHasLogin'");
    target.llHasLogin = finder.castView(view, R.id.ll_has_login, "field 'llHasLogin'");
    view = finder.findRequiredView(source, R.id.tv_total_invsit, "field 'tvTotalInvsit'");
    target.tvTotalInvsit = finder.castView(view, R.id.tv_total_invsit, "field 'tvTotalInvsit'");
    view = finder.findRequiredView(source, R.id.tv_total_user, "field 'tvTotalUser'");
    target.tvTotalUser = finder.castView(view, R.id.tv_total_user, "field 'tvTotalUser'");
    // viewLine is declared as a plain View, so the found view is stored without castView and any
    // view type under that id is accepted.
    view = finder.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.tv_yestoday_income, "field 'tvYestodayIncome'");
    target.tvYestodayIncome = finder.castView(view, R.id.tv_yestoday_income, "field 'tvYestodayIncome'");
    view = finder.findRequiredView(source, R.id.tv_interestOne, "field 'tvInterestOne'");
    target.tvInterestOne = finder.castView(view, R.id.tv_interestOne, "field 'tvInterestOne'");
    view = finder.findRequiredView(source, R.id.tv_nameOne, "field 'tvNameOne'");
    target.tvNameOne = finder.castView(view, R.id.tv_nameOne, "field 'tvNameOne'");
    view = finder.findRequiredView(source, R.id.tv_interestforyearOne, "field 'tvInterestforyearOne'");
    target.tvInterestforyearOne = finder.castView(view, R.id.tv_interestforyearOne, "field 'tvInterestforyearOne'");
    view = finder.findRequiredView(source, R.id.ll_type_one, "field 'llTypeOne'");
    target.llTypeOne = finder.castView(view, R.id.ll_type_one, "field 'llTypeOne'");
    view = finder.findRequiredView(source, R.id.tv_interestTwo, "field 'tvInterestTwo'");
    target.tvInterestTwo = finder.castView(view, R.id.tv_interestTwo, "field 'tvInterestTwo'");
    view = finder.findRequiredView(source, R.id.tv_nameTwo, "field 'tvNameTwo'");
    target.tvNameTwo = finder.castView(view, R.id.tv_nameTwo, "field 'tvNameTwo'");
    view = finder.findRequiredView(source, R.id.tv_interestforyearTwo, "field 'tvInterestforyearTwo'");
    target.tvInterestforyearTwo = finder.castView(view, R.id.tv_interestforyearTwo, "field 'tvInterestforyearTwo'");
    view = finder.findRequiredView(source, R.id.ll_type_two, "field 'llTypeTwo'");
    target.llTypeTwo = finder.castView(view, R.id.ll_type_two, "field 'llTypeTwo'");
    view = finder.findRequiredView(source, R.id.tv_interestThree, "field 'tvInterestThree'");
    target.tvInterestThree = finder.castView(view, R.id.tv_interestThree, "field 'tvInterestThree'");
    view = finder.findRequiredView(source, R.id.tv_nameThree, "field 'tvNameThree'");
    target.tvNameThree = finder.castView(view, R.id.tv_nameThree, "field 'tvNameThree'");
    view = finder.findRequiredView(source, R.id.tv_interestforyearThree, "field 'tvInterestforyearThree'");
    target.tvInterestforyearThree = finder.castView(view, R.id.tv_interestforyearThree, "field 'tvInterestforyearThree'");
    view = finder.findRequiredView(source, R.id.ll_type_three, "field 'llTypeThree'");
    target.llTypeThree = finder.castView(view, R.id.ll_type_three, "field 'llTypeThree'");
    view = finder.findRequiredView(source, R.id.tv_interestFour, "field 'tvInterestFour'");
    target.tvInterestFour = finder.castView(view, R.id.tv_interestFour, "field 'tvInterestFour'");
    view = finder.findRequiredView(source, R.id.tv_nameFour, "field 'tvNameFour'");
    target.tvNameFour = finder.castView(view, R.id.tv_nameFour, "field 'tvNameFour'");
    view = finder.findRequiredView(source, R.id.tv_interestforyearFour, "field 'tvInterestforyearFour'");
    target.tvInterestforyearFour = finder.castView(view, R.id.tv_interestforyearFour, "field 'tvInterestforyearFour'");
    // tvPreFour and ivInterestFour serve only the fourth product slot, and the fragment shows one
    // or the other. Both ids must still exist in the layout, because each lookup is required.
    view = finder.findRequiredView(source, R.id.tv_pre_four, "field 'tvPreFour'");
    target.tvPreFour = finder.castView(view, R.id.tv_pre_four, "field 'tvPreFour'");
    view = finder.findRequiredView(source, R.id.iv_interestFour, "field 'ivInterestFour'");
    target.ivInterestFour = finder.castView(view, R.id.iv_interestFour, "field 'ivInterestFour'");
    view = finder.findRequiredView(source, R.id.ll_type_four, "field 'llTypeFour'");
    target.llTypeFour = finder.castView(view, R.id.ll_type_four, "field 'llTypeFour'");
    view = finder.findRequiredView(source, R.id.tv_total_invsit_title, "field 'tvTotalInvsitTitle'");
    target.tvTotalInvsitTitle = finder.castView(view, R.id.tv_total_invsit_title, "field 'tvTotalInvsitTitle'");
    view = finder.findRequiredView(source, R.id.tv_total_user_title, "field 'tvTotalUserTitle'");
    target.tvTotalUserTitle = finder.castView(view, R.id.tv_total_user_title, "field 'tvTotalUserTitle'");
    view = finder.findRequiredView(source, R.id.tv_yestoday_income_title, "field 'tvYestodayIncomeTitle'");
    target.tvYestodayIncomeTitle = finder.castView(view, R.id.tv_yestoday_income_title, "field 'tvYestodayIncomeTitle'");
    view = finder.findRequiredView(source, R.id.ivChange, "field 'ivChange'");
    target.ivChange = finder.castView(view, R.id.ivChange, "field 'ivChange'");
    view = finder.findRequiredView(source, R.id.ivFooter, "field 'ivFooter'");
    target.ivFooter = finder.castView(view, R.id.ivFooter, "field 'ivFooter'");
  }

  /**
   * Nulls exactly the fields that bind assigned, so the fragment drops its references to the
   * destroyed view hierarchy. Any field added to bind needs a matching line here. After this call,
   * those fields read as null until the next bind.
   */
  @Override public void unbind(T target) {
    target.ivBackground = null;
    target.flNoLogin = null;
    target.llHasLogin = null;
    target.tvTotalInvsit = null;
    target.tvTotalUser = null;
    target.viewLine = null;
    target.tvYestodayIncome = null;
    target.tvInterestOne = null;
    target.tvNameOne = null;
    target.tvInterestforyearOne = null;
    target.llTypeOne = null;
    target.tvInterestTwo = null;
    target.tvNameTwo = null;
    target.tvInterestforyearTwo = null;
    target.llTypeTwo = null;
    target.tvInterestThree = null;
    target.tvNameThree = null;
    target.tvInterestforyearThree = null;
    target.llTypeThree = null;
    target.tvInterestFour = null;
    target.tvNameFour = null;
    target.tvInterestforyearFour = null;
    target.tvPreFour = null;
    target.ivInterestFour = null;
    target.llTypeFour = null;
    target.tvTotalInvsitTitle = null;
    target.tvTotalUserTitle = null;
    target.tvYestodayIncomeTitle = null;
    target.ivChange = null;
    target.ivFooter = null;
  }
}
