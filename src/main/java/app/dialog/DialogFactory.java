/*
 * Static builders for full-screen dialogs: each one puts a layout into a Dialog with the
 * ThemeDialog style, fills in its text, wires button listeners that report through the nested
 * callback interfaces and then dismiss, sizes the window and shows it. Every builder except the
 * two-button one catches all exceptions, so a failed build ends quietly. The VIP dialog ties its
 * lifetime to the activity and finishes it on any dismissal.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.tv.urduflix.MainActivity;
import com.wwwurduflixcom.R;

public final class DialogFactory {

    /**
     * This builder has no try block, so a missing view or window throws to the caller. The
     * positive and negative buttons map to onPositive and onNegative of the same callback.
     */
    public static Dialog showTwoButtonDialog(MainActivity mainActivity, String infoText, String positiveTxt,
                                              String negativeTxt, TwoChoiceCallback callback) {
        Dialog dialog = new Dialog(mainActivity, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_with_two_buttons);
        TextView tvInfo = dialog.findViewById(R.id.text_info);
        TextView tvOkay = dialog.findViewById(R.id.btn_positive);
        TextView tvNo = dialog.findViewById(R.id.btn_negative);

        tvInfo.setText(infoText);
        tvOkay.setText(positiveTxt);
        tvNo.setText(negativeTxt);

        tvOkay.setOnClickListener(new PositiveClickListener(callback, dialog));
        tvNo.setOnClickListener(new NegativeClickListener(callback, dialog));

        // -1 is MATCH_PARENT for both width and height, so the dialog covers the whole window; the
        // other builders use the same sizing.
        dialog.getWindow().setLayout(-1, -1);
        dialog.show();
        return dialog;
    }

    public static void showNotAllowedDialog(ContextWrapper context, String infoText) {
        try {
            Dialog customDialog = new Dialog(context, R.style.ThemeDialog);
            customDialog.setContentView(R.layout.dialog_not_allowed_in_your_country);
            TextView tvInfo = customDialog.findViewById(R.id.text_ins);
            TextView tvOkay = customDialog.findViewById(R.id.btn_okay);

            tvInfo.setText(infoText);
            tvOkay.setOnClickListener(new CloseDialogListener(customDialog));

            customDialog.getWindow().setLayout(-1, -1);
            customDialog.show();
        } catch (Exception ignored) {
        }
    }

    public static Dialog showSignInDialog(final Context context, String infoText) {
        try {
            Dialog customDialog = new Dialog(context, R.style.ThemeDialog);
            customDialog.setContentView(R.layout.dialog_not_sign_in);
            TextView tvInfo = customDialog.findViewById(R.id.text_ins);
            TextView tvSignUp = customDialog.findViewById(R.id.btn_sign_up);
            TextView tvCancel = customDialog.findViewById(R.id.btn_cancel);

            tvInfo.setText(infoText);
            // Underlines both the message and the sign-up text by adding paint flags to the flags
            // they already have.
            UiHelper.underlineText(tvInfo);
            UiHelper.underlineText(tvSignUp);

            // Sign-up starts MainActivity with req_frag 19 and then dismisses the dialog; cancel
            // only dismisses.
            tvSignUp.setOnClickListener(new View.OnClickListener() {
                @Override
                  public final void onClick(View v) {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("req_frag", 19);
                    context.startActivity(intent);
                    customDialog.dismiss();
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    customDialog.dismiss();
                }
            });

            customDialog.getWindow().setLayout(-1, -1);
            customDialog.show();
            return customDialog;
        } catch (Exception ignored) {
        }
        // Reached only when building failed, so callers must handle a null result.
        return null;
    }


    public static Dialog showToastDialog(MainActivity mainActivity, String infoText, SingleActionCallback callback) {
        Dialog dialog = null;
        try {
            // The locale is applied before the layout is set so that its strings resolve in the
            // saved language.
            UiHelper.setAppLocale(mainActivity);
            dialog = new Dialog(mainActivity, R.style.ThemeDialog);
            dialog.setContentView(R.layout.dialog_show_toast_msg);
            TextView tvInfo = dialog.findViewById(R.id.text_info);
            // The view with id btn_cancel is this dialog's single acknowledge button, and it runs
            // the callback before closing.
            TextView tvOkay = dialog.findViewById(R.id.btn_cancel);
            tvInfo.setText(infoText);

            tvOkay.setOnClickListener(new ConfirmClickListener(callback, dialog));

            dialog.getWindow().setLayout(-1, -1);
            dialog.show();
        } catch (Exception ignored) {
        }
        // Null if the Dialog constructor threw; otherwise the dialog, even when a later step
        // failed before show.
        return dialog;
    }

    public static Dialog showVipDialog(MainActivity mainActivity) {
        Dialog dialog = null;
        try {
            dialog = new Dialog(mainActivity, R.style.ThemeDialog);
            dialog.setContentView(R.layout.dialog_vip);
            TextView tvSignIn = dialog.findViewById(R.id.btn_sign_up);
            ImageView icCancel = dialog.findViewById(R.id.btn_cancel);

            tvSignIn.setOnClickListener(new VipSignInClickListener(mainActivity, dialog));
            icCancel.setOnClickListener(new VipCancelClickListener(dialog));

            // Any dismissal, whether from sign-in, from the cancel icon or otherwise, finishes
            // mainActivity.
            dialog.setOnDismissListener(new FinishOnDismissListener(mainActivity));

            dialog.getWindow().setLayout(-1, -1);
            dialog.show();
        } catch (Exception ignored) {
        }
        return dialog;
    }

    public interface LoginHandler {
    }

    public interface SingleActionCallback {
        void onConfirm();
    }

    /**
     * Result of showTwoButtonDialog: onPositive comes from the positive button and onNegative from
     * the negative one, and the dialog is dismissed after each.
     */
    public interface TwoChoiceCallback {
        void onNegative();

        void onPositive();
    }

    /**
     * Marker type with no methods; the login click listeners store their LoginFragmentCallback
     * under this type and cast it back before use.
     */
    public interface DialogMarker {
    }
}
