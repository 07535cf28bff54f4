/*
 * Builds one reusable prompt dialog from a custom layout and reconfigures it on each show. The
 * constructor inflates the layout once, sizes the window and caches the views. showDialog then
 * resets visibility, applies a button style, wires both buttons to report a code to the listener
 * and dismiss, and shows the dialog. The hasDismiss flag is cleared on show and set by
 * dismissDialog, so callers can poll it, while setProgress feeds the progress bar that style 3
 * shows.
 */
package com.telnetro.bus.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnetro.bus.R;
import com.telnetro.bus.bean.AppBundle;
import com.telnetro.bus.utils.UiUtils;

public class LzNewDialog {

    private TextView tvDlgTitle;
    private TextView tvDlgPrompt;
    private View vDlgDivide;
    private ProgressBar pbDlgUpdate;
    private Button btnDlgOk;
    private Button btnDlgCancel;

    private Dialog mDialog;

    private boolean hasDismiss;

    public LzNewDialog(Context context) {
        mDialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_new_prompt, null);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去除系统默认背景,使自定义生效
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(view);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();

        // The width is 80% of the screen, so a 1080 px wide display gives 864 px, with a fixed 800
        // px when no display metrics are available.
        if (AppBundle.getDisplayMetrics() != null){
            lp.width = (int) (AppBundle.getDisplayMetrics().widthPixels * 0.8);
        } else {
            lp.width = 800;
        }

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialog.getWindow().setAttributes(lp);
        // Only outside touches are blocked; the back key can still cancel the dialog, which
        // bypasses dismissDialog and leaves hasDismiss false.
        mDialog.setCanceledOnTouchOutside(false);

        tvDlgTitle = view.findViewById(R.id.tvDlgTitle);
        tvDlgPrompt = view.findViewById(R.id.tvDlgPrompt);
        vDlgDivide = view.findViewById(R.id.vDlgDivide);
        pbDlgUpdate = view.findViewById(R.id.pbDlgUpdate);
        btnDlgOk = view.findViewById(R.id.btnDlgOk);
        btnDlgOk.setText(context.getResources().getString(R.string.sure));
        btnDlgCancel = view.findViewById(R.id.btnDlgCancel);
        btnDlgCancel.setText(context.getResources().getString(R.string.cancle));
    }

    /**
     * 显示对话框
     * @param btn 按钮样式
     * @param title 标题
     * @param prompt 内容
     * @param listener 事件
     */
    public void showDialog(int btn, String title, String prompt, final LzNewDialogListener
            listener) {
        if (mDialog != null) {
            // title and prompt must be non-null, and an empty string keeps the text from an
            // earlier show or setter.
            if (!title.isEmpty()) tvDlgTitle.setText(title);
            if (!prompt.isEmpty()) tvDlgPrompt.setText(prompt);
            hasDismiss = false;
            // Restores views that an earlier show on this same instance may have hidden, and hides
            // the progress bar that a style-3 show left on, because the view state carries over
            // between shows.
            UiUtils.setVisible(btnDlgOk, btnDlgCancel, tvDlgPrompt, vDlgDivide);
            pbDlgUpdate.setVisibility(View.GONE);
            // Style 1 leaves only cancel, 2 only OK, 3 cancel plus the progress bar, and any other
            // value both buttons.
            switch (btn) {
                case 1:
                    btnDlgOk.setVisibility(View.GONE);
                    break;
                case 2:
                    btnDlgCancel.setVisibility(View.GONE);
                    break;
                case 3:
                    btnDlgOk.setVisibility(View.GONE);
                    pbDlgUpdate.setVisibility(View.VISIBLE);
                    break;
                default:
            }

            // Listeners are replaced on every show, so only the latest caller's listener hears
            // clicks, and it runs before the dialog closes.
            btnDlgOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onClick(1);
                    dismissDialog();
                }
            });
            btnDlgCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onClick(2);
                    dismissDialog();
                }
            });
            mDialog.show();
        }
    }

    /**
     * 关闭对话框
     */
    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            hasDismiss = true;
        }
    }

    /**
     * 设置标题
     * @param title 标题
     */
    public void setTitle(String title) {
        tvDlgTitle.setText(title);
    }

    /**
     * 设置内容
     * @param prompt 内容
     */
    public void setPrompt(String prompt) {
        tvDlgPrompt.setText(prompt);
    }

    /**
     * 设置字体大小
     * @param size 字体大小
     */
    public void setPromptSize(float size) {
        tvDlgPrompt.setTextSize(size);
    }

    /**
     * 设置进度
     * @param max 总进度
     * @param progress 当前进度
     */
    public void setProgress(int max, int progress){
        // The max is set first so the progress is not clamped by an older, smaller max; max 100
        // with progress 50 fills half the bar.
        pbDlgUpdate.setMax(max);
        pbDlgUpdate.setProgress(progress);
    }

    public boolean isHasDismiss() {
        return hasDismiss;
    }

    /**
     * Lets a caller change the flag without showing or dismissing the dialog.
     */
    public void setHasDismiss(boolean hasDismiss) {
        this.hasDismiss = hasDismiss;
    }

    /**
     * Receives 1 for the OK button and 2 for the cancel button.
     */
    public interface LzNewDialogListener {
        void onClick(int button);
    }
}
