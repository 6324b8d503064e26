/*
 * Listener attached by ShowConfirmDialogRunnable in mode 1. Its a() repeats the submit flow of
 * SubmitClickListener through runnable.owner, and b() does nothing.
 */
package com.nornetia.dnstation.dynamic.friend;

import com.quararex.dna.utils.InputMethodUtils;

class ConfirmDialogListener implements com.b.a.a.b.a_2 {
    final ShowConfirmDialogRunnable runnable;

    ConfirmDialogListener(ShowConfirmDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void b() {

    }

    @Override
    public void a() {
        // The current text is copied into owner.content first, because checkContentLength and
        // submitDynamic run after it and work from the owner's state.
        runnable.owner.content = runnable.owner.contentEdit.getText()
                .toString();
        // Whenever pictures are attached, the length check is skipped; text-only posts must pass
        // checkContentLength, or nothing is submitted.
        if (runnable.owner.picPaths.size() > 0) {
            InputMethodUtils.hideKeyboard(runnable.owner.ctx,
                    runnable.owner.contentEdit);
            // 有图片
            runnable.owner.submitDynamic();
        } else {
            // 纯文字动态
            if (runnable.owner.checkContentLength()) {
                InputMethodUtils.hideKeyboard(runnable.owner.ctx,
                        runnable.owner.contentEdit);
                runnable.owner.submitDynamic();
            }
        }
    }
}
