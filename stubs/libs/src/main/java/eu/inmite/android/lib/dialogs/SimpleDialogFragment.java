// Stand-in for android-styled-dialogs 1.x (SimpleDialogFragment): title/message/buttons dialog reporting clicks to its target fragment or activity.
package eu.inmite.android.lib.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

public class SimpleDialogFragment extends DialogFragment {
    /**
     * A plain field, so a recreated dialog loses its target; the real library uses
     * setTargetFragment, which the fragment manager restores.
     */
    private Fragment target;

    /**
     * The context is ignored here; the real builder keeps it to resolve resource strings.
     */
    public static SimpleDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
        return new SimpleDialogBuilder(fragmentManager);
    }

    private ISimpleDialogListener getDialogListener() {
        Object listener = target != null ? target : getActivity();
        return listener instanceof ISimpleDialogListener ? (ISimpleDialogListener) listener : null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final int requestCode = args.getInt("request_code");
        // Sets no neutral button, so onNeutralButtonClicked is never called; the real dialog shows
        // one when its text is set.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(args.getCharSequence("title"))
                .setMessage(args.getCharSequence("message"))
                .setPositiveButton(args.getCharSequence("positive"), (d, which) -> {
                    if (getDialogListener() != null) getDialogListener().onPositiveButtonClicked(requestCode);
                })
                .setNegativeButton(args.getCharSequence("negative"), (d, which) -> {
                    if (getDialogListener() != null) getDialogListener().onNegativeButtonClicked(requestCode);
                })
                .create();
        dialog.setCanceledOnTouchOutside(args.getBoolean("cancelable_oto"));
        return dialog;
    }

    public static class SimpleDialogBuilder {
        private final FragmentManager fragmentManager;
        private final Bundle args = new Bundle();
        private Fragment target;

        SimpleDialogBuilder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
            args.putInt("request_code", -42);
            args.putBoolean("cancelable_oto", true);
        }

        public SimpleDialogBuilder setTitle(CharSequence title) {
            args.putCharSequence("title", title);
            return this;
        }

        public SimpleDialogBuilder setMessage(CharSequence message) {
            args.putCharSequence("message", message);
            return this;
        }

        public SimpleDialogBuilder setPositiveButtonText(CharSequence text) {
            args.putCharSequence("positive", text);
            return this;
        }

        public SimpleDialogBuilder setNegativeButtonText(CharSequence text) {
            args.putCharSequence("negative", text);
            return this;
        }

        public SimpleDialogBuilder setCancelableOnTouchOutside(boolean cancelable) {
            args.putBoolean("cancelable_oto", cancelable);
            return this;
        }

        public SimpleDialogBuilder setRequestCode(int requestCode) {
            args.putInt("request_code", requestCode);
            return this;
        }

        public SimpleDialogBuilder setTargetFragment(Fragment fragment, int requestCode) {
            target = fragment;
            return setRequestCode(requestCode);
        }

        public DialogFragment show() {
            SimpleDialogFragment fragment = new SimpleDialogFragment();
            fragment.setArguments(args);
            fragment.target = target;
            fragment.show(fragmentManager, "simple_dialog");
            return fragment;
        }
    }
}
