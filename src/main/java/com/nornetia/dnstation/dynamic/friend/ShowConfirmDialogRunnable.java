/*
 * Runnable that builds a com.b.a.a.b object from the owner's context, passes it fixed strings and
 * the given text, and shows it. Only when mode is 1 does it also set an extra label and attach a
 * ConfirmDialogListener, which can submit the owner's content.
 */
package com.nornetia.dnstation.dynamic.friend;

class ShowConfirmDialogRunnable implements Runnable {
    final com.nornetia.dnstation.dynamic.friend.CommentDialogHelper owner;
    final int mode;
    final String text;

    ShowConfirmDialogRunnable(
            com.nornetia.dnstation.dynamic.friend.CommentDialogHelper CommentDialogHelper,
            String text, int mode) {
        super();
        this.owner = CommentDialogHelper;
        this.text = text;
        this.mode = mode;
    }


    @Override
    public void run() {
        com.b.a.a.b actionDialog = new com.b.a.a.b(owner.ctx);
        actionDialog.a("提示");
        actionDialog.b(text);
        actionDialog.c("确定");
        actionDialog.c("确定");
        // In every other mode nothing is attached, so nothing here submits content.
        if (mode == 1) {
            actionDialog.d("编辑");
            actionDialog.a(new ConfirmDialogListener(
                    ShowConfirmDialogRunnable.this));
        }
        actionDialog.show();
    }
}
