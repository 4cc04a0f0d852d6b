/*
 * Looks up every view the order detail screen needs by resource id, stores each one in the
 * activity's matching field, and attaches debounced click listeners that all call the activity's
 * onViewClicked(View). All binding happens in the constructor, so the activity's layout must
 * already be set when it runs. A missing id or a wrong view type throws at that point. The class
 * keeps the activity and the ten clickable views so that unbind can null every field and detach
 * every listener, and unbind may run only once per instance.
 */
package com.velletix.quanminsale.horizontal.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velletix.quanminsale.R;

/**
 * Holds two kinds of state: the bound activity, and the clickable views, which are kept only so
 * their listeners can be removed. The activity's own view fields are written directly on target.
 */
public class SaveHouseOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind. A null value here is how unbind
   * detects a second call.
   */
  private SaveHouseOrderDetailActivity target;

  /**
   * Kept separately from target.ivBack because unbind nulls the activity's fields first and still
   * needs this reference afterwards to remove the listener.
   */
  private View viewIvBack;

  private View viewTvShowTimeLine;

  private View viewTvCallPhone;

  private View viewTvOwnerPhoneCall;

  private View viewTvRightSure;

  private View viewTvRightOwnerFeedback;

  private View viewTvRightEstimateDetail;

  private View viewTvRightUploadSign;

  private View viewTvCallBrokerPhone;

  /**
   * The only clickable view with no matching activity field, so this reference is the sole handle
   * unbind has to clear its listener.
   */
  private View viewTvRightIntention;

  /**
   * Uses the window's decor view as the search root, so ids are found anywhere in the activity's
   * window. Calling it before setContentView leaves them unfound, and the first required lookup
   * throws.
   */
  @UiThread
  public SaveHouseOrderDetailActivity_ViewBinding(SaveHouseOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaveHouseOrderDetailActivity_ViewBinding(final SaveHouseOrderDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: findRequiredView fetches it, castView checks its type, and
    // the same instance is saved for unbind.
    View view;
    // The description string is used only in the exception message thrown when the id is absent
    // from source, naming the field and the method that needed it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // Throws if the found view is not an ImageView, so a change to this element's type in the
    // layout fails here rather than at a later use.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs its re-enable
    // step, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            // Every listener in this constructor calls the same onViewClicked with the clicked
            // view, so the activity has to tell the ten sources apart from the view it is passed.
            target.onViewClicked(p0);
          }
        });
    // findRequiredViewAsType does the lookup and the type check in one call. These views get no
    // listener, so nothing else is kept for them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_save_house_title, "field 'tvTitle'", TextView.class);
    target.tbExcalmatoryMark = Utils.findRequiredViewAsType(source, R.id.tb_excalmatory_mark, "field 'tbExcalmatoryMark'", ImageView.class);
    target.tvLoseHint = Utils.findRequiredViewAsType(source, R.id.tv_lose_hint, "field 'tvLoseHint'", TextView.class);
    target.tvLoseReason = Utils.findRequiredViewAsType(source, R.id.tv_lose_reason, "field 'tvLoseReason'", TextView.class);
    target.rlLoseReason = Utils.findRequiredViewAsType(source, R.id.rl_lose_reason, "field 'rlLoseReason'", RelativeLayout.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.llLine = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'llLine'", LinearLayout.class);
    target.llText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'llText'", LinearLayout.class);
    target.llStatusView = Utils.findRequiredViewAsType(source, R.id.ll_status_view, "field 'llStatusView'", LinearLayout.class);
    target.viewTitleOrderInfo = Utils.findRequiredViewAsType(source, R.id.view_title_order_info, "field 'viewTitleOrderInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_show_time_line, "field 'tvShowTimeLine' and method 'onViewClicked'");
    target.tvShowTimeLine = Utils.castView(view, R.id.tv_show_time_line, "field 'tvShowTimeLine'", TextView.class);
    viewTvShowTimeLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_call_phone, "field 'tvCallPhone' and method 'onViewClicked'");
    target.tvCallPhone = Utils.castView(view, R.id.tv_call_phone, "field 'tvCallPhone'", TextView.class);
    viewTvCallPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
    // Display-only views from here to the next clickable one: each is looked up and type-checked
    // but never given a listener.
    target.tvTimeHint = Utils.findRequiredViewAsType(source, R.id.tv_time_hint, "field 'tvTimeHint'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvKojiHint = Utils.findRequiredViewAsType(source, R.id.tv_koji_hint, "field 'tvKojiHint'", TextView.class);
    target.tvKoji = Utils.findRequiredViewAsType(source, R.id.tv_koji, "field 'tvKoji'", TextView.class);
    target.tvArriveHint = Utils.findRequiredViewAsType(source, R.id.tv_arrive_hint, "field 'tvArriveHint'", TextView.class);
    target.tvArrive = Utils.findRequiredViewAsType(source, R.id.tv_arrive, "field 'tvArrive'", TextView.class);
    target.tvArriveTimeHint = Utils.findRequiredViewAsType(source, R.id.tv_arrive_time_hint, "field 'tvArriveTimeHint'", TextView.class);
    target.tvArriveTime = Utils.findRequiredViewAsType(source, R.id.tv_arrive_time, "field 'tvArriveTime'", TextView.class);
    target.rlOrderInfo = Utils.findRequiredViewAsType(source, R.id.rl_order_info, "field 'rlOrderInfo'", RelativeLayout.class);
    // Bound as TextView, so the element with this id must be a TextView or a subclass. The same
    // holds for rlHouseInfoTitle and rlOwnerInfoTitle below.
    target.rlIntentionInfoTitle = Utils.findRequiredViewAsType(source, R.id.rl_intention_info_title, "field 'rlIntentionInfoTitle'", TextView.class);
    target.tvIntentionOwnerHint = Utils.findRequiredViewAsType(source, R.id.tv_intention_owner_hint, "field 'tvIntentionOwnerHint'", TextView.class);
    target.tvIntentionOwner = Utils.findRequiredViewAsType(source, R.id.tv_intention_owner, "field 'tvIntentionOwner'", TextView.class);
    target.tvNetHint = Utils.findRequiredViewAsType(source, R.id.tv_net_hint, "field 'tvNetHint'", TextView.class);
    target.tvNet = Utils.findRequiredViewAsType(source, R.id.tv_net, "field 'tvNet'", TextView.class);
    target.rlIntentionInfo = Utils.findRequiredViewAsType(source, R.id.rl_intention_info, "field 'rlIntentionInfo'", RelativeLayout.class);
    target.rlHouseInfoTitle = Utils.findRequiredViewAsType(source, R.id.rl_house_info_title, "field 'rlHouseInfoTitle'", TextView.class);
    target.tvHouseVillageHint = Utils.findRequiredViewAsType(source, R.id.tv_house_village_hint, "field 'tvHouseVillageHint'", TextView.class);
    target.tvHouseVillage = Utils.findRequiredViewAsType(source, R.id.tv_house_village, "field 'tvHouseVillage'", TextView.class);
    target.tvHouseAreaHint = Utils.findRequiredViewAsType(source, R.id.tv_house_area_hint, "field 'tvHouseAreaHint'", TextView.class);
    target.tvHouseArea = Utils.findRequiredViewAsType(source, R.id.tv_house_area, "field 'tvHouseArea'", TextView.class);
    target.tvHouseAddressHint = Utils.findRequiredViewAsType(source, R.id.tv_house_address_hint, "field 'tvHouseAddressHint'", TextView.class);
    target.tvHouseAddress = Utils.findRequiredViewAsType(source, R.id.tv_house_address, "field 'tvHouseAddress'", TextView.class);
    target.rlHouseInfo = Utils.findRequiredViewAsType(source, R.id.rl_house_info, "field 'rlHouseInfo'", RelativeLayout.class);
    target.rlOwnerInfoTitle = Utils.findRequiredViewAsType(source, R.id.rl_owner_info_title, "field 'rlOwnerInfoTitle'", TextView.class);
    target.tvOwnerNameHint = Utils.findRequiredViewAsType(source, R.id.tv_owner_name_hint, "field 'tvOwnerNameHint'", TextView.class);
    target.tvOwnerName = Utils.findRequiredViewAsType(source, R.id.tv_owner_name, "field 'tvOwnerName'", TextView.class);
    target.tvOwnerPhoneHint = Utils.findRequiredViewAsType(source, R.id.tv_owner_phone_hint, "field 'tvOwnerPhoneHint'", TextView.class);
    target.tvOwnerPhone = Utils.findRequiredViewAsType(source, R.id.tv_owner_phone, "field 'tvOwnerPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_owner_phone_call, "field 'tvOwnerPhoneCall' and method 'onViewClicked'");
    target.tvOwnerPhoneCall = Utils.castView(view, R.id.tv_owner_phone_call, "field 'tvOwnerPhoneCall'", TextView.class);
    viewTvOwnerPhoneCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
    target.rlOwnerInfo = Utils.findRequiredViewAsType(source, R.id.rl_owner_info, "field 'rlOwnerInfo'", RelativeLayout.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.tvOwnerFeedback = Utils.findRequiredViewAsType(source, R.id.tv_owner_feedback, "field 'tvOwnerFeedback'", TextView.class);
    target.llRightOwner = Utils.findRequiredViewAsType(source, R.id.ll_right_owner, "field 'llRightOwner'", LinearLayout.class);
    target.llRightIntention = Utils.findRequiredViewAsType(source, R.id.ll_right_intention, "field 'llRightIntention'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_right_sure, "field 'tvRightSure' and method 'onViewClicked'");
    target.tvRightSure = Utils.castView(view, R.id.tv_right_sure, "field 'tvRightSure'", TextView.class);
    viewTvRightSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_right_owner_feedback, "field 'tvRightOwnerFeedback' and method 'onViewClicked'");
    target.tvRightOwnerFeedback = Utils.castView(view, R.id.tv_right_owner_feedback, "field 'tvRightOwnerFeedback'", TextView.class);
    viewTvRightOwnerFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_right_estimate_detail, "field 'tvRightEstimateDetail' and method 'onViewClicked'");
    target.tvRightEstimateDetail = Utils.castView(view, R.id.tv_right_estimate_detail, "field 'tvRightEstimateDetail'", TextView.class);
    viewTvRightEstimateDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_right_upload_sign, "field 'tvRightUploadSign' and method 'onViewClicked'");
    target.tvRightUploadSign = Utils.castView(view, R.id.tv_right_upload_sign, "field 'tvRightUploadSign'", TextView.class);
    viewTvRightUploadSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
    target.llRightOther = Utils.findRequiredViewAsType(source, R.id.ll_right_other, "field 'llRightOther'", LinearLayout.class);
    target.rlBrokerInfo = Utils.findRequiredViewAsType(source, R.id.rl_broker_info, "field 'rlBrokerInfo'", RelativeLayout.class);
    target.tvBrokerName = Utils.findRequiredViewAsType(source, R.id.tv_broker_name, "field 'tvBrokerName'", TextView.class);
    target.tvBrokerPhone = Utils.findRequiredViewAsType(source, R.id.tv_broker_phone, "field 'tvBrokerPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_call_broker_phone, "field 'tvCallBrokerPhone' and method 'onViewClicked'");
    target.tvCallBrokerPhone = Utils.castView(view, R.id.tv_call_broker_phone, "field 'tvCallBrokerPhone'", TextView.class);
    viewTvCallBrokerPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
    target.tvBrokerTeam = Utils.findRequiredViewAsType(source, R.id.tv_broker_team, "field 'tvBrokerTeam'", TextView.class);
    // The description mentions only the method because no field receives this view. The view is
    // still required, so removing it from the layout makes binding throw.
    view = Utils.findRequiredView(source, R.id.tv_right_intention, "method 'onViewClicked'");
    viewTvRightIntention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveHouseOrderDetailActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work so that the check above rejects every later call.
    this.target = null;

    // Only the fields this constructor assigned are nulled. The tv_right_intention view has no
    // field, so it appears only in the listener section below.
    target.ivBack = null;
    target.tvTitle = null;
    target.tbExcalmatoryMark = null;
    target.tvLoseHint = null;
    target.tvLoseReason = null;
    target.rlLoseReason = null;
    target.llView = null;
    target.llLine = null;
    target.llText = null;
    target.llStatusView = null;
    target.viewTitleOrderInfo = null;
    target.tvShowTimeLine = null;
    target.tvCallPhone = null;
    target.tvTimeHint = null;
    target.tvTime = null;
    target.tvKojiHint = null;
    target.tvKoji = null;
    target.tvArriveHint = null;
    target.tvArrive = null;
    target.tvArriveTimeHint = null;
    target.tvArriveTime = null;
    target.rlOrderInfo = null;
    target.rlIntentionInfoTitle = null;
    target.tvIntentionOwnerHint = null;
    target.tvIntentionOwner = null;
    target.tvNetHint = null;
    target.tvNet = null;
    target.rlIntentionInfo = null;
    target.rlHouseInfoTitle = null;
    target.tvHouseVillageHint = null;
    target.tvHouseVillage = null;
    target.tvHouseAreaHint = null;
    target.tvHouseArea = null;
    target.tvHouseAddressHint = null;
    target.tvHouseAddress = null;
    target.rlHouseInfo = null;
    target.rlOwnerInfoTitle = null;
    target.tvOwnerNameHint = null;
    target.tvOwnerName = null;
    target.tvOwnerPhoneHint = null;
    target.tvOwnerPhone = null;
    target.tvOwnerPhoneCall = null;
    target.rlOwnerInfo = null;
    target.llParent = null;
    target.tvOwnerFeedback = null;
    target.llRightOwner = null;
    target.llRightIntention = null;
    target.tvRightSure = null;
    target.tvRightOwnerFeedback = null;
    target.tvRightEstimateDetail = null;
    target.tvRightUploadSign = null;
    target.llRightOther = null;
    target.rlBrokerInfo = null;
    target.tvBrokerName = null;
    target.tvBrokerPhone = null;
    target.tvCallBrokerPhone = null;
    target.tvBrokerTeam = null;

    // Removing the listener drops the anonymous listener's captured reference to the activity,
    // which would otherwise stay reachable from the view. The saved reference is then nulled as
    // well.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvShowTimeLine.setOnClickListener(null);
    viewTvShowTimeLine = null;
    viewTvCallPhone.setOnClickListener(null);
    viewTvCallPhone = null;
    viewTvOwnerPhoneCall.setOnClickListener(null);
    viewTvOwnerPhoneCall = null;
    viewTvRightSure.setOnClickListener(null);
    viewTvRightSure = null;
    viewTvRightOwnerFeedback.setOnClickListener(null);
    viewTvRightOwnerFeedback = null;
    viewTvRightEstimateDetail.setOnClickListener(null);
    viewTvRightEstimateDetail = null;
    viewTvRightUploadSign.setOnClickListener(null);
    viewTvRightUploadSign = null;
    viewTvCallBrokerPhone.setOnClickListener(null);
    viewTvCallBrokerPhone = null;
    // Last of the ten listener removals, matching the ten views saved in the constructor. A view
    // saved there but missing here would keep its listener.
    viewTvRightIntention.setOnClickListener(null);
    viewTvRightIntention = null;
  }
}
