/*
 * Shows a rotating brand slogan in this panel while a WebView is dragged, and reports at most once
 * after each drag start that the slogan was uncovered. The constructor adds the slogan TextView
 * and installs a drag listener that drives everything. onWebViewDragged colours the panel for the
 * page theme and shows the next slogan. onWebViewPositionChanged reports once the WebView has
 * moved past the text. onWebViewReleased puts the WebView back at 0,0. Slogans and core resources
 * are loaded on first use and cached in fields.
 */
package com.vivo.v5.extension.immersive;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.v5.common.reflect.Reflector.ChainReflector;
import com.vivo.v5.interfaces.extension.ICoreResources;
import com.vivo.v5.webkit.V5Loader;
import com.vivo.v5.webkit.WebView;
import com.vivo.v5.webkit.WebResourceResponseConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.v5core.V5Sdk;

import report.BrandsReportAdapter;

@Keep
public class ImmersiveBrandsPanel extends ImmersivePanel {
    /**
     * Set in the constructor to 50 dp in pixels, e.g. 150 at density 3.
     */
    int mMaxOffsetDistance;
    int mSloganIndex = 0;
    /**
     * Null until loaded; stays null when V5 is not in use, because loading returns early.
     */
    List<String> mBrandSlogans;
    TextView mSloganTextView;
    ICoreResources mV5Resources;

    public ImmersiveBrandsPanel(@NonNull Context context) {
        this(context, null);
    }

    private List<String> getSlogans() {
        if (this.mBrandSlogans == null) {
            loadBrandSlogansIfNeed();
        }
        return this.mBrandSlogans;
    }

    private void loadBrandSlogansIfNeed() {
        // Without V5 nothing is loaded and getSlogans returns null; its one caller here checks
        // useV5 first.
        if (!V5Loader.useV5()) {
            return;
        }
        ICoreResources res = getWebCoreResources();
        String[] array = null;
        if (V5Sdk.appContext != null) {
            String pkgName = V5Sdk.appContext.getPackageName();
            // The two browser package names get the browser slogan array; every other app, and a
            // missing app context, gets the common one.
            if ("com.vivo.browser".equals(pkgName) || "com.android.browser".equals(pkgName)) {
                array = res.getStringArrayByName("brands_slogans_browser");
            } else {
                array = res.getStringArrayByName("brands_slogans_common");
            }
        } else {
            array = res.getStringArrayByName("brands_slogans_common");
        }
        // A missing array becomes an empty list, so callers can check the size without a null
        // check; Arrays.asList gives a fixed-size view over the array.
        if (array != null) {
            this.mBrandSlogans = Arrays.asList(array);
        } else {
            this.mBrandSlogans = new ArrayList();
        }
        this.mSloganIndex = 0;
    }

    public ICoreResources getWebCoreResources() {
        ICoreResources iCoreResources = this.mV5Resources;
        if (iCoreResources != null) {
            return iCoreResources;
        }
        // A null result is not cached, so the next call asks the converter again.
        ICoreResources res = WebResourceResponseConverter.getCoreResources();
        this.mV5Resources = res;
        return res;
    }

    @Override // com.vivo.v5.extension.immersive.ImmersivePanel, android.view.View
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public ImmersiveBrandsPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImmersiveBrandsPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mSloganTextView = new TextView(context);
        this.mSloganTextView.setTextSize(2, 13.0f);
        this.mSloganTextView.setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        // 26 dp truncated to pixels, e.g. density 2.75 gives 71.5, stored as 71; used as both top
        // and bottom padding.
        int padding = (int) (26.0f * density);
        this.mSloganTextView.setPadding(0, padding, 0, padding);
        addView(this.mSloganTextView, new FrameLayout.LayoutParams(-1, -2));
        this.mMaxOffsetDistance = (int) (50.0f * getContext().getResources().getDisplayMetrics().density);
        setWebViewDragListener(new ImmersivePanel.WebViewDragListener() { // from class: com.vivo.v5.extension.immersive.ImmersiveBrandsPanel.1
            // Cleared on each onWebViewDragged and set after the first pass that gets past the
            // checks, so at most one report follows each drag start.
            public boolean brandsReported;

            @Override // com.vivo.v5.extension.immersive.ImmersivePanel.WebViewDragListener
            public void onWebViewReleased(ImmersivePanel.WebViewDragOperator operator) {
                if (operator == null || operator.getWebView() == null || operator.getWebView().isDestroyed()) {
                    return;
                }
                // Returns the dragged WebView to the origin on release, unless it is missing or
                // destroyed.
                operator.setDraggedViewAt(0, 0, true);
            }

            @Override // com.vivo.v5.extension.immersive.ImmersivePanel.WebViewDragListener
            public void onWebViewDragged(ImmersivePanel.WebViewDragOperator operator) {
                boolean isUseNightTheme;
                if (operator == null || operator.getWebView() == null || operator.getWebView().isDestroyed()) {
                    return;
                }
                // Without V5 the core resources are not read; fixed colours are used and no slogan
                // text is set.
                if (!V5Loader.useV5()) {
                    ImmersiveBrandsPanel.this.mSloganTextView.setTextColor(Color.parseColor("#AAAAAA"));
                    ImmersiveBrandsPanel.this.setBackgroundColor(Color.parseColor("#F7F7F7"));
                    return;
                }
                WebView webView = operator.getWebView();
                // Theme type 1 selects the night colour names; any other value uses the day ones.
                if (webView.getSettings().getExtension().getPageThemeType() == 1) {
                    isUseNightTheme = true;
                } else {
                    isUseNightTheme = false;
                }
                ICoreResources coreRes = ImmersiveBrandsPanel.this.getWebCoreResources();
                int textColor = coreRes.getColorByName(isUseNightTheme ? "brandslogan_text_color_night" : "brandslogan_text_color");
                int backColor = coreRes.getColorByName(isUseNightTheme ? "brandslogan_back_color_night" : "brandslogan_back_color");
                ImmersiveBrandsPanel.this.mSloganTextView.setTextColor(textColor);
                ImmersiveBrandsPanel.this.setBackgroundColor(backColor);
                if (webView.getExtension() != null) {
                    ImmersiveBrandsPanel.this.mSloganTextView.setTranslationY(webView.getExtension().getWebViewEx().getContentTopOffset());
                }
                List<String> slogans = ImmersiveBrandsPanel.this.getSlogans();
                // Shows the slogan at the index and advances it modulo the list size, so with 3
                // slogans it goes 0, 1, 2, 0. An empty list fails this check, so the modulo never
                // divides by zero.
                if (slogans.size() > ImmersiveBrandsPanel.this.mSloganIndex) {
                    String slogan = slogans.get(ImmersiveBrandsPanel.this.mSloganIndex);
                    ImmersiveBrandsPanel.this.mSloganTextView.setText(slogan);
                    ImmersiveBrandsPanel immersiveBrandsPanel = ImmersiveBrandsPanel.this;
                    immersiveBrandsPanel.mSloganIndex = (immersiveBrandsPanel.mSloganIndex + 1) % slogans.size();
                }
                this.brandsReported = false;
            }

            @Override // com.vivo.v5.extension.immersive.ImmersivePanel.WebViewDragListener
            public void onWebViewPositionChanged(ImmersivePanel.WebViewDragOperator operator, int left, int top, int dx, int dy) {
                if (operator == null || operator.getWebView() == null || operator.getWebView().isDestroyed()) {
                    return;
                }
                View sloganView = ImmersiveBrandsPanel.this.mSloganTextView;
                // Proceeds only once the WebView top has reached the slogan text's bottom edge,
                // padding excluded. With a bottom of 200 and padding of 71 the threshold is 129,
                // so top 128 returns and 129 reports.
                if (sloganView == null || top < sloganView.getBottom() - ImmersiveBrandsPanel.this.mSloganTextView.getPaddingBottom() || !V5Loader.useV5() || this.brandsReported) {
                    return;
                }
                WebView webView = operator.getWebView();
                if (webView != null && !TextUtils.isEmpty(webView.getUrl())) {
                    String url = webView.getUrl();
                    // the report method is looked up lazily and cached
                    if (BrandsReportAdapter.reporter == null) {
                        // Resolved through the converter's extension.ReportManagerAdapter with a
                        // single String parameter, the URL passed to invokeBound below; because
                        // the field is static, the cached reflector is shared by every panel.
                        ChainReflector reflector = WebResourceResponseConverter.loadAdapter("extension.ReportManagerAdapter");
                        reflector.prepareMethod("reportBrandsShown", String.class);
                        BrandsReportAdapter.reporter = reflector;
                    }
                    BrandsReportAdapter.reporter.invokeBound(url);
                }
                // Set even when the URL is empty, so a page without a URL is not retried until the
                // next onWebViewDragged.
                this.brandsReported = true;
            }
        });
    }
}
