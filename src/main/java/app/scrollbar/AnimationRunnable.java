/*
 * Hides the fast scroller when run: it fades out the track only while showTrack is set, then
 * slides the thumb out, both through the scroller's ScrollbarAnimator.
 */
package app.scrollbar;

import android.view.View;

// 动画执行器类，实现Runnable接口
public final class AnimationRunnable implements Runnable {
    
    // 持有滚动条的引用
    public final FastScroller scrollLayout;
    
    // 带参数的构造函数
    public AnimationRunnable(FastScroller layout) {
        this.scrollLayout = layout;
    }

    /**
     * The casts assume animationHelper is a ScrollbarAnimator. Each animator call returns at once
     * if its view is already hidden, so running this twice starts no second animation.
     */
    @Override
    public void run() {
        // 检查是否显示轨道
        if (scrollLayout.showTrack) {
            // 获取动画辅助对象
            ScrollbarAnimator scrollAnimator = (ScrollbarAnimator) scrollLayout.animationHelper;
            
            // 获取轨道视图
            View trackView = scrollLayout.trackView;
            
            // 执行淡出动画
            scrollAnimator.fadeOut(trackView);
        }
        
        // 获取动画辅助对象
        ScrollbarAnimator scrollAnimator = (ScrollbarAnimator) scrollLayout.animationHelper;
        
        // 获取滑块视图
        View thumbView = scrollLayout.thumbView;
        
        // 执行滑动消失动画
        scrollAnimator.slideOut(thumbView);
    }
}
