/*
 * Keeps one lazily started HandlerThread for the whole library behind synchronized static methods,
 * and hands out Handlers bound either to its looper or to the main looper. Once shutdown runs, the
 * getter returns null and createHandler returns null. This lasts until reset clears the flag,
 * after which the next getter call starts a new thread.
 */
package quaveza.ble4th.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 管理單一 HandlerThread 的實例
 * 確保整個 Library 只使用一個 HandlerThread
 */
public class SharedHandlerThread {
    private static HandlerThread handlerThread;
    private static volatile boolean isShuttingDown = false;

    public synchronized static HandlerThread getSharedHandlerThread() {
        if (handlerThread == null && !isShuttingDown) {
            handlerThread = new HandlerThread("iConsole Lib Thread");
            handlerThread.start();
        }
        return handlerThread;
    }

    public static Handler createHandler() {
        HandlerThread thread = getSharedHandlerThread();
        // getLooper blocks until the new thread has prepared its looper, and it returns null if
        // the thread is no longer alive.
        if (thread != null && thread.getLooper() != null) {
            return new Handler(thread.getLooper());
        }
        return null;
    }

    public static Handler createMainLooperHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /**
     * 關閉共享的 HandlerThread
     * 注意：只有在確定沒有其他組件使用時才調用
     */
    public synchronized static void shutdown() {
        isShuttingDown = true;
        if (handlerThread != null) {
            try {
                handlerThread.quitSafely();

                // 等待 thread 結束
                handlerThread.join(5000); // 最多等待 5 秒
                // The reference is dropped even if join timed out with the thread still running.
                handlerThread = null;
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                // 強制結束
                if (handlerThread != null) {
                    handlerThread.quit();
                    handlerThread = null;
                }
            }
        }
    }

    /**
     * 檢查 HandlerThread 是否正在運行
     */
    public synchronized static boolean isRunning() {
        return handlerThread != null && handlerThread.isAlive() && !isShuttingDown;
    }

    /**
     * 重置狀態，允許重新啟動
     */
    public synchronized static void reset() {
        isShuttingDown = false;
    }
}
