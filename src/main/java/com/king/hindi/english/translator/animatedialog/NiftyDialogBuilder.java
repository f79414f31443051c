/*
 * The constructor inflates dialog_nifty and keeps its views, and each chained with or set method
 * changes one part and returns this. The effect and duration are read only in the show listener,
 * so any value set before show() takes hold. getInstance reuses one dialog while the same Context
 * asks, so settings from an earlier use remain until overwritten.
 */
package com.king.hindi.english.translator.animatedialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.king.hindi.english.translator.R;

//A dialog with a title, a message and two buttons that enters with an Effectstype animation.
public class NiftyDialogBuilder extends Dialog {

    /**
     * The cached dialog and the Context it was built for; the dialog holds views of that Context.
     */
    private static NiftyDialogBuilder instance;
    private static Context tmpContext;

    private final View mDialogView;
    private final TextView mTitle, mMessage;
    private final Button mButton1, mButton2;
    private Effectstype type = null;
    /**
     * -1 means withDuration was never called, leaving the effect's own default duration.
     */
    private int mDuration = -1;

    public NiftyDialogBuilder(Context context) {
        super(context, R.style.TransparentBackground);
        // Must come before setContentView, since window features cannot be requested once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_nifty);
        mDialogView = findViewById(R.id.nifty_main);
        mTitle = findViewById(R.id.nifty_txt_title);
        mMessage = findViewById(R.id.nifty_txt_message);
        mButton1 = findViewById(R.id.nifty_btn_1);
        mButton2 = findViewById(R.id.nifty_btn_2);

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                if (type != null) {
                    // A new animator on every show, so the effect replays each time the dialog
                    // appears.
                    BaseEffects animator = type.getAnimator();
                    if (mDuration != -1) {
                        // Negative values other than -1 are made positive, so -300 becomes 300.
                        animator.setDuration(Math.abs(mDuration));
                    }
                    animator.start(mDialogView);
                }
            }
        });
    }

    //One dialog for each screen, made again when another screen asks
    public static NiftyDialogBuilder getInstance(Context context) {
        // Compared by reference: a new Context object, even another instance of the same activity,
        // gets a fresh dialog with none of the old settings.
        if (instance == null || tmpContext != context) {
            instance = new NiftyDialogBuilder(context);
            tmpContext = context;
        }
        return instance;
    }

    public NiftyDialogBuilder withTitle(CharSequence title) {
        mTitle.setText(title);
        return this;
    }

    public NiftyDialogBuilder withMessage(CharSequence msg) {
        mMessage.setText(msg);
        return this;
    }

    public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public NiftyDialogBuilder withDuration(int duration) {
        this.mDuration = duration;
        return this;
    }

    public NiftyDialogBuilder withEffect(Effectstype type) {
        this.type = type;
        return this;
    }

    public NiftyDialogBuilder withButton1Text(CharSequence text) {
        mButton1.setText(text);
        return this;
    }

    public NiftyDialogBuilder withButton2Text(CharSequence text) {
        mButton2.setText(text);
        return this;
    }

    public NiftyDialogBuilder setButton1Click(View.OnClickListener click) {
        mButton1.setOnClickListener(click);
        return this;
    }

    public NiftyDialogBuilder setButton2Click(View.OnClickListener click) {
        mButton2.setOnClickListener(click);
        return this;
    }
}
