/*
 * Handles item actions from the picture list. Only command 1 acts: it removes the picture at the
 * given position and its upload result, refreshes the adapter, sets the send button's state and
 * updates the picture count.
 */
package com.nornetia.dnstation.dynamic.friend;

import com.quararex.dna.utility.ItemActionListener;

class ImageDeleteListener implements ItemActionListener {
    final CommentDialogHelper owner;


    ImageDeleteListener(CommentDialogHelper CommentDialogHelper) {
        super();
        this.owner = CommentDialogHelper;
    }


    @Override
    public void onItemAction(int cmd, int position) {
        if (cmd == 1) {
            // 删除图片
            String removedPath = owner.picPaths.remove(position);
            // Removing by the returned path removes the uploaded entry with it; a picture that
            // never finished uploading has no entry, and the removal does nothing.
            owner.uploadedFiles.remove(removedPath);
            owner.picAdapter.notifyDataSetChanged();
            // 当图片全部删除并且输入框内容已经被清空时，设置发送按钮被禁用
            String text = owner.contentEdit.getText()
                    .toString().trim();
            // The button stays enabled while trimmed text or any picture remains, the same rule
            // InputTextWatcher applies on typing.
            if ((text != null && !text.equals(""))
                    || owner.picPaths.size() != 0) {
                owner.okButton.setEnabled(true);
            } else {
                owner.okButton.setEnabled(false);
            }
            owner.updatePicCount();
        }

    }
}
