/*
 * Builds three kinds of dialog for an Activity: a one-time consent dialog for the user agreement
 * and privacy policy, a bottom-sheet exit menu, and a launcher for ShowTextActivity. The consent
 * dialog reads and writes the "isFirst" flag through SpUtils, so once accepted it stops appearing,
 * while declining finishes the activity and leaves the flag unset. Both link labels in that dialog
 * start ShowTextActivity with the same three extras that openShowTextPage sets. exitDialog sets
 * the sheet's content first and then calls setBottomSheetBehavior, which looks up the behavior
 * from that content view's parent.
 */
package com.norbelia.lib.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbelia.lib.R;
import com.norbelia.lib.activity.ShowTextActivity;
import com.norbelia.lib.utils.SpUtils;
import com.norbelia.lib.view.round.RoundLinearLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class DialogUtils {
    /**
     * 第一次打开用户同意隐私政策
     */
    public static void initFirstPrivate(Activity activity, String user_agreement_des, String privacy_policy_des, int toobar_bg_color_id, DialogClickBack dialogClickBack) {
        // The flag becomes true only when the positive button is pressed; the default of false
        // treats a fresh install as not yet agreed, and returning here makes the method a no-op
        // after consent.
        boolean isFirst = SpUtils.getBoolean("isFirst", false);
        if (isFirst) return;

        TextView textView = new TextView(activity);
        textView.setText(activity.getResources().getString(R.string.read_private_title));
        textView.setTextSize(24);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 30, 0, 30);
        // Custom title bar with a fixed light-blue background, passed to setCustomTitle below.
        textView.setBackgroundColor(Color.parseColor("#B6DEF0"));


        TextView user_agreement = new TextView(activity);
        user_agreement.setTextSize(16);
        user_agreement.setGravity(Gravity.CENTER);
        user_agreement.setPadding(20, 20, 20, 80);
        user_agreement.setText("《" + activity.getResources().getString(R.string.user_agreement) + "》");
        user_agreement.setTextColor(Color.BLUE);
        user_agreement.setOnClickListener(v -> {
            // The extra keys match those set in openShowTextPage, with the agreement label as the
            // subtitle.
            Intent intent = new Intent(activity, ShowTextActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("text", user_agreement_des);
            intent.putExtra("sub_text", activity.getResources().getString(R.string.user_agreement));
            intent.putExtra("toobar_bg_id", toobar_bg_color_id);
            activity.startActivity(intent);
        });

        TextView privacy_policy = new TextView(activity);
        privacy_policy.setText("《" + activity.getResources().getString(R.string.privacy_policy) + "》");
        privacy_policy.setTextSize(16);
        privacy_policy.setGravity(Gravity.CENTER);
        privacy_policy.setTextColor(Color.BLUE);
        privacy_policy.setPadding(20, 20, 20, 80);
        privacy_policy.setOnClickListener(v -> {
            Intent intent = new Intent(activity, ShowTextActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("text", privacy_policy_des);
            intent.putExtra("sub_text", activity.getResources().getString(R.string.privacy_policy));
            intent.putExtra("toobar_bg_id", toobar_bg_color_id);
            activity.startActivity(intent);
        });

        // Horizontal row that holds the two link labels side by side.
        LinearLayout linearLayout1 = new RoundLinearLayout(activity);
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout1.setGravity(Gravity.CENTER);


        linearLayout1.addView(user_agreement);
        linearLayout1.addView(privacy_policy);
        // Margins are set after addView because a TextView built in code has no layout params
        // until a parent generates them; called earlier, setMargins would find none and skip the
        // view.
        setMargins(user_agreement, 50, 20, 0, 0);
        setMargins(privacy_policy, 50, 20, 0, 0);


        // Body column: the explanatory text above the row of links.
        LinearLayout linearLayout = new RoundLinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);

        TextView textView1 = new TextView(activity);
        textView1.setText(activity.getResources().getString(R.string.read_private));
        textView1.setTextSize(16);
        textView1.setGravity(Gravity.CENTER);
        textView1.setPadding(40, 40, 40, 40);
        linearLayout.addView(textView1);
        linearLayout.addView(linearLayout1);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCustomTitle(textView);
        builder.setView(linearLayout);
        // Not cancelable, so back press and outside taps cannot dismiss it; the user must press
        // one of the two buttons.
        builder.setCancelable(false);

        builder.setPositiveButton(activity.getResources().getString(R.string.readok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The flag is stored before the callback runs, so code inside onClickDialog(true)
                // already sees consent recorded.
                SpUtils.putBoolean("isFirst", true);
                dialogClickBack.onClickDialog(true);

                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton(activity.getResources().getString(R.string.later), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Declining finishes the activity and leaves "isFirst" unset, so the dialog shows
                // again the next time this method runs.
                activity.finish();
                dialogClickBack.onClickDialog(false);
                dialogInterface.dismiss();
            }
        });



        // The dialog's buttons only exist after show(), so getButton and the layout changes below
        // must follow it.
        AlertDialog dialog = builder.show();

        Button button1 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button button2 = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

        // Casts to LinearLayout params. A width of 0 with equal weights of 500 splits the row
        // evenly: two buttons each get half the width, minus their 30-pixel margins.
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) button1.getLayoutParams();
        layoutParams1.gravity = Gravity.CENTER;
        layoutParams1.setMargins(30, 30, 30, 30);
        layoutParams1.width = 0;
        layoutParams1.weight = 500;


        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) button2.getLayoutParams();
        layoutParams2.gravity = Gravity.CENTER;
        layoutParams2.setMargins(30, 30, 30, 30);
        layoutParams2.width = 0;
        layoutParams2.weight = 500;

        button1.setLayoutParams(layoutParams1);
        button2.setLayoutParams(layoutParams2);

        // toobar_bg_color_id is a color resource id, the same one forwarded to ShowTextActivity,
        // so the accept button matches that toolbar color.
        button1.setBackgroundColor(activity.getResources().getColor(toobar_bg_color_id));
        button1.setTextColor(activity.getResources().getColor(R.color.white));

        button2.setBackgroundColor(Color.parseColor("#DDDDDD"));
        button2.setTextColor(activity.getResources().getColor(android.R.color.black));
    }
    /**
     * Starts ShowTextActivity with the given body text, subtitle and toolbar color id; the
     * new-task flag lets callers pass a non-Activity Context.
     */
    public static void openShowTextPage(Context context, String sub_text, String text, int toobar_bg_id) {
        Intent intent = new Intent(context, ShowTextActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("text", text);
        intent.putExtra("sub_text", sub_text);
        intent.putExtra("toobar_bg_id", toobar_bg_id);
        context.startActivity(intent);
    }

    /**
     * Does nothing when the view has no layout params or its params carry no margins;
     * requestLayout makes new margins take effect.
     */
    private static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * The confirm button is always shown. The share and developer-app rows are hidden with GONE
     * when their flags are false, but their listeners are attached either way. Confirm finishes
     * the activity and then dismisses the sheet.
     */
    public static BottomSheetDialog exitDialog(Activity activity, View.OnClickListener other, View.OnClickListener share, boolean isShowDevAppLink, boolean isShowShare) {
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);

        View view = View.inflate(activity, R.layout.anguo_dialog_action, null);
        RelativeLayout rl_da_share = view.findViewById(R.id.rl_da_share);
        RelativeLayout rl_da_dev_applist = view.findViewById(R.id.rl_da_dev_applist);
        rl_da_dev_applist.setVisibility(isShowDevAppLink ? View.VISIBLE : View.GONE);
        rl_da_share.setVisibility(isShowShare ? View.VISIBLE : View.GONE);
        Button action_share = view.findViewById(R.id.action_share);
        Button action_other_app = view.findViewById(R.id.action_other_app);
        Button action_ok = view.findViewById(R.id.action_ok);
        action_ok.setOnClickListener(v -> {
            activity.finish();
            dialog.dismiss();
        });
        action_other_app.setOnClickListener(other);
        action_share.setOnClickListener(share);

        dialog.setContentView(view);
        dialog.show();
        // Runs after setContentView and show, so the content view already sits inside the sheet
        // container; the sheet then opens fully expanded.
        setBottomSheetBehavior(dialog, view, BottomSheetBehavior.STATE_EXPANDED);
        return dialog;
    }
    /**
     * The state is a BottomSheetBehavior state constant such as STATE_EXPANDED.
     */
    static public void setBottomSheetBehavior(BottomSheetDialog dialog, View contentView, int state) {
        // The behavior belongs to the content view's parent, the sheet container, not to the
        // content view itself, so this fails for a view not yet placed in a bottom sheet.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) contentView.getParent());
        behavior.setState(state);
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            public void onStateChanged(View bottomSheet, int newState) {
                // Dragging the sheet fully away cancels the dialog instead of leaving an invisible
                // one open, so its cancel listeners still run.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dialog.cancel();
                }
            }

            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
    }
    /**
     * Receives true after the user accepts the consent dialog and false after declining it.
     */
    public interface DialogClickBack {
        void onClickDialog(boolean agreed);
    }
}
