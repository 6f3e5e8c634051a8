/*
 * Camera overlay for choosing a self-timer delay and counting it down before notifying a listener.
 * Tapping the timer button cycles TimerState through OFF, 3 and 10 seconds and refreshes the icon
 * or label. startCountdown hides the button, shows the countdown text and posts tickRunnable on
 * the main-thread handler. The runnable lowers remainingSeconds every 1000 ms until
 * finishCountdown runs. The running flag gates start, cancel and each tick. Child views are found
 * in onFinishInflate, so the countdown methods need the inflated layout.
 */
package com.zenberel.delivery.ui.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.DrawableRes;
import app.resources.Drawables;
import app.resources.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class CameraTimerView extends RelativeLayout {

  /**
   * Bound to the main looper so each tick runs on the UI thread and may touch views.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Runnable tickRunnable = new Runnable() {
    @Override
    public void run() {
      // Ends the loop if running was cleared before this tick ran.
      if (!isCountingDown()) {
        return;
      }
      // With 3 seconds: start shows 3, the ticks show 2 and 1, and the third tick reaches 0 and
      // finishes about 3000 ms after start.
      remainingSeconds--;
      if (remainingSeconds > 0) {
        animateCountdownText();
        handler.postDelayed(tickRunnable, 1000);
      } else {
        finishCountdown();
      }
    }
  };

  private ImageView timerIcon;
  private TextView timerIconText;
  private View countdownContainer;
  private TextView countdownText;
  private TimerState state = TimerState.OFF;
  private boolean running;
  private int remainingSeconds;
  private CountdownCompleteListener countdownListener;

  public CameraTimerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflateLayout(context);
  }

  private void inflateLayout(Context context) {
    if (isInEditMode()) return;
    LayoutInflater.from(context).inflate(Drawables.camera_timer_view, this);
  }

  /**
   * Returns the container and the countdown text; both are null until onFinishInflate has run.
   */
  public List<View> getViews() {
    List<View> viewsList = new ArrayList<>();
    viewsList.add(countdownContainer);
    viewsList.add(countdownText);
    return viewsList;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    if (isInEditMode()) return;
    countdownContainer = findViewById(ResourceIds.timer_button);
    timerIcon = findViewById(ResourceIds.timer_icon);
    timerIconText = findViewById(ResourceIds.timer_icon_text);
    countdownText = findViewById(ResourceIds.countdown_text);
    updateTimerIcon();
    countdownContainer.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        cycleState();
      }
    });
    // Idle layout: button visible and countdown text hidden; cancel and finish restore the same
    // state.
    countdownContainer.setVisibility(VISIBLE);
    countdownText.setVisibility(GONE);
  }

  public void setOnCountdownCompleteListener(CountdownCompleteListener listener) {
    this.countdownListener = listener;
  }

  /**
   * Returns true if the countdown timer is already running.
   *
   * @return true if the countdown timer is already running, false otherwise.
   */
  public boolean isCountingDown() {
    return running;
  }

  /**
   * Returns true if a timer delay is selected.
   *
   * @return true if the timer state is not OFF, false otherwise.
   */
  public boolean isTimerEnabled() {
    return state != TimerState.OFF;
  }

  /**
   * Begins to show the countdown timer and notifies CountdownCompleteListener
   * when the timer reaches zero seconds.
   *
   * <p/>If there is no timer selected, the CountdownCompleteListener will be notified immediately.
   *
   * <p/>If the camera timer is already counting down, this method will do nothing.
   */
  public void startCountdown() {
    // Ignored while running, so repeated calls never start a second tick chain.
    if (isCountingDown()) {
      return;
    }
    // With no delay selected, finishCountdown runs at once: it reapplies the idle layout and calls
    // the listener synchronously.
    if (state == TimerState.OFF) {
      finishCountdown();
      return;
    }
    running = true;
    countdownContainer.setVisibility(GONE);
    countdownText.setVisibility(VISIBLE);
    // The first number shows immediately and the first tick follows one second later, e.g. 10 for
    // TEN_SECONDS.
    remainingSeconds = state.durationSeconds;
    animateCountdownText();
    handler.postDelayed(tickRunnable, 1000);
  }

  /**
   * If the camera timer is counting down, this will cancel the timer and hide
   * the timer overlay.
   */
  public void cancelCountdown() {
    if (!isCountingDown()) {
      return;
    }
    running = false;
    countdownContainer.setVisibility(VISIBLE);
    countdownText.setVisibility(GONE);
    // Removing the pending tick stops the loop; the listener is not called on cancel.
    handler.removeCallbacks(tickRunnable);
  }

  private void finishCountdown() {
    running = false;
    countdownContainer.setVisibility(VISIBLE);
    countdownText.setVisibility(GONE);

    if (countdownListener != null) {
      countdownListener.onCountdownComplete();
    }
  }

  private void updateTimerIcon() {
    // A state whose image id is 0 (the 3 and 10 second states) shows its duration as text, e.g.
    // "10s", instead of an icon.
    if (state.imageResourceId != 0) {
      timerIcon.setVisibility(VISIBLE);
      timerIconText.setVisibility(GONE);
      timerIcon.setImageResource(state.imageResourceId);
    } else {
      timerIcon.setVisibility(GONE);
      timerIconText.setVisibility(VISIBLE);
      timerIconText.setText(state.durationSeconds + "s");
    }
  }

  private void cycleState() {
    state = state.getNextState();
    updateTimerIcon();
  }

  private void animateCountdownText() {
    countdownText.setText(String.valueOf(remainingSeconds));

    // Fades the number from opaque to transparent over one second, matching the tick interval; the
    // fill settings hold the start alpha before the fade and the end alpha after it.
    Animation animation = new AlphaAnimation(1, 0);
    animation.setInterpolator(new AccelerateInterpolator());
    animation.setDuration(1000);
    animation.setFillBefore(true);
    animation.setFillAfter(true);

    countdownText.setAnimation(animation);
    animation.start();
  }

  public interface CountdownCompleteListener {

    void onCountdownComplete();
  }

  /**
   * The states of the timer.
   */
  public enum TimerState {
    OFF(0, DrawableRes.ic_timer_off),
    THREE_SECONDS(3, 0),
    TEN_SECONDS(10, 0);

    private final int durationSeconds;
    private final int imageResourceId;

    TimerState(int durationSeconds, int imageResourceId) {
      this.durationSeconds = durationSeconds;
      this.imageResourceId = imageResourceId;
    }

    /**
     * Wraps by ordinal, from OFF to THREE_SECONDS to TEN_SECONDS and back to OFF, so reordering
     * the constants changes the cycle.
     */
    private TimerState getNextState() {
      if (this.ordinal() < values().length - 1) {
        return values()[this.ordinal() + 1];
      } else {
        return values()[0];
      }
    }
  }
}
