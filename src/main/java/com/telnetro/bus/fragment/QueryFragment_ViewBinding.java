/*
 * Connects QueryFragment's fields to views under a root view, and sends clicks from eight of those
 * views to the fragment's one onClick method; unbind reverses this. A view that is both a field
 * and a click source is fetched once, cast for the field, stored in a private field and given a
 * debouncing listener. Click-only views skip the cast. The private view fields exist so unbind can
 * take the listeners off. The target reference doubles as the bound-or-not flag, so each binding
 * allows exactly one unbind after construction.
 */
package com.telnetro.bus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.bus.R;
import com.telnetro.bus.widget.ImageCycleView;
import com.telnetro.bus.widget.MarqueeView;

public class QueryFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks it to reject a repeat call.
   */
  private QueryFragment target;

  /**
   * Each of the eight view fields holds one clickable view until unbind detaches its listener and
   * clears the field.
   */
  private View view2131689699;

  private View view2131689700;

  private View view2131689683;

  private View view2131689706;

  private View view2131689708;

  private View view2131689710;

  private View view2131689711;

  private View view2131689703;

  @UiThread
  public QueryFragment_ViewBinding(final QueryFragment target, View source) {
    this.target = target;

    View view;
    // Lookups throw through Utils if an id is absent from the layout or the view is not of the
    // stated class. Any fields set earlier in this constructor stay in place.
    target.mImageCycleView = Utils.findRequiredViewAsType(source, R.id.imageCycleView, "field 'mImageCycleView'", ImageCycleView.class);
    target.mLvHistory = Utils.findRequiredViewAsType(source, R.id.lvHistory, "field 'mLvHistory'", ListView.class);
    // The route history list field is bound to the lvHotpois view, and its delete button below is
    // bound to btn_close_hotpois. Changes to those layout ids affect these fields.
    target.mLvRouteHistory = Utils.findRequiredViewAsType(source, R.id.lvHotpois, "field 'mLvRouteHistory'", ListView.class);
    target.mIbDelHistory = Utils.findRequiredViewAsType(source, R.id.ibDelHistory, "field 'mIbDelHistory'", ImageButton.class);
    target.mRouteIbDelHistory = Utils.findRequiredViewAsType(source, R.id.btn_close_hotpois, "field 'mRouteIbDelHistory'", ImageButton.class);
    // One lookup feeds both the field and the listener, so the stored view, the field and the
    // click source are the same object.
    view = Utils.findRequiredView(source, R.id.tvFromStation, "field 'mTvFromStation' and method 'onClick'");
    target.mTvFromStation = Utils.castView(view, R.id.tvFromStation, "field 'mTvFromStation'", TextView.class);
    view2131689699 = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // released on the main thread. All eight listeners forward the clicked view to onClick, which
    // has to branch on it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvToStation, "field 'mTvToStation' and method 'onClick'");
    target.mTvToStation = Utils.castView(view, R.id.tvToStation, "field 'mTvToStation'", TextView.class);
    view2131689700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitleText = Utils.findRequiredViewAsType(source, R.id.tvTitleText, "field 'mTvTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnTitleBack, "field 'mIvTitleBack' and method 'onClick'");
    target.mIvTitleBack = Utils.castView(view, R.id.btnTitleBack, "field 'mIvTitleBack'", ImageView.class);
    view2131689683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both history radio buttons report taps through onClick, the same path as the other clickable
    // views.
    view = Utils.findRequiredView(source, R.id.rbRouteHistory, "field 'mRbRouteHistory' and method 'onClick'");
    target.mRbRouteHistory = Utils.castView(view, R.id.rbRouteHistory, "field 'mRbRouteHistory'", RadioButton.class);
    view2131689706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbTransferHistory, "field 'mRbTransferHistory' and method 'onClick'");
    target.mRbTransferHistory = Utils.castView(view, R.id.rbTransferHistory, "field 'mRbTransferHistory'", RadioButton.class);
    view2131689708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlytRouteHistory = Utils.findRequiredViewAsType(source, R.id.llytRouteHistory, "field 'mLlytRouteHistory'", LinearLayout.class);
    target.mLlytTransferHistory = Utils.findRequiredViewAsType(source, R.id.llytTransferHistory, "field 'mLlytTransferHistory'", LinearLayout.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.mIvLoudspeak = Utils.findRequiredViewAsType(source, R.id.ivLoudspeaker, "field 'mIvLoudspeak'", ImageView.class);
    target.mLlytAd = Utils.findRequiredViewAsType(source, R.id.llytAd, "field 'mLlytAd'", LinearLayout.class);
    // tvRouteNumber, ivRouteSearch and ivStationExchange are click-only, with no fragment field to
    // hold them. The stored view field is what lets unbind reach them.
    view = Utils.findRequiredView(source, R.id.tvRouteNumber, "method 'onClick'");
    view2131689710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRouteSearch, "method 'onClick'");
    view2131689711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivStationExchange, "method 'onClick'");
    view2131689703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field first makes a second unbind throw at the
    // check rather than repeat the clearing.
    QueryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared so the fragment stops referencing views from the layout that was bound.
    target.mImageCycleView = null;
    target.mLvHistory = null;
    target.mLvRouteHistory = null;
    target.mIbDelHistory = null;
    target.mRouteIbDelHistory = null;
    target.mTvFromStation = null;
    target.mTvToStation = null;
    target.mTvTitleText = null;
    target.mIvTitleBack = null;
    target.mRbRouteHistory = null;
    target.mRbTransferHistory = null;
    target.mLlytRouteHistory = null;
    target.mLlytTransferHistory = null;
    target.marqueeView = null;
    target.mIvLoudspeak = null;
    target.mLlytAd = null;

    // Detaching each listener removes the view's path back to the fragment captured by that
    // listener. The view field is then cleared as well.
    view2131689699.setOnClickListener(null);
    view2131689699 = null;
    view2131689700.setOnClickListener(null);
    view2131689700 = null;
    view2131689683.setOnClickListener(null);
    view2131689683 = null;
    view2131689706.setOnClickListener(null);
    view2131689706 = null;
    view2131689708.setOnClickListener(null);
    view2131689708 = null;
    view2131689710.setOnClickListener(null);
    view2131689710 = null;
    view2131689711.setOnClickListener(null);
    view2131689711 = null;
    view2131689703.setOnClickListener(null);
    view2131689703 = null;
  }
}
