/*
 * Binds the Get Started layout's views and recolours its tile texts from two colour strings. The
 * constructor collects the layout's views into an array through mapBindings, hands them to the
 * superclass, then marks everything dirty. Each setter stores its string, sets its dirty bit (0x1
 * for titles, 0x2 for descriptions), notifies observers and requests a rebind. executeBindings
 * later takes and clears the bits and repaints only the groups whose bit was set. The bits are
 * read and written only while synchronized on the binding.
 */
package com.quaveza.iconsole4th.databinding;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.quaveza.iconsole4th.BR;
import com.quaveza.iconsole4th.R;

/**
 * Binding of layout/fragment_get_started: the tiles' titles take textColorCode, their descriptions
 * subTextColorCode.
 */
public class FragmentGetStartedBindingImpl extends FragmentGetStartedBinding {
  /**
   * The order here fixes the array slots: IDS[i] lands in b[i + 1], and the constructor casts b[1]
   * to b[30] in this same order. For example, llGetStarted at IDS[0] becomes b[1], the
   * LinearLayout. Inserting or reordering an id shifts every later cast.
   */
  private static final int[] IDS = {
      R.id.llGetStarted, R.id.rlAiTraining, R.id.rlAppPromo, R.id.rlConstantPower, R.id.rlEGravity,
      R.id.rlInterval, R.id.rlPrograms, R.id.rlQuickstart, R.id.rlRoute, R.id.rlSmartExercise,
      R.id.rlStepCounter, R.id.rlStreaming, R.id.txvAiTrainingDesc, R.id.txvAiTrainingTitle,
      R.id.txvConstantPowerDesc, R.id.txvConstantPowerTitle, R.id.txvEGravityDesc, R.id.txvEGravityTitle,
      R.id.txvIntervalDesc, R.id.txvIntervalTitle, R.id.txvMapMyRouteDesc, R.id.txvMapMyRouteTitle,
      R.id.txvProgramsDesc, R.id.txvProgramsTitle, R.id.txvQuickStartDesc, R.id.txvQuickStartTitle,
      R.id.txvSmartExerciseDesc, R.id.txvSmartExerciseTitle, R.id.txvStreamingDesc, R.id.txvStreamingTitle};
  /**
   * Maps a view id to its slot in the array that mapBindings fills.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots start at 1 because slot 0 gets no id, so the 30 ids fill slots 1 to 30.
    for (int i = 0; i < IDS.length; i++)
      sViewsWithIds.put(IDS[i], i + 1);
  }

  /**
   * Every bit starts set; the constructor's invalidateAll narrows this to the two bits the
   * bindings use.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentGetStartedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // IDS.length + 1 gives an array of 31 slots, enough for index 30.
    this(bindingComponent, root, mapBindings(bindingComponent, root, IDS.length + 1, null, sViewsWithIds));
  }

  private FragmentGetStartedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] b) {
    super(bindingComponent, root, 0, (LinearLayout) b[1], (RelativeLayout) b[2], (RelativeLayout) b[3],
        (RelativeLayout) b[4], (RelativeLayout) b[5], (RelativeLayout) b[6], (RelativeLayout) b[7],
        (RelativeLayout) b[8], (RelativeLayout) b[9], (RelativeLayout) b[10], (RelativeLayout) b[11],
        (RelativeLayout) b[12], (TextView) b[13], (TextView) b[14], (TextView) b[15], (TextView) b[16],
        (TextView) b[17], (TextView) b[18], (TextView) b[19], (TextView) b[20], (TextView) b[21],
        (TextView) b[22], (TextView) b[23], (TextView) b[24], (TextView) b[25], (TextView) b[26],
        (TextView) b[27], (TextView) b[28], (TextView) b[29], (TextView) b[30]);
    root.setTag(null);
    setRootTag(root);
    // Both groups are dirty, but while both strings are still null the first pass changes nothing.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x3 is both groups: 0x1 for the titles and 0x2 for the descriptions.
      mDirtyFlags = 0x3L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for any other variable id, so the caller can tell that the layout does not use
    // it.
    if (BR.textColorCode == variableId) {
      setTextColorCode((String) variable);
    } else if (BR.subTextColorCode == variableId) {
      setSubTextColorCode((String) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setTextColorCode(@Nullable String textColorCode) {
    this.mTextColorCode = textColorCode;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.textColorCode);
    // requestRebind only schedules a pass, so several setter calls before it are applied together
    // in one executeBindings.
    super.requestRebind();
  }

  @Override
  public void setSubTextColorCode(@Nullable String subTextColorCode) {
    this.mSubTextColorCode = subTextColorCode;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.subTextColorCode);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The layout observes no fields, so a field change never asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // The bits are copied and cleared under the lock, so a setter that runs during the pass sets
      // its bit again and gets another pass rather than being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // A null string leaves the views at their current colour. Color.parseColor throws
    // IllegalArgumentException for a string it cannot parse, for example one without a leading
    // '#'.
    if ((dirtyFlags & 0x1L) != 0 && mTextColorCode != null) {
      int color = Color.parseColor(mTextColorCode);
      for (TextView t : new TextView[] {txvAiTrainingTitle, txvConstantPowerTitle, txvEGravityTitle,
          txvIntervalTitle, txvMapMyRouteTitle, txvProgramsTitle, txvQuickStartTitle, txvSmartExerciseTitle,
          txvStreamingTitle})
        t.setTextColor(color);
    }
    if ((dirtyFlags & 0x2L) != 0 && mSubTextColorCode != null) {
      int color = Color.parseColor(mSubTextColorCode);
      for (TextView t : new TextView[] {txvAiTrainingDesc, txvConstantPowerDesc, txvEGravityDesc,
          txvIntervalDesc, txvMapMyRouteDesc, txvProgramsDesc, txvQuickStartDesc, txvSmartExerciseDesc,
          txvStreamingDesc})
        t.setTextColor(color);
    }
  }
}
