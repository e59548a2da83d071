/*
 * Wraps an Android Dialog created with a theme, diydialog by default, and exposes chainable
 * setters for the dialog and its window attributes. Construction sets the content view and applies
 * defaults: not cancelable by back or by an outside touch, dim 0.6, and centered. Setters called
 * after the constructor override these defaults. Width and height percentages are computed from
 * the screen size in pixels. dismiss calls cancel, so a listener given to setOnCancelListener also
 * runs when the builder dismisses.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talrelia.screensender.R;

/**
 * Dialog 构建工具，支持链式调用
 */
public class DialogBuilder {
    /**
     * 对齐方向枚举
     */
    public enum Gravity {
        /**
         * 居中
         */
        GRAVITY_CENTER,
        /**
         * 居左
         */
        GRAVITY_LEFT,
        /**
         * 居右
         */
        GRAVITY_RIGHT,
        /**
         * 居上
         */
        GRAVITY_TOP,
        /**
         * 居下
         */
        GRAVITY_BOTTOM;

        public static Gravity[] getAllGravities() {
            // Builds a new array on every call, with the same order and content as values().
            return new Gravity[]{GRAVITY_CENTER, GRAVITY_LEFT, GRAVITY_RIGHT, GRAVITY_TOP, GRAVITY_BOTTOM};
        }
    }

    public Dialog dialog;
    public Context context;

    public DialogBuilder(Context context, View dialogView) {
        // Delegates with the diydialog style as the theme.
        this(context, R.style.diydialog, dialogView);
    }

    /**
     * 初始化 Dialog
     *
     * @param context    上下文
     * @param themeResId 主题ID
     * @param contentView  dialog内容视图
     */
    public DialogBuilder(Context context, int themeResId,View contentView) {
        dialog = new Dialog(context, themeResId);
        this.context = context;
        // Runs after dialog is assigned, because setContentView and the setters it calls all act
        // on the dialog field.
        setContentView(contentView);
    }

    public final void setContentView(final View contentView) {
        dialog.setContentView(contentView);
        // Sets the defaults on each call, so calling setContentView again later resets
        // cancelability, dim and gravity to these values.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        setDimAmount(0.6f);
        setGravity(Gravity.GRAVITY_CENTER);
    }

    public final void setContentViewIfNotNull(View view) {
        // Unlike setContentView, this only swaps the view and keeps the current cancel, dim and
        // gravity settings. A null view is ignored.
        if (view != null) {
            dialog.setContentView(view);
        }
    }

    /**
     * 将dialog设置为底部显示
     */
    public void showAtBottom() {
        // Only changes the gravity to BOTTOM; show must still be called to display the dialog.
        setGravity(Gravity.GRAVITY_BOTTOM);
    }

    public DialogBuilder setWindowAnimations(int resId) {
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(resId);
            }
        }
        return this;
    }

    /**
     * 设置dialog的显示位置
     *
     * @param gravity 对齐方向{@link Gravity}
     * @return {@link DialogBuilder}
     */
    public DialogBuilder setGravity(Gravity gravity) {
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Starting from CENTER means a null argument also centers the dialog. LEFT and RIGHT
            // map to START and END, which swap sides in right-to-left layouts.
            int gravityFlag = android.view.Gravity.CENTER;
            if (gravity == Gravity.GRAVITY_BOTTOM) {
                gravityFlag = android.view.Gravity.BOTTOM;
            } else if (gravity == Gravity.GRAVITY_CENTER) {
                gravityFlag = android.view.Gravity.CENTER;
            } else if (gravity == Gravity.GRAVITY_LEFT) {
                gravityFlag = android.view.Gravity.START;
            } else if (gravity == Gravity.GRAVITY_RIGHT) {
                gravityFlag = android.view.Gravity.END;
            } else if (gravity == Gravity.GRAVITY_TOP) {
                gravityFlag = android.view.Gravity.TOP;
            }
            if (window != null) {
                window.getAttributes().gravity = gravityFlag;
            }
        }
        return this;
    }

    /**
     * 设置背景遮罩层的透明度
     *
     * @param dimAmount 0表示不变暗，1表示全暗
     * @return {@link DialogBuilder}
     */
    public DialogBuilder setDimAmount(float dimAmount) {
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Per the parameter doc, 0 leaves the background undimmed and 1 makes it fully
                // dark; setAttributes applies the change to the window.
                lp.dimAmount = dimAmount;
                window.setAttributes(lp);
            }
        }
        return this;
    }


    /**
     * 设置该Dialog在屏幕中占据的宽度百分比
     *
     * @param widthPercent 百分比
     * @return {@link DialogBuilder}
     */
    public DialogBuilder setWidthPercent(int widthPercent) {
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                int width = getScreenWidth(context);
                // Multiplying before dividing keeps integer precision: 1080 * 80 / 100 = 864,
                // whereas 80 / 100 evaluated first would give 0.
                attributes.width = width * widthPercent / 100;
                window.setAttributes(attributes);
            }
        }
        return this;
    }

    /**
     * 设置该Dialog在屏幕中占据的高度百分比
     *
     * @param heightPercent 百分比
     * @return {@link DialogBuilder}
     */
    public DialogBuilder setHeightPercent(int heightPercent) {
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                int height = getScreenHeight(context);
                // Same ordering as the width: on a 1920px screen, 50 percent gives 1920 * 50 / 100
                // = 960.
                attributes.height = height * heightPercent / 100;
                window.setAttributes(attributes);
            }
        }
        return this;
    }

    /**
     * 获取屏幕宽度(px)
     *
     * @param context 上下文
     * @return 宽度
     */
    public final int getScreenWidth(Context context) {
        // Reads the width from the resources' display metrics, while getScreenHeight queries the
        // default display through WindowManager.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 获取屏幕高度(px)
     *
     * @param context 上下文
     * @return 高度
     */
    public final int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * 设置dialog是否可取消
     *
     * @param cancelable dialog是否可取消
     * @return {@link DialogBuilder}
     */
    public DialogBuilder setCancelable(boolean cancelable) {
        if (dialog != null) {
            // Overrides the non-cancelable default set in setContentView.
            dialog.setCancelable(cancelable);
        }
        return this;
    }

    /**
     * 设置dialog点击外部是否可取消
     *
     * @param cancelable dialog是否可取消
     * @return {@link DialogBuilder}
     */
    public DialogBuilder setCancelableOnTouchOutside(boolean cancelable) {
        if (dialog != null) {
            // Overrides the setCanceledOnTouchOutside(false) default set in setContentView.
            dialog.setCanceledOnTouchOutside(cancelable);
        }
        return this;
    }

    /**
     * 设置dialog取消监听
     *
     * @param listener dialog取消监听
     * @return {@link DialogBuilder}
     */
    public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        if (dialog != null) {
            dialog.setOnCancelListener(listener);
        }
        return this;
    }

    /**
     * 显示dialog
     */
    public void show() {
        // The public dialog field is assigned in the constructor but can be reassigned from
        // outside, hence the null checks here and in the setters.
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * 取消 dialog
     */
    public void dismiss() {
        if (dialog != null) {
            // Uses cancel instead of dismiss, so a registered OnCancelListener fires before the
            // dialog is dismissed.
            dialog.cancel();
        }
    }
}
