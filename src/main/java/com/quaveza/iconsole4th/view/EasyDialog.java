/*
 * Shows a full-window translucent dialog that points a content box at another view. Setters only
 * store options, and show() applies colour and sizes. show() then waits for the first layout so
 * placeViews can measure the window, the box and the attached view, after which the optional show
 * translation runs. dismiss() cancels that translation, plays the optional dismiss translation and
 * closes the dialog, so one instance can be shown again.
 */
package com.quaveza.iconsole4th.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.RelativeLayout;

import com.quaveza.iconsole4th.databinding.LayoutDialogEasyDialogBinding;

/**
 * A popup that points at a view on screen: a content box with a small triangle towards the
 * attached view. It fills the window with a transparent background; a touch on that background
 * closes it when touchOutsideDismiss is set. Setters return this so they can be chained, and take
 * effect when show() is called.
 */
public class EasyDialog {
    /**
     * Where the content goes relative to the attached view.
     */
    public static final int GRAVITY_TOP = 0;
    public static final int GRAVITY_BOTTOM = 1;
    public static final int GRAVITY_LEFT = 2;
    /**
     * setGravity accepts the range GRAVITY_TOP to GRAVITY_RIGHT, and placeViews and makeTriangle
     * switch on these values, so they must stay 0 to 3.
     */
    public static final int GRAVITY_RIGHT = 3;

    /**
     * Axis of the show and dismiss translations.
     */
    public static final int DIRECTION_X = 0;
    public static final int DIRECTION_Y = 1;

    private final Activity mActivity;
    private final Dialog mDialog;
    private final LayoutDialogEasyDialogBinding binding;

    private View mAttachedView = null;
    private int mGravity = GRAVITY_BOTTOM;
    private int mBackgroundColor = Color.WHITE;
    private boolean bTouchOutsideDismiss = true;
    private boolean bMatchParent = true;
    private int mMarginLeft = 0;
    private int mMarginRight = 0;

    /**
     * Kept so dismiss can cancel a show translation that is still running.
     */
    private Animator mShowAnimator = null;
    /**
     * Each animation array holds {direction, duration}; null means that translation is off.
     */
    private int[] mShowAnimation = null;
    private float[] mShowValues = null;
    private int[] mDismissAnimation = null;
    private float[] mDismissValues = null;
    private boolean bDismissing = false;

    /**
     * The width lies along the side the triangle sits on, and the height is how far it sticks out.
     */
    private final int mTriangleWidth;
    private final int mTriangleHeight;

    public EasyDialog(Activity activity) {
        mActivity = activity;

        float density = activity.getResources().getDisplayMetrics().density;
        // The cast drops any fraction: at density 1.33, 16 dp becomes 21 px, not 21.28.
        mTriangleWidth = (int) (16 * density);
        mTriangleHeight = (int) (8 * density);

        binding = LayoutDialogEasyDialogBinding.inflate(activity.getLayoutInflater());

        // The translucent theme and transparent background leave only the box and the triangle
        // visible over the activity.
        mDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        mDialog.setContentView(binding.getRoot());
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Filling the window lets placeViews position against the whole window and lets the
            // background catch every touch outside the box.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        binding.rlOutsideBackground.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Touches on the content are handled by the content; only the background is here.
                if (event.getAction() == MotionEvent.ACTION_DOWN && bTouchOutsideDismiss
                        && !isInside(binding.llContent, event)) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The view shown in the content box.
     */
    public EasyDialog setLayout(View layout) {
        // Calling setLayout again replaces the earlier view; null leaves the box empty.
        binding.llContent.removeAllViews();
        if (layout != null) {
            binding.llContent.addView(layout);
        }
        return this;
    }

    /**
     * Colour of the content box and of its triangle.
     */
    public EasyDialog setBackgroundColor(int color) {
        mBackgroundColor = color;
        return this;
    }

    /**
     * The view the triangle points at. Without one, the content is centred in the window.
     */
    public EasyDialog setLocationByAttachedView(View attachedView) {
        mAttachedView = attachedView;
        return this;
    }

    /**
     * One of GRAVITY_TOP, GRAVITY_BOTTOM, GRAVITY_LEFT or GRAVITY_RIGHT. Any other value counts as
     * GRAVITY_BOTTOM.
     */
    public EasyDialog setGravity(int gravity) {
        if (gravity < GRAVITY_TOP || gravity > GRAVITY_RIGHT) gravity = GRAVITY_BOTTOM;
        mGravity = gravity;
        return this;
    }

    /**
     * Moves the dialog through the given translations (in px) on show, along DIRECTION_X or
     * DIRECTION_Y, over duration ms.
     */
    public EasyDialog setAnimationTranslationShow(int direction, int duration, float... values) {
        // The values go to ObjectAnimator.ofFloat as they are: a single value animates from the
        // current translation to it, and (DIRECTION_Y, 300, -50, 0) slides the box down from 50 px
        // above its place.
        mShowAnimation = new int[]{direction, duration};
        mShowValues = values;
        return this;
    }

    /**
     * Moves the dialog through the given translations (in px) before it closes, along DIRECTION_X
     * or DIRECTION_Y, over duration ms.
     */
    public EasyDialog setAnimationTranslationDismiss(int direction, int duration, float... values) {
        mDismissAnimation = new int[]{direction, duration};
        mDismissValues = values;
        return this;
    }

    public EasyDialog setTouchOutsideDismiss(boolean touchOutsideDismiss) {
        bTouchOutsideDismiss = touchOutsideDismiss;
        mDialog.setCanceledOnTouchOutside(touchOutsideDismiss);
        return this;
    }

    /**
     * True makes the content box as wide as the window less the side margins; false makes it
     * only as wide as its content.
     */
    public EasyDialog setMatchParent(boolean matchParent) {
        bMatchParent = matchParent;
        return this;
    }

    /**
     * The least distance, in px, between the content box and the window's left and right edges.
     */
    public EasyDialog setMarginLeftAndRight(int left, int right) {
        mMarginLeft = left;
        mMarginRight = right;
        return this;
    }

    public void show() {
        // Nothing is shown for a finishing activity, whose window may already be going away.
        if (mActivity.isFinishing()) return;

        // Colour, triangle and sizes are applied here, so setters called while the dialog is open
        // take effect only on the next show.
        binding.llContent.setBackgroundColor(mBackgroundColor);
        binding.ivTriangle.setImageDrawable(makeTriangle());

        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                bMatchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins shape the first layout, so a MATCH_PARENT box is measured as the window
        // width less both margins; placeViews then fixes that width.
        contentParams.leftMargin = mMarginLeft;
        contentParams.rightMargin = mMarginRight;
        binding.llContent.setLayoutParams(contentParams);

        boolean vertical = mGravity == GRAVITY_TOP || mGravity == GRAVITY_BOTTOM;
        binding.ivTriangle.setLayoutParams(new RelativeLayout.LayoutParams(
                vertical ? mTriangleWidth : mTriangleHeight,
                vertical ? mTriangleHeight : mTriangleWidth));
        binding.ivTriangle.setVisibility(mAttachedView == null ? View.GONE : View.VISIBLE);

        // Placing needs the sizes of the window and the content, known after the first layout.
        final View root = binding.getRoot();
        // The listener removes itself on its first call, so placing and the show translation
        // happen once per show; each show adds a new listener.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                placeViews();
                startShowAnimation();
            }
        });

        bDismissing = false;
        mDialog.show();
    }

    /**
     * Plays the dismiss translation first when one is set. Calls after the first are ignored
     * while it plays.
     */
    public void dismiss() {
        // A dialog that is not showing is left alone, and bDismissing stays true until the next
        // show.
        if (bDismissing || !mDialog.isShowing()) return;
        bDismissing = true;

        // Cancelling stops the show translation where it is, so the dismiss translation does not
        // fight it.
        if (mShowAnimator != null) mShowAnimator.cancel();

        // With no dismiss translation, or a finishing activity, the dialog closes at once.
        if (mDismissAnimation == null || mActivity.isFinishing()) {
            mDialog.dismiss();
            return;
        }

        Animator dismissAnimator = makeTranslation(mDismissAnimation, mDismissValues);
        dismissAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The dialog may already have been closed another way, or the activity may be
                // finishing, by the time the translation ends.
                if (mDialog.isShowing() && !mActivity.isFinishing()) {
                    mDialog.dismiss();
                }
            }
        });
        dismissAnimator.start();
    }

    private void startShowAnimation() {
        if (mShowAnimation == null) return;
        mShowAnimator = makeTranslation(mShowAnimation, mShowValues);
        mShowAnimator.start();
    }

    /**
     * Moves the content box and the triangle together.
     */
    private Animator makeTranslation(int[] animation, float[] values) {
        String property = animation[0] == DIRECTION_Y ? "translationY" : "translationX";
        AnimatorSet set = new AnimatorSet();
        // Both views get the same values, so the triangle stays joined to the box while it moves.
        set.playTogether(
                ObjectAnimator.ofFloat(binding.llContent, property, values),
                ObjectAnimator.ofFloat(binding.ivTriangle, property, values));
        set.setDuration(animation[1]);
        return set;
    }

    /**
     * Puts the triangle next to the attached view, on the side given by the gravity, and the
     * content beyond it, centred on the attached view but kept inside the window and its margins.
     */
    private void placeViews() {
        View root = binding.getRoot();
        View content = binding.llContent;
        int rootWidth = root.getWidth();
        int rootHeight = root.getHeight();
        int contentWidth = content.getWidth();
        int contentHeight = content.getHeight();

        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) content.getLayoutParams();
        // Any BELOW rule from the layout is dropped, so only the margins place the box.
        contentParams.removeRule(RelativeLayout.BELOW);
        // Fixed sizes from here on, so the margins only place the box.
        contentParams.width = contentWidth;
        // The side margins were already used to size the box; from here the left margin alone sets
        // its x position.
        contentParams.rightMargin = 0;

        if (mAttachedView == null) {
            // With a 1080 px window, a 600 px box and 40 px margins, (1080 - 600) / 2 = 240 lies
            // within 40..440, so the box starts at 240.
            contentParams.leftMargin = clamp((rootWidth - contentWidth) / 2, mMarginLeft,
                    rootWidth - mMarginRight - contentWidth);
            // A box taller than the window starts at the top rather than above it.
            contentParams.topMargin = Math.max(0, (rootHeight - contentHeight) / 2);
            content.setLayoutParams(contentParams);
            return;
        }

        // The attached view's bounds in the dialog's coordinates.
        int[] rootLocation = new int[2];
        int[] anchorLocation = new int[2];
        root.getLocationOnScreen(rootLocation);
        mAttachedView.getLocationOnScreen(anchorLocation);
        // Subtracting the root's screen position gives the dialog's coordinates: an attached view
        // at screen (300, 500) in a root at (0, 60) sits at (300, 440).
        int anchorLeft = anchorLocation[0] - rootLocation[0];
        int anchorTop = anchorLocation[1] - rootLocation[1];
        int anchorRight = anchorLeft + mAttachedView.getWidth();
        int anchorBottom = anchorTop + mAttachedView.getHeight();
        int anchorCenterX = (anchorLeft + anchorRight) / 2;
        int anchorCenterY = (anchorTop + anchorBottom) / 2;

        RelativeLayout.LayoutParams triangleParams =
                (RelativeLayout.LayoutParams) binding.ivTriangle.getLayoutParams();

        switch (mGravity) {
            case GRAVITY_TOP:
                // The triangle is centred on the attached view: with a 32 px triangle, its left
                // edge is 16 px left of the centre.
                triangleParams.leftMargin = anchorCenterX - mTriangleWidth / 2;
                triangleParams.topMargin = anchorTop - mTriangleHeight;
                contentParams.leftMargin = clamp(anchorCenterX - contentWidth / 2, mMarginLeft,
                        rootWidth - mMarginRight - contentWidth);
                // The box goes right above the triangle with no clamping: anchorTop 440, a 16 px
                // triangle and a 300 px box give 124.
                contentParams.topMargin = anchorTop - mTriangleHeight - contentHeight;
                break;

            case GRAVITY_LEFT:
                // To the side, the triangle's horizontal size is mTriangleHeight, so the triangle
                // ends where the attached view begins.
                triangleParams.leftMargin = anchorLeft - mTriangleHeight;
                triangleParams.topMargin = anchorCenterY - mTriangleWidth / 2;
                contentParams.leftMargin = anchorLeft - mTriangleHeight - contentWidth;
                // For side gravities, only the vertical position is clamped to the window, and no
                // margins apply.
                contentParams.topMargin = clamp(anchorCenterY - contentHeight / 2, 0, rootHeight - contentHeight);
                break;

            case GRAVITY_RIGHT:
                triangleParams.leftMargin = anchorRight;
                triangleParams.topMargin = anchorCenterY - mTriangleWidth / 2;
                contentParams.leftMargin = anchorRight + mTriangleHeight;
                contentParams.topMargin = clamp(anchorCenterY - contentHeight / 2, 0, rootHeight - contentHeight);
                break;

            case GRAVITY_BOTTOM:
            default:
                // For a 200 by 100 px view at (300, 440) with a 600 px box in a 1080 px window,
                // the centre is 400 and the triangle sits at (384, 540). The box left is
                // clamp(100, 40, 440) = 100, and the box top is 556.
                triangleParams.leftMargin = anchorCenterX - mTriangleWidth / 2;
                triangleParams.topMargin = anchorBottom;
                contentParams.leftMargin = clamp(anchorCenterX - contentWidth / 2, mMarginLeft,
                        rootWidth - mMarginRight - contentWidth);
                contentParams.topMargin = anchorBottom + mTriangleHeight;
                break;
        }

        binding.ivTriangle.setLayoutParams(triangleParams);
        content.setLayoutParams(contentParams);
    }

    /**
     * A filled triangle in the background colour, pointing from the content to the attached view.
     */
    private ShapeDrawable makeTriangle() {
        boolean vertical = mGravity == GRAVITY_TOP || mGravity == GRAVITY_BOTTOM;
        float w = vertical ? mTriangleWidth : mTriangleHeight;
        float h = vertical ? mTriangleHeight : mTriangleWidth;

        Path path = new Path();
        switch (mGravity) {
            case GRAVITY_TOP:
                // Content above, tip down.
                path.moveTo(0, 0);
                path.lineTo(w, 0);
                path.lineTo(w / 2, h);
                break;
            case GRAVITY_LEFT:
                // Content on the left, tip right.
                path.moveTo(0, 0);
                path.lineTo(w, h / 2);
                path.lineTo(0, h);
                break;
            case GRAVITY_RIGHT:
                path.moveTo(w, 0);
                path.lineTo(0, h / 2);
                path.lineTo(w, h);
                break;
            case GRAVITY_BOTTOM:
            default:
                path.moveTo(0, h);
                path.lineTo(w / 2, 0);
                path.lineTo(w, h);
                break;
        }
        path.close();

        // PathShape scales the path from w by h to the drawable's bounds, so the triangle fills
        // the ImageView whatever its final size.
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, w, h));
        drawable.getPaint().setColor(mBackgroundColor);
        return drawable;
    }

    private static boolean isInside(View view, MotionEvent event) {
        // This holds while the background is also the content's parent, since getLeft and getTop
        // are parent-relative. A touch at (150, 700) on a 600 by 300 box at (100, 556) gives (50,
        // 144), which is inside.
        float x = event.getX() - view.getLeft() - view.getTranslationX();
        float y = event.getY() - view.getTop() - view.getTranslationY();
        return x >= 0 && y >= 0 && x < view.getWidth() && y < view.getHeight();
    }

    /**
     * When max is below min, min wins, so a box wider than the window starts at the left margin.
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
