/*
 * Signals the end of a restore, run after any restored consumables are consumed.
 */
package unnamed;

class RestoreDoneTask implements Runnable {

    final RestoreCallback parent;

    RestoreDoneTask(RestoreCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.owner.listener.onRestoreFinished();
    }

}
