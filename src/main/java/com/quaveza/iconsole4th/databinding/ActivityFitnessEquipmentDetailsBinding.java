/*
 * Binds the views of the fitness equipment details layout to typed, non-null fields. Callers
 * either inflate the layout through one of the two inflate overloads or pass an already inflated
 * root to bind; both paths end in bind. bind looks up twenty required child views by resource id
 * in a fixed order and builds the binding only when every one is found. If any lookup fails, it
 * throws NullPointerException naming the first missing id. Every field is final and set once by
 * the private constructor, so a binding object never holds a partly resolved view set.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

/**
 * Holds one reference per required view of the details screen plus the root; instances come only
 * from bind, after every lookup has succeeded.
 */
public final class ActivityFitnessEquipmentDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, typed as RelativeLayout because bind casts the passed view to
   * that type; a root of another type makes bind throw ClassCastException after the child lookups.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Save button of the screen; click handling is attached by whoever holds the binding, not here.
   */
  @NonNull
  public final Button btnSaveEquipment;

  /**
   * Container typed as LinearLayout, unlike the text fields around it; a view with this id of any
   * other type fails at the assignment in bind.
   */
  @NonNull
  public final LinearLayout layoutInclinePanel;

  @NonNull
  public final TextView txvEquipmentName;

  @NonNull
  public final TextView txvEquipmentType;

  @NonNull
  public final TextView txvInclineMax;

  @NonNull
  public final TextView txvInclineMin;

  @NonNull
  public final TextView txvInclineType;

  @NonNull
  public final TextView txvLoadMax;

  @NonNull
  public final TextView txvLoadMin;

  @NonNull
  public final TextView txvLoadType;

  @NonNull
  public final TextView txvTrainingInclineZoneWarmUp;

  @NonNull
  public final TextView txvTrainingZoneHighIntensity;

  @NonNull
  public final TextView txvTrainingZoneInclineHighIntensity;

  @NonNull
  public final TextView txvTrainingZoneInclineLowIntensity;

  @NonNull
  public final TextView txvTrainingZoneInclineMidIntensity;

  @NonNull
  public final TextView txvTrainingZoneInclineType;

  @NonNull
  public final TextView txvTrainingZoneLoadType;

  @NonNull
  public final TextView txvTrainingZoneLowIntensity;

  @NonNull
  public final TextView txvTrainingZoneMidIntensity;

  @NonNull
  public final TextView txvTrainingZoneWarmUp;

  /**
   * Private so that bind is the only way to build a binding, which keeps the non-null contract on
   * every field.
   */
  private ActivityFitnessEquipmentDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnSaveEquipment, @NonNull LinearLayout layoutInclinePanel,
      @NonNull TextView txvEquipmentName, @NonNull TextView txvEquipmentType,
      @NonNull TextView txvInclineMax, @NonNull TextView txvInclineMin,
      @NonNull TextView txvInclineType, @NonNull TextView txvLoadMax, @NonNull TextView txvLoadMin,
      @NonNull TextView txvLoadType, @NonNull TextView txvTrainingInclineZoneWarmUp,
      @NonNull TextView txvTrainingZoneHighIntensity,
      @NonNull TextView txvTrainingZoneInclineHighIntensity,
      @NonNull TextView txvTrainingZoneInclineLowIntensity,
      @NonNull TextView txvTrainingZoneInclineMidIntensity,
      @NonNull TextView txvTrainingZoneInclineType, @NonNull TextView txvTrainingZoneLoadType,
      @NonNull TextView txvTrainingZoneLowIntensity, @NonNull TextView txvTrainingZoneMidIntensity,
      @NonNull TextView txvTrainingZoneWarmUp) {
    this.rootView = rootView;
    this.btnSaveEquipment = btnSaveEquipment;
    this.layoutInclinePanel = layoutInclinePanel;
    this.txvEquipmentName = txvEquipmentName;
    this.txvEquipmentType = txvEquipmentType;
    this.txvInclineMax = txvInclineMax;
    this.txvInclineMin = txvInclineMin;
    this.txvInclineType = txvInclineType;
    this.txvLoadMax = txvLoadMax;
    this.txvLoadMin = txvLoadMin;
    this.txvLoadType = txvLoadType;
    this.txvTrainingInclineZoneWarmUp = txvTrainingInclineZoneWarmUp;
    this.txvTrainingZoneHighIntensity = txvTrainingZoneHighIntensity;
    this.txvTrainingZoneInclineHighIntensity = txvTrainingZoneInclineHighIntensity;
    this.txvTrainingZoneInclineLowIntensity = txvTrainingZoneInclineLowIntensity;
    this.txvTrainingZoneInclineMidIntensity = txvTrainingZoneInclineMidIntensity;
    this.txvTrainingZoneInclineType = txvTrainingZoneInclineType;
    this.txvTrainingZoneLoadType = txvTrainingZoneLoadType;
    this.txvTrainingZoneLowIntensity = txvTrainingZoneLowIntensity;
    this.txvTrainingZoneMidIntensity = txvTrainingZoneMidIntensity;
    this.txvTrainingZoneWarmUp = txvTrainingZoneWarmUp;
  }

  /**
   * Returns the same view that was passed to bind, so callers can hand it to setContentView or add
   * it to a hierarchy.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attachment; the root is inflated without a parent to
   * derive layout parameters from, so the caller must attach it, for example through getRoot.
   */
  @NonNull
  public static ActivityFitnessEquipmentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFitnessEquipmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters that fit it; attachment is
    // always false here because inflating with attachment would return the parent instead of the
    // layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_fitness_equipment_details, parent, false);
    // With attachToParent true and a null parent, this line throws NullPointerException, so a
    // parent is required whenever attachment is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required view under rootView and returns a complete binding, or throws; it works
   * on any root, whether from inflate or from a view inflated elsewhere.
   */
  @NonNull
  public static ActivityFitnessEquipmentDetailsBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so that, after a break, the error message can name
    // exactly the view that was not found.
    int id;
    // Labeled block: each failed lookup breaks out past the return, so control reaches the throw
    // below with id still set to the failing id.
    missingId: {
      id = R.id.btnSaveEquipment;
      // Each lookup searches the views under rootView for this id; a null result means the layout
      // lacks the view, and the checks stop at the first such id, so later ids are not reported.
      Button btnSaveEquipment = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveEquipment == null) {
        break missingId;
      }

      id = R.id.layoutInclinePanel;
      LinearLayout layoutInclinePanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutInclinePanel == null) {
        break missingId;
      }

      id = R.id.txvEquipmentName;
      TextView txvEquipmentName = ViewBindings.findChildViewById(rootView, id);
      if (txvEquipmentName == null) {
        break missingId;
      }

      id = R.id.txvEquipmentType;
      TextView txvEquipmentType = ViewBindings.findChildViewById(rootView, id);
      if (txvEquipmentType == null) {
        break missingId;
      }

      id = R.id.txvInclineMax;
      TextView txvInclineMax = ViewBindings.findChildViewById(rootView, id);
      if (txvInclineMax == null) {
        break missingId;
      }

      id = R.id.txvInclineMin;
      TextView txvInclineMin = ViewBindings.findChildViewById(rootView, id);
      if (txvInclineMin == null) {
        break missingId;
      }

      id = R.id.txvInclineType;
      TextView txvInclineType = ViewBindings.findChildViewById(rootView, id);
      if (txvInclineType == null) {
        break missingId;
      }

      id = R.id.txvLoadMax;
      TextView txvLoadMax = ViewBindings.findChildViewById(rootView, id);
      if (txvLoadMax == null) {
        break missingId;
      }

      id = R.id.txvLoadMin;
      TextView txvLoadMin = ViewBindings.findChildViewById(rootView, id);
      if (txvLoadMin == null) {
        break missingId;
      }

      id = R.id.txvLoadType;
      TextView txvLoadType = ViewBindings.findChildViewById(rootView, id);
      if (txvLoadType == null) {
        break missingId;
      }

      id = R.id.txvTrainingInclineZoneWarmUp;
      TextView txvTrainingInclineZoneWarmUp = ViewBindings.findChildViewById(rootView, id);
      if (txvTrainingInclineZoneWarmUp == null) {
        break missingId;
      }

      id = R.id.txvTrainingZoneHighIntensity;
      TextView txvTrainingZoneHighIntensity = ViewBindings.findChildViewById(rootView, id);
      if (txvTrainingZoneHighIntensity == null) {
        break missingId;
      }

      id = R.id.txvTrainingZoneInclineHighIntensity;
      TextView txvTrainingZoneInclineHighIntensity = ViewBindings.findChildViewById(rootView, id);
      if (txvTrainingZoneInclineHighIntensity == null) {
        break missingId;
      }

      id = R.id.txvTrainingZoneInclineLowIntensity;
      TextView txvTrainingZoneInclineLowIntensity = ViewBindings.findChildViewById(rootView, id);
      if (txvTrainingZoneInclineLowIntensity == null) {
        break missingId;
      }

      id = R.id.txvTrainingZoneInclineMidIntensity;
      TextView txvTrainingZoneInclineMidIntensity = ViewBindings.findChildViewById(rootView, id);
      if (txvTrainingZoneInclineMidIntensity == null) {
        break missingId;
      }

      id = R.id.txvTrainingZoneInclineType;
      TextView txvTrainingZoneInclineType = ViewBindings.findChildViewById(rootView, id);
      if (txvTrainingZoneInclineType == null) {
        break missingId;
      }

      id = R.id.txvTrainingZoneLoadType;
      TextView txvTrainingZoneLoadType = ViewBindings.findChildViewById(rootView, id);
      if (txvTrainingZoneLoadType == null) {
        break missingId;
      }

      id = R.id.txvTrainingZoneLowIntensity;
      TextView txvTrainingZoneLowIntensity = ViewBindings.findChildViewById(rootView, id);
      if (txvTrainingZoneLowIntensity == null) {
        break missingId;
      }

      id = R.id.txvTrainingZoneMidIntensity;
      TextView txvTrainingZoneMidIntensity = ViewBindings.findChildViewById(rootView, id);
      if (txvTrainingZoneMidIntensity == null) {
        break missingId;
      }

      id = R.id.txvTrainingZoneWarmUp;
      TextView txvTrainingZoneWarmUp = ViewBindings.findChildViewById(rootView, id);
      if (txvTrainingZoneWarmUp == null) {
        break missingId;
      }

      // All twenty lookups succeeded, so every constructor argument is non-null; the cast of
      // rootView happens only at this point.
      return new ActivityFitnessEquipmentDetailsBinding((RelativeLayout) rootView, btnSaveEquipment,
          layoutInclinePanel, txvEquipmentName, txvEquipmentType, txvInclineMax, txvInclineMin,
          txvInclineType, txvLoadMax, txvLoadMin, txvLoadType, txvTrainingInclineZoneWarmUp,
          txvTrainingZoneHighIntensity, txvTrainingZoneInclineHighIntensity,
          txvTrainingZoneInclineLowIntensity, txvTrainingZoneInclineMidIntensity,
          txvTrainingZoneInclineType, txvTrainingZoneLoadType, txvTrainingZoneLowIntensity,
          txvTrainingZoneMidIntensity, txvTrainingZoneWarmUp);
    }
    // getResourceName turns the numeric id into its resource name in package:type/entry form, so a
    // missing save button is reported as package:id/btnSaveEquipment rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null so that callers never receive a binding with an unresolved
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
