/*
 * Holds the game's GL surface view and a splash overlay, and relays orientation changes to
 * registered listeners. createGameView or ensureGameView puts the surface at the bottom of the
 * layout. setPaused and resumeGame pair GLSurfaceView pause and resume calls through the resumed
 * flag. SplashController reference-counts the splash. showSplash marks it pending, so finishSplash
 * releases it once, whether it is called directly or from the delayed task of scheduleSplashHide.
 * The generation counter lets resetSplash cancel a hide that was scheduled earlier.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Build;
import android.widget.RelativeLayout;

import com.welletec.android.library.Gateway;

import java.util.ArrayList;

public class GameContainer extends RelativeLayout {
    private SplashController splash;
    int generation = 0;
    private boolean splashPending = false;
    private boolean splashScheduled = false;
    private boolean resumed = false;
    /**
     * Entries must be Runnables, because onConfigurationChanged casts each one. SplashView adds
     * its layout task here and removes it on release.
     */
    public ArrayList configListeners = new ArrayList();
    protected int orientation;
    private GameSurfaceView gameView;

    public GameContainer(Configuration configuration) {
        super(Gateway.getActivity());
        splash = new SplashController(this);
        orientation = configuration.orientation;
    }

    final void finishSplash() {
        if (splashPending) {
            splashPending = false;
            splashScheduled = false;
            splash.release();
        }
    }

    protected void createGameView() {
        gameView = new GameSurfaceView(Gateway.getActivity());
        gameView.setHapticFeedbackEnabled(false);
        // Index 0 keeps the surface beneath any splash view added later.
        addView(gameView, 0);
        // A view created while the activity is not resumed is paused at once. Otherwise resumed is
        // set, so resumeGame won't call onResume a second time.
        if (!Gateway.getActivity().isResumed) {
            gameView.onPause();
        } else {
            resumed = true;
        }
    }

    public void showSplash(String splashName) {
        splashPending = true;
        splash.setMessage(splashName);
        splash.acquire();
    }

    public void setPaused(boolean paused) {
        if (gameView != null) {
            // From Honeycomb on, the view is paused in both cases and keeps its EGL context only
            // when paused is false. Before Honeycomb, only a true argument pauses it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                gameView.setPreserveEGLContextOnPause(!paused);

                gameView.onPause();
                resumed = false;
            } else if (paused) {
                gameView.onPause();
                resumed = false;
            }
        }
    }

    public void releaseSplash() {
        splash.release();
    }

    /**
     * Unlike showSplash, this doesn't set splashPending, so finishSplash won't release it; pair it
     * with releaseSplash.
     */
    public void showSplashWithMessage(String message) {
        splash.setMessage(message);
        splash.acquire();
    }

    public void ensureGameView() {
        if (gameView == null) {
            createGameView();
        }
    }

    public void resumeGame() {
        if (gameView != null && !resumed) {
            gameView.onResume();
            resumed = true;
        }
    }

    public void resetSplash() {
        finishSplash();
        generation++;
    }

    public void scheduleSplashHide() {
        if (splashPending && !splashScheduled) {
            // Example: a hide scheduled at generation 2 does nothing if a resetSplash has raised
            // the counter to 3 before the task runs.
            final int gen = generation;

            Gateway.queueDelayedEvent(new Runnable() {
                @Override
                public void run() {
                    // only act if no reset happened in the meantime
                    if (gen == generation) {
                        finishSplash();
                    }
                }
            }, 3000);

            splashScheduled = true;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (orientation != configuration.orientation) {
            orientation = configuration.orientation;
            for (Object listener : configListeners) {
                ((Runnable) listener).run();
            }
        }
    }
}
