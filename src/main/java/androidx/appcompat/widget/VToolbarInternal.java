/*
 * Builds the toolbar row from three child views added once in the constructor: a navigation
 * button, a title and a menu layout. It sends Toolbar's title and navigation calls to these views,
 * so Toolbar's own title and button are not used. The owning VToolbar supplies the ROM version,
 * and the menu layout is built with this bar so its items can reach it. Moving the title only
 * rewrites the title view's layout gravity, and Toolbar then places it on the next layout pass.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.view.VToolbarNavigationView;
import androidx.appcompat.widget.view.VToolbarTitleView;

import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VToolbar;

import responsive.grid.ResponsiveState;

/**
 * The normal-mode bar inside a {@link VToolbar}: a Toolbar whose navigation button, title and
 * menu are the library's own views, laid out by Toolbar as custom views (navigation and title at
 * the start, or the title centred; the menu at the end).
 */
public class VToolbarInternal extends Toolbar {
    /** Told of a click on a menu item of the toolbar. */
    public interface OnMenuItemClickListener extends VActionMenuViewInternal.OnMenuItemClickListener {
    }

    public ResponsiveState mResponsiveState = new ResponsiveState();
    private final VToolbar mVToolbar;
    private final VToolbarNavigationView mNavigationView;
    private final VToolbarTitleView mTitleView;
    private final VActionMenuViewInternal mMenuLayout;
    private ImageView mLogoView;

    public VToolbarInternal(Context context, VToolbar vToolbar) {
        super(context);
        mVToolbar = vToolbar;
        setId(R.id.torviria_vtoolbar_vtoolbarinternal_container_rom14_0);
        // Zero start and end content insets, so the navigation button and menu reach the bar's
        // edges instead of Toolbar's default inset.
        setContentInsetsRelative(0, 0);
        mNavigationView = new VToolbarNavigationView(context, vToolbar);
        // Starts GONE and takes no width, so the title sits at the start until the button is made
        // visible.
        mNavigationView.setVisibility(GONE);
        addView(mNavigationView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        mTitleView = new VToolbarTitleView(context);
        // One line, cut with an ellipsis at the end, so a long title never grows the bar's height.
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(android.text.TextUtils.TruncateAt.END);
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        mMenuLayout = new VActionMenuViewInternal(context, this);
        // Full height lets the menu items fill the bar vertically. END gravity keeps them at the
        // trailing edge, which flips in right-to-left layouts.
        addView(mMenuLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public float getRomVersion() {
        return mVToolbar.getRomVersion();
    }

    public VToolbarNavigationView getNavButtonView() {
        return mNavigationView;
    }

    public VToolbarTitleView getVToolbarTitleView() {
        return mTitleView;
    }

    public ImageView getLogoView() {
        return mLogoView;
    }

    public VActionMenuViewInternal getMenuLayout() {
        return mMenuLayout;
    }

    /** Centres the title, or puts it after the navigation button. */
    public void setTitleCenter(boolean center) {
        ViewGroup.LayoutParams lp = mTitleView.getLayoutParams();
        // Only Toolbar's own LayoutParams carry a gravity that Toolbar reads; any other type
        // leaves the title where it is.
        if (lp instanceof LayoutParams) {
            ((LayoutParams) lp).gravity = (center ? Gravity.CENTER_HORIZONTAL : Gravity.START) | Gravity.CENTER_VERTICAL;
            mTitleView.setLayoutParams(lp);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
        // A null or empty title hides the view, so setTitle("") frees its space for the menu.
        mTitleView.setVisibility(title == null || title.length() == 0 ? GONE : VISIBLE);
    }

    @Override
    public CharSequence getTitle() {
        // Reads back from the title view rather than Toolbar's field, so it matches what is shown.
        return mTitleView.getText();
    }

    @Override
    public void setNavigationOnClickListener(View.OnClickListener listener) {
        // Goes to the library's navigation view; Toolbar's own navigation button is not used.
        mNavigationView.setOnClickListener(listener);
    }
}
