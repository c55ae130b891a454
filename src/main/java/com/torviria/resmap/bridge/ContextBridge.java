/*
 * Wraps a context so that its resources send every overridden id-based lookup through a
 * MapInterface before reaching the platform. The bridge builds one MappedResources on the first
 * getResources call and reuses it afterwards. Each override passes the id through getMapId, which
 * asks the map using the base context's resources. It then calls the platform lookup with the
 * mapped id and the caller's other arguments unchanged.
 */
package com.torviria.resmap.bridge;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.torviria.resmap.map.MapInterface;

/**
 * A context whose resources pass every id through a {@link MapInterface} first, so a widget that
 * names its resource for one ROM version or device gets the variant for this one.
 */
public class ContextBridge extends ContextWrapper {
    private final MapInterface map;
    private Resources resources;

    public ContextBridge(Context base, MapInterface map) {
        super(base);
        this.map = map;
    }

    /** With fit true, the bridge follows the base context's configuration (it always does). */
    public ContextBridge fitConfig(boolean fit) {
        return this;
    }

    /**
     * Asks the map with the base resources rather than this bridge's own, so any lookup the map
     * itself makes by id reaches the unmapped resources instead of entering getMapId again.
     */
    public int getMapId(int resId) {
        return map.getMapId(getBaseContext().getResources(), resId);
    }

    @Override
    public Resources getResources() {
        // Built lazily on first use and then cached, so every later caller shares the same
        // instance; later calls never rebuild it.
        if (resources == null) {
            Resources base = getBaseContext().getResources();
            resources = new MappedResources(base);
        }
        return resources;
    }

    /** The base resources, each lookup by id mapped first. */
    private final class MappedResources extends Resources {
        @SuppressWarnings("deprecation")
        MappedResources(Resources base) {
            // Built over the base resources' assets, display metrics and configuration, so a
            // mapped id resolves against the same packages and qualifiers as the base context
            // would use.
            super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
        }

        @Override
        public int getColor(int id, Theme theme) {
            // When the map returns the id unchanged, each of these lookups behaves exactly as the
            // base resources would.
            return super.getColor(getMapId(id), theme);
        }

        @Override
        public ColorStateList getColorStateList(int id, Theme theme) {
            return super.getColorStateList(getMapId(id), theme);
        }

        @Override
        public float getDimension(int id) {
            return super.getDimension(getMapId(id));
        }

        @Override
        public int getDimensionPixelSize(int id) {
            return super.getDimensionPixelSize(getMapId(id));
        }

        @Override
        public int getDimensionPixelOffset(int id) {
            return super.getDimensionPixelOffset(getMapId(id));
        }

        @Override
        public Drawable getDrawable(int id, Theme theme) {
            return super.getDrawable(getMapId(id), theme);
        }

        @Override
        public CharSequence getText(int id) {
            return super.getText(getMapId(id));
        }

        @Override
        public String getString(int id) {
            return super.getString(getMapId(id));
        }

        @Override
        public int getInteger(int id) {
            return super.getInteger(getMapId(id));
        }

        @Override
        public boolean getBoolean(int id) {
            return super.getBoolean(getMapId(id));
        }

        @Override
        public XmlResourceParser getLayout(int id) {
            // Layout ids are mapped too, so an inflater that reads layouts through this context
            // gets the mapped layout's XML.
            return super.getLayout(getMapId(id));
        }

        @Override
        public void getValue(int id, TypedValue outValue, boolean resolveRefs) {
            super.getValue(getMapId(id), outValue, resolveRefs);
        }
    }
}
