/*
 * Shows one full-screen PopupWindow listing string items, either through a ListView adapter in
 * showPopup or by inflating one row view per item into a LinearLayout in showListPopup. Only one
 * popup is held, in the static popupWindow field, and each show call dismisses the previous one
 * and replaces the static selection listener. Bottom style uses a window animation and dims the
 * Activity window to alpha 0.6; centered style paints a background colour, slides the content in
 * with animateIn, and closes through animateOut. The listener classes built here call back into
 * dismiss and animateOut.
 */
package com.quararex.dna.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nornetia.dnstation.R;

import java.util.List;

public class PopupUtils {
	/**
	 * The single current popup; it is set to null only at the start of a show call, so dismiss()
	 * leaves a dismissed window referenced.
	 */
	private static PopupWindow popupWindow;
	
	public interface OnItemSelectListener {
		public void onItemSelected(int index);
	}
	
	/**
	 * Overwritten by every show call, so only the most recently passed listener is kept.
	 */
	static OnItemSelectListener listener;
	
	/**
	 * 弹出列表框
	 * @param context 
	 * @param items 对话框数据
	 * @param showCancel 是否需要显示取消按钮
	 * @param bottomStyle true :底部弹出框样式, false : 居中弹出框样式
	 * @param listener 对话框选择事件监听器
	 */
	public static void showPopup(final Context context, final List<String> items,
			boolean showCancel, final boolean bottomStyle, final OnItemSelectListener listener) {
		PopupUtils.listener = listener;
		// Closes any earlier popup first so at most one is on screen.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}

		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view = layoutInflater.inflate(R.layout.global_popup_layout, null);
		// contentLL is the inner panel that is animated in and out; the same view is handed to
		// every listener.
		final View contentLL = (View) view.findViewById(R.id.popup_content_ll);
		ListView lv = (ListView) view.findViewById(R.id.base_lv);
		View cb = (View) view.findViewById(R.id.cancel_btn);
		
		if (showCancel) {
			cb.setVisibility(View.VISIBLE);
			cb.setOnClickListener(new PopupCancelClickListener(bottomStyle,
					context, contentLL));
		} else {
			cb.setVisibility(View.GONE);
		}

		PopupListAdapter adapter = new PopupListAdapter(context,
						R.layout.global_popup_item, R.id.item_btn, items, context);
		lv.setAdapter(adapter);
		
		lv.setOnItemClickListener(new PopupListItemClickListener(bottomStyle,
				context, contentLL, items));

		view.setOnTouchListener(new PopupTouchListener(bottomStyle,
				context, contentLL));
		// Full-screen and focusable; the transparent background drawable set below lets the window
		// react to outside touches and the back key.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		popupWindow.setOnDismissListener(new PopupLayoutDismissListener(bottomStyle, context));
		// 设置底部弹出动画
		if (bottomStyle) {
			popupWindow.setAnimationStyle(R.style.BottomPopupAnimation);
			// 设置背景变暗
			if (context instanceof Activity) {
				WindowManager.LayoutParams params = ((Activity) context)
						.getWindow().getAttributes();
				params.alpha=0.6f;
				((Activity) context).getWindow().setAttributes(params);    
			}
		}else {
			view.setBackgroundColor(context.getResources().getColor(R.color.global_popup_bg_color));
		}

		View parent = null;
		// With a non-Activity context parent stays null, so the popup is built and stored but
		// never shown.
		if (context instanceof Activity) {
			parent = ((Activity) context).getWindow().getDecorView();
		}
		
		if (parent != null) {
			popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			if (!bottomStyle) {
				// The slide-in runs only for the centered style, after the window is on screen.
				animateIn(context, contentLL);
			}
		}

	}
	
	private static void animateIn(Context context, View cdv) {
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
		animation.setAnimationListener(new PopupAnimateInListener(cdv));
		cdv.startAnimation(animation);
	}
	
	static void animateOut(Context context, View cdv) {
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.bottom_out);
		// The AutoDismissTask listener is attached to the slide-out animation of the content view.
		animation.setAnimationListener(new AutoDismissTask(cdv, context));
		cdv.startAnimation(animation);
	}
	
	/**
	 * Safe to call with no popup; the field is left pointing at the dismissed window.
	 */
	static void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	public static void showListPopup(final Context context, final List<String> items,
			boolean showCancel, final boolean bottomStyle, final OnItemSelectListener listener) {
		PopupUtils.listener = listener;
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}

		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view = layoutInflater.inflate(R.layout.global_popup_layout2, null);
		final View contentLL = (View) view.findViewById(R.id.popup_content_ll);
		LinearLayout lv = (LinearLayout) view.findViewById(R.id.base_lv);
		View cb = (View) view.findViewById(R.id.cancel_btn);
		
		if (showCancel) {
			cb.setVisibility(View.VISIBLE);
			// This variant uses ToggleClickListener for the cancel button instead of
			// PopupCancelClickListener.
			cb.setOnClickListener(new ToggleClickListener(bottomStyle,
					context, contentLL));
		} else {
			cb.setVisibility(View.GONE);
		}
		
		// A null or empty list adds no rows, leaving only the cancel button if shown.
		int itemCount = items == null?0:items.size();
		if (itemCount > 0) {
			LayoutInflater inflater = LayoutInflater.from(context);
			for (int i = 0; i < itemCount; i++) {
				View itemView = inflater.inflate(R.layout.global_popup_item, null);
				TextView itemTextView = (TextView) itemView.findViewById(R.id.item_btn);
				View lineView = (View) itemView.findViewById(R.id.line_v);
				// Picks the row background by position; for three items the first gets rounded top
				// corners with a divider, the middle a plain shape with a divider, and the last
				// rounded bottom corners without one, while a single item gets both roundings and
				// no divider.
				if (i == 0 && i == itemCount - 1) {
					itemTextView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_rect_top_and_bottom_bg_shape_selector));
					lineView.setVisibility(View.GONE);
				} else if (i == 0) {
					itemTextView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_rect_top_bg_shape_selector));
					lineView.setVisibility(View.VISIBLE);
				} else if (i == itemCount - 1) {
					itemTextView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_rect_bottom_bg_shape_selector));
					lineView.setVisibility(View.GONE);
				} else {
					itemTextView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_rect_middle_bg_shape_selector));
					lineView.setVisibility(View.VISIBLE);
				}
				itemTextView.setText(items.get(i));
				// The row position is stored as the view tag; each row gets its own listener built
				// with the same arguments, so the tag is what tells rows apart.
				itemView.setTag(i);
				itemView.setOnClickListener(new TaggedClickListener(bottomStyle, context, contentLL, items));
				lv.addView(itemView);
			}
		}

		view.setOnTouchListener(new PopupTouchListener(bottomStyle,
				context, contentLL));
		
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		popupWindow.setOnDismissListener(new PopupLayoutDismissListener(bottomStyle, context));
		// 设置底部弹出动画
		if (bottomStyle) {
			popupWindow.setAnimationStyle(R.style.BottomPopupAnimation);
			// 设置背景变暗
			if (context instanceof Activity) {
				WindowManager.LayoutParams params = ((Activity) context)
						.getWindow().getAttributes();
				params.alpha=0.6f;
				((Activity) context).getWindow().setAttributes(params);    
			}
		}else {
			view.setBackgroundColor(context.getResources().getColor(R.color.global_popup_bg_color));
		}

		View parent = null;
		if (context instanceof Activity) {
			parent = ((Activity) context).getWindow().getDecorView();
		}
		
		if (parent != null) {
			popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			if (!bottomStyle) {
				animateIn(context, contentLL);
			}
		}

	}
	
}
