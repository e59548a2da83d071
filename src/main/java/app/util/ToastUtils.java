/*
 * Shows toasts with a custom layout. showToast maps an integer message code to an icon and a text
 * in one layout, then places the toast half the display height down from the top. showTvToast puts
 * a caller-given string resource into a different layout and anchors it at the bottom. Both
 * inflate a fresh view and create a new long-duration Toast on every call.
 */
package app.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrelia.screensender.R;

public class ToastUtils {

    /**
     * Codes 0 to 12 are the only values showToast recognises. For any other value, the inflated
     * layout keeps whatever image and text it defines itself.
     */
    public final static int QRCODE_ERR = 0;
    public final static int TIMEOUT = 1;
    public final static int END_CAST = 2;
    public final static int NETWORK_ERR = 3;
    public final static int CONN_OK = 4;
    public final static int REFUSED = 5;
    public final static int STOP_CAST_FIRST = 6;
    public final static int NOT_SUPPORT = 7;
    public final static int SINK_BUSY = 8;
    public final static int CANCEL_CAST = 9;
    public final static int WAIT = 10;
    public final static int PEER_OFFLINE = 11;
    public final static int RTC_TRY_END = 12;


    /**
     * 显示带图标的Toast
     * @param content 提示类型
     */
    public static void showToast(int content, Context context) {
        // With a null parent, the root layout_ attributes from the XML are not applied to the
        // inflated view.
        View view = LayoutInflater.from(context).inflate(R.layout.bq_ss_toast, null);
        TextView toastText = view.findViewById(R.id.toast_text);
        ImageView image = view.findViewById(R.id.imageView_toast_tishi);
        // NETWORK_ERR and REFUSED use icon_shibai, CONN_OK uses icon_chenggong, and every other
        // recognised code uses icon_tishi.
        if (content == QRCODE_ERR) {
            image.setImageResource(R.mipmap.icon_tishi);
            toastText.setText(R.string.bq_ss_qrcode_err);
        } else if (content == TIMEOUT) {
            image.setImageResource(R.mipmap.icon_tishi);
            toastText.setText(R.string.bq_ss_timeout);
        } else if (content == END_CAST) {
            image.setImageResource(R.mipmap.icon_tishi);
            toastText.setText(R.string.bq_ss_end_cast);
        } else if (content == NETWORK_ERR) {
            image.setImageResource(R.mipmap.icon_shibai);
            toastText.setText(R.string.bq_ss_network_err);
        } else if (content == CONN_OK) {
            image.setImageResource(R.mipmap.icon_chenggong);
            toastText.setText(R.string.bq_ss_conn_ok);
        } else if (content == REFUSED) {
            image.setImageResource(R.mipmap.icon_shibai);
            toastText.setText(R.string.bq_ss_refused);
        } else if (content == STOP_CAST_FIRST) {
            image.setImageResource(R.mipmap.icon_tishi);
            toastText.setText(R.string.bq_ss_stop_cast_first);
        } else if (content == NOT_SUPPORT) {
            image.setImageResource(R.mipmap.icon_tishi);
            toastText.setText(R.string.bq_ss_not_support_op);
        } else if (content == SINK_BUSY) {
            image.setImageResource(R.mipmap.icon_tishi);
            toastText.setText(R.string.bq_ss_sink_busy);
        } else if (content == CANCEL_CAST) {
            image.setImageResource(R.mipmap.icon_tishi);
            toastText.setText(R.string.bq_ss_cancel_cast);
        } else if (content == WAIT) {
            image.setImageResource(R.mipmap.icon_tishi);
            toastText.setText(R.string.bq_ss_wait);
        } else if (content == PEER_OFFLINE) {
            image.setImageResource(R.mipmap.icon_tishi);
            // Unlike the other branches, this one sets a literal string instead of a string
            // resource id.
            toastText.setText("接收端不在线");
        } else if (content == RTC_TRY_END) {
            image.setImageResource(R.mipmap.icon_tishi);
            toastText.setText(R.string.bq_ss_rtc_try_end);
        }

        Toast toast = new Toast(context);
        // With TOP gravity, the y offset is measured down from the top edge, so the toast starts
        // at the vertical middle. On a 1920px tall display the offset is 960.
        toast.setGravity(Gravity.TOP, 0, ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() / 2);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }

    /**
     * 显示Toast（TV）
     * @param resId 提示内容文案资源id
     */
    public static void showTvToast(Context context, int resId) {
        View view = LayoutInflater.from(context).inflate(R.layout.bq_ss_tv_toast, null);
        TextView tiptext = view.findViewById(R.id.tip);
        // resId must name a string resource, because setText(int) resolves it through the
        // context's resources.
        tiptext.setText(resId);

        Toast toast = new Toast(context);
        // Anchors the toast to the bottom edge with no extra x or y offset.
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }
}
