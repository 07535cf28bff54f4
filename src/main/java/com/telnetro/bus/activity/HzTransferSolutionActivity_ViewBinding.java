/*
 * Connects an activity to the views in its layout: it looks up required views by id, assigns them
 * to the activity's fields, and routes clicks on the back button and the reverse image to the
 * activity's onClick. One instance holds the activity until unbind, which clears those fields and
 * removes both click listeners. Call unbind at most once.
 */
package com.telnetro.bus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.bus.R;

public class HzTransferSolutionActivity_ViewBinding implements Unbinder {
  private HzTransferSolutionActivity target;

  /**
   * Kept only so that unbind can remove the click listener that was set on this view.
   */
  private View btnTitleBackView;

  private View ivSolutionReverseView;

  @UiThread
  public HzTransferSolutionActivity_ViewBinding(HzTransferSolutionActivity target) {
    // Uses the window's decor view as the root that the ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HzTransferSolutionActivity_ViewBinding(final HzTransferSolutionActivity target,
      View source) {
    this.target = target;

    View view;
    // If the id is not found, findRequiredView throws; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btnTitleBack, "field 'mBtnTitleBack' and method 'onClick'");
    target.mBtnTitleBack = Utils.castView(view, R.id.btnTitleBack, "field 'mBtnTitleBack'", ImageButton.class);
    btnTitleBackView = view;
    // The anonymous listener captures target, so it holds the activity until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBtnTitleMenu = Utils.findRequiredViewAsType(source, R.id.btnTitleMenu, "field 'mBtnTitleMenu'", ImageButton.class);
    target.mBtnTitleMore = Utils.findRequiredViewAsType(source, R.id.btnTitleMore, "field 'mBtnTitleMore'", ImageButton.class);
    target.mTvTitleText = Utils.findRequiredViewAsType(source, R.id.tvTitleText, "field 'mTvTitleText'", TextView.class);
    target.mLlytShowTitleMore = Utils.findRequiredViewAsType(source, R.id.llShowTitleMore, "field 'mLlytShowTitleMore'", LinearLayout.class);
    target.mTvTransferFrom = Utils.findRequiredViewAsType(source, R.id.tvTransferFrom, "field 'mTvTransferFrom'", TextView.class);
    target.mTvTransferTo = Utils.findRequiredViewAsType(source, R.id.tvTransferTo, "field 'mTvTransferTo'", TextView.class);
    target.mLvSolution = Utils.findRequiredViewAsType(source, R.id.lvSolution, "field 'mLvSolution'", ListView.class);
    // This view is found and listened to the same way as the back button, and clicks go to the
    // same onClick.
    view = Utils.findRequiredView(source, R.id.ivSolutionReverse, "field 'mIvSolutionReverse' and method 'onClick'");
    target.mIvSolutionReverse = Utils.castView(view, R.id.ivSolutionReverse, "field 'mIvSolutionReverse'", ImageView.class);
    ivSolutionReverseView = view;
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
    HzTransferSolutionActivity target = this.target;
    // Setting target to null before the clearing marks the binding as used, so a second unbind
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnTitleBack = null;
    target.mBtnTitleMenu = null;
    target.mBtnTitleMore = null;
    target.mTvTitleText = null;
    target.mLlytShowTitleMore = null;
    target.mTvTransferFrom = null;
    target.mTvTransferTo = null;
    target.mLvSolution = null;
    target.mIvSolutionReverse = null;

    // Detaching the listeners stops the views from holding the activity through the listeners.
    btnTitleBackView.setOnClickListener(null);
    btnTitleBackView = null;
    ivSolutionReverseView.setOnClickListener(null);
    ivSolutionReverseView = null;
  }
}
