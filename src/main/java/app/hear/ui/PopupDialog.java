/*
 * Wraps a PopupWindow whose options CustomPopupBuilder writes into public fields and build()
 * applies. build() inflates the layout if no content view was given, creates the window, copies
 * each option and registers this object as the dismiss listener. With customBackground false, the
 * window is focusable with no background. In that mode, back presses go to BackKeyListener and
 * touches to PopupTouchListener, which read the window and the measured size held here.
 */
package app.hear.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public final class PopupDialog implements PopupWindow.OnDismissListener
{
	/**
	 * Null until build() runs; dismiss() checks for that.
	 */
	public PopupWindow popupWindow;
	public View contentView;
	public Context context;
	public int layoutRes;
	/**
	 * 0 means wrap content. build() replaces it with the measured size, which PopupTouchListener
	 * uses as the popup bounds.
	 */
	public int width;
	public int height;
	public boolean customBackground;
	public boolean outsideTouchable;
	public boolean focusable;
	public int animationStyle;
	public boolean clippingEnabled;
	public int inputMethodMode;
	public int softInputMode;
	public boolean touchable;
	
	@Override
	public final void onDismiss()
	{
		dismiss();
	}
	
	public final void dismiss()
	{
		if (popupWindow != null && popupWindow.isShowing())
		{
			popupWindow.dismiss();
		}
	}
	
	public static final class CustomPopupBuilder
	{
		public final PopupDialog popup;
		
		public CustomPopupBuilder(Context context)
		{
			popup = new PopupDialog();
			popup.focusable = true;
			popup.outsideTouchable = true;
			// -1 marks layoutRes, animationStyle, inputMethodMode and softInputMode as unset, so
			// build() skips them. layoutRes must be set when no content view is supplied.
			popup.layoutRes = -1;
			popup.animationStyle = -1;
			popup.clippingEnabled = true;
			popup.inputMethodMode = -1;
			popup.softInputMode = -1;
			popup.touchable = true;
			popup.customBackground = true;
			popup.context = context;
		}
		
		public final PopupDialog build()
		{
			if (popup.contentView == null)
			{
				popup.contentView = LayoutInflater.from(popup.context).inflate(popup.layoutRes, null);
			}
			
			// The content view's context must be an Activity, or this cast throws.
			Activity context = (Activity) popup.contentView.getContext();
			// Both sizes must be non-zero to be used. Width 300 with height 0 gives a window that
			// wraps its content (-2) in both directions.
			if (popup.width != 0 && popup.height != 0)
			{
				popup.popupWindow = new PopupWindow(popup.contentView, popup.width, popup.height);
			}
			else
			{
				popup.popupWindow = new PopupWindow(popup.contentView, -2, -2);
			}
			
			if (popup.animationStyle != -1)
			{
				popup.popupWindow.setAnimationStyle(popup.animationStyle);
			}
			
			popup.popupWindow.setClippingEnabled(popup.clippingEnabled);
			if (popup.inputMethodMode != -1)
			{
				popup.popupWindow.setInputMethodMode(popup.inputMethodMode);
			}
			
			if (popup.softInputMode != -1)
			{
				popup.popupWindow.setSoftInputMode(popup.softInputMode);
			}
			
			popup.popupWindow.setTouchable(popup.touchable);
			if (popup.width == 0 || popup.height == 0)
			{
				// measure(0, 0) uses an unspecified spec, so the content's natural size overwrites
				// both fields, even one that was set.
				popup.popupWindow.getContentView().measure(0, 0);
				popup.width = popup.popupWindow.getContentView().getMeasuredWidth();
				popup.height = popup.popupWindow.getContentView().getMeasuredHeight();
			}
			
			// onDismiss calls dismiss(), which checks isShowing first, so a window that has
			// already closed is not dismissed again.
			popup.popupWindow.setOnDismissListener(popup);
			if (!popup.customBackground)
			{
				popup.popupWindow.setFocusable(true);
				popup.popupWindow.setOutsideTouchable(false);
				popup.popupWindow.setBackgroundDrawable(null);
				popup.popupWindow.getContentView().setFocusable(true);
				popup.popupWindow.getContentView().setFocusableInTouchMode(true);
				popup.popupWindow.getContentView().setOnKeyListener(new BackKeyListener(popup));
				popup.popupWindow.setTouchInterceptor(new PopupTouchListener(popup));
			}
			else
			{
				popup.popupWindow.setFocusable(popup.focusable);
				// Color 0 is a fully transparent drawable.
				popup.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
				popup.popupWindow.setOutsideTouchable(popup.outsideTouchable);
			}
			
			popup.popupWindow.update();
			return popup;
		}
	}
}
