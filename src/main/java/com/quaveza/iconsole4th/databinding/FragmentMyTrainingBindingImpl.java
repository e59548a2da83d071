/*
 * Colours the summary texts of the my-training layout from one string. The constructor takes the
 * mapped views and keeps the ten texts in mBoundTexts, clears their tags and marks the binding
 * dirty. setTextColorCode sets bit 0x1 and requests a rebind, and executeBindings then gives all
 * ten texts the parsed colour.
 */
package com.quaveza.iconsole4th.databinding;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.quaveza.iconsole4th.BR;

/**
 * Binding of layout/fragment_my_training: the views tagged binding_1 to binding_10 are the summary
 * texts that take textColorCode; the root (layoutBackground) is bindings[0].
 */
public class FragmentMyTrainingBindingImpl extends FragmentMyTrainingBinding {
  private static final int BOUND_TEXTS = 10;
  private final TextView[] mBoundTexts = new TextView[BOUND_TEXTS];
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentMyTrainingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // BOUND_TEXTS + 1 gives 11 slots. No id map is passed, so only tagged views are collected.
    this(bindingComponent, root, mapBindings(bindingComponent, root, BOUND_TEXTS + 1, null, null));
  }

  private FragmentMyTrainingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (View) bindings[0]);
    for (int i = 0; i < BOUND_TEXTS; i++) {
      mBoundTexts[i] = (TextView) bindings[i + 1];
      // A slot holding a view that is not a TextView fails the cast above. A missing tag leaves
      // its slot null, and this call then throws.
      mBoundTexts[i].setTag(null);
    }
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only one bit is used, because the layout binds only textColorCode.
      mDirtyFlags = 0x1L;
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
    if (BR.textColorCode == variableId) {
      setTextColorCode((String) variable);
      return true;
    }
    // Returning false tells the caller the layout does not use that variable.
    return false;
  }

  @Override
  public void setTextColorCode(@Nullable String textColorCode) {
    this.mTextColorCode = textColorCode;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.textColorCode);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // The bits are copied and cleared under the lock, so a setter that runs during the pass gets
      // a new pass instead of being lost.
      mDirtyFlags = 0;
    }
    // A null string leaves the texts unchanged. An unparsable string makes Color.parseColor throw.
    if ((dirtyFlags & 0x1L) != 0 && mTextColorCode != null) {
      int color = Color.parseColor(mTextColorCode);
      for (TextView t : mBoundTexts)
        t.setTextColor(color);
    }
  }
}
