/*
 * Builds the reply composer's views but keeps none of them. onCreateView writes every widget it
 * finds, the picture adapter and a set of listener objects into the CommentDialogHelper it was
 * given, and those listeners then act on that shared helper. The constructor values pick which
 * controls and prefilled text appear. onStart turns the dialog into a full-width bottom sheet with
 * the keyboard up, and onDismiss hands the text back to the helper as a draft. onCreate,
 * onCreateView and onStart each check for a missing helper.
 */
package com.nornetia.dnstation.dynamic.friend;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.adapter.PicAdapter2;
import com.nornetia.dnstation.widgets.HorizontalListView;
import com.quararex.common.emoji.widget.EmojiPanelView;

/**
 * The reply composer of CommentDialogHelper as a dialog at the bottom: text, emoji and, for an
 * article reply, pictures; the unsent text is kept as a draft.
 */
public class ReplyDialogFragment extends DialogFragment {
	/**
	 * Helper that receives the views and listeners; it is null only after the no-argument
	 * constructor.
	 */
	final CommentDialogHelper owner;
	final int mode;
	/**
	 * In comment-reply mode with a non-empty hints value, true prefills the text with a prefix
	 * naming hints instead of only showing hints as the hint.
	 */
	final boolean isReplied;
	final String hints;

	ReplyDialogFragment(CommentDialogHelper owner, int mode, boolean isReplied, String hints) {
		this.owner = owner;
		this.mode = mode;
		this.isReplied = isReplied;
		this.hints = hints;
	}

	/**
	 * The system recreates a shown dialog through this. Without its helper it has nothing to write
	 * into, so it shows nothing and closes.
	 */
	public ReplyDialogFragment() {
		this(null, 0, false, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (owner == null) {
			// Switching the dialog off before dismissing keeps the fragment from opening an empty
			// dialog window.
			setShowsDialog(false);
			dismiss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (owner == null) {
			return null;
		}
		View view = inflater.inflate(R.layout.reply_action_popup_layout, container, false);
		owner.contentEdit = (EditText) view.findViewById(R.id.reply_content_et);
		owner.okButton = (TextView) view.findViewById(R.id.reply_ok);
		owner.okButton.setEnabled(false);
		owner.mentionPanel = (LinearLayout) view.findViewById(R.id.add_panel_ll);
		owner.addPicAction = view.findViewById(R.id.add_pic_action_rl);
		owner.atAction = view.findViewById(R.id.at_action_rl);
		owner.picPanel = (LinearLayout) view.findViewById(R.id.pic_panel_ll);
		owner.addActionIcon = (ImageView) view.findViewById(R.id.add_action_iv);
		owner.emojiActionIcon = (ImageView) view.findViewById(R.id.emoji_action_iv);
		owner.picCountText = (TextView) view.findViewById(R.id.pic_count_tv);
		owner.picList = (HorizontalListView) view.findViewById(R.id.pic_hlv);
		owner.emojiPanel = (EmojiPanelView) view.findViewById(R.id.emoji_panel_view);

		// The add and emoji icons show only for MODE_ARTICLE_REPLY; MODE_COMMENT_REPLY or any
		// other mode hides both.
		int extras = mode == CommentDialogHelper.MODE_ARTICLE_REPLY ? View.VISIBLE : View.GONE;
		owner.addActionIcon.setVisibility(extras);
		owner.emojiActionIcon.setVisibility(extras);
		// quotePrefix lives on the helper and is cleared on every build, so a prefix from an
		// earlier reply target is not carried over.
		owner.quotePrefix.setLength(0);
		if (mode == CommentDialogHelper.MODE_COMMENT_REPLY) {
			// Example in comment-reply mode: isReplied true and hints "abc" put the prefix, "abc"
			// and ": " into the text. isReplied false or an empty hints value puts "abc" into the
			// hint instead, and a null hints value puts no name there.
			if (isReplied && hints != null && !"".equals(hints)) {
				owner.quotePrefix.append("回复@").append(hints).append(": ");
				owner.contentEdit.setText(owner.quotePrefix);
			} else {
				owner.contentEdit.setHint("回复:" + (hints == null ? "" : hints));
			}
		}

		owner.contentEdit.addTextChangedListener(new InputTextWatcher(owner));
		owner.contentEdit.setOnClickListener(new HidePanelsClickListener(owner));
		owner.contentEdit.setOnFocusChangeListener(new InputFocusChangeListener(owner));
		owner.okButton.setOnClickListener(new SubmitClickListener(owner));
		owner.addActionIcon.setOnClickListener(new ShowPanelClickListener(owner));
		owner.addPicAction.setOnClickListener(new TogglePanelClickListener(owner));
		owner.atAction.setOnClickListener(new SelectFriendClickListener(owner));
		owner.emojiActionIcon.setOnClickListener(new EmojiActionClickListener(owner));

		// The strip's height and each adapter item use the same picSize, so the strip is one item
		// tall.
		owner.picList.getLayoutParams().height = owner.picSize;
		owner.picList.setOnItemClickListener(new ImageItemClickListener(owner));
		owner.picAdapter = new PicAdapter2(owner.ctx, owner.picPaths);
		owner.picAdapter.setItemSize(owner.picSize);
		owner.picAdapter.setOnDeleteListener(new ImageDeleteListener(owner));
		owner.picList.setAdapter(owner.picAdapter);
		owner.emojiPanel.setInputEdit(owner.contentEdit);

		// Runs after the text watcher is attached, so text set while restoring goes through it.
		// The cursor then goes to the end, after any prefix or draft.
		owner.restoreDraft();
		owner.contentEdit.setSelection(owner.contentEdit.length());
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (owner == null) {
			return;
		}
		getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		getDialog().getWindow().setGravity(Gravity.BOTTOM);
		// ALWAYS_VISIBLE raises the keyboard when the dialog shows, and ADJUST_RESIZE shrinks the
		// window so the bottom-anchored composer stays above it.
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// The helper's commentPosted flag goes to saveDraft before the fragment's own dismissal
		// handling runs.
		owner.saveDraft(owner.commentPosted);
		super.onDismiss(dialog);
	}
}
