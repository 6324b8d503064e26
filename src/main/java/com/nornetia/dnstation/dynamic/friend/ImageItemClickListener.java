/*
 * Item click handler for the picture grid. The grid shows one tile per path in owner.picPaths
 * followed by an add tile. Tapping a picture opens ZoomedImageActivity at that index with the full
 * path list. Tapping the add tile opens the image picker unless nine pictures are already
 * attached, in which case a formatted limit message is shown.
 */
package com.nornetia.dnstation.dynamic.friend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nornetia.dnstation.R;
import com.quararex.dna.imageviewer.ZoomedImageActivity;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.ToastUtils;

class ImageItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final CommentDialogHelper owner;

    ImageItemClickListener(CommentDialogHelper CommentDialogHelper) {
        super();
        this.owner = CommentDialogHelper;
    }

    
    // 预览图片/添加图片点击
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The add tile follows the pictures, so its position equals picPaths.size(); with 3
        // pictures, positions 0 to 2 preview and position 3 adds.
        if (position >= owner.picPaths.size()) {
            // 如果position为adapter中ArrayList长度，则为添加图片item
            if (owner.picPaths.size() >= 9) {
                // 已经适配器本地图片最大值，则不再可以添加图片
                ToastUtils
                        .showShortToast(
                                owner.ctx,
                                String.format(
                                        owner.ctx
                                                .getString(R.string.dynamic_max_pic_limit_label),
                                        9));
                // Returning here leaves the picker closed.
                return;
            } else {
                // 添加图片
                owner.openImagePicker();
            }
        } else {
            // 点击预览图片
            Intent intent = new BuilderIntent(owner.ctx,
                    ZoomedImageActivity.class).putExtra("index", position)
                    .putStringArrayListExtra("img_urls", owner.picPaths);
            owner.ctx.startActivity(intent);
        }
    }
}
