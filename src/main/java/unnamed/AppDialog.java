/*
 * Builds and shows an AlertDialog through a fluent Builder. The Builder writes title, message and
 * flags straight onto the dialog but keeps button texts and callbacks until show(). An optional
 * progress bar or check box is wrapped in a padded frame as the dialog's custom view. setProgress
 * later updates the bar and, when asked, a "current/max" message.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

/**
 * An AlertDialog with the builder members the update dialogs use (title, content, buttons with
 * callbacks, a progress bar, a check box prompt).
 */
public class AppDialog extends AlertDialog {
    /**
     * Set only by Builder.progress; setProgress must not be called on a dialog built without it.
     */
    public ProgressBar progressBar;
    /**
     * When true, every progress update rewrites the message, replacing any content text.
     */
    public boolean showMinMax;

    public AppDialog(Context context) {
        super(context);
    }

    public void setContent(CharSequence content) {
        setMessage(content);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        if (showMinMax) {
            // For example, with max 100, setProgress(40) shows "40/100".
            setMessage(progress + "/" + progressBar.getMax());
        }
    }

    public interface ButtonCallback {
        void onClick(AppDialog dialog, int which);
    }

    public static class Builder {
        private final AppDialog dialog;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private ButtonCallback onPositive;
        private ButtonCallback onNegative;

        public Builder(Context context) {
            dialog = new AppDialog(context);
        }

        public Builder title(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder content(CharSequence content) {
            dialog.setMessage(content);
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder canceledOnTouchOutside(boolean cancel) {
            dialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        public Builder positiveText(int textRes) {
            // Resolved right away through the dialog's context; the button itself is added only in
            // show().
            positiveText = dialog.getContext().getText(textRes);
            return this;
        }

        public Builder negativeText(int textRes) {
            negativeText = dialog.getContext().getText(textRes);
            return this;
        }

        public Builder onPositive(ButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(ButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        /**
         * indeterminate makes the bar animate regardless of max and progress. showMinMax replaces
         * any earlier content text with "0/max", so content set after this call wins instead.
         */
        public Builder progress(boolean indeterminate, int max, boolean showMinMax) {
            ProgressBar bar = new ProgressBar(dialog.getContext(), null, android.R.attr.progressBarStyleHorizontal);
            bar.setIndeterminate(indeterminate);
            bar.setMax(max);
            dialog.progressBar = bar;
            dialog.showMinMax = showMinMax;
            if (showMinMax) {
                dialog.setMessage("0/" + max);
            }
            return body(bar);
        }

        public Builder checkBoxPrompt(int textRes, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
            CheckBox checkBox = new CheckBox(dialog.getContext());
            checkBox.setText(textRes);
            checkBox.setChecked(checked);
            checkBox.setOnCheckedChangeListener(listener);
            return body(checkBox);
        }

        /**
         * Each call replaces the dialog's custom view, so of progress and checkBoxPrompt only the
         * last one called stays. Padding is 20dp on the sides and 10dp on top, for example 40 and
         * 20 pixels at density 2.
         */
        private Builder body(View view) {
            FrameLayout frame = new FrameLayout(dialog.getContext());
            int padding = (int) (20 * dialog.getContext().getResources().getDisplayMetrics().density);
            frame.setPadding(padding, padding / 2, padding, 0);
            frame.addView(view);
            dialog.setView(frame);
            return this;
        }

        /**
         * A button is added only when its text was set. Its callback is read at click time and
         * receives this AppDialog rather than the framework's DialogInterface. Either button still
         * dismisses the dialog as AlertDialog buttons do, with or without a callback.
         */
        public AppDialog show() {
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, (d, which) -> {
                    if (onPositive != null) {
                        onPositive.onClick(dialog, which);
                    }
                });
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, (d, which) -> {
                    if (onNegative != null) {
                        onNegative.onClick(dialog, which);
                    }
                });
            }
            dialog.show();
            return dialog;
        }
    }
}
