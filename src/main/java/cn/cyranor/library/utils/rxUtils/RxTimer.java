/*
 * Schedules one delayed callback through a single shared instance: Observable.timer emits once on
 * the Android main thread after the delay, and the emitted value, 0, is passed to RxAction.action.
 */
package cn.cyranor.library.utils.rxUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * Description:延时执行，回调在主线程
 */
public class RxTimer {

    private static final RxTimer INSTANCE = new RxTimer();

    public static RxTimer getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the action once on the main thread after the given milliseconds.
     */
    public void timer(long milliseconds, RxAction action) {
        Observable.timer(milliseconds, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(action::action);
    }

    public interface RxAction {
        void action(long number);
    }
}
