/*
 * Adds an elastic overscroll effect to a RecyclerView by shifting a view vertically. A touch
 * listener on the RecyclerView turns finger movement at the top or bottom end into a damped offset
 * through applyDragDelta and applyOffset, and on release animates the offset back. A scroll
 * listener tracks the summed scroll distance and speed, and when a fling nears an edge it starts a
 * short overshoot that springs back to rest. Both listeners share the drag, pointer and offset
 * fields, and ReboundAnimation also routes its frames through applyOffset, so every translation
 * passes the same jump filter and optional callback. setNeedScroll(false) suspends the effect for
 * the rest of the current gesture.
 */
package com.vivo.accessibility.lib.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.accessibility.lib.util.Logit;

public class RecyclerViewRebound {
   /**
    * Translation the drag is building, in pixels: positive for a pull down at the top, negative
    * for a pull up at the bottom, 0 at rest.
    */
   public float reboundOffset;
   /**
    * Offset of the previous drag step; applyDragDelta averages against it and applyOffset measures
    * jumps from it, with 0 meaning no reference.
    */
   public float lastOffset;
   /**
    * Finger movement of the previous move event, averaged with the current one when an offset is
    * pushed back toward zero.
    */
   public float lastMoveDelta;
   /**
    * Y where the pull was anchored; 0 means no anchor, which the move handler reads as not pulling
    * at an edge.
    */
   public float downY;
   public float lastY;
   /**
    * Created lazily by the first release or fling, then reused.
    */
   public ReboundAnimation reboundAnimation;
   /**
    * Latest frame of a running animation, set back to 0 when it ends or is cancelled; a nonzero
    * value lets applyDragDelta resume from that frame.
    */
   public float animatedValue;
   /**
    * Pointer whose Y drives the drag; move events are ignored while this is -1.
    */
   public int activePointerId;
   public RecyclerView recyclerView;
   /**
    * View that receives the translation: the RecyclerView itself unless a separate view is passed
    * in.
    */
   public View view;
   /**
    * List movement between the two previous scroll callbacks, cleared when scrolling goes idle.
    */
   public int lastScrollDelta;
   /**
    * Scroll speed in pixels per millisecond, scaled by 1.5, from the previous callback.
    */
   public float scrollVelocity;
   public long lastScrollTime;
   /**
    * totalScrollY at the previous callback; 0 counts as no sample yet.
    */
   public int lastScrollPosition;
   public RecyclerTranslationListener translationListener;
   public RecyclerVerticalScrollListener verticalScrollListener;
   /**
    * Running sum of every dy from onScrolled, read as the distance scrolled from the top.
    */
   public int totalScrollY;
   /**
    * Separate sum of dy, advanced only while a vertical scroll listener is set and passed to it.
    */
   public int scrollOffset = 0;
   /**
    * totalScrollY at the previous move event; starts at -1, and applyOffset sets it to 0 when the
    * offset returns to 0.
    */
   public int prevScrollY = -1;
   public boolean isDragging = false;
   /**
    * While false, touches pass through untouched; the next up or cancel sets it back to true.
    */
   public boolean needScroll = true;


   /**
    * Returns false on each path so the RecyclerView still receives every event and scrolls
    * normally; this listener only watches and translates.
    */
   public View.OnTouchListener touchListener = new View.OnTouchListener(){
      public boolean onTouch(View v, MotionEvent event) {
         int actionMasked = event.getActionMasked();
         int pointerIndex;
         if(!RecyclerViewRebound.this.needScroll) {
            if(actionMasked == 1 || actionMasked == 3) {
               RecyclerViewRebound.this.needScroll = true;
            }

            return false;
         } else {
            switch(actionMasked) {
               // ACTION_DOWN: the first pointer becomes active and its Y becomes the anchor.
               case 0:
                  RecyclerViewRebound.this.activePointerId = event.getPointerId(0);
                  RecyclerViewRebound.this.downY = event.getY(0);
                  RecyclerViewRebound.this.isDragging = true;
                  break;
               // ACTION_UP: clears the drag history; if the view is displaced it animates from the
               // current offset to 1px over 800ms, and with lastOffset zeroed applyOffset takes
               // later frames without the jump check.
               case 1:
                  RecyclerViewRebound.this.lastMoveDelta = 0.0F;
                  RecyclerViewRebound.this.lastY = 0.0F;
                  RecyclerViewRebound.this.downY = 0.0F;
                  if(RecyclerViewRebound.this.reboundOffset != 0.0F) {
                     if(RecyclerViewRebound.this.reboundAnimation == null) {
                        RecyclerViewRebound.this.reboundAnimation = RecyclerViewRebound.this.new ReboundAnimation();
                     }

                     RecyclerViewRebound.this.reboundAnimation.setAnimation(RecyclerViewRebound.this.reboundOffset, 1.0F, 800L);
                     RecyclerViewRebound.this.reboundOffset = 0.0F;
                     RecyclerViewRebound.this.lastOffset = 0.0F;
                  }

                  RecyclerViewRebound.this.isDragging = false;
                  break;
               // ACTION_MOVE.
               case 2:
                  if(-1 == RecyclerViewRebound.this.activePointerId) {
                     return false;
                  }


                  // If the active pointer is not in this event, the first pointer is used.
                  int index = event.findPointerIndex(RecyclerViewRebound.this.activePointerId);
                  if(index < 0) {
                     index = 0;
                  }

                  float currentY = event.getY(index);
                  RecyclerViewRebound.this.isDragging = true;
                  int scrollOffset = RecyclerViewRebound.this.recyclerView.computeVerticalScrollOffset();
                  int scrollExtent = RecyclerViewRebound.this.recyclerView.computeVerticalScrollExtent();
                  int scrollRange = RecyclerViewRebound.this.recyclerView.computeVerticalScrollRange();
                  // false once the list has been scrolled to its bottom end
                  boolean notAtBottom = scrollOffset <= 0 && scrollRange > scrollExtent;
                  notAtBottom = notAtBottom || scrollOffset + scrollExtent < scrollRange;
                  // Anchors the pull at this Y only when no anchor exists and the list is either
                  // unscrolled or at its bottom end.
                  if(RecyclerViewRebound.this.downY == 0.0F && (RecyclerViewRebound.this.totalScrollY == 0 || !notAtBottom)) {
                     RecyclerViewRebound.this.downY = currentY;
                  }

                  // With neither a previous Y nor an anchor the delta stays 0, and this event only
                  // records its Y for the next one.
                  float scrollDelta = 0.0F;
                  if(RecyclerViewRebound.this.lastY != 0.0F) {
                     scrollDelta = currentY - RecyclerViewRebound.this.lastY;
                  } else if(RecyclerViewRebound.this.downY != 0.0F) {
                     scrollDelta = currentY - RecyclerViewRebound.this.downY;
                  }

                  // How far the list itself scrolled since the last move; the first move gives
                  // totalScrollY + 1, since prevScrollY starts at -1.
                  int scrollStep = RecyclerViewRebound.this.totalScrollY - RecyclerViewRebound.this.prevScrollY;
                  // Finger moving down.
                  if(scrollDelta > 0.0F) {
                     // Not anchored, or the list is over 50px from the top: the finger is not
                     // pulling the top edge, so an existing offset shrinks.
                     if((RecyclerViewRebound.this.downY == 0.0F || RecyclerViewRebound.this.totalScrollY > 50)) {
                        if(RecyclerViewRebound.this.reboundOffset > 0.0F) {
                           RecyclerViewRebound viewRebound;
                           // A top pull while the list scrolls again eases off by the list's own
                           // step, stopping at 0; an offset of 30 with a step of 12 becomes 18.
                           if(RecyclerViewRebound.this.totalScrollY > 0) {
                              viewRebound = RecyclerViewRebound.this;
                              viewRebound.reboundOffset = viewRebound.reboundOffset - (float)Math.abs(scrollStep);
                              if(RecyclerViewRebound.this.reboundOffset < 0.0F) {
                                 RecyclerViewRebound.this.reboundOffset = 0.0F;
                              }
                              RecyclerViewRebound.this.applyOffset(RecyclerViewRebound.this.reboundOffset);
                           } else {
                              applyDragDelta(RecyclerViewRebound.this, scrollDelta);
                           }
                        } else if(RecyclerViewRebound.this.reboundOffset < 0.0F) {
                           RecyclerViewRebound viewRebound = RecyclerViewRebound.this;
                           viewRebound.reboundOffset = viewRebound.reboundOffset + (scrollDelta + RecyclerViewRebound.this.lastMoveDelta) / 2.0F;
                           if(RecyclerViewRebound.this.reboundOffset > 0.0F) {
                              RecyclerViewRebound.this.reboundOffset = 0.0F;
                           }
                           RecyclerViewRebound.this.applyOffset(RecyclerViewRebound.this.reboundOffset);
                        }
                     } else {
                        // Anchored near the top: downward movement grows the top pull.
                        applyDragDelta(RecyclerViewRebound.this, scrollDelta);
                     }
                  } else if(scrollDelta < 0.0F) {
                     // Anchored at the bottom end: upward movement grows the bottom pull.
                     if(RecyclerViewRebound.this.downY != 0.0F && !notAtBottom) {
                        applyDragDelta(RecyclerViewRebound.this, scrollDelta);
                     } else if(RecyclerViewRebound.this.reboundOffset > 0.0F) {
                        RecyclerViewRebound viewRebound = RecyclerViewRebound.this;
                        viewRebound.reboundOffset = viewRebound.reboundOffset + (scrollDelta + RecyclerViewRebound.this.lastMoveDelta) / 2.0F;
                        if(RecyclerViewRebound.this.reboundOffset < 0.0F) {
                           RecyclerViewRebound.this.reboundOffset = 0.0F;
                        }
                        RecyclerViewRebound.this.applyOffset(RecyclerViewRebound.this.reboundOffset);
                     } else if(RecyclerViewRebound.this.reboundOffset < 0.0F) {
                        // While the list can still scroll down, a bottom pull shrinks by the
                        // list's own step; at the bottom end it follows the finger.
                        if(notAtBottom) {
                           RecyclerViewRebound viewRebound = RecyclerViewRebound.this;
                           viewRebound.reboundOffset = viewRebound.reboundOffset + (float)Math.abs(scrollStep);
                           if(RecyclerViewRebound.this.reboundOffset > 0.0F) {
                              RecyclerViewRebound.this.reboundOffset = 0.0F;
                           }
                           RecyclerViewRebound.this.applyOffset(RecyclerViewRebound.this.reboundOffset);
                        } else {
                           applyDragDelta(RecyclerViewRebound.this, scrollDelta);
                        }
                     }
                  }

                  // Position, delta and scroll sum are kept so the next move measures from here.
                  RecyclerViewRebound.this.lastY = currentY;
                  RecyclerViewRebound.this.lastMoveDelta = scrollDelta;
                  RecyclerViewRebound.this.prevScrollY = RecyclerViewRebound.this.totalScrollY;
                  break;
               // ACTION_CANCEL ends the drag exactly as ACTION_UP does.
               case 3:
                  RecyclerViewRebound.this.lastMoveDelta = 0.0F;
                  RecyclerViewRebound.this.lastY = 0.0F;
                  RecyclerViewRebound.this.downY = 0.0F;
                  if(RecyclerViewRebound.this.reboundOffset != 0.0F) {
                     if(RecyclerViewRebound.this.reboundAnimation == null) {
                        RecyclerViewRebound.this.reboundAnimation = RecyclerViewRebound.this.new ReboundAnimation();
                     }

                     RecyclerViewRebound.this.reboundAnimation.setAnimation(RecyclerViewRebound.this.reboundOffset, 1.0F, 800L);
                     RecyclerViewRebound.this.reboundOffset = 0.0F;
                     RecyclerViewRebound.this.lastOffset = 0.0F;
                  }

                  RecyclerViewRebound.this.isDragging = false;
                  break;
               // ACTION_POINTER_DOWN: the new finger takes over, and lastY moves to its Y so the
               // switch adds no jump.
               case 5:
                  pointerIndex = event.getActionIndex();
                  RecyclerViewRebound.this.activePointerId = event.getPointerId(pointerIndex);
                  RecyclerViewRebound.this.lastY = event.getY(pointerIndex);
                  break;
               // ACTION_POINTER_UP: if the active finger lifted, control passes to index 1 when
               // index 0 lifted, otherwise to index 0.
               case 6:
                  pointerIndex = event.getActionIndex();
                  int pointerId = event.getPointerId(pointerIndex);
                  Logit.i("RecyclerViewRebound", "mOnTouchListener ACTION_POINTER_UP mActivePointerId: " + RecyclerViewRebound.this.activePointerId + " pointerId: " + pointerId);
                  if(RecyclerViewRebound.this.activePointerId == pointerId) {
                     int newPointerIndex = pointerIndex == 0?1:0;
                     RecyclerViewRebound.this.activePointerId = event.getPointerId(newPointerIndex);
                     RecyclerViewRebound.this.lastY = event.getY(newPointerIndex);
                  }
               default:
            }

            return false;
         }
      }
   };


   /**
    * Translates the RecyclerView itself; the touch listener set here replaces any set on it
    * before.
    */
   public RecyclerViewRebound(RecyclerView recyclerView) {
      this.view = recyclerView;
      this.recyclerView = recyclerView;
      this.recyclerView.setOnTouchListener(this.touchListener);
      this.recyclerView.setOnScrollListener(this.scrollListener);
   }

   /**
    * Translates the given view while touches and scrolling are still read from the RecyclerView.
    */
   public RecyclerViewRebound(RecyclerView recyclerView, View view) {
      this.view = view;
      this.recyclerView = recyclerView;
      this.recyclerView.setOnTouchListener(this.touchListener);
      this.recyclerView.setOnScrollListener(this.scrollListener);
   }

   /**
    * Also reports each translation applyOffset applies.
    */
   public RecyclerViewRebound(RecyclerView recyclerView, RecyclerTranslationListener translationListener) {
      this.view = recyclerView;
      this.translationListener = translationListener;
      this.recyclerView = recyclerView;
      this.recyclerView.setOnTouchListener(this.touchListener);
      this.recyclerView.setOnScrollListener(this.scrollListener);
   }

   /**
    * Also reports the summed scroll distance on each scroll callback.
    */
   public RecyclerViewRebound(RecyclerView recyclerView, RecyclerVerticalScrollListener scrollListener) {
      this.view = recyclerView;
      this.verticalScrollListener = scrollListener;
      this.recyclerView = recyclerView;
      this.recyclerView.setOnTouchListener(this.touchListener);
      this.recyclerView.setOnScrollListener(this.scrollListener);
   }

   /**
    * An offset of 0 clears the drag history first, so 0 is always applied; a step from a
    * lastOffset of 100 to 600 differs by 500 and is skipped without notifying.
    */
   public final void applyOffset(float offset) {
      if(offset == 0.0F) {
         this.lastMoveDelta = 0.0F;
         this.prevScrollY = 0;
         this.lastOffset = 0.0F;
      }

      // ignore jumps of more than 400px from the previous offset
      if(this.lastOffset == 0.0F || !(Math.abs(offset - this.lastOffset) > 400.0F)) {
         this.view.setTranslationY(offset);
         if(this.translationListener != null) {
            this.translationListener.onChangeListener(this.recyclerView, offset);
         }
      }

   }

   // Applies a damped drag step; resistance grows as the offset nears 850px.
   public static void applyDragDelta(RecyclerViewRebound recyclerViewRebound, float scrollDelta) {
      // A step of 0 or over 400px is dropped; if an animation is running, the offset resumes from
      // its current frame and the animation stops.
      if(scrollDelta != 0.0F && !(Math.abs(scrollDelta) > 400.0F)) {
         if(recyclerViewRebound.animatedValue != 0.0F) {
            recyclerViewRebound.reboundOffset = recyclerViewRebound.animatedValue;
            recyclerViewRebound.reboundAnimation.cancelAnimation();
         }

         // From 0 with a delta of 20 this gives 20, the sum is averaged with lastOffset 0 to 10,
         // and 10 is applied and kept as lastOffset.
         float delta = (1.0F - Math.abs(recyclerViewRebound.reboundOffset) / 850.0F) * scrollDelta;
         // Once the offset reaches 850px in either direction, further drag steps leave it
         // unchanged.
         if(Math.abs(recyclerViewRebound.reboundOffset) < 850.0F) {
            recyclerViewRebound.reboundOffset += delta;
            recyclerViewRebound.reboundOffset = recyclerViewRebound.reboundOffset * 0.5F + recyclerViewRebound.lastOffset * 0.5F;
            recyclerViewRebound.applyOffset(recyclerViewRebound.reboundOffset);
            recyclerViewRebound.lastOffset = recyclerViewRebound.reboundOffset;
         }
      }

   }

   /**
    * Stops a release or fling animation; does nothing if none was ever created.
    */
   public void cancelAnimation() {
      if(this.reboundAnimation != null) {
         this.reboundAnimation.cancelAnimation();
      }

   }

   public void setNeedScroll(boolean needScroll) {
      this.needScroll = needScroll;
   }

   public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
         // At SCROLL_STATE_IDLE the samples are cleared so the next scroll measures speed from
         // scratch.
         if(newState == 0) {
            RecyclerViewRebound.this.lastScrollPosition = 0;
            RecyclerViewRebound.this.lastScrollTime = 0L;
            RecyclerViewRebound.this.scrollVelocity = 0.0F;
            RecyclerViewRebound.this.lastScrollDelta = 0;
         }

      }

      // Runs for every scroll, dragged or flung; bounces start only when no finger is down.
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
         RecyclerViewRebound.this.totalScrollY = RecyclerViewRebound.this.totalScrollY + dy;
         long currentTime = System.currentTimeMillis();
         if(RecyclerViewRebound.this.lastScrollPosition != 0) {
            int scrollDelta = RecyclerViewRebound.this.totalScrollY - RecyclerViewRebound.this.lastScrollPosition;
            // Needs a previous sample: 40px scrolled in 20ms gives 40 / 20 * 1.5 = 3.0.
            float velocity = (float)scrollDelta / (float)(currentTime - RecyclerViewRebound.this.lastScrollTime) * 1.5F;
            // a fling reaching the top or bottom edge triggers a bounce
            if(!RecyclerViewRebound.this.isDragging && RecyclerViewRebound.this.totalScrollY < 50 && RecyclerViewRebound.this.lastScrollDelta + scrollDelta < -10 && RecyclerViewRebound.this.scrollVelocity < 0.0F) {
               // Blends 10% current with 90% previous speed: 3.0 now and 2.0 before gives 2.1;
               // moving up near the top gives a downward overshoot.
               float calcVelocity = Math.abs(velocity) * 0.1F + Math.abs(RecyclerViewRebound.this.scrollVelocity) * 0.9F;
               RecyclerViewRebound.startFlingAnimation(RecyclerViewRebound.this, scrollDelta, calcVelocity, false);
            } else if(!RecyclerViewRebound.this.isDragging && RecyclerViewRebound.this.lastScrollDelta + scrollDelta > 10 && RecyclerViewRebound.this.scrollVelocity > 0.0F) {
               int scrollOffset = RecyclerViewRebound.this.recyclerView.computeVerticalScrollOffset();
               int scrollExtent = RecyclerViewRebound.this.recyclerView.computeVerticalScrollExtent();
               int scrollRange = RecyclerViewRebound.this.recyclerView.computeVerticalScrollRange();
               if(scrollOffset + scrollExtent > scrollRange - 50) {
                  float calcVelocity = Math.abs(velocity) * 0.1F + Math.abs(RecyclerViewRebound.this.scrollVelocity) * 0.9F;
                  RecyclerViewRebound.startFlingAnimation(RecyclerViewRebound.this, scrollDelta, calcVelocity, true);
               }
            }

            RecyclerViewRebound.this.lastScrollDelta = scrollDelta;
            RecyclerViewRebound.this.scrollVelocity = velocity;
         }

         RecyclerViewRebound.this.lastScrollTime = currentTime;
         RecyclerViewRebound.this.lastScrollPosition = RecyclerViewRebound.this.totalScrollY;
         // Only set listeners are told, and only then does scrollOffset advance.
         if(RecyclerViewRebound.this.verticalScrollListener != null) {
            RecyclerVerticalScrollListener listener = RecyclerViewRebound.this.verticalScrollListener;
            RecyclerView view = RecyclerViewRebound.this.recyclerView;
            RecyclerViewRebound.this.scrollOffset = RecyclerViewRebound.this.scrollOffset + dy;
            listener.onChangeListener(view, RecyclerViewRebound.this.scrollOffset);
         }
      }
   };

   // Overshoots by up to 300px, then springs back to zero.
   public static void startFlingAnimation(RecyclerViewRebound recyclerViewRebound, int scrollDelta, float velocity, boolean isDown) {
      float maxDistance = 300.0F;
      float scrollAmount = Math.abs((float)scrollDelta) / 600.0F * 300.0F * velocity;
      scrollAmount = scrollAmount > maxDistance?maxDistance:scrollAmount;
      float duration = 120.0F;
      if(scrollAmount < 100.0F) {
         duration = 180.0F;
      } else if(scrollAmount < 200.0F) {
         duration = 150.0F;
      }

      float targetY = isDown?-scrollAmount:scrollAmount;
      if(recyclerViewRebound.reboundAnimation == null) {
         recyclerViewRebound.reboundAnimation = recyclerViewRebound.new ReboundAnimation();
      }

      // Runs out from 0 to targetY, then ReboundAnimation returns it to 0 afterwards.
      recyclerViewRebound.reboundAnimation.setAnimation(0.0F, targetY, 0.0F, (int)duration);
   }

   /**
    * Wraps one ValueAnimator whose frames go to applyOffset and animatedValue, with an optional
    * second phase that returns from the peak.
    */
   public class ReboundAnimation {
      /**
       * Peak of the outward phase, where the return phase begins.
       */
      public float startValue;
      /**
       * Rest value the return phase ends at.
       */
      public float endValue;
      public ValueAnimator animator;
      /**
       * Set by the four-argument setAnimation; makes the end of the outward phase start the
       * return.
       */
      public boolean isBouncing;

      private ReboundAnimation() {
         this.isBouncing = false;
      }

      /**
       * Removes earlier listeners before adding new ones so a reused animator does not stack
       * callbacks.
       */
      public final void startAnimator(long duration) {
         this.animator.removeAllUpdateListeners();
         this.animator.removeAllListeners();
         this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
               float value = ((Float)animation.getAnimatedValue()).floatValue();
               RecyclerViewRebound.this.applyOffset(value);
               RecyclerViewRebound.this.animatedValue = value;
            }
         });
         this.animator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
               RecyclerViewRebound.this.animatedValue = 0.0F;
               // after an overshoot, animate back to the rest value
               if(ReboundAnimation.this.isBouncing) {
                  ReboundAnimation.this.isBouncing = false;
                  // The return runs on a new animator from peak to rest over 800ms, and isBouncing
                  // is cleared first so it stops after one return.
                  ReboundAnimation.this.animator = ValueAnimator.ofFloat(new float[]{ReboundAnimation.this.startValue, ReboundAnimation.this.endValue});
                  ReboundAnimation.this.animator.setInterpolator(new PathInterpolator(0.3F, 0.977F, 0.32F, 1.0F));
                  ReboundAnimation.this.startAnimator(800L);
               }

            }
         });
         this.animator.setDuration(duration).start();
      }

      /**
       * Animator.cancel also delivers onAnimationEnd, so cancelling an outward phase still starts
       * the return while isBouncing is set.
       */
      public void cancelAnimation() {
         if(this.animator != null) {
            this.animator.cancel();
            RecyclerViewRebound.this.animatedValue = 0.0F;
         }

      }

      /**
       * Single phase from one value to another over the given milliseconds, with the same easing
       * the return phase uses.
       */
      public void setAnimation(float from, float to, long duration) {
         if(this.animator == null) {
            this.animator = new ValueAnimator();
         }

         this.animator.setFloatValues(new float[]{from, to});
         this.animator.setInterpolator(new PathInterpolator(0.3F, 0.977F, 0.32F, 1.0F));
         this.startAnimator(duration);
      }

      /**
       * The third argument is the rest value: startFlingAnimation passes (0, 300, 0) for an
       * outward 0 to 300 and a return of 300 to 0.
       */
      public void setAnimation(float from, float to, float startValue, long duration) {
         this.isBouncing = true;
         this.startValue = to;
         this.endValue = startValue;
         if(this.animator == null) {
            this.animator = new ValueAnimator();
         }

         this.animator.setFloatValues(new float[]{from, to});
         this.animator.setInterpolator(new PathInterpolator(0.18F, 0.34F, 0.51F, 0.8F));
         this.startAnimator(duration);
      }
   }

   /**
    * Receives the summed dy on each scroll callback while set.
    */
   public interface RecyclerVerticalScrollListener {
      void onChangeListener(RecyclerView view, int offset);
   }

   /**
    * Receives each translation applyOffset applies to the view.
    */
   public interface RecyclerTranslationListener {
      void onChangeListener(RecyclerView view, float translationY);
   }
}
