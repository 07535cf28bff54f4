/*
 * Wires NearbyFragment's fields to views inside the given root view, and sends clicks on seven of
 * those views to the fragment's single onClick method. unbind undoes both steps. The constructor
 * looks up each view by id through the ButterKnife Utils helpers, which throw when a view is
 * missing or of another class. It keeps each clickable view in its own private field so that
 * unbind can later detach the listener. unbind may run once per binding; afterwards the fragment's
 * bound fields are null and the listeners are gone.
 */
package com.telnetro.bus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.telnetro.bus.R;
import com.telnetro.bus.widget.slidingbottompanel.SlidingUpPanelLayout;

public class NearbyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private NearbyFragment target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener. Each anonymous
   * listener captures the fragment, so a listener left attached keeps the fragment reachable from
   * the view.
   */
  private View view2131296444;

  private View view2131296918;

  private View view2131296338;

  private View view2131296340;

  private View view2131296502;

  private View view2131296488;

  private View view2131296487;

  @UiThread
  public NearbyFragment_ViewBinding(final NearbyFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required: a missing id or a view of the wrong class throws. Fields
    // assigned before the failing lookup stay set on the fragment.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapNearby, "field 'mapView'", MapView.class);
    // This view is both a field and a click source, so it is fetched once and cast separately. The
    // field, the stored reference and the listener therefore all use one view object.
    view = Utils.findRequiredView(source, R.id.ibRoadCondition, "field 'mIbRoadCondition' and method 'onClick'");
    target.mIbRoadCondition = Utils.castView(view, R.id.ibRoadCondition, "field 'mIbRoadCondition'", ImageView.class);
    view2131296444 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // released on the main thread. Every click goes to the fragment's single onClick along with
    // the view, so the fragment must tell the sources apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPassStationCounts = Utils.findRequiredViewAsType(source, R.id.tvPassStationCounts, "field 'mTvPassStationCounts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRouteNumber, "field 'mTvRouteNumber' and method 'onClick'");
    target.mTvRouteNumber = Utils.castView(view, R.id.tvRouteNumber, "field 'mTvRouteNumber'", TextView.class);
    view2131296918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'mTvNoData'", TextView.class);
    target.mNearbyStationlst = Utils.findRequiredViewAsType(source, R.id.lvStation, "field 'mNearbyStationlst'", ListView.class);
    target.mRlNoData = Utils.findRequiredViewAsType(source, R.id.rlNoData, "field 'mRlNoData'", RelativeLayout.class);
    target.mLlNearbyStation = Utils.findRequiredViewAsType(source, R.id.llNearStation, "field 'mLlNearbyStation'", LinearLayout.class);
    target.mLlSlideArea = Utils.findRequiredViewAsType(source, R.id.dragView, "field 'mLlSlideArea'", LinearLayout.class);
    target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'mLlSearch'", LinearLayout.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mLayout'", SlidingUpPanelLayout.class);
    target.mTvNearbyStation = Utils.findRequiredViewAsType(source, R.id.tvNearbyStation, "field 'mTvNearbyStation'", TextView.class);
    target.mTvLocalStation = Utils.findRequiredViewAsType(source, R.id.tvLocalStation, "field 'mTvLocalStation'", TextView.class);
    // Two map views are bound: this one from the Google Maps library under google_map, and the
    // earlier one from the AMap library under mapNearby. Both must be present in the layout.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.google_map, "field 'mMapView'", com.google.android.gms.maps.MapView.class);
    target.mLlBtnZoom = Utils.findRequiredViewAsType(source, R.id.btn_zoom_ll, "field 'mLlBtnZoom'", LinearLayout.class);
    target.mLlTrafficIndicator = Utils.findRequiredViewAsType(source, R.id.ll_traffic_line, "field 'mLlTrafficIndicator'", LinearLayout.class);
    // The zoom buttons and the search, location and local-station icons get click handling only
    // and have no fragment field. The stored view field is their only kept reference.
    view = Utils.findRequiredView(source, R.id.btn_zoom_in, "method 'onClick'");
    view2131296338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zoom_out, "method 'onClick'");
    view2131296340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSearch, "method 'onClick'");
    view2131296502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLocation, "method 'onClick'");
    view2131296488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLocalStation, "method 'onClick'");
    view2131296487 = view;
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
    // Copying target to a local lets this.target be cleared first. A second call then hits the
    // null check and throws instead of nulling the fields twice.
    NearbyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.mIbRoadCondition = null;
    target.mTvPassStationCounts = null;
    target.mTvRouteNumber = null;
    target.mTvNoData = null;
    target.mNearbyStationlst = null;
    target.mRlNoData = null;
    target.mLlNearbyStation = null;
    target.mLlSlideArea = null;
    target.mLlSearch = null;
    target.mLayout = null;
    target.mTvNearbyStation = null;
    target.mTvLocalStation = null;
    target.mMapView = null;
    target.mLlBtnZoom = null;
    target.mLlTrafficIndicator = null;

    // Listeners are removed before the view references are dropped. After this, the views no
    // longer reach the fragment through a listener.
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131296918.setOnClickListener(null);
    view2131296918 = null;
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
    view2131296502.setOnClickListener(null);
    view2131296502 = null;
    view2131296488.setOnClickListener(null);
    view2131296488 = null;
    view2131296487.setOnClickListener(null);
    view2131296487 = null;
  }
}
