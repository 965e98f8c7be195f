/*
 * Builds a vertical popup whose tracks container gets one inflated row per added ActionItem, in
 * the order the items were added. Each row's click handler remembers the item's index and calls
 * the registered listener with that index and the item's action id, then dismisses. The listener
 * is read only at click time, so it may be set before or after the items are added.
 */
package com.km.maker.santa.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.km.maker.santa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup shown against the tapped view, listing its action items with icon and title. A click on
 * an item tells the listener and closes the popup.
 */
public class QuickAction extends PopupWindow {

	private final LayoutInflater mInflater;
	private final ViewGroup mTrack;
	private final List<ActionItem> actionItems = new ArrayList<ActionItem>();
	private OnActionItemClickListener mItemClickListener;

	/**
	 * Only the vertical orientation (1) is used, so its layouts are the only ones there are.
	 */
	public QuickAction(Context context, int orientation) {
		super(context);
		mInflater = LayoutInflater.from(context);
		View root = mInflater.inflate(R.layout.popup_vertical, null);
		mTrack = (ViewGroup) root.findViewById(R.id.tracks);
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
	}

	public void addActionItem(final ActionItem action) {
		actionItems.add(action);
		// Index of the new item, captured for its click handler: the first item added gets 0 and
		// the third gets 2.
		final int pos = actionItems.size() - 1;
		// Inflated against mTrack for its layout params but not attached, so the call returns the
		// row itself rather than mTrack; the row is added only after its views and handler are
		// set.
		View container = mInflater.inflate(R.layout.action_item_vertical, mTrack, false);
		((ImageView) container.findViewById(R.id.iv_icon)).setImageDrawable(action.getIcon());
		((TextView) container.findViewById(R.id.tv_title)).setText(action.getTitle());
		container.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mItemClickListener != null) {
					mItemClickListener.onItemClick(QuickAction.this, pos, action.getActionId());
				}
				// Dismisses even when no listener is set, and only after the listener has run.
				dismiss();
			}
		});
		mTrack.addView(container);
	}

	public ActionItem getActionItem(int index) {
		return actionItems.get(index);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		mItemClickListener = listener;
	}

	public void show(View anchor) {
		showAsDropDown(anchor);
	}

	public interface OnActionItemClickListener {
		public abstract void onItemClick(QuickAction source, int pos, int actionId);
	}
}
