/*
 * Shows an AlertDialog with a title, a message, one positive button and an optional negative
 * button, and forwards each press to a listener. A caller creates a Builder with the required
 * texts, may call twoButton and listener, and then calls build, which creates and shows the dialog
 * in one step.
 */
package com.solneto.xbqcore.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** A text dialog with one or two buttons. */
public class DialogTextViewBuilder {

    /**
     * oneClick runs when the positive button is pressed, and twoClick runs for the negative button
     * added by twoButton.
     */
    public interface DialogOnClickListener {
        void oneClick();

        void twoClick();
    }

    /** Override only the buttons you need. */
    public abstract static class ListenerRealize implements DialogOnClickListener {
        @Override
        public void oneClick() {
        }

        @Override
        public void twoClick() {
        }
    }

    public static class Builder {
        private final Context context;
        private final String title;
        private final String msg;
        private final String oneText;
        /**
         * Stays null unless twoButton is called. build adds the negative button only when this is
         * non-null.
         */
        private String twoText;
        /**
         * May stay null. Button presses then close the dialog without any callback.
         */
        private DialogOnClickListener listener;

        public Builder(Context context, String title, String msg, String oneText) {
            this.context = context;
            this.title = title;
            this.msg = msg;
            this.oneText = oneText;
        }

        public Builder twoButton(String twoText) {
            this.twoText = twoText;
            return this;
        }

        public Builder listener(DialogOnClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Returns a dialog that is already showing, because AlertDialog.Builder.show both creates
         * and displays it. cancelable controls whether the back key can close the dialog without
         * calling either callback.
         */
        public AlertDialog build(boolean cancelable) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(cancelable)
                    .setPositiveButton(oneText, (d, w) -> {
                        if (listener != null) {
                            listener.oneClick();
                        }
                    });
            if (twoText != null) {
                builder.setNegativeButton(twoText, (d, w) -> {
                    if (listener != null) {
                        listener.twoClick();
                    }
                });
            }
            return builder.show();
        }
    }
}
