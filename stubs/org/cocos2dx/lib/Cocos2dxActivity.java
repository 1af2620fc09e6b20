/*
 * Stand-in for Cocos2d-x's Cocos2dxActivity (the game engine, not rebuilt): it lays out the frame
 * layout with the game's view and runs the game's calls on one GL thread. It is also the
 * LifecycleOwner that the app's LiveEventBus observers are bound to.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class Cocos2dxActivity extends Activity implements LifecycleOwner {
    static final Handler glHandler;

    static {
        HandlerThread thread = new HandlerThread("GLThread");
        thread.start();
        glHandler = new Handler(thread.getLooper());
    }

    protected FrameLayout mFrameLayout;
    private Cocos2dxGLSurfaceView mGLSurfaceView;
    private final Registry registry = new Registry();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrameLayout = new FrameLayout(this);
        mGLSurfaceView = onCreateView();
        mFrameLayout.addView(mGLSurfaceView);
        setContentView(mFrameLayout);
        registry.handle(Lifecycle.Event.ON_CREATE);
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    public Cocos2dxGLSurfaceView getGLSurfaceView() {
        return mGLSurfaceView;
    }

    /**
     * Posts to one static HandlerThread shared by all activities, unlike Cocos2d-x, which queues
     * the runnable on the GL surface view's renderer thread.
     */
    public void runOnGLThread(Runnable runnable) {
        glHandler.post(runnable);
    }

    @Override
    protected void onStart() {
        super.onStart();
        registry.handle(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registry.handle(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        registry.handle(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        registry.handle(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        registry.handle(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    private class Registry extends Lifecycle {
        private final List<LifecycleEventObserver> observers = new CopyOnWriteArrayList<>();
        private State state = State.INITIALIZED;

        void handle(Event event) {
            state = event.getTargetState();
            for (LifecycleEventObserver observer : observers) {
                observer.onStateChanged(Cocos2dxActivity.this, event);
            }
        }

        /**
         * Takes only LifecycleEventObserver (others throw ClassCastException) and replays no past
         * events, unlike androidx's LifecycleRegistry, which accepts any observer and brings it up
         * to the current state.
         */
        @Override
        public void addObserver(LifecycleObserver observer) {
            observers.add((LifecycleEventObserver) observer);
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return state;
        }
    }
}
