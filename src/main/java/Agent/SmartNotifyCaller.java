/*
 * Runs the owner's processSmartNotify when executed, reaching the owner through the
 * SmartNotifyRunnable it wraps.
 */
package Agent;

final class SmartNotifyCaller implements Runnable {
    private SmartNotifyRunnable runnable;

    SmartNotifyCaller(SmartNotifyRunnable smartnotifyrunnable) {
        this.runnable = smartnotifyrunnable;
    }

    public final void run() {
        runnable.owner.processSmartNotify();
    }
}
